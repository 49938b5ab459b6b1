/*
 * Compresses a batch of local images and uploads each one, reporting overall success or failure to
 * a single listener. Callers fetch the shared instance, call setUploadData, then call startUpload.
 * Each image is compressed on its own new thread, and its bytes go into a PostUploadRequest whose
 * result comes back to this shared instance through sucess or fail. Success is reported only once
 * every bean in the current list carries a server URL, while each compression or upload failure
 * calls the listener's fail separately. The decode options are a static shared by all decodes.
 */
package com.sina.sports.community.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.com.galvevio.sports.request.HttpUtil;

import custom.android.util.BitmapUtil;
import custom.android.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityUploadWithCompress implements PostUploadRequest.ReqestUploadImageListener {

    /**
     * Shared instance, created lazily by getInstance. Upload requests report back to it, so it
     * also holds the list and listener those callbacks read.
     */
    static CommunityUploadWithCompress mCommunityUploadWithCompress;
    private List<ImageUploadBean> mList=new ArrayList<>(2);
    private UploadImageListener mUploadImageListener;
    /**
     * Decode options used by every non-GIF decode; getInstance rebuilds them on each call.
     */
    static BitmapFactory.Options options;

    public static CommunityUploadWithCompress getInstance() {
        if (mCommunityUploadWithCompress == null) {
            mCommunityUploadWithCompress = new CommunityUploadWithCompress();
        }
        options = new BitmapFactory.Options();
        // 设置Bitmap内存分配方式
        options.inPurgeable = true;
        // A sample size of 2 decodes at half width and half height, so a 4000x3000 photo becomes
        // 2000x1500, a quarter of the pixels.
        options.inSampleSize=2;
        return mCommunityUploadWithCompress;
    }

    /**
     * Replaces the list and listener on the shared instance, so uploads still in flight report
     * against whatever list and listener are current when their callbacks arrive. Returns this so
     * startUpload can be chained.
     */
    public CommunityUploadWithCompress setUploadData(List<ImageUploadBean> list, UploadImageListener listener) {
        mList = list;
        mUploadImageListener = listener;
        return this;
    }

    /**
     * For a null or empty list nothing happens and the listener is never called.
     */
    public void startUpload() {
        if (mList==null||mList.isEmpty()) return;
        for (ImageUploadBean bean: mList) {
            uploadImage(bean);
        }
    }

    /**
     * The compress callback runs on the compression thread, so the fail call or the request
     * enqueue happens there, not on the caller's thread.
     */
    private void uploadImage(final ImageUploadBean mUploadBean) {
        CompressSingleImgFile(mUploadBean, new CompressCallBack() {

            @Override
            public void onCompressCallBack(ImageUploadBean bean) {
                // A null bean means the file could not be read or decoded, and it becomes a
                // listener fail without any request.
                if (bean==null){
                    if (mUploadImageListener != null) {
                        mUploadImageListener.fail();
                    }
                }else {
                    // The shared instance is passed as the request's listener, so results land in
                    // sucess or fail below.
                    PostUploadRequest imgUpload = new PostUploadRequest(
                            "https://bar.portal.example/api/upload/uppicpub", bean, mCommunityUploadWithCompress);
                    Map<String, String> head = new HashMap<String, String>();
                    head.put("Referer", "http://www.portal.example");
                    imgUpload.setHeader(head);
                    HttpUtil.addImgUploadRequest(imgUpload);
                }
            }
        });

    }

    private void CompressSingleImgFile(final ImageUploadBean bean, final CompressCallBack callBack) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // An empty path, a missing file or a zero-length file all report null.
                if (TextUtils.isEmpty(bean.localPath)) {
                    callBack.onCompressCallBack(null);
                    return;
                }
                File file = new File(bean.localPath);
                if (!file.exists() || file.length() <= 0) {
                    callBack.onCompressCallBack(null);
                    return;
                }
                // GIFs are not decoded; their file bytes are read as they are. Above 10 << 20
                // bytes (10,485,760), the reader is given a 10 * 1000 * 1024 (10,240,000) argument
                // instead.
                if (bean.isGif) {
                    if (file.length() > (10 << 20)) {
                        bean.compressedData = FileUtil.getBytesFromFile(file, 10 * 1000 * 1024);
                    } else {
                        bean.compressedData = FileUtil.getBytesFromFile(file);
                    }
                    callBack.onCompressCallBack(bean);
                    return;
                }
                // The rotation angle read from the file is applied to the decoded bitmap before
                // encoding, so the uploaded bytes carry the rotation in their pixels.
                int angle = FileUtil.readPictureDegree(file.getAbsolutePath());
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),options);
                // A file that BitmapFactory cannot decode is reported as a failure.
                if (bitmap == null) {
                    callBack.onCompressCallBack(null);
                    return;
                }
                // The branch uses the on-disk size, not the decoded size. Files above 1024 * 1024
                // bytes (1,048,576) go through compressImageFromBitmap2Byte, and smaller ones go
                // through bitmap2Byte.
                if (file.length() > 1024 * 1024) {
                    bean.compressedData = BitmapUtil.compressImageFromBitmap2Byte(FileUtil.rotaingImageView(angle, bitmap));
                } else {
                    bean.compressedData = BitmapUtil.bitmap2Byte(FileUtil.rotaingImageView(angle, bitmap));
                }
                callBack.onCompressCallBack(bean);
            }
        }).start();
    }

    /**
     * Called for each uploaded image. The bean is the same object held in mList, so setting its
     * serverUrl is what the completion checks below read.
     */
    @Override
    public void sucess(final ImageUploadBean mUploadBean, final String url) {
        mUploadBean.serverUrl = url;
        if (mList.isEmpty()) {
            mUploadImageListener.fail();
            return;
        }
        //只有一个文件时上传完成即回调成功
        if (mList.size() == 1 && !TextUtils.isEmpty(mList.get(0).serverUrl)) {
            mUploadImageListener.sucess();
            return;
        }

        // With two or more images, every image is checked. Success fires only after all of them
        // have URLs, and earlier completions return silently.
        for (ImageUploadBean item : mList) {
            if (TextUtils.isEmpty(item.serverUrl)) {
                return;
            }
        }
        if (mUploadImageListener != null) {
            mUploadImageListener.sucess();
        }
    }

    /**
     * No state is recorded here, so each call reaches the listener's fail while the other images
     * keep uploading.
     */
    @Override
    public void fail() {
        mUploadImageListener.fail();
    }

    public interface UploadImageListener {
        void fail();

        void sucess();
    }

    /**
     * Carries the compressed bean back from the compression thread, or null when the image cannot
     * be read or decoded.
     */
    private interface CompressCallBack{
        public void onCompressCallBack(ImageUploadBean bean);
    }

}
