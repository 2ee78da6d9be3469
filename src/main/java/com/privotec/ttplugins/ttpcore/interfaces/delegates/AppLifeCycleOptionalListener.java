/*
 * Listener base with a no-op onStop, so subclasses override only what they need.
 */
package com.privotec.ttplugins.ttpcore.interfaces.delegates;

public class AppLifeCycleOptionalListener {
    public void onStop() {
    }
}
