/* Stand-in for com.taobao.phenix.intf.Phenix (Phenix image SDK, not served to this build): the image loader entry. */
package com.taobao.phenix.intf;

import android.content.Context;
import com.taobao.phenix.builder.DiskCacheBuilder;

public class Phenix {
    private static final Phenix INSTANCE = new Phenix();
    public Context mContext;
    public DiskCacheBuilder mDiskCacheBuilder;

    public static Phenix instance() { return INSTANCE; }

    public Phenix with(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
        return this;
    }

    public PhenixCreator load(String url) { return new PhenixCreator(url); }
}
