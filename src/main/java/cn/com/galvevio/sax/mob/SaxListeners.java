/*
 * Groups the callback interfaces the SDK calls out to, which cover external ad loading, event
 * reporting and clicks, data and draw results, API exposure, and process monitoring.
 */
package cn.com.galvevio.sax.mob;

import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.param.SaxAdProcessParams;
import cn.com.galvevio.sax.mob.param.TripartiteApiParams;

import java.util.Map;

public class SaxListeners {

    /**
     * The SDK hands third-party API ad loading, event reports and click URLs to this
     * implementation.
     */
    public interface ExternalAdListener {
        void loadAd(TripartiteApiParams params);

        void reportAdEvent(String apiId, String event, Map<String, Object> params);

        void onClick(String adUrl);
    }

    /**
     * Receives the data-received status and draw success or failure codes, each tagged with a
     * refer string.
     */
    public interface ReportSimaListener {
        void onDataReceived(int status, String adDataEngineRefer);

        void onDrawSuccess(int resultCode, String refer);

        void onDrawFailed(int resultCode, String exception, String refer);
    }

    public interface ReportSimaMonitorListener {
        void onApiExposure(SaxAdInfo info);
    }

    /**
     * 广告监测回调接口
     */
    public interface ProcessMonitor {

        /**
         * 广告监测回调方法
         *
         * @param params 监测参数
         */
        void process(SaxAdProcessParams params);
    }
}
