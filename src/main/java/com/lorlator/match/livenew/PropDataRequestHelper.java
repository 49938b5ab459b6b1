/*
 * Bundles the requests behind the prop panel through a lazily created singleton. getLivePropList
 * runs the power request and the prop list request together in an ObneRenPool, and hands one
 * LivePropInfoBean to the callback when both finish. The other two methods each queue a single
 * request through HttpUtil. Calls made without login or without a match id return early.
 */
package com.lorlator.match.livenew;

import android.text.TextUtils;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.base.log.Config;
import com.base.util.ConvertUtils;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.LorlaTor;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;

/**
 * 加油赠送红火，请求接口组合
 */
public class PropDataRequestHelper {

    private PropDataRequestHelper() {

    }

    /**
     * The holder class loads on the first getInstance call, which creates the instance once under
     * the JVM's class initialization lock.
     */
    private static class DataRequestHelperHolder {
        private static final PropDataRequestHelper INSTANCE = new PropDataRequestHelper();
    }

    public static PropDataRequestHelper getInstance() {
        return DataRequestHelperHolder.INSTANCE;
    }

    public void getLivePropList(String mid, final DataRequestCallBack requestCallBack) {

        final LivePropInfoBean livePropInfoBean = new LivePropInfoBean();

        if (!LorlaTor.isLogin()) {//未登录
            if (requestCallBack != null) {
                // -3 marks a request that was never sent, here for a logged-out user and below for
                // an empty match id.
                livePropInfoBean.code = -3;
                requestCallBack.onResponse(livePropInfoBean);
            }
            return;
        }

        if (TextUtils.isEmpty(mid)) {
            Config.e("数据异常,无法获取直播大厅id");
            if (requestCallBack != null) {
                livePropInfoBean.code = -3;
                requestCallBack.onResponse(livePropInfoBean);
            }
            return;
        }

        //获取当前这个人的power
        SDKSportRequest myPower = RequestInteractiveUrl.getMyPowerUrl(new MyPowerParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // A failed power reply leaves power at 0, so each prop's redCount becomes 0 unless
                // the prop is free.
                if (parser.getCode() == 0) {
                    MyPowerParser powerParser = (MyPowerParser) parser;
                    livePropInfoBean.setCurrentPower(ConvertUtils.convertToInt(powerParser.getData()));
                }
            }
        });

        //根据当前用户获取对应的加油道具
        Request<BaseParser> supportProps = RequestInteractiveUrl.getSupportPropsUrl(mid, new CheerPropParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                livePropInfoBean.code = parser.getCode();
                if (parser.getCode() == 0) {
                    CheerPropParser propParser = (CheerPropParser) parser;
                    livePropInfoBean.allData = propParser.getData();
                    // The two replies can arrive in either order. Reapplying the stored power
                    // after allData is set computes redCount whether the power arrived first or
                    // arrives later through the other listener.
                    livePropInfoBean.setCurrentPower(livePropInfoBean.getCurrentPower());
                }
            }
        });

        ObneRenPool.create()
                .add(myPower)
                .add(supportProps)
                .finishListener(new ObneRenPoolFinishListener() {
                    @Override
                    public void finishAll() {
                        // Runs once both requests are done; code stays -1 if the prop list
                        // listener never ran.
                        if (requestCallBack != null) {
                            requestCallBack.onResponse(livePropInfoBean);
                        }
                    }

                    @Override
                    public void finishRequest(Request request) {

                    }
                })
                .execute();

    }

    /**
     * 请求检测加油入口是否打开
     */
    public void requestIsOpenRefuel(String mid, OnProtocolTaskListener listener) {
        if (TextUtils.isEmpty(mid)) {
            Config.e("数据异常,无法获取直播大厅id");
            // Returns without calling the listener, so the caller gets no reply.
            return;
        }
        Request<BaseParser> isOpen = RequestInteractiveUrl.getIsOpenUrl(mid, new BaseParser(), listener);
        HttpUtil.addRequest(isOpen);
    }

    /**
     * 请求查看自己power
     */
    public void requestMyPower(OnProtocolTaskListener listener) {
        if (!LorlaTor.isLogin()) {
            return;
        }
        SDKSportRequest myPower = RequestInteractiveUrl.getMyPowerUrl(new MyPowerParser(), listener);
        HttpUtil.addRequest(myPower);
    }

    public interface DataRequestCallBack<T> {
        void onResponse(T data);
    }
}
