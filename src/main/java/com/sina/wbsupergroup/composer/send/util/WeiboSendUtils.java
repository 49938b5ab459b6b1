/*
 * Builds and posts the composer's four send requests (new post, comment, repost, reply to a
 * comment) from a Draft's accessory slots, and reports failures as SendException. Each public send
 * method creates a RequestParam.Builder with the common HTTP client and the shared host code,
 * reads text and target ids from the draft's slots, and copies the draft's extras into both body
 * and query parameters. It then calls setMediaParam to attach pictures or video and posts through
 * NetWorkManager. checkUser decides whether the post happens, and every caught throwable goes
 * through sendFailedProcessing, which picks a message per send type. openComposer is separate: it
 * loads a button model from an asset file and runs that button's action.
 */
package com.sina.wbsupergroup.composer.send.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.data.CommentWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.ForwardAccessory;
import com.sina.wbsupergroup.composer.send.data.PicAccessory;
import com.sina.wbsupergroup.composer.send.data.ReplyCommentWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.SendWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.VideoAccessory;
import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.model.PicInfo;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.base.ErrorMessage;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboSendUtils {

    private static final String TAG = "weibo";

    /**
     * Passed to setHostCode by all four send builders, so changing it moves every request at once.
     */
    private static final int HTTP_CORE_HOST_CODE = 1007;

    // accessory slots in a draft
    private static final int ACCESSORY_PIC = 0;
    /**
     * Each index is passed to draft.getAccessory and the result is cast to one fixed accessory
     * class. A slot holding another class throws ClassCastException inside the send methods' try,
     * which then surfaces as a SendException carrying that exception's message.
     */
    private static final int ACCESSORY_TEXT = 1;
    private static final int ACCESSORY_COMMENT = 2;
    private static final int ACCESSORY_FORWARD = 3;
    private static final int ACCESSORY_REPLY_COMMENT = 4;
    private static final int ACCESSORY_VIDEO = 5;

    // send types used to pick the failure message
    private static final int TYPE_SEND_NORMAL = 0;
    /**
     * These values only choose the fallback text in sendFailedProcessing, used when an
     * APIException carries no ErrorMessage.
     */
    private static final int TYPE_SEND_COMMENT = 1;
    private static final int TYPE_SEND_FORWARD = 2;
    private static final int TYPE_SEND_REPLY = 3;

    /**
     * Public mutable holder for five fields of one media item. The strings start null and syncSend
     * starts false.
     */
    public static class MediaData {
        public String fid;
        public String type;
        public boolean syncSend = false;
        public String bypass;
        public String shortUrl;
    }

    /**
     * Returns true when nobody is logged in, otherwise only when the logged-in uid equals userId,
     * so a null userId gives false. On false the send methods skip the post and report a generic
     * failure.
     */
    private static boolean checkUser(String userId) {
        User user = StaticInfo.getLoginUser();
        if (user == null) {
            return true;
        }
        return user.getUid().equals(userId);
    }

    /**
     * Posts a comment on the post whose id sits in the comment slot. The comment slot is
     * dereferenced without a null check, and the text slot may be absent, leaving comment null.
     * is_repost carries draft.sync_weibo unchanged.
     */
    public static void commentWeibo(Draft draft,
                                    WeiboContext weiboContext,
                                    Bundle bundle) throws SendException {
        try {
            LogUtils.v(TAG, "开始发送评论");
            RequestParam.Builder builder = new RequestParam.Builder(weiboContext)
                    .enableCommonHttpClient()
                    .setHostCode(HTTP_CORE_HOST_CODE)
                    .setUrl("https://api.chaohua.weibo.cn/operation/statuses/comment")
                    .disableCheckUserValid();
            CommentWeiboAccessory accessory = (CommentWeiboAccessory) draft.getAccessory(ACCESSORY_COMMENT);
            String sendContent = null;
            if (draft.getAccessory(ACCESSORY_TEXT) != null) {
                sendContent = ((SendWeiboAccessory) draft.getAccessory(ACCESSORY_TEXT)).getSendContent();
            }
            builder.addBodyParam("id", accessory.id);
            builder.addBodyParam("comment", sendContent);
            builder.addBodyParam("comment_ori", "0");
            builder.addBodyParam("is_repost", draft.sync_weibo);
            builder.setSelfStaticInfo(bundle);
            // Extras go into both the body and the query string. They are added after the fixed
            // fields, so the request carries both the fixed fields and the extras.
            Bundle extraBundle = draft.getExtras();
            if (extraBundle != null && extraBundle.size() > 0) {
                builder.addBodyParam(extraBundle);
                builder.addGetParam(extraBundle);
            }
            // false selects the pic_ids/pic_types parameter names and skips the default status
            // text that only new posts get.
            setMediaParam(draft, builder, false);
            NetWorkManager netWorkManager = weiboContext.getAppCore().getAppManager(NetWorkManager.class);
            if (checkUser(draft.getUid())) {
                String result = netWorkManager.post(builder.build()).getString();
                LogUtils.v(TAG, "发送评论结果" + result);
                JSONObject jsonObject = new JSONObject(result);
                // A reply counts as failed only when isRequestSuccess is false and the "response"
                // key is missing or null. For example, {"response":{}} passes even if
                // isRequestSuccess would reject it.
                if (!SGApiUtils.isRequestSuccess(jsonObject)
                        && jsonObject.isNull("response")) {
                    String msg = "发送失败";
                    if (!jsonObject.isNull("msg")) {
                        msg = jsonObject.get("msg").toString();
                    }
                    // A missing code becomes -1. A non-numeric code makes getInt throw
                    // JSONException, which the catch below turns into a SendException carrying
                    // that exception's message.
                    int code = -1;
                    if (!jsonObject.isNull("code")) {
                        code = jsonObject.getInt("code");
                    }
                    // Thrown inside the try, so the catch passes it to sendFailedProcessing, which
                    // rethrows it unchanged and keeps msg and code.
                    throw new SendException(msg, code);
                }
            } else {
                // sendFailedProcessing throws here, and the catch below receives that
                // SendException and rethrows it unchanged.
                sendFailedProcessing(new Throwable("发送失败"), TYPE_SEND_COMMENT);
            }
        } catch (Throwable e) {
            sendFailedProcessing(e, TYPE_SEND_COMMENT);
        }
    }

    /**
     * Reposts the post named by the forward slot. With no forward accessory it returns without
     * sending and without an error. Empty text is replaced by a fixed repost phrase, so "status"
     * is never empty. is_comment carries draft.sync_weibo.
     */
    public static void forwardWeibo(Draft draft,
                                    WeiboContext weiboContext,
                                    Bundle bundle)
            throws SendException {
        try {
            RequestParam.Builder builder = new RequestParam.Builder(weiboContext)
                    .enableCommonHttpClient()
                    .setHostCode(HTTP_CORE_HOST_CODE)
                    .setUrl("https://api.chaohua.weibo.cn/operation/statuses/repost")
                    .disableCheckUserValid();
            ForwardAccessory accessory = (ForwardAccessory) draft.getAccessory(ACCESSORY_FORWARD);
            if (accessory == null) {
                return;
            }
            String sendContent = null;
            if (draft.getAccessory(ACCESSORY_TEXT) != null) {
                sendContent = ((SendWeiboAccessory) draft.getAccessory(ACCESSORY_TEXT)).getSendContent();
            }
            // TextUtils.isEmpty treats null and "" alike, so both a missing text slot and blank
            // text get the default phrase.
            if (TextUtils.isEmpty(sendContent)) {
                sendContent = "转发微博";
            }
            builder.addBodyParam("id", accessory.id);
            builder.addBodyParam("status", sendContent);
            builder.addBodyParam("is_comment", draft.sync_weibo);
            builder.setSelfStaticInfo(bundle);
            Bundle extraBundle = draft.getExtras();
            if (extraBundle != null && extraBundle.size() > 0) {
                builder.addBodyParam(extraBundle);
                builder.addGetParam(extraBundle);
            }
            setMediaParam(draft, builder, false);
            NetWorkManager netWorkManager = weiboContext.getAppCore().getAppManager(NetWorkManager.class);
            if (checkUser(draft.getUid())) {
                String result = netWorkManager.post(builder.build()).getString();
                LogUtils.v(TAG, "发送结果" + result);
                JSONObject jsonObject = new JSONObject(result);
                // Same failure test as the comment request: only both a failed result and a
                // missing "response" key raise an error.
                if (!SGApiUtils.isRequestSuccess(jsonObject)
                        && jsonObject.isNull("response")) {
                    String msg = "发送失败";
                    if (!jsonObject.isNull("msg")) {
                        msg = jsonObject.get("msg").toString();
                    }
                    int code = -1;
                    if (!jsonObject.isNull("code")) {
                        code = jsonObject.getInt("code");
                    }
                    throw new SendException(msg, code);
                }
            } else {
                // A user mismatch is reported as a repost failure. The resulting SendException is
                // caught again below and passes through unchanged.
                sendFailedProcessing(new Throwable("发送失败"), TYPE_SEND_FORWARD);
            }
        } catch (Throwable e) {
            sendFailedProcessing(e, TYPE_SEND_FORWARD);
        }
    }

    /**
     * True only when the picture slot holds an accessory whose list is non-null and has at least
     * one entry.
     */
    private static boolean hasPic(Draft draft) {
        PicAccessory picAccessory = (PicAccessory) draft.getAccessory(ACCESSORY_PIC);
        return !(picAccessory == null || picAccessory.getPicInfos() == null || picAccessory.getPicInfos().size() <= 0);
    }

    /**
     * Reads default_common_model.json from assets, sets the object id and creator flag on it, then
     * runs the button's action. Any exception while parsing or in setObjId leaves buttonJson null,
     * so nothing is shown and no error reaches the caller.
     */
    public static void openComposer(Context context, String objId, boolean isCreator) {
        String json = new GetJsonDataUtil().getJson(context, "default_common_model.json");
        CommonButtonJson buttonJson = null;
        try {
            buttonJson = new CommonButtonJson(json);
            buttonJson.setObjId(objId, isCreator);
        } catch (Exception e) {

        }
        if (buttonJson != null) {
            CommonButton commonButton = new CommonButton(context);
            commonButton.update(buttonJson);
            commonButton.excuteAction();
        }
    }

    /**
     * Reads an asset file as one string, used only by openComposer.
     */
    private static class GetJsonDataUtil {

        /**
         * 从asset路径下读取对应文件转String输出
         *
         * @param fileName asset文件名
         * @return 文件内容
         */
        public String getJson(Context context, String fileName) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                AssetManager assetManager = context.getAssets();
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(fileName)));
                String line;
                // Lines are appended without separators, so the newlines of the file are dropped;
                // JSON still parses because newlines there are only whitespace between tokens.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Replies to comment cid under post id, both taken from the reply slot. Without that accessory
     * it returns silently. The request otherwise mirrors commentWeibo, including the failure test
     * on "response".
     */
    public static void replyComment(Draft draft, WeiboContext weiboContext, Bundle bundle) throws SendException {
        try {
            RequestParam.Builder builder = new RequestParam.Builder(weiboContext)
                    .enableCommonHttpClient()
                    .setHostCode(HTTP_CORE_HOST_CODE)
                    .setUrl("https://api.chaohua.weibo.cn/operation/statuses/replycomment")
                    .disableCheckUserValid();
            ReplyCommentWeiboAccessory accessory = (ReplyCommentWeiboAccessory) draft.getAccessory(ACCESSORY_REPLY_COMMENT);
            if (accessory == null) {
                return;
            }
            String sendContent = null;
            if (draft.getAccessory(ACCESSORY_TEXT) != null) {
                sendContent = ((SendWeiboAccessory) draft.getAccessory(ACCESSORY_TEXT)).getSendContent();
            }
            builder.addBodyParam("id", accessory.id);
            builder.addBodyParam("cid", accessory.cid);
            // Empty text is replaced by a resource string only when pictures are attached. Empty
            // text without pictures is sent as-is, and a null comment value goes to the builder.
            if (TextUtils.isEmpty(sendContent) && hasPic(draft)) {
                Context appCotext = AppCore.getInstance().getAppContext().getSysContext();
                sendContent = appCotext.getResources().getString(R.string.commont_reply);
            }
            builder.addBodyParam("comment", sendContent);
            builder.addBodyParam("comment_ori", "0");
            builder.addBodyParam("is_repost", draft.sync_weibo);
            builder.setSelfStaticInfo(bundle);
            Bundle extraBundle = draft.getExtras();
            if (extraBundle != null && extraBundle.size() > 0) {
                builder.addBodyParam(extraBundle);
                builder.addGetParam(extraBundle);
            }
            setMediaParam(draft, builder, false);
            NetWorkManager netWorkManager = weiboContext.getAppCore().getAppManager(NetWorkManager.class);
            if (checkUser(draft.getUid())) {
                String result = netWorkManager.post(builder.build()).getString();
                LogUtils.v(TAG, "发送结果" + result);
                JSONObject jsonObject = new JSONObject(result);
                if (!SGApiUtils.isRequestSuccess(jsonObject)
                        && jsonObject.isNull("response")) {
                    String msg = "发送失败";
                    if (!jsonObject.isNull("msg")) {
                        msg = jsonObject.get("msg").toString();
                    }
                    int code = -1;
                    if (!jsonObject.isNull("code")) {
                        code = jsonObject.getInt("code");
                    }
                    throw new SendException(msg, code);
                }
            } else {
                // A user mismatch is reported as a reply failure, then rethrown unchanged by the
                // catch below.
                sendFailedProcessing(new Throwable("发送失败"), TYPE_SEND_REPLY);
            }
        } catch (Throwable e) {
            sendFailedProcessing(e, TYPE_SEND_REPLY);
        }
    }

    /**
     * Always ends by throwing a SendException. An APIException with a non-empty errurl is wrapped
     * whole so the ErrorMessage reaches the caller. Without an errurl and without an ErrorMessage,
     * the text is chosen by type with code -1. With an ErrorMessage, its message is used and its
     * code string is parsed, so "100" becomes code 100.
     */
    private static void sendFailedProcessing(Throwable e, int type) throws SendException {
        if (e instanceof APIException) {
            APIException apiException = (APIException) e;
            ErrorMessage mErrorMessage = apiException.getErrorMessage();
            String errurl = null;
            if (mErrorMessage !=null) {
               errurl = mErrorMessage.getErrurl();
            }
            if (!TextUtils.isEmpty(errurl)) {
                throw new SendException(mErrorMessage);
            } else {
                String errorMsg = null;
                int errorCode = -1;
                if (mErrorMessage == null ){
                    // Example: a comment failing with an APIException that has no ErrorMessage
                    // yields SendException("评论失败", -1).
                    switch (type) {
                        case TYPE_SEND_NORMAL:
                            errorMsg = "发送失败";
                            break;
                        case TYPE_SEND_COMMENT:
                            errorMsg = "评论失败";
                            break;
                        case TYPE_SEND_FORWARD:
                            errorMsg = "转发失败";
                            break;
                        case TYPE_SEND_REPLY:
                            errorMsg = "回复失败";
                            break;
                        default:
                            errorMsg = "失败";
                            break;
                    }
                }else {
                    errorMsg = mErrorMessage.getErrorMessage();
                    errorCode = Integer.parseInt(mErrorMessage.getErrorCode());
                }
                throw new SendException(errorMsg,errorCode);
            }
        } else if (e instanceof SendException) {
            throw (SendException) e;
        } else {
            // Everything else, such as JSON parse errors, failed casts and the plain Throwable
            // from a user mismatch, keeps only its message.
            throw new SendException(e.getMessage());
        }
    }

    /**
     * Posts a new weibo and returns the raw response body on success. The return null statements
     * are never reached, because sendFailedProcessing always throws; they are there because Java
     * cannot see that.
     */
    public static String sendWeibo(Draft draft,
                                   WeiboContext weiboContext,
                                   Bundle bundle)
            throws SendException {
        try {
            RequestParam.Builder builder = new RequestParam.Builder(weiboContext)
                    .enableCommonHttpClient()
                    .setHostCode(HTTP_CORE_HOST_CODE)
                    .setUrl("https://api.chaohua.weibo.cn/operation/statuses/post")
                    .disableCheckUserValid();
            String sendContent = null;
            if (draft.getAccessory(ACCESSORY_TEXT) != null) {
                sendContent = ((SendWeiboAccessory) draft.getAccessory(ACCESSORY_TEXT)).getSendContent();
            }
            String topicId = draft.getTopicId();
            // An empty topic id is sent as "" so the topic_id field is always present.
            if (TextUtils.isEmpty(topicId)) {
                topicId = "";
            }
            // extparam is read from the caller's bundle, not the draft, and is added only when it
            // is non-empty.
            if (bundle != null) {
                String extParam = bundle.getString("extparam");
                if (!TextUtils.isEmpty(extParam)) {
                    builder.addBodyParam("extparam", extParam);
                }
            }
            builder.addBodyParam("topic_id", topicId);
            builder.addBodyParam("status", sendContent);
            // Fixed defaults for the post form. setMediaParam later adds pic_id and possibly
            // status again when media is present; which value the request keeps depends on
            // RequestParam.Builder.
            builder.addBodyParam("visible", "0");
            builder.addBodyParam("sync_mblog", draft.getSyncWeibo());
            builder.addBodyParam("pic_id", "");
            builder.addBodyParam("gif_ids", "");
            builder.addBodyParam("photo_tag", "");
            builder.addBodyParam("act", "add");
            builder.addBodyParam("exten_act",0);
            builder.setSelfStaticInfo(bundle);
            Bundle extraBundle = draft.getExtras();
            if (extraBundle != null && extraBundle.size() > 0) {
                builder.addBodyParam(extraBundle);
                builder.addGetParam(extraBundle);
            }
            // true selects pic_id plus media[picStatus] for pictures and allows a default status
            // text when the post has media but no text.
            setMediaParam(draft, builder, true);

            NetWorkManager netWorkManager = weiboContext.getAppCore().getAppManager(NetWorkManager.class);
            if (checkUser(draft.getUid())) {
                String result = netWorkManager.post(builder.build()).getString();
                JSONObject jsonObject = new JSONObject(result);
                // Stricter than the other requests: the reply must contain a non-null "status" and
                // pass isRequestSuccess, otherwise the server msg and code are thrown.
                if (jsonObject.isNull("status")
                        || !SGApiUtils.isRequestSuccess(jsonObject)) {
                    String msg = "发送失败";
                    if (!jsonObject.isNull("msg")) {
                        msg = jsonObject.get("msg").toString();
                    }
                    int code = -1;
                    if (!jsonObject.isNull("code")) {
                        code = jsonObject.getInt("code");
                    }
                    throw new SendException(msg, code);
                }
                // Logged only after the success check, so failed replies are not logged here.
                LogUtils.v(TAG, "发送结果" + result);
                return result;
            } else {
                sendFailedProcessing(new Throwable("发送失败"), TYPE_SEND_NORMAL);
            }
            return null;
        } catch (Throwable e) {
            sendFailedProcessing(e, TYPE_SEND_NORMAL);
            return null;
        }
    }

    /**
     * Adds picture and video parameters and tracks mediaType: 0 for none, 1 for pictures, 2 for
     * video. Video is checked after pictures, so a draft with both ends as 2.
     */
    private static void setMediaParam(Draft draft, RequestParam.Builder builder, boolean sendWeibo) {
        int mediaType = 0;
        //pic
        JSONArray media = new JSONArray();
        PicAccessory picAccessory = (PicAccessory) draft.getAccessory(ACCESSORY_PIC);
        if (picAccessory != null && picAccessory.getPicInfos() != null && picAccessory.getPicInfos().size() > 0) {
            ArrayList<PicInfo> pics = picAccessory.getPicInfos();
            StringBuilder sb = new StringBuilder();
            StringBuilder statusSb = new StringBuilder();
            // Joins picture ids with commas and builds index:original pairs. For ids a, b, c where
            // only b is original, this gives "a,b,c" and "0:0,1:1,2:0".
            for (int i = 0; i < pics.size(); i++) {
                PicInfo picInfo = pics.get(i);
                sb.append(picInfo.picId);
                statusSb.append(i+":"+(picInfo.original?1:0));
                if (i < pics.size() - 1) {
                    sb.append(",");
                    statusSb.append(",");
                }
                mediaType = 1;
            }
            if (sendWeibo) {
                builder.addBodyParam("pic_id", sb.toString());
                builder.addBodyParam("media[picStatus]",statusSb.toString());
            } else {
                builder.addBodyParam("pic_ids", sb.toString());
                builder.addBodyParam("pic_types", "0");
            }
        }
        //video
        VideoAccessory videoAccessory = (VideoAccessory) draft.getAccessory(ACCESSORY_VIDEO);
        // The video is sent as a one-element JSON array under "media", built from the video
        // accessory's PicInfo. sync_send is always false and create_type is always "localfile".
        if (videoAccessory != null && videoAccessory.getPicInfo() != null) {
            PicInfo picInfo = videoAccessory.getPicInfo();
            try {
                JSONObject object = new JSONObject();
                object.put("fid", picInfo.picId);
                object.put("sync_send", false);
                object.put("type", "video");
                object.put("duration", picInfo.duration);
                object.put("bypass", picInfo.byPass);
                object.put("create_type", "localfile");
                media.put(object);
                builder.addBodyParam("media", media.toString());
                mediaType = 2;
            } catch (Exception e) {
                // A JSONException here drops mediaType to 0 even when pictures were added above,
                // so no default status text is added below.
                mediaType = 0;
            }
        }
        // Only new posts with media get this step. Comments and replies handle empty text
        // themselves.
        if(mediaType != 0 && sendWeibo){
            String sendContent = null;
            if (draft.getAccessory(ACCESSORY_TEXT) != null) {
                sendContent = ((SendWeiboAccessory) draft.getAccessory(ACCESSORY_TEXT)).getSendContent();
            }
            // An existing status text is kept. Only empty text is replaced, using the picture or
            // the video resource string according to mediaType.
            if(TextUtils.isEmpty(sendContent)){
                if(mediaType == 1){
                    Context appCotext = AppCore.getInstance().getAppContext().getSysContext();
                    sendContent = appCotext.getResources().getString(R.string.composer_send_pic);
                }else if(mediaType == 2){
                    sendContent = AppCore.getInstance().getAppContext().getSysContext().getResources().getString(R.string.composer_send_video);
                }
                builder.addBodyParam("status", sendContent);
            }
        }
    }
}
