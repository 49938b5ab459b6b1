/*
 * Posted through SportsApp's main handler after WxImageShareTask has built the message. It closes
 * the loading dialog opened by WxShareHelper.shareImage, wraps the message in a request tagged img
 * plus the current time, and sends it to a chat or the timeline as toTimeline says.
 */
package cn.com.galvevio.sports.wxshare;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

class WxImageSendTask implements Runnable {
    final WXMediaMessage message;
    final WxImageShareTask task;

    WxImageSendTask(WxImageShareTask task, WXMediaMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        if(task.helper.loadingDialog != null && task.helper.loadingDialog.isShowing()){
            task.helper.loadingDialog.dismiss();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = task.helper.buildTransaction("img");
        req.message = message;
        req.scene = task.toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        task.helper.wxApi.sendReq(req);
    }
}
