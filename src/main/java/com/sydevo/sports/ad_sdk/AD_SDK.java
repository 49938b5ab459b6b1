/*
 * Front of the ad code for player and news screens: each set...Parms method either builds a
 * request through the ADModel singleton and runs it on an AdProtocolTask, or at once hands a new,
 * unfilled parser of the slot's kind to the listener. Results reach the caller only through the
 * AdSdkListenter, which may be given at construction or set later.
 */
package com.sydevo.sports.ad_sdk;

import android.content.Context;

import com.sydevo.sports.ad_sdk.listener.AdModelListener;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.sydevo.sports.ad_sdk.util.FocusADParser;
import com.sydevo.sports.ad_sdk.util.NewsAdParser;
import com.sydevo.sports.ad_sdk.util.NewsLoadingParser;
import com.sydevo.sports.ad_sdk.util.PlayParser;
import com.sydevo.sports.ad_sdk.util.WordChainParser;

import java.util.List;

/**
 * The player screens' ad front: each set...Parms call asks ADModel for the slot's parser, runs
 * its request in the background (AdProtocolTask) and hands the parsed result to the listener.
 * A slot that ADModel has no request for (the pause picture) answers with an empty parser, whose
 * code is not 0, so the caller shows no ad.
 */
public class AD_SDK {

    private final Context mContext;
    /**
     * Not final: setAdSdkListenter may swap it at any time, and results go to whichever listener
     * is set when they arrive, or are dropped if it is null then.
     */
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
        // ADModel is given the context again before each lookup; the parser it returns is passed
        // to request, which runs it in the background.
        request(ADModel.getInstance().init(mContext).getLivePlayAdParser(flag, media_tags, match_id));
    }

    /** The picture shown while an on-demand video is paused. */
    public void setPauseParms(String flag) {
        // Unlike the live and video slots, no request is made: a new PlayParser goes straight to
        // the listener on the caller's thread.
        PlayParser parser = new PlayParser();
        if (mListener != null) {
            mListener.onPostExecute(parser);
        }
    }

    /** The pre-roll ads of an on-demand video: flag is the slot flag and sport, video_length its length. */
    public void setVideoPlayAdParms(String flag, String video_length) {
        request(ADModel.getInstance().init(mContext).getVideoPlayAdParser(flag, video_length));
    }

    /** The ad inserted into a news list of a sport (sport_tour); ADModel has no request for it. */
    public void setNewsListParms(String sport_tour) {
        answerEmpty(new NewsAdParser());
    }

    /** The ad among the focus pictures of the hot news; ADModel has no request for it. */
    public void setFocusImageParms() {
        answerEmpty(new FocusADParser());
    }

    /** The ad shown while a news list is pulled down; ADModel has no request for it. */
    public void setNewsLoadingParms() {
        answerEmpty(new NewsLoadingParser());
    }

    /** The banner above a video page (ads_flag the slot flag); ADModel has no request for it. */
    public void setBannerAdParms(String ads_flag) {
        answerEmpty(new NewsAdParser());
    }

    /** The picture ad beside a video (flag the slot flag, newsUrl the page); ADModel has no request for it. */
    public void setVideoPicParms(String flag, String newsUrl) {
        answerEmpty(new PlayParser());
    }

    /** The word-chain title ad of the World Cup standings pages; ADModel has no request for it. */
    public void setWcscorelogoParms() {
        answerEmpty(new WordChainParser());
    }

    /** The word-chain title ad of the World Cup schedule (against) page; ADModel has no request for it. */
    public void setWcschelogoParms() {
        answerEmpty(new WordChainParser());
    }

    /** The word-chain title ad of the World Cup scorers' list; ADModel has no request for it. */
    public void setWcshooterlogoParms() {
        answerEmpty(new WordChainParser());
    }

    /** The word-chain title ad of the World Cup originals in the news list; ADModel has no request for it. */
    public void setWcoriglogoParms() {
        answerEmpty(new WordChainParser());
    }

    /**
     * Delivers the unfilled parser synchronously on the caller's thread, so the listener may be
     * called before the set...Parms method returns.
     */
    private void answerEmpty(ADParser parser) {
        if (mListener != null) {
            mListener.onPostExecute(parser);
        }
    }

    /** Reports the monitor (exposure) urls of an ad that was shown. */
    public static void SendDetectToSax(List<String> list) {
        // Static, so exposures can be reported without an AD_SDK instance; the work is ADModel's.
        ADModel.SendDetectToSax(list);
    }

    private void request(ADParser parser) {
        // A new task per request, so several slots may load at once; each finished task calls the
        // listener separately, in the order the requests finish.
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
