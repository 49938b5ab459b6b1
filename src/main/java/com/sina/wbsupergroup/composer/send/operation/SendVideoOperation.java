/*
 * Uploads the video of a video accessory as an accessory operation. doTask reads the PicInfo from
 * the VideoAccessory and sets up a FileUpload with fixed video settings and the duration. On a
 * non-empty file id it stores that id on picInfo and in the result. Any failure is carried inside
 * the returned PicSendResult.
 */
package com.sina.wbsupergroup.composer.send.operation;

import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.data.VideoAccessory;
import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.wbsupergroup.composer.send.response.PicSendResult;
import com.sina.wbsupergroup.composer.send.response.PublishResult;
import com.sina.wbsupergroup.composer.send.upload.FileUpload;
import com.sina.wbsupergroup.composer.send.upload.UploadResultWrap;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.model.PicInfo;

import java.math.BigDecimal;

public class SendVideoOperation extends BaseAccessoryOperation {


    private WeiboContext appContext;

    public SendVideoOperation(Accessory accessory, DraftStruct draftStruct) {
        super(accessory, draftStruct);
    }

    public void setAppContext(WeiboContext appContext) {
        this.appContext = appContext;
    }


    @Override
    public PublishResult doTask() {
        LogUtils.d("Composer", "SendVideoOperation.doTask()");
        PicInfo picInfo = null;
        // The accessory must be a VideoAccessory, or this cast fails.
        if (getAccessory() != null) {
            picInfo = ((VideoAccessory) getAccessory()).getPicInfo();
        }
        PicSendResult picSendResult = new PicSendResult();
        if (picInfo == null) {
            picSendResult.setException(new SendException("picInfo null"));
            return picSendResult;
        }
        String originalPath = picInfo.originalPath;
        // setAppContext must have been called before doTask.
        AccountManager accountManager = appContext.getAppCore().getAppManager(AccountManager.class);
        FileUpload fileUpload = new FileUpload(appContext, originalPath, accountManager.getActiveUser());
        fileUpload.setFileType("video");
        fileUpload.setDiscoveryInfoType("video");
        fileUpload.setVideoType("normal");
        // These upload settings are constants and are not read from the video itself.
        fileUpload.setOutputWidth(1080);
        fileUpload.setOutputHeight(500);
        fileUpload.setOri(0);
        fileUpload.setPrintMark(1);
        // duration is converted to seconds, rounded to three decimals
        fileUpload.setVideoDuration(new BigDecimal((double) picInfo.duration / 1000 / 1000).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue());
        try {
            // Uses uploadFileOptimizationForResult rather than the NotChunk variant used for
            // pictures. No temporary file is involved, so there is nothing to clean up.
            UploadResultWrap uploadResultWrap = fileUpload.uploadFileOptimizationForResult();
            // Success needs a non-empty file id, which is copied to picInfo.picId and to the
            // result's pid; a null wrap or an empty id becomes a SendException.
            if (uploadResultWrap != null && !TextUtils.isEmpty(uploadResultWrap.getFid())) {
                picInfo.picId = uploadResultWrap.getFid();
                picInfo.byPass = fileUpload.getByPass();
                picSendResult.setPid(uploadResultWrap.getFid());
            } else {
                picSendResult.setException(new SendException("上传失败"));
            }
        } catch (SendException se) {
            picSendResult.setException(se);
        }
        return picSendResult;
    }
}
