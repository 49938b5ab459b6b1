/*
 * Singleton that queues live-room requests built by LiveRequestFactory, either one at a time
 * through RequestUtils or together through a RequestBatch. The ResponseCallback overload of
 * requestIsOpen fires the stamina and props requests in one batch. It merges both results into a
 * single LivePropInfoBean and delivers it once, after the batch finishes. Each call creates its
 * own bean, so calls share no state.
 */
package cn.com.galvevio.sports.match.live.request;

import android.text.TextUtils;

import app.res.log.Logger;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.match.live.bean.LivePropInfoBean;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CheerPropParser;
import cn.com.galvevio.sports.parser.MyPowerParser;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;
import com.base.util.NumberUtils;

public class LiveRequestManager {

    private LiveRequestManager() {
    }

    /**
     * Holder idiom: the instance is created lazily on the first getInstance call, and the JVM's
     * class initialization makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final LiveRequestManager INSTANCE = new LiveRequestManager();
    }

    public static LiveRequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * An empty or null liveId only logs and returns, so the callback is never called.
     */
    public void requestIsOpen(String liveId, ParserCallback callback) {
        if (TextUtils.isEmpty(liveId)) {
            Logger.warn("");
            return;
        }
        Request<BaseParser> isOpenRequest = LiveRequestFactory.isOpenRequest(liveId, new BaseParser(), callback);
        RequestUtils.addParserRequest(isOpenRequest);
    }

    /**
     * When the user is not logged in this returns silently and the callback is never called.
     */
    public void requestPower(ParserCallback callback) {
        if (!AccountUtils.isLogin()) {
            return;
        }
        RequestUtils.addParserRequest(LiveRequestFactory.getPowerRequest(new MyPowerParser(), callback));
    }

    /**
     * Login is checked before liveId. Either failure reports the bean with index -3 instead of
     * sending requests. A null callback is allowed and simply receives nothing.
     */
    public void requestIsOpen(String liveId, ResponseCallback<LivePropInfoBean> callback) {
        final LivePropInfoBean bean = new LivePropInfoBean();
        if (!AccountUtils.isLogin()) {
            if (callback != null) {
                bean.index = -3;
                callback.onResponse(bean);
            }
            return;
        }
        if (TextUtils.isEmpty(liveId)) {
            Logger.warn("");
            if (callback != null) {
                bean.index = -3;
                callback.onResponse(bean);
            }
            return;
        }
        //请求体力值
        ParserRequest powerParserRequest = LiveRequestFactory.getPowerRequest(new MyPowerParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser data) {
                if (data.getCode() == 0) {
                    int power = NumberUtils.parseIntSafe(((MyPowerParser) data).getData());
                    bean.setPosition(power);
                }
            }
        });
        //请求活动的数据
        Request<BaseParser> isOpenRequest = LiveRequestFactory.propsRequest(liveId, new CheerPropParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser data) {
                bean.index = data.getCode();
                if (data.getCode() == 0) {
                    bean.props = ((CheerPropParser) data).getData();
                }
            }
        });
        // Per-request results arrive through the parser callbacks above, so onRequestFinished is
        // left empty. The caller is notified only from onBatchFinished, with whatever fields were
        // filled.
        RequestBatch requestBatch = RequestBatch.create();
        requestBatch.add(powerParserRequest);
        requestBatch.add(isOpenRequest);
        requestBatch.setListener(new BatchCallback() {
            @Override
            public void onRequestFinished(Request<?> request) {

            }

            @Override
            public void onBatchFinished() {
                if (callback != null) {
                    callback.onResponse(bean);
                }
            }
        });
        // execute runs after setListener, so the listener is already in place when the requests
        // complete.
        requestBatch.execute();
    }

    /**
     * Single-method callback used by the batched requestIsOpen to return the merged bean.
     */
    public interface ResponseCallback<T> {
        void onResponse(T response);
    }
}
