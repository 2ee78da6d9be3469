/*
 * Each show call builds a new dialog and reports to the listener: onShown when the dialog appears,
 * onClicked on taps of the ad area, and onClosed on every dismissal.
 */
package com.privotec.ttplugins.ttpcore.common.houseinterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privotec.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

/** The house ad: a full-screen dialog with a placeholder ad area and a Close button. */
public class TTPHouseInterstitial {

    private final Activity mActivity;
    private final TTPHouseInterstitialListener mListener;

    /**
     * Package-private, so instances come from TTPHouseInterstitialFactory.
     */
    TTPHouseInterstitial(Activity activity, TTPHouseInterstitialListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        View ad = new View(mActivity);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        ad.setOnClickListener(v -> mListener.onClicked());
        // Height 0 with weight 1 lets the ad area fill all the space the Close button leaves.
        layout.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button close = new Button(mActivity);
        close.setText("Close");
        // Close only dismisses; onClosed comes from the dismiss listener, so the back key, which
        // also dismisses the dialog, reports it too.
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.setOnShowListener(d -> mListener.onShown());
        dialog.setOnDismissListener(d -> mListener.onClosed());
        dialog.show();
    }
}
