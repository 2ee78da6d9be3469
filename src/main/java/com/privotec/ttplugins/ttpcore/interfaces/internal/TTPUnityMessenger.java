package com.privotec.ttplugins.ttpcore.interfaces.internal;

/** The channel to the Unity side. */
public interface TTPUnityMessenger {
    void unitySendMessage(String gameObject, String method, String message);
}
