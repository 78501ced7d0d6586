/* Stand-in for com.alibaba.wireless.security.open.SecurityGuardManager (Security Guard SDK, not served to this build): the security SDK and its key store are not installed, so getInstance answers null. */
package com.alibaba.wireless.security.open;

import android.content.Context;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    public static SecurityGuardManager getInstance(Context context) { return null; }

    public IStaticDataStoreComponent getStaticDataStoreComp() { return null; }

    public <T> T getInterface(Class<T> type) { return null; }

    public UmidComponent getUmidComp() { return null; }

    public interface UmidComponent {
        void initUMIDSync(int env);

        String getSecurityToken(int env);
    }
}
