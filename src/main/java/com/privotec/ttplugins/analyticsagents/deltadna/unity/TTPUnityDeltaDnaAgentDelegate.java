/*
 * Forwards analytics events to the Unity side. Each event becomes a JSON message {"eventName":
 * name, "params": object}, sent as a string to the TTPluginsGameObject game object's
 * OnDeltaDnaRecordEvent method.
 */
package com.privotec.ttplugins.analyticsagents.deltadna.unity;

import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUnityDeltaDnaAgentDelegate {

    private static final String UNITY_GAME_OBJECT = "TTPluginsGameObject";
    private static final String UNITY_METHOD = "OnDeltaDnaRecordEvent";
    private final TTPUnityMessenger mMessenger;

    public TTPUnityDeltaDnaAgentDelegate(TTPUnityMessenger messenger) {
        mMessenger = messenger;
    }

    public void recordEvent(String eventName) {
        // Events without parameters still carry an empty params object.
        recordEvent(eventName, new JSONObject());
    }

    public void recordEvent(String eventName, JSONObject params) {
        JSONObject message = new JSONObject();
        try {
            message.put("eventName", eventName);
            message.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mMessenger.unitySendMessage(UNITY_GAME_OBJECT, UNITY_METHOD, message.toString());
    }
}
