/*
 * Keeps two values read once from the config: psdkVersion, empty when absent, and ttID, "NA" when
 * absent, so a config of {} yields "" and "NA".
 */
package com.privotec.ttplugins.ttpcore;

import org.json.JSONObject;

public class TTPAnalytics {

    private final String mPsdkVersion;
    private final String mTTID;

    public TTPAnalytics(JSONObject config) {
        mPsdkVersion = config.optString("psdkVersion");
        mTTID = config.optString("ttID", "NA");
    }

    public String getPsdkVersion() {
        return mPsdkVersion;
    }

    public String getTTIDorNA() {
        return mTTID;
    }
}
