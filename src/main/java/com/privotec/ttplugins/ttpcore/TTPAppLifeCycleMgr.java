/*
 * Registers itself for the application's activity lifecycle callbacks on construction and fans out
 * only one of them: each stopped activity calls onStop on every registered listener, in
 * registration order. All other callbacks are ignored, and listeners are never removed.
 */
package com.privotec.ttplugins.ttpcore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import java.util.ArrayList;
import java.util.List;

public class TTPAppLifeCycleMgr implements Application.ActivityLifecycleCallbacks {

    private final List<AppLifeCycleOptionalListener> mListeners = new ArrayList<>();

    public TTPAppLifeCycleMgr(Application application) {
        // Registering in the constructor means callbacks start as soon as the object exists, for
        // every activity of the application, not just the one that built it.
        application.registerActivityLifecycleCallbacks(this);
    }

    public void register(AppLifeCycleOptionalListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (AppLifeCycleOptionalListener listener : mListeners) {
            listener.onStop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
