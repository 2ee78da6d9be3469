/*
 * Acts as a Google Mobile Ads mediation adapter that serves the in-house interstitial as a
 * rewarded ad. Initialization and loading both report success at once, with no network request,
 * and the load callback returns the rewarded callback that later events are sent to. Showing
 * builds a new house interstitial through the factory and listens to it; its shown, clicked and
 * closed events are forwarded to that callback. Closing always grants a reward before the ad is
 * reported closed.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.privotec.ttplugins.ttpcore.common.houseinterstitial.TTPHouseInterstitial;
import com.privotec.ttplugins.ttpcore.common.houseinterstitial.TTPHouseInterstitialFactory;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

import java.util.List;

@Keep
public class TTPHouseRVAdmobAdapter extends Adapter implements MediationRewardedAd, TTPHouseInterstitialListener {
    private static final String TAG = TTPHouseRVAdmobAdapter.class.getSimpleName();
    /**
     * Returned by the load callback on success; it stays null if showAd runs before
     * loadRewardedAd, and each listener method then does nothing.
     */
    private MediationRewardedAdCallback mRewardedAdCallback;
    /**
     * Replaced with a new instance on every showAd call.
     */
    TTPHouseInterstitial mHouseInterstitial;

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback
                           , @NonNull List<MediationConfiguration> mediationConfigurations) {

        Log.d(TAG, "TTPHouseRVAdmobAdapter  initialize");
        initializationCompleteCallback.onInitializationSucceeded();

    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                               @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // The load is reported as successful at once, with this object as the ad, because the
        // house interstitial is built only when shown.
        mRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        Log.d(TAG, "TTPHouseRVAdmobAdapter  loadRewardedAd");
    }

    @Override
    public void showAd(@NonNull Context context) {
        mHouseInterstitial = TTPHouseInterstitialFactory.getInstance().createHouseInterstitial(this);
        mHouseInterstitial.show();
        Log.d(TAG, "TTPHouseRVAdmobAdapter  showAd");
    }

    @Override
    public void onShown() {
        Log.d(TAG, "TTPHouseRVAdmobAdapter  onShown");
        if (mRewardedAdCallback != null) {
            mRewardedAdCallback.onAdOpened();
            mRewardedAdCallback.onVideoStart();
            // Opened, video start and impression are all reported together, since the house
            // interstitial has only a single shown event.
            mRewardedAdCallback.reportAdImpression();
        }
    }

    @Override
    public void onClicked() {
        Log.d(TAG, "onClicked  onShown");
        if(mRewardedAdCallback!= null) {
            mRewardedAdCallback.reportAdClicked();
        }
    }

    @Override
    public void onClosed() {

        Log.d(TAG, "onShown  onShown");
        if (mRewardedAdCallback != null) {
            // The reward is granted on every close, with type "houseInter" and amount 0, and it is
            // sent before onAdClosed so the reward reaches the app before the close.
            mRewardedAdCallback.onVideoComplete();
            mRewardedAdCallback.onUserEarnedReward(new RewardItem() {
                @NonNull
                @Override
                public String getType() {
                    return "houseInter";
                }

                @Override
                public int getAmount() {
                    return 0;
                }
            });
            mRewardedAdCallback.onAdClosed();

        }
    }

}
