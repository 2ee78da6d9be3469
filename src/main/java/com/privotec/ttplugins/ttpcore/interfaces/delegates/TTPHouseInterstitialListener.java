/*
 * Receives the house interstitial's shown, ad-tapped and dismissed events.
 */
package com.privotec.ttplugins.ttpcore.interfaces.delegates;

public interface TTPHouseInterstitialListener {
    void onShown();

    void onClicked();

    void onClosed();
}
