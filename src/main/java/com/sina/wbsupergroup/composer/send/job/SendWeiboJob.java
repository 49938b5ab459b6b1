/*
 * Publishes a new post as the job's main operation. On success it broadcasts the raw server
 * response and may replace the default success toast with a server-chosen toast or alert dialog,
 * read from the response's post_act object. On failure it shows the error text and opens the
 * /bindphone route for error code 20169.
 */
package com.sina.wbsupergroup.composer.send.job;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.wbsupergroup.composer.send.operation.SendWeiboOperation;
import com.sina.wbsupergroup.composer.send.response.PublishResult;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.exception.CommonDialogActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SendWeiboJob extends BaseJob {
    WeiboContext weiboContext;

    public SendWeiboJob(WeiboContext context, String identityId) {
        super(context, identityId);
        weiboContext = context;
    }

    @Override
    protected void createSelfOperation() {
        SendWeiboOperation operation = new SendWeiboOperation();
        operation.setDraft(draft, appContext, statisticBundle);
        // This adds straight to the list and has the same effect as addOperation.
        operationList.add(operation);
    }

    @Override
    protected void onFailed(SendException e) {
        super.onFailed(e);
        ToastUtils.showShortToast(e !=null&&!TextUtils.isEmpty(e.getErrorMessage())?e.getErrorMessage():"发布失败" );
        if(e != null && e.getErrorCode() == 20169) {
            Router.getInstance().build("/bindphone").animation(R.anim.sg_res_fade_in, R.anim.sg_res_fade_out).navigation(appContext);
        }
    }

    @Override
    protected void onSuccess(PublishResult result) {
        super.onSuccess(result);
        String response = result.response;
        Intent intent = new Intent("com.sina.wbsupergroup.SUPER_GROUP_WEIBO_SEND");
        intent.putExtra("WeiboSendResponse", response);
        // The same intent goes out twice: once through LocalBroadcastManager and once through the
        // source context's sendBroadcast.
        LocalBroadcastManager.getInstance(Utils.getContext()).sendBroadcast(intent);
        weiboContext.getSourceContext().sendBroadcast(intent);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONObject postActJsonObj = jsonObj.optJSONObject("post_act");
                if (postActJsonObj != null) {
                    String postActType = postActJsonObj.optString("type");
                    JSONObject paramsJsonObj = postActJsonObj.optJSONObject("params");
                    if(paramsJsonObj != null) {
                        // A missing type yields an empty string, which falls to default and so to
                        // the generic success toast.
                        switch (postActType) {
                            case "toast":
                                ToastUtils.showShortToastSafe(paramsJsonObj.optString("title"));
                                // Returning here skips the default "published successfully" toast,
                                // so the user sees only the server's title.
                                return;
                            case "alert":
                                Intent alertIntent = new Intent();
                                // FLAG_ACTIVITY_NEW_TASK is needed because the dialog is started
                                // from the application context rather than an Activity.
                                alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 指定弹框独立部署
                                alertIntent.setClass(Utils.getContext(), CommonDialogActivity.class);
                                alertIntent.putExtra("sg_wcff_common_dialog_title", paramsJsonObj.optString("title"));
                                // The dialog gets the title and rich_content from params; either
                                // one is an empty string when absent.
                                alertIntent.putExtra("sg_wcff_common_dialog_content", paramsJsonObj.optString("rich_content"));
                                Utils.appendIntentPkgName(alertIntent);
                                Utils.getContext().startActivity(alertIntent);
                                return;
                            default:
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        // This is reached when there is no response, no post_act or params, an unknown type, or a
        // JSON parse failure.
        ToastUtils.showShortToast("发布成功");

    }
}
