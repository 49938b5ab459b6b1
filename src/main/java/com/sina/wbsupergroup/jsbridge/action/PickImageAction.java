/*
 * Lets a page pick photos from the album and receive them either as one base64 string or as local
 * resource URLs. startAction parses the params into the domain, count and return_ids values and
 * registers a browser listener for the picker result. If storage is accessible, it then opens the
 * picker route with request code CHOICE_PIC_ACTION. The result comes back through
 * onAlbumResultAction, which hands the chosen PicInfo list to LoadImageTask on a low-IO background
 * executor. Each picture is first shrunk by cutPic, and onPostExecute finishes the action with
 * whatever response the background step built.
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.R;

import com.sina.wbsupergroup.jsbridge.JSBridgeStatusCode;
import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.interfaces.BrowserEventListener;
import com.sina.wbsupergroup.jsbridge.local.LocalWebResource;
import com.sina.wbsupergroup.jsbridge.local.LocalWebResourceManager;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;
import com.sina.wbsupergroup.jsbridge.utils.JSBridgeUtils;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContextUtils;
import com.sina.weibo.wcff.model.PicInfo;
import com.sina.weibo.wcff.security.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从相册获取照片
 */
public class PickImageAction extends AbstractJSBridgeAction {

    /**
     * Intent extra key under which the picker returns its ArrayList of PicInfo.
     */
    public final static String PIC_SELECT = "composer_pic_select";
    /**
     * Bundle keys sent to the picker: the selection limit, and a flag that is always set to true.
     */
    public final static String MAX_PIC = "pic_selected_max";
    public final static String SHOW_DETAIL = "show_detail";
    /**
     * Request code used both to launch the picker and to filter results in the listener's
     * onActivityResult. Results with any other code are ignored.
     */
    public final static int CHOICE_PIC_ACTION = 1001;
    /**
     * Set by startAction before the picker opens and read later by handleIds on the background
     * task. The same instance therefore carries this request's domain across the asynchronous
     * round trip.
     */
    private String domain;
    /**
     * Chooses the reply format: false means a base64 string, true means resource_ids. It is forced
     * to true when more than one picture is requested.
     */
    private boolean isReturnResIds;


    //从相册里选择原图
    //使用：压缩，转换为Base64编码或本地资源地址
    private void onAlbumResultAction(Activity activity, int resultCode, Intent data) {
        // Anything other than RESULT_OK with non-null data, such as the user backing out, ends as
        // a cancelled result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<PicInfo> mPlaceImages = data.getParcelableArrayListExtra(PIC_SELECT);
            // An OK result with a null or empty list is reported as a failed no-result response,
            // not as a cancellation.
            if (mPlaceImages == null || mPlaceImages.size() == 0) {
                JSBridgeResponseResult response = new JSBridgeResponseResult();
                response.setFailed(true);
                response.setStatusCode(JSBridgeStatusCode.STATUS_CODE_NO_RESULT);
                response.setErrorMessage("no result");
                setResultAndFinish(response);
                return;
            }
            loadImage(activity, mPlaceImages);
        } else {
            setCancelledResult();
        }
    }

    private void loadImage(Context context, ArrayList<PicInfo> mPlaceImages) {
        // isReturnResIds is copied into the task now, while domain is read from the outer field
        // only when handleIds runs.
        LoadImageTask loadImageTask = new LoadImageTask(context, mPlaceImages, isReturnResIds);
        ConcurrentManager.getInsance().execute(loadImageTask, AsyncUtils.Business.LOW_IO, "load_image");
    }

    private class LoadImageTask extends ExtendedAsyncTask<Void, Void, JSBridgeResponseResult> {

        private Context context;
        private ArrayList<PicInfo> picList;
        private boolean isReturnResIds;

        public LoadImageTask(Context context, ArrayList<PicInfo> picList, boolean isReturnResIds) {
            this.context = context;
            this.picList = picList;
            this.isReturnResIds = isReturnResIds;
        }

        @Override
        protected JSBridgeResponseResult doInBackground(Void... voids) {
            JSBridgeResponseResult response = new JSBridgeResponseResult();

            if (!isReturnResIds) {
                handleBase64(response);
            } else {
                handleIds(response);
            }
            return response;
        }

        /**
         * Every picture is cut and read, but each one overwrites the single "base64" key. The
         * reply therefore carries only the last picture whose bytes could be read. If no bytes are
         * read at all, params, the failed flag and the status are never set here.
         */
        private void handleBase64(JSBridgeResponseResult response) {
            JSONObject result = new JSONObject();
            for (int i = 0; i < picList.size(); i++) {
                PicInfo picInfo = picList.get(i);
                cutPic(picInfo, context);
                byte[] array = JSBridgeUtils.getBytes(picInfo.getOutPutPicPath());
                if (array != null) {
                    try {
                        // The encoded bytes are turned into a String using the platform default
                        // charset.
                        String value = new String(Base64.encode(array));
                        result.put("base64", value);
                        response.setParams(result);
                        response.setFailed(false);
                        response.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
                    } catch (JSONException e) {
                    }
                }
            }
        }

        /**
         * Registers one local resource per picture with LocalWebResourceManager under the current
         * domain, typed image/jpg with an empty encoding. It returns the generated URLs, in
         * picture order, as {"resource_ids": [...]}.
         */
        private void handleIds(JSBridgeResponseResult response) {
            List<String> localUrls = new ArrayList<>();
            for (int i = 0; i < picList.size(); i++) {
                PicInfo picInfo = picList.get(i);
                cutPic(picInfo, context);
                String outPutPicPath = picInfo.getOutPutPicPath();
                LocalWebResource localWebResource = new LocalWebResource();
                localWebResource.setLocalPath(outPutPicPath);
                localWebResource.setMimeType("image/jpg");
                localWebResource.setEncodeing("");
                String localResourceUrl = LocalWebResourceManager.getInstance().generateLocalWebResourceUri(
                        localWebResource, domain);
                localUrls.add(localResourceUrl);
            }
            // Success is set before serialising, so the catch below can replace it with a
            // no-result failure if adding the array fails.
            response.setFailed(false);
            response.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
            JSONObject paramJSON = new JSONObject();
            JSONArray result = new JSONArray();

            for (int i = 0; i < localUrls.size(); i++) {
                result.put(localUrls.get(i));
            }

            try {
                paramJSON.put("resource_ids", result);
                response.setParams(paramJSON);
            } catch (JSONException e) {
                LogUtils.e(e);
                response.setFailed(true);
                response.setStatusCode(JSBridgeStatusCode.STATUS_CODE_NO_RESULT);
                response.setErrorMessage(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(JSBridgeResponseResult response) {
            setResultAndFinish(response);
        }
    }

    /**
     * Gives each picture a scalePath. Null entries and pictures flagged original are left
     * untouched. Pictures larger than 1500 px on either side are downsampled and re-encoded. In
     * the remaining non-exception cases, scalePath falls back to originalPath.
     */
    private void cutPic(PicInfo pic, Context context) {
        FileOutputStream output = null;
        if (pic == null) {
            return;
        }
        if (pic.original) {
            return;
        }
        try {
            // 第一步，限定压缩图片的大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only reads the dimensions into options, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pic.originalPath, options);
            float maxSize = 1500;
            if (options.outWidth > maxSize || options.outHeight > maxSize) {
                // 第二步，确定最佳scale值
                int edge = options.outWidth;
                if (edge < options.outHeight) {
                    edge = options.outHeight;
                }
                // inSampleSize is the integer part of the longest edge divided by 1500. A
                // 4000x3000 photo gives 2.67, so sample size 2 and a 2000x1500 bitmap. A 1600x1200
                // photo gives 1.07, so it is decoded at full size and only re-encoded.
                float scale = (float) edge / maxSize;
                if (scale < 1) {
                    scale = 1;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = (int) scale;
                Bitmap bitmap = BitmapFactory.decodeFile(pic.originalPath, options);
                // The file name is the current time in milliseconds followed by "cut.jpg", written
                // in the app cache directory.
                String cutAfterName = Calendar.getInstance().getTimeInMillis() + "cut.jpg";
                File div = new File(context.getCacheDir().getPath());
                div.mkdirs();
                File scaleImage = new File(context.getCacheDir().getPath() + "/" + cutAfterName);
                scaleImage.createNewFile();
                output = new FileOutputStream(scaleImage);
                // Written at JPEG quality 80. scalePath switches to the new file only when that
                // file exists and is non-empty.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
                output.flush();
                if (scaleImage.exists() && scaleImage.length() > 0) {
                    pic.scalePath = scaleImage.getPath();
                }
            }
            // Reached only when no exception occurred. Pictures within the limit, or a scaled file
            // that came out empty, fall back to originalPath. An exception skips this step and is
            // only logged.
            if (TextUtils.isEmpty(pic.scalePath)) {
                pic.scalePath = pic.originalPath;
            }
        } catch (Exception e) {
            LogUtils.v("PickImageAction", "压缩失败" + e.toString());
        } finally {
            // Closing in finally releases the stream on both the success path and the exception
            // path.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only count and the detail flag go into the bundle. The picker's result returns with
     * CHOICE_PIC_ACTION to the listener registered in startAction.
     */
    private void openImagePicker(Activity activity, int count, boolean enableFilter, boolean enableCrop) {
        Bundle bundle = new Bundle();
        bundle.putInt(MAX_PIC, count);
        bundle.putBoolean(SHOW_DETAIL, true);
        Router.getInstance().build("/picchoice").animation(R.anim.sg_res_slide_out_bottom, R.anim.sg_res_no_anim)
                .with(bundle).requestCode(CHOICE_PIC_ACTION)
                .navigation(WeiboContextUtils.getWeiboContext(activity));
    }


    /**
     * 启动选取相册照片的页面
     */
    @Override
    public void startAction(final Activity activity, JSBridgeInvokeMessage jsMessage) {
        String params = jsMessage.getParams();
        // Empty params end the call here, with no result set.
        if (TextUtils.isEmpty(params)) {
            return;
        } else {
            JSONObject paramObject = null;
            try {
                // Malformed JSON leaves paramObject null, so the defaults below apply: one picture
                // and a base64 reply.
                paramObject = new JSONObject(params);
            } catch (Exception e) {
            }

            int count = 1;
            boolean enableFilter = false;
            boolean enableCrop = false;
            if (paramObject != null) {
                domain = paramObject.optString("domain");
                // optInt returns 0 when count is absent or not numeric, and the clamp below turns
                // that into 1.
                count = paramObject.optInt("count");
                enableFilter = paramObject.optBoolean("filter");
                enableCrop = paramObject.optBoolean("crop");
                isReturnResIds = paramObject.optBoolean("return_ids");
            }
            // The base64 reply holds a single picture, so asking for several forces resource ids.
            // For example, count 3 with return_ids false becomes an ids reply.
            if (count > 1 && !isReturnResIds) {
                isReturnResIds = true;
            }
            if (count < 1) {
                count = 1;
            }


            // Registered before the picker opens so that its result can reach onAlbumResultAction.
            // Only onActivityResult does anything.
            addBrowserEventListener(new BrowserEventListener() {
                @Override
                public void onEvent(int eventId, Bundle params) {

                }

                @Override
                public void onStateChanged(int state) {

                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == CHOICE_PIC_ACTION) {
                        onAlbumResultAction(activity, resultCode, data);
                    }
                }
            });

            // Without external storage access, the picker is never opened and the page gets a
            // service-forbidden failure.
            if (JSBridgeUtils.canAccessExternalStorage(activity)) {
                openImagePicker(activity, count, enableFilter, enableCrop);
            } else {
                setFailureResult(JSBridgeStatusCode.STATUS_CODE_SERVICE_FORBIDDEN, "service for selected domain is denied");
            }
        }
    }

}
