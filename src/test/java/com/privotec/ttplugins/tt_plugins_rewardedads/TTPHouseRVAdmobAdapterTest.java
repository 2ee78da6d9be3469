/*
 * Checks the order of the rewarded-ad callbacks the house adapter reports, using proxies that
 * append every call to calls. Loading hands back a recording MediationRewardedAdCallback, so
 * events after the show land in the same list. The tests tap the dialog's views, press back, or
 * show without loading.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPHouseRVAdmobAdapterTest {
    private final List<String> calls = new ArrayList<>();
    private final TTPHouseRVAdmobAdapter adapter = new TTPHouseRVAdmobAdapter();
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // start hands the activity to TTPHouseInterstitialFactory, which builds dialogs on it.
        TTPServiceManager.start(activity, new JSONObject());
    }

    private <T> T recorder(Class<T> type, Object result) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            RewardItem reward = args != null && args[0] instanceof RewardItem ? (RewardItem) args[0] : null;
            // A RewardItem argument is recorded as "reward <type> <amount>", anything else as the
            // method name.
            calls.add(reward != null ? "reward " + reward.getType() + " " + reward.getAmount() : method.getName());
            return result;
        }));
    }

    @SuppressWarnings("unchecked")
    private void load() {
        // No ad configuration is passed; onSuccess returns the second recorder.
        adapter.loadRewardedAd(null, recorder(MediationAdLoadCallback.class, recorder(MediationRewardedAdCallback.class, null)));
    }

    /** Shows the ad, then clicks the ad area (0) and Close (1). */
    private void showAndClick(int... views) {
        adapter.showAd(activity);
        // Runs posted main-thread work so the dialog is showing before its views are clicked; the
        // second idle delivers the dismiss callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        for (int view : views) {
            ((ViewGroup) content.getChildAt(0)).getChildAt(view).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadShowClickAndCloseAreReportedInOrder() {
        load();
        showAndClick(0, 1);
        // The expected list places the click between the impression and the completion, and ends
        // with the reward followed by onAdClosed.
        assertEquals(Arrays.asList("onSuccess", "onAdOpened", "onVideoStart", "reportAdImpression",
                "reportAdClicked", "onVideoComplete", "reward houseInter 0", "onAdClosed"), calls);
    }

    @Test
    public void backClosesTheAd() {
        load();
        showAndClick();
        // Back dismisses the dialog, and TTPHouseInterstitial reports every dismissal as closed.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onAdClosed", calls.get(calls.size() - 1));
    }

    @Test
    public void showBeforeAnyLoadReportsNothing() {
        // Without a load, the test expects no visible dialog and no callback at all.
        showAndClick(0, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, calls.size());
    }
}
