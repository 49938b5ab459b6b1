/*
 * Uploads one picture of a draft. Unless the picture is marked original, cutPic first writes a
 * downscaled, EXIF-rotated JPEG copy and points picInfo.originalPath at it. doTask then uploads
 * whatever that path names and stores the returned id on picInfo and in the result. Finally it
 * deletes the copy and restores the source path. Upload failures come back inside the returned
 * PicSendResult rather than being thrown.
 */
package com.sina.wbsupergroup.composer.send.operation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.wbsupergroup.composer.send.response.PicSendResult;
import com.sina.wbsupergroup.composer.send.upload.FileUpload;
import com.sina.wbsupergroup.composer.send.upload.UploadResultWrap;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.model.PicInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class SendPicOperation extends BaseAccessoryOperation {


    private PicInfo picInfo;
    private WeiboContext appContext;
    /**
     * Name of the temporary file written by cutPic; doTask uses it to recognize that file and
     * delete it.
     */
    private String temFileName;

    public SendPicOperation(Accessory accessory, DraftStruct draftStruct) {
        super(accessory, draftStruct);
    }

    public void setAppContext(WeiboContext appContext) {
        this.appContext = appContext;
    }

    public void setPicInfo(PicInfo picInfo) {
        this.picInfo = picInfo;
    }

    @Override
    public PicSendResult doTask() {
        LogUtils.d("Composer", "SendPicOperation.doTask()");
        PicSendResult picSendResult = new PicSendResult();
        // Without picInfo there is nothing to upload, so the failure goes into the result instead
        // of being thrown.
        if (picInfo == null) {
            picSendResult.setException(new SendException("picInfo null"));
            return picSendResult;
        }
        // Saved before cutPic can redirect originalPath to the temporary copy, so the finally
        // block can restore it.
        String sourcePath = picInfo.originalPath;
        if (!picInfo.original) {
            cutPic();
        }
        // appContext must have been set through setAppContext before doTask runs.
        AccountManager accountManager = appContext.getAppCore().getAppManager(AccountManager.class);
        FileUpload fileUpload = new FileUpload(appContext, picInfo.originalPath, accountManager.getActiveUser());
        fileUpload.setFileType("pic");
        // ori is 1 for an original picture and 0 otherwise.
        fileUpload.setOri(picInfo.original ? 1 : 0);
        fileUpload.setPrintMark(1);
        try {
            UploadResultWrap uploadResultWrap = fileUpload.uploadFileOptimizationForResultNotChunk();
            // An upload counts as successful only when it returns a non-empty file id; that id
            // goes to picInfo.picId and to the result's pid.
            if (uploadResultWrap != null && !TextUtils.isEmpty(uploadResultWrap.getFid())) {
                picInfo.picId = uploadResultWrap.getFid();
                picInfo.byPass = fileUpload.getByPass();
                picSendResult.setPid(uploadResultWrap.getFid());
            } else {
                picSendResult.setException(new SendException("上传失败"));
            }
        } catch (SendException se) {
            picSendResult.setException(se);
        } finally {
            // remove the temporary downscaled copy made by cutPic()
            if (!TextUtils.isEmpty(temFileName) && picInfo != null && !TextUtils.isEmpty(picInfo.originalPath) && picInfo.originalPath.contains(temFileName)) {
                File file = new File(picInfo.originalPath);
                if (file.exists()) {
                    file.delete();
                }
                picInfo.originalPath = sourcePath;
            }
        }
        return picSendResult;
    }

    /**
     * Rewrites picInfo.originalPath to a smaller JPEG when either side is wider than 1500 pixels.
     * Otherwise, or on any exception, the path stays as it was and the error is only logged.
     */
    private void cutPic() {
        Bitmap bitmap = null;
        FileOutputStream outputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picInfo.originalPath, options);
            int screenHeight = 1500;
            int screenWidth = 1500;
            if (options.outWidth > screenWidth
                    || options.outHeight > screenHeight) {
                // The scale is the longer side divided by 1500, truncated to an int sample size.
                // For 4000x3000, 4000/1500 = 2.67, so inSampleSize is 2 and the decode comes out
                // about 2000x1500.
                int width = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
                float scaling = width / (float) screenWidth;
                scaling = scaling < 1 ? 1 : scaling;
                options.inJustDecodeBounds = false;
                options.inSampleSize = (int) scaling;
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(picInfo.originalPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                int angle = 0;
                // Only the 90, 180 and 270 degree EXIF orientations are applied; any other value,
                // including the mirrored ones, leaves angle at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                }
                bitmap = BitmapFactory.decodeFile(picInfo.originalPath,
                        options);
                if (angle != 0) {
                    Matrix mtx = new Matrix();
                    mtx.postRotate(angle);
                    // Rotating here bakes the EXIF orientation into the pixels of the copy.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(),
                            mtx, true);
                }
                // A millisecond timestamp plus a suffix gives each call its own file name under
                // the app's external Pictures directory.
                temFileName = Calendar.getInstance().getTimeInMillis() + "cut.jpg";
                new File(appContext.getSysApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()).mkdirs();
                File file = new File(appContext.getSysApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + temFileName);
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                File cutFile = new File(appContext.getSysApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + temFileName);
                // The path changes only when the copy exists and is non-empty, so a failed write
                // leaves the upload using the source file.
                if (cutFile.exists() && cutFile.length() > 0) {
                    picInfo.originalPath = cutFile.getPath();
                }
            }
        } catch (Exception e) {
            LogUtils.v("Composer", "压缩失败" + e.toString());

        } finally {
            // The stream is closed whether or not compression succeeded.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
