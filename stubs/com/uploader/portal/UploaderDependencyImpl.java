// Stand-in for the ARUP uploader's UploaderDependencyImpl (not served): the environment an uploader runs with.
package com.uploader.portal;

import android.content.Context;

import com.uploader.export.IUploaderDependency;
import com.uploader.export.IUploaderEnvironment;

public class UploaderDependencyImpl implements IUploaderDependency {
    /** The application context of the last uploader set up. */
    public static Context context;
    private final IUploaderEnvironment environment;

    public UploaderDependencyImpl(Context context, IUploaderEnvironment environment) {
        UploaderDependencyImpl.context = context;
        this.environment = environment;
    }

    @Override
    public IUploaderEnvironment getEnvironment() { return environment; }
}
