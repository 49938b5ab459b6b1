/*
 * Fetches a status's long text from the network and parses it into a LongText, behind the
 * ILongStatusManager contract. Only the network read by single status does real work: it sends the
 * status id as a GET parameter and reads the response's "longtexts" object. The database methods
 * either do nothing, return false or null, or throw UnsupportedOperationException, so list reads
 * from the DB end in null. The single-item save and list read overloads just reshape their
 * argument and delegate to the matching list or id overload. Callers get the one shared instance
 * through getInstance().
 */
package com.sina.wbsupergroup.sdk.biz;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.sdk.models.LongText;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedLongTextManager implements ILongStatusManager<LongText> {

    /**
     * Marked volatile so that a reference written by one thread is seen by others that read it
     * outside the lock.
     */
    private static volatile FeedLongTextManager sInstance;

    private FeedLongTextManager() {

    }

    /**
     * Lazily creates the shared instance on the first call that finds the field null, and returns
     * the current field afterwards.
     */
    public static FeedLongTextManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedLongTextManager.class) {
                sInstance = new FeedLongTextManager();
            }
        }
        return sInstance;
    }

    /**
     * Returns the logged-in user's uid, or an empty string when there is no user or the uid is
     * empty.
     */
    private Object getOwnUid() {
        User user = StaticInfo.getUser();
        if (user != null && !TextUtils.isEmpty(user.getUid())) {
            return user.getUid();
        }
        return "";
    }

    @Override
    public boolean deleteDataFromNet(WeiboContext weiboContext, String id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean deleteDataFromDB(WeiboContext weiboContext, String id) {
        return false;
    }

    @Override
    public boolean deleteDataFromDB(WeiboContext weiboContext, LongText stamp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearOverloadDB(WeiboContext weiboContext) {

    }

    @Override
    public List<LongText> getDataByIdFromDB(WeiboContext weiboContext, List<String> ids, boolean dispatch) {
        return null;
    }

    @Override
    public List<LongText> getDataFromDB(WeiboContext weiboContext, List<Status> statuses) {
        return getDataFromDB(weiboContext, statuses, false);
    }

    @Nullable
    @Override
    public LongText getDataFromDB(WeiboContext weiboContext, Status status) {
        return null;
    }

    /**
     * Wraps the single item in a one-element list so that all saving goes through the list
     * overload.
     */
    @Override
    public void saveData2DB(WeiboContext weiboContext, LongText data) {
        List<LongText> longTexts = new ArrayList<>();
        longTexts.add(data);
        saveData2DB(weiboContext, longTexts);
    }

    @Override
    public LongText getDataFromNet(WeiboContext weiboContext, Status status) {
        // Delegates with a null position.
        return getDataFromNet(weiboContext, status, null);
    }

    @Override
    public List<LongText> getDataFromNet(WeiboContext weiboContext, List<Status> statuses) {
        throw new UnsupportedOperationException();
    }

    /**
     * Collects each status's id in list order and looks them up by id; an empty list gives an
     * empty id list, and the result is whatever getDataByIdFromDB returns, which here is null.
     */
    @Override
    public List<LongText> getDataFromDB(WeiboContext weiboContext, List<Status> statuses, boolean dispatch) {
        List<String> ids = new ArrayList<>();
        for(Status s : statuses) {
            ids.add(s.getId());
        }
        return getDataByIdFromDB(weiboContext, ids, dispatch);
    }

    @Override
    public void saveData2DB(WeiboContext weiboContext, List<LongText> longTexts) {

    }

    /**
     * Returns null at once for a null status; otherwise performs a blocking GET through the app's
     * NetWorkManager.
     */
    public LongText getDataFromNet(WeiboContext weiboContext, Status status, String position) {
        if (status == null) {
            return null;
        }
        Status wrappedStatus = status;
        NetWorkManager netWorkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
        Bundle params = new Bundle();
        params.putString("id", wrappedStatus.getId());

        RequestParam param = new RequestParam.Builder(weiboContext)
                .enableCommonHttpClient()
                .setUrl("https://api.chaohua.weibo.cn/status/longtextshow")
                .addGetParam(params)
                .build();
        // Any Throwable is printed and turned into a null result. That includes a network failure,
        // a body that is not JSON, or a body with no "longtexts" object, where optJSONObject
        // yields null and toString throws.
        try {
            IResponse response = netWorkManager.get(param);
            LongText longText = JSON.parseObject(new JSONObject(response.getString()).optJSONObject("longtexts").toString(),LongText.class);
            return longText;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
