/*
 * Base for analytics agents. setup pulls shared services out of the service map. logEvent runs
 * each event through the subclass's agentModifyParams, then either queues it in EventStorage
 * (stored mode) or passes it to agentLogEvent. endStoredMode switches to direct sending and
 * replays the queue through logEvent. Subclasses supply configuration, validation, parameter
 * shaping, sending, and the extras, consent, geo and TTID hooks.
 */
package com.privotec.ttplugins.analytics;

import androidx.annotation.Nullable;

import com.privotec.ttplugins.ttpcore.TTPAnalytics;
import com.privotec.ttplugins.ttpcore.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPGameTimeManager;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;

import org.json.JSONObject;

public abstract class TTPAnalyticsAgent {

    public interface DdnaProvider {
        void ddnaIsReady(boolean isStarted, String userId);
    }

    protected TTPAnalytics mAnalytics;
    protected TTPAppInfo mAppInfo;
    protected TTPGameTimeManager mGameTimeManager;
    protected TTPAppLifeCycleMgr mAppLifeCycleMgr;
    protected boolean mStoreEventsMode;
    private EventStorage mEventStorage;

    /**
     * Each lookup is by class key and yields null if TTPServiceManager never added that service;
     * the storage passed in is the one that stored mode queues into.
     */
    protected void setup(TTPServiceManager.ServiceMap services, EventStorage eventStorage, JSONObject config) {
        mAnalytics = (TTPAnalytics) services.getService(TTPAnalytics.class);
        mAppInfo = (TTPAppInfo) services.getService(TTPAppInfo.class);
        mGameTimeManager = (TTPGameTimeManager) services.getService(TTPGameTimeManager.class);
        mAppLifeCycleMgr = (TTPAppLifeCycleMgr) services.getService(TTPAppLifeCycleMgr.class);
        mEventStorage = eventStorage;
    }

    public boolean configure() {
        return agentConfigure();
    }

    public boolean logEvent(String eventName, JSONObject params, boolean skipGlobalParams) {
        params = agentModifyParams(eventName, params, skipGlobalParams);
        // Stored mode reports true although nothing has been sent yet, and the params it queues
        // are the already modified ones.
        if (mStoreEventsMode) {
            mEventStorage.add(eventName, params, skipGlobalParams);
            return true;
        }
        return agentLogEvent(eventName, params);
    }

    /** Leaves stored mode and sends every stored event, oldest first. */
    protected void endStoredMode() {
        // Clearing the flag first matters: logEvent checks it, so each replayed event goes to
        // agentLogEvent instead of straight back into the storage.
        mStoreEventsMode = false;
        for (EventStorage.Event event : mEventStorage.takeAll()) {
            logEvent(event.name, event.params, event.skipGlobalParams);
        }
    }

    public boolean isStoredEventsMode() {
        return mStoreEventsMode;
    }

    protected void validateParams(String eventName, JSONObject params) {
        agentValidateParams(eventName, params);
    }

    protected abstract void agentValidateParams(String eventName, JSONObject params);

    protected abstract boolean agentConfigure();

    protected abstract boolean agentLogEvent(String eventName, JSONObject params);

    protected abstract JSONObject agentModifyParams(String eventName, JSONObject params, boolean skipGlobalParams);

    public abstract void addExtras(JSONObject params);

    public abstract void removeExtras(String[] keysToRemove);

    public abstract String getCustomerUserId();

    public abstract String getName();

    public abstract void onReceivedGeo(@Nullable String geo);

    public abstract void onConsentUpdate();

    public abstract void onReceivedTTID(String ttid);
}
