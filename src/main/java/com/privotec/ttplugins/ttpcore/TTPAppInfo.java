/*
 * Reads the app's version name from the package manager once, at construction; if the package
 * lookup fails, getAppVer returns null instead of throwing.
 */
package com.privotec.ttplugins.ttpcore;

import android.content.Context;
import android.content.pm.PackageManager;

public class TTPAppInfo {

    private String mAppVer;

    public TTPAppInfo(Context context) {
        try {
            mAppVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version: null
        }
    }

    public String getAppVer() {
        return mAppVer;
    }
}
