/*
 * Measures playing time two ways. Total time uses the wall clock against a start moment persisted
 * in SharedPreferences, so it survives app restarts. Session time uses elapsedRealtime, which
 * cannot jump with clock changes but restarts at boot.
 */
package com.privotec.ttplugins.ttpcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/** Counts the session from its creation and the total from the first start ever. */
public class TTPGameTimeManager {

    private static final String PREFS = "ttp_game_time";
    private static final String FIRST_START = "firstStartMillis";
    private final long mFirstStartMillis;
    private final long mSessionStartElapsed = SystemClock.elapsedRealtime();

    public TTPGameTimeManager(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(FIRST_START)) {
            // Only the first instance ever writes the start; apply updates the in-memory
            // preferences at once, so the read below already sees the new value.
            prefs.edit().putLong(FIRST_START, System.currentTimeMillis()).apply();
        }
        mFirstStartMillis = prefs.getLong(FIRST_START, 0);
    }

    public double getTotalGameTimeInSecs() {
        // For example, 90000 ms since the first start gives 90.0.
        return (System.currentTimeMillis() - mFirstStartMillis) / 1000.0;
    }

    public double getTotalSessionTimeInSecs() {
        return (SystemClock.elapsedRealtime() - mSessionStartElapsed) / 1000.0;
    }
}
