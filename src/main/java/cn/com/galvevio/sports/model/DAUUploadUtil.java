/*
 * Queues the DAU log as two requests, one from logDauCommit_newApi and one from logDauCommit, each
 * with a plain BaseParser and no callback. When checkFreq is true, a call within five minutes of
 * the last send is dropped with a debug log.
 */
package cn.com.galvevio.sports.model;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestUrl;

import custom.android.util.Config;

public class DAUUploadUtil {
    /**
     * Time in milliseconds of the last send; it starts at 0, so the first checked call always goes
     * out.
     */
    private static long mDAUTimeInterval;

    public static void commitDAULogData(boolean checkFreq,boolean isLaunch)
    {
        if (SportsApp.getContext()==null) return;
        long mCur = System.currentTimeMillis();
        // 300000 ms is five minutes: a checked call 299999 ms after the last send is dropped, one
        // at 300000 ms is sent.
        if(checkFreq && (mCur - mDAUTimeInterval)<300000){
            Config.d("dau发送因小于五分钟没有发送");
        }else{
            // The stamp is set before queuing, and an unchecked call also sets it, which restarts
            // the five-minute window.
            mDAUTimeInterval = mCur;
            HttpUtil.addRequest(RequestUrl.logDauCommit_newApi(SportsApp.getContext(), isLaunch, new BaseParser(), null));
            HttpUtil.addRequest(RequestUrl.logDauCommit(SportsApp.getContext(), isLaunch, new BaseParser(), null));
        }
    }
}
