// Stand-in for the ARUP uploader's UploaderEnvironmentImpl2 (not served): an environment chosen by number, for the
// default instance (type 0).
package com.uploader.portal;

import android.content.Context;

import com.uploader.export.IUploaderEnvironment;

public class UploaderEnvironmentImpl2 implements IUploaderEnvironment {
    private int environment;

    public UploaderEnvironmentImpl2(Context context) {
    }

    @Override
    public int getEnvironment() { return environment; }

    public void setEnvironment(int environment) { this.environment = environment; }

    @Override
    public int getInstanceType() { return 0; }
}
