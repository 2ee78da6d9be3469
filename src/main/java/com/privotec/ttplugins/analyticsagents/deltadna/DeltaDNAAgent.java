/*
 * Logs analytics events to deltaDNA by handing each event to a Unity-side delegate built from the
 * Unity messenger service. Events are checked for naming style, then given version, timing and
 * stored extra fields before being recorded. Until the ready callback reports deltaDNA as started,
 * the agent stays in stored-events mode; once it starts, stored mode is ended. The delegate also
 * records a "gameEnded" event whenever the app lifecycle reports a stop.
 */
package com.privotec.ttplugins.analyticsagents.deltadna;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privotec.ttplugins.analytics.EventStorage;
import com.privotec.ttplugins.analytics.TTPAnalyticsAgent;
import com.privotec.ttplugins.analyticsagents.deltadna.unity.TTPUnityDeltaDnaAgentDelegate;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class DeltaDNAAgent extends TTPAnalyticsAgent implements TTPAnalyticsAgent.DdnaProvider {

    private final static String TAG = DeltaDNAAgent.class.getSimpleName();
    /**
     * Set only when a Unity messenger service is available at setup; otherwise it stays null and
     * every use of it must cope with that.
     */
    private TTPUnityDeltaDnaAgentDelegate mDelegate;
    /**
     * Global parameters merged into outgoing events unless the caller asks to skip them; edited
     * through addExtras and removeExtras.
     */
    private JSONObject mExtras;
    /**
     * Last started state reported by ddnaIsReady; it decides whether events are stored or sent.
     */
    private boolean mDdnaIsStarted = false;
    /**
     * Holds the last non-empty user id reported by ddnaIsReady; stays null until one arrives.
     */
    private String mUserId;


    @SuppressWarnings("unused")
    protected DeltaDNAAgent() {
    }

    public DeltaDNAAgent(TTPServiceManager.ServiceMap services, EventStorage eventStorage,
                         @NonNull JSONObject config, @NonNull JSONObject defaults) {
        setup(services, eventStorage, config, defaults);
    }

    @Override
    protected void agentValidateParams(String eventName, JSONObject params) {
        // A null name is only passed for nested objects, so the name check is skipped for them.
        // For example, "Level Start" triggers a warning for both the space and the capital.
        if (eventName != null) {
            if (eventName.isEmpty() || eventName.indexOf(' ') != -1 || Character.isUpperCase(eventName.charAt(0))) {
                Log.w(TAG, "eventName - " + eventName + " either empty or contains a space or starts with uppercase.");
            }
        }

        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                // Empty keys are skipped here because charAt(0) would throw on them. Breaking the
                // rules only logs a warning and never rejects the event.
                if (!key.isEmpty() && (key.indexOf(' ') != -1 || Character.isUpperCase(key.charAt(0)))) {
                    Log.w(TAG, "key - " + key + ". value contains either space or starts with uppercase letter.");
                }

                Object value = params.get(key);
                if (value instanceof JSONObject) {
                    // Nested objects are validated by recursion with no event name, so only their
                    // keys are checked.
                    validateParams(null, (JSONObject)value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean agentConfigure() {
        determineStorageMode();
        return true;
    }

    private void determineStorageMode() {
        // Not started yet: events are kept in storage mode. Started: stored mode is ended by the
        // base class.
        if (!mDdnaIsStarted) {
            mStoreEventsMode = true;
        } else {
            endStoredMode();
        }
        Log.v(TAG, "storage mode determined: " + isStoredEventsMode());
    }

    @Override
    protected boolean agentLogEvent(String eventName, @NonNull JSONObject params) {
        validateParams(eventName, params);
        try {
            // The advertising id is always sent as "NA", and ttID falls back to "NA" when no
            // analytics service is set.
            params.put("idfa", "NA");
            params.put("ttID", mAnalytics != null ? mAnalytics.getTTIDorNA() : "NA");
            // An appVersion the caller already gave is kept; it is added only when missing or JSON
            // null.
            if (params.isNull("appVersion") && mAppInfo != null && mAppInfo.getAppVer() != null) {
                params.put("appVersion", mAppInfo.getAppVer());
            }
            Log.v(getName(), "sent event - " + eventName + " with Params : " + (params != null ? params.toString() : "null"));
            if (params == null) {
                mDelegate.recordEvent(eventName);
            } else {
                mDelegate.recordEvent(eventName, params);
            }
            return true;
        }
        catch(Exception e) {
            // Any failure, including a null delegate when no Unity messenger was registered, is
            // logged and reported as false instead of being thrown.
            Log.e(TAG, " Falied Sending " + eventName + " .Exception - " + e.getMessage());
        }
        return false;
    }

    @Override
    protected JSONObject agentModifyParams(String eventName, JSONObject params,  boolean skipGlobalParams) {
        // Timing fields already present: only merge the extras
        if (params != null && params.has("timeSinceInstall") && params.has("timeInSession")) {
            return (!skipGlobalParams) ? TTPUtils.mergeJsons(params, mExtras, true) : params;
        }
        try {
            if (params == null) {
                params = new JSONObject();
            }
            if (mAppInfo != null && mAppInfo.getAppVer() != null) {
                params.put("appVersion", mAppInfo.getAppVer());
            }
            if (mAnalytics != null) params.put("psdkVersion", mAnalytics.getPsdkVersion());
            params.put("ttpversion", TTPServiceManager.getTTPVersion());
            // Game and session times are cast to int, so fractional seconds are dropped.
            params.put("timeSinceInstall", (int)mGameTimeManager.getTotalGameTimeInSecs());
            params.put("timeInSession", (int)mGameTimeManager.getTotalSessionTimeInSecs());
            return (!skipGlobalParams) ? TTPUtils.mergeJsons(params, mExtras, true) : params;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    protected void setup(TTPServiceManager.ServiceMap services, EventStorage eventStorage,
                         @NonNull JSONObject config, JSONObject defaultConfig) {
        super.setup(services, eventStorage, config);
        // The Unity messenger is optional; without it no delegate is made, events fail to record,
        // and the stop listener records nothing.
        TTPUnityMessenger unityMessenger = (TTPUnityMessenger) services.getService(TTPUnityMessenger.class);
        if (unityMessenger != null) {
            mDelegate = new TTPUnityDeltaDnaAgentDelegate(unityMessenger);
        }
        mExtras = new JSONObject();
        mAppLifeCycleMgr.register(new AppLifeCycleOptionalListener() {
            @Override
            public void onStop() {
                super.onStop();
                Log.d(TAG, "onStop:gameEnded");
                if (mDelegate != null) mDelegate.recordEvent("gameEnded");
            }
        });
    }

    @Override
    public void ddnaIsReady(boolean isStarted, String userId) {
        // An empty or null user id keeps the earlier one, so a later call without an id does not
        // erase it.
        if (!TextUtils.isEmpty(userId)) {
            mUserId = userId;
        }
        // Storage mode is worked out again only when the started flag changes, so repeat calls
        // with the same state do nothing.
        if (mDdnaIsStarted != isStarted) {
            mDdnaIsStarted = isStarted;
            determineStorageMode();
        }
    }

    @Override
    public void addExtras(JSONObject params) {
        mExtras = TTPUtils.mergeJsons(mExtras, params, false);
    }

    @Override
    public void removeExtras(String[] keysToRemove) {
        // A null or empty array is a no-op; keys not present in the extras are ignored.
        if (keysToRemove != null && keysToRemove.length > 0) {
            for(String key : keysToRemove) {
                if (mExtras.has(key)) {
                    mExtras.remove(key);
                }
            }
        }
    }

    @Override
    public String getCustomerUserId() {
        return mUserId;
    }

    @Override
    public String getName() {
        return TAG;
    }
    /**
     * Geo, consent and TTID updates are received but ignored by this agent.
     */
    @Override
    public void onReceivedGeo(@Nullable String geo) {

    }
    @Override
    public void onConsentUpdate() {
    }

    @Override
    public void onReceivedTTID(String ttid) {

    }
}
