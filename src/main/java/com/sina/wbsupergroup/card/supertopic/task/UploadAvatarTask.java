/*
 * Uploads a local image file as a topic avatar in the background and returns the new portrait
 * URLs. doInBackground first sends the file at path through FileUpload as the active user. It then
 * posts the returned file id together with topicId to the avatar endpoint. Finally it reads
 * info.portrait and info.portrait_hd from the JSON reply into a Pair, with portrait first. Any
 * failure, including an empty file id, ends with a null result, and thrown errors are also stored
 * in the inherited mThrowable.
 */
package com.sina.wbsupergroup.card.supertopic.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.composer.send.upload.FileUpload;
import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.sdk.utils.Pair;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import org.json.JSONObject;

public class UploadAvatarTask extends BaseBusinessTask {

    private static final String CHANGE_AVATAR_URL = "https://api.app.example/avatar/upload";

    private String path;
    private String topicId;

    public UploadAvatarTask(@NonNull WeiboContext weiboContext, String path, String topicId,
                            @NonNull CallBack callBack) {
        super(weiboContext, callBack);
        this.path = path;
        this.topicId = topicId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            WeiboContext weiboContext = getWeiboContext();
            AccountManager accountManager = AppCore.getInstance().getAppManager(AccountManager.class);
            FileUpload fileUpload = new FileUpload(weiboContext, path, accountManager.getActiveUser());
            fileUpload.setFileType("pic");
            fileUpload.setOri(1);
            fileUpload.setPrintMark(0);
            String fid = fileUpload.uploadFileOptimizationForResult().getFid();
            // A null or empty file id stops before the second request and returns null without
            // setting mThrowable.
            if (TextUtils.isEmpty(fid)) {
                return null;
            }

            NetWorkManager netWorkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
            RequestParam requestParam = new RequestParam.Builder(weiboContext)
                    .setUrl(CHANGE_AVATAR_URL)
                    .addBodyParam("pid", fid)
                    .addBodyParam("topic_id", topicId)
                    .build();

            IResponse httpResponse = netWorkManager.post(requestParam);

            JSONObject resJson = new JSONObject(httpResponse.getString());
            JSONObject infoJson = resJson.optJSONObject("info");
            // getString throws when a key is missing, and a missing info object leaves infoJson
            // null, so this line throws as well. The catch below turns both cases into a null
            // result.
            String portrait = infoJson.getString("portrait");
            String portraitHd = infoJson.getString("portrait_hd");

            Pair<String, String> pair = new Pair<>(portrait, portraitHd);
            return pair;
        } catch (Throwable t) {
            mThrowable = t;
            return null;
        }
    }
}
