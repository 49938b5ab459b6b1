package com.sydevo.sports.ad_sdk;

import android.content.Context;

import com.sydevo.sports.ad_sdk.listener.AdModelListener;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.sydevo.sports.ad_sdk.util.PlayParser;

import java.util.List;

/**
 * The player screens' ad front: each set...Parms call asks ADModel for the slot's parser, runs
 * its request in the background (AdProtocolTask) and hands the parsed result to the listener.
 * A slot that ADModel has no request for (the pause picture) answers with an empty parser, whose
 * code is not 0, so the caller shows no ad.
 */
public class AD_SDK {

    private final Context mContext;
    private AdSdkListenter mListener;
    private final String mImei;

    public AD_SDK(Context context, String imei) {
        this(context, null, imei);
    }

    public AD_SDK(Context context, AdSdkListenter listener, String imei) {
        mContext = context;
        mListener = listener;
        mImei = imei;
    }

    public void setAdSdkListenter(AdSdkListenter listener) {
        mListener = listener;
    }

    /** The pre-roll ads of a live match: flag is the slot flag and sport, media_tags the sport, match_id the match. */
    public void setLivePlayAdParms(String flag, String media_tags, String match_id) {
        request(ADModel.getInstance().init(mContext).getLivePlayAdParser(flag, media_tags, match_id));
    }

    /** The picture shown while an on-demand video is paused. */
    public void setPauseParms(String flag) {
        PlayParser parser = new PlayParser();
        if (mListener != null) {
            mListener.onPostExecute(parser);
        }
    }

    /** Reports the monitor (exposure) urls of an ad that was shown. */
    public static void SendDetectToSax(List<String> list) {
        ADModel.SendDetectToSax(list);
    }

    private void request(ADParser parser) {
        AdProtocolTask task = new AdProtocolTask(mContext);
        task.setOnProtocolTaskListener(new AdModelListener<ADParser>() {
            @Override
            public void onPostExecute(ADParser result) {
                if (mListener != null) {
                    mListener.onPostExecute(result);
                }
            }
        });
        task.execute(parser);
    }
}
