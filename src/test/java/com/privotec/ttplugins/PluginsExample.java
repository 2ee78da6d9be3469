/*
 * Runs the plugins end to end under Robolectric and prints what each side receives. Analytics
 * events reach Unity through the printing UnitySendMessage, and rewarded-ad callbacks are printed
 * by proxies. The first half drives the agent through stored mode, extras and an activity stop;
 * the second loads and shows the house rewarded ad, then taps the ad area and Close.
 */
package com.privotec.ttplugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.privotec.ttplugins.analyticsagents.deltadna.DeltaDNAAgent;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPHouseRVAdmobAdapter;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Collections;

/** Plays the hosts: the Unity game's activity and the Google Mobile Ads SDK. */
@RunWith(RobolectricTestRunner.class)
public class PluginsExample {

    /**
     * Proxy for any callback interface: it prints each method name, with the reward type and
     * amount when the first argument is a RewardItem, and returns the same result for every call;
     * that is how onSuccess hands back the rewarded-ad callback.
     */
    private static <T> T printer(Class<T> type, Object result) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            RewardItem reward = args != null && args[0] instanceof RewardItem ? (RewardItem) args[0] : null;
            System.out.println("Ads SDK <- " + method.getName() + (reward != null ? " " + reward.getType() + " " + reward.getAmount() : ""));
            return result;
        }));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // Set before start so TTPAppInfo reads "2.5" as the version name.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.5";

        DeltaDNAAgent agent = (DeltaDNAAgent) TTPServiceManager.start(activity, new JSONObject("{psdkVersion:'7.1',ttID:'tt-1'}"))
                .getService(DeltaDNAAgent.class);
        // These come before ddnaIsReady, so they are held and sent when it is called, as
        // DeltaDNAAgentTest checks.
        agent.logEvent("gameStarted", new JSONObject(), false);
        agent.logEvent("levelStarted", new JSONObject("{level:1}"), false);
        agent.ddnaIsReady(true, "user-7");
        agent.addExtras(new JSONObject("{abGroup:'B'}"));
        agent.logEvent("levelUp", new JSONObject("{score:5}"), false);
        agent.removeExtras(new String[]{"abGroup"});
        agent.logEvent("bad name", new JSONObject(), false);
        controller.pause().stop();
        System.out.println("customer user id: " + agent.getCustomerUserId());

        TTPHouseRVAdmobAdapter adapter = new TTPHouseRVAdmobAdapter();
        adapter.initialize(activity, printer(InitializationCompleteCallback.class, null), Collections.emptyList());
        adapter.loadRewardedAd(null, printer(MediationAdLoadCallback.class,
                printer(MediationRewardedAdCallback.class, null)));
        adapter.showAd(activity);
        // Runs queued main-thread work so the dialog shows and its callbacks fire before the views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The content frame's first child is the layout built by TTPHouseInterstitial.show: child
        // 0 is the ad area, child 1 is Close.
        ViewGroup layout = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
