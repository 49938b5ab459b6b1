// Stand-in for the ad SDK agent (not served by any registry; ad services are not rebuilt): the
// application creates it once and hands it its context. It makes no ad requests: every create/select
// call answers null ("no ad"), which the callers' fetch tasks skip.
package sdk.agent.core.impl;

import android.content.Context;

import com.sydevo.sports.ad_sdk.util.AdBase;

public class SdkAgent {
    private static final SdkAgent INSTANCE = new SdkAgent();
    private Context context;

    public static SdkAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public AdBase createTeamAdRequest(String slotId) {
        return null;
    }

    public AdBase createLiveAdRequest(String adsFlag, String mediaTags, String livecastId) {
        return null;
    }

    public AdBase createRecordAdRequest(String adsFlag, String mediaTags, String livecastId) {
        return null;
    }

    public AdBase createInsertAd(String adFlag, String timeLength) {
        return null;
    }

    public AdBase createListAd(String adFlag, String urlFlag) {
        return null;
    }

    public AdBase selectAd(String[] sdks) {
        return null;
    }

    public AdBase selectTypeThreeAd(String[] sdks) {
        return null;
    }
}
