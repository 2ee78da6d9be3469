/*
 * Wires the plugin at startup. start fills a class-keyed ServiceMap with the Unity messenger,
 * lifecycle manager, app info, game timer and analytics settings. It then builds and configures a
 * DeltaDNAAgent over that map, registers the agent as a service and hands the activity to the
 * house-interstitial factory. The returned map is how callers reach each service.
 */
package com.privotec.ttplugins.ttpcore;

import android.app.Activity;

import com.privotec.ttplugins.analytics.EventStorage;
import com.privotec.ttplugins.analyticsagents.deltadna.DeltaDNAAgent;
import com.privotec.ttplugins.ttpcore.common.houseinterstitial.TTPHouseInterstitialFactory;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TTPServiceManager {

    private static final String TTP_VERSION = "1.0.0";

    public static class ServiceMap {
        /**
         * One instance per class: adding the same class again replaces the earlier instance, and
         * getService yields null for a class never added.
         */
        private final Map<Class<?>, Object> mServices = new HashMap<>();

        public <T> void addService(Class<T> serviceClass, T service) {
            mServices.put(serviceClass, service);
        }

        public Object getService(Class<?> serviceClass) {
            return mServices.get(serviceClass);
        }
    }

    public static String getTTPVersion() {
        return TTP_VERSION;
    }

    /** Called once by the host; the agent is then reachable as the map's DeltaDNAAgent service. */
    public static ServiceMap start(Activity activity, JSONObject config) {
        ServiceMap services = new ServiceMap();
        // A method reference to UnityPlayer.UnitySendMessage serves as the TTPUnityMessenger.
        services.addService(TTPUnityMessenger.class, UnityPlayer::UnitySendMessage);
        services.addService(TTPAppLifeCycleMgr.class, new TTPAppLifeCycleMgr(activity.getApplication()));
        services.addService(TTPAppInfo.class, new TTPAppInfo(activity));
        services.addService(TTPGameTimeManager.class, new TTPGameTimeManager(activity));
        services.addService(TTPAnalytics.class, new TTPAnalytics(config));
        // The agent receives the map with the five services above already in it, but its own entry
        // is added only after configure returns.
        DeltaDNAAgent agent = new DeltaDNAAgent(services, new EventStorage(), config, new JSONObject());
        agent.configure();
        services.addService(DeltaDNAAgent.class, agent);
        TTPHouseInterstitialFactory.getInstance().setActivity(activity);
        return services;
    }
}
