/*
 * Process-wide singleton that remembers one activity, set by TTPServiceManager.start, and builds
 * house interstitials on it.
 */
package com.privotec.ttplugins.ttpcore.common.houseinterstitial;

import android.app.Activity;

import com.privotec.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

public class TTPHouseInterstitialFactory {

    private static final TTPHouseInterstitialFactory sInstance = new TTPHouseInterstitialFactory();
    private Activity mActivity;

    public static TTPHouseInterstitialFactory getInstance() {
        return sInstance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public TTPHouseInterstitial createHouseInterstitial(TTPHouseInterstitialListener listener) {
        // Uses the most recently set activity, which is null until setActivity has been called.
        return new TTPHouseInterstitial(mActivity, listener);
    }
}
