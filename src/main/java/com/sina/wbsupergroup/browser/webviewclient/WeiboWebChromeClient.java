/*
 * Backs a browser WebView with full-screen custom views, progress and title forwarding, and file
 * uploads. Full-screen views go into the FrameLayout given to setCustomViewContainer, and show,
 * hide, progress and title events go to the WeiboWebClient given to setWeiboWebClient. Both
 * setters must run before the WebView calls in. For uploads, onShowFileChooser builds an accept
 * string, and chooseFile stores the page callback and launches a picker or capture activity with
 * request code FILE_SELECTED. The hosting activity must pass its result to onActivityResult, which
 * answers and clears that callback.
 */
package com.sina.wbsupergroup.browser.webviewclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sina.wbsupergroup.foundation.R;

import com.sina.wbsupergroup.browser.interfaces.WeiboWebClient;
import com.sina.wbsupergroup.browser.utils.WeiboBrowserUtils;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcff.utils.ContentUriUtils;

import java.io.File;
import java.io.IOException;

public class WeiboWebChromeClient extends WebChromeClient{
    private AbstractActivity mActivity;

    private View mCustomView;
    private FrameLayout mCustomViewContainer;
    /**
     * Inflated on first request and then reused.
     */
    private View mVideoProgressView;
    /**
     * Kept as an Object and called by method name through WeiboBrowserUtils.
     */
    private Object mCustomViewCallback;
    /**
     * System UI flags saved when entering full screen and restored when leaving it.
     */
    private int mOriginalSystemUiVisibility;
    /**
     * The file the camera is asked to write a photo to. It is reset at the start of each
     * chooseFile and set by createCameraIntent, so pure video or audio capture leaves it null.
     */
    private String mCameraFilePath;

    private WeiboWebClient mWeiboWebClient;

    /**
     * Request code for every picker launch; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int FILE_SELECTED = 4;
    /**
     * The one upload in progress. While it is non-null, chooseFile ignores new requests.
     */
    private ValueCallback<Uri> mUploadMessage;

    public WeiboWebChromeClient(AbstractActivity activity){
        mActivity = activity;
    }

    public void destory(){
        if (mUploadMessage != null){
            // Answers any waiting upload with null and clears it, so a later chooseFile is not
            // ignored.
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is shown at a time. A second request is refused by telling its own
        // callback at once that the view is hidden.
        if (mCustomView != null) {
            WeiboBrowserUtils.invokeVoidMethod(callback, "onCustomViewHidden");
            return;
        }

        if (mActivity != null){
            View decor = mActivity.getWindow().getDecorView();
            // Saved before the immersive flags below are set, so onHideCustomView can restore the
            // earlier state.
            mOriginalSystemUiVisibility = decor.getSystemUiVisibility();
        }

        FrameLayout.LayoutParams COVER_SCREEN_PARAM = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mCustomViewContainer.addView(view, COVER_SCREEN_PARAM);
        mCustomView = view;
        mCustomViewCallback = callback;
        mCustomViewContainer.setVisibility(View.VISIBLE);
        mCustomViewContainer.bringToFront();

        mWeiboWebClient.onWebViewShowCustomView(view, callback);

        // Immersive full-screen flags are applied only on API 23 and above. Lower versions keep
        // the current system UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mActivity != null){
                View decor = mActivity.getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }

    public boolean isCustomViewVisibile(){
        return mCustomView != null;
    }

    @Override
    public void onHideCustomView() {
        // A hide without a shown view skips the teardown, but the client below is still notified.
        if (mCustomView != null){
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomViewContainer.setVisibility(View.GONE);
            mCustomView = null;
            if (mActivity != null){
                View decor = mActivity.getWindow().getDecorView();
                decor.setSystemUiVisibility(mOriginalSystemUiVisibility);
            }
            WeiboBrowserUtils.invokeVoidMethod(mCustomViewCallback, "onCustomViewHidden");
        }
        mWeiboWebClient.onWebViewHideCustomView();
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        mWeiboWebClient.onWebViewProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        mWeiboWebClient.onWebViewReceivedTitle(view, title);
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (mVideoProgressView == null) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // Inflated without a parent, and the same view is returned on every later call.
            mVideoProgressView = inflater.inflate(R.layout.sg_browser_loading_progress, null);
        }
        return mVideoProgressView;
    }

    public void setCustomViewContainer(FrameLayout container){
        mCustomViewContainer = container;
    }

    public void setWeiboWebClient(WeiboWebClient client){
        mWeiboWebClient = client;
    }

    // For Android 5.0
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning false leaves the request unhandled by this client.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }else{
            String[] types = fileChooserParams.getAcceptTypes();
            String mimeTypes = "";
            for (int i = 0; i < types.length; i++){
                if (types[i] != null && types[i].length() != 0){
                    mimeTypes += types[i] + ";";
                }
            }
            if (mimeTypes.length() == 0){
                mimeTypes = "*/*";
            }
            // Adapts chooseFile's single-Uri callback to the array form: a Uri becomes a
            // one-element array, and null (cancel or no file) stays null. Passing "filesystem"
            // makes chooseFile look for capture= entries in the accept string.
            openFileChooser(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri uri) {
                    Uri[] uris = null;
                    if (uri != null) {
                        uris = new Uri[]{uri};
                    }
                    filePathCallback.onReceiveValue(uris);
                }
            }, mimeTypes, "filesystem");
            // True tells the WebView that this client will answer filePathCallback.
            return true;
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        chooseFile(uploadMsg, acceptType, capture);
    }

    private void chooseFile(ValueCallback<Uri> uploadMsg, String accept, String capture) {
        if (mUploadMessage != null) {
            return;
        }
        mUploadMessage = uploadMsg;

        String[] typeArr = accept.split(";");
        String mediaType = "";
        if (typeArr.length > 0){
            mediaType = typeArr[0];
        }
        String captureType = "filesystem";
        // A non-empty capture argument replaces the default. Only when it is "filesystem" can a
        // capture= entry in the accept list replace it again.
        if (capture.length() > 0){
            captureType = capture;
        }
        if (capture.equals("filesystem")){
            for (String itemType : typeArr){
                String[] sepType = itemType.split("=");
                if (sepType.length == 2 && "capture".equals(sepType[0])){
                    captureType = sepType[1];
                }
            }
        }
        // Reset so onActivityResult cannot reuse a photo path from an earlier pick.
        mCameraFilePath = null;
        if (mediaType.equals("image/*")) {
            if (captureType.equals("camera")){
                mActivity.startActivityForResult(createCameraIntent(), FILE_SELECTED);
            }else{
                Intent chooserIntent = createChooserIntent(createCameraIntent());
                chooserIntent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("image/*"));
                mActivity.startActivityForResult(chooserIntent, FILE_SELECTED);
            }
        } else if (mediaType.equals("video/*")) {
            if (captureType.equals("camcorder")){
                mActivity.startActivityForResult(createCamcorderIntent(), FILE_SELECTED);
            }else{
                Intent chooserIntent = createChooserIntent(createCamcorderIntent());
                chooserIntent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("video/*"));
                mActivity.startActivityForResult(chooserIntent, FILE_SELECTED);
            }
        } else if (mediaType.equals("audio/*")) {
            if (captureType.equals("microphone")){
                mActivity.startActivityForResult(createSoundRecorderIntent(), FILE_SELECTED);
            }else{
                Intent chooserIntent = createChooserIntent(createSoundRecorderIntent());
                chooserIntent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("audio/*"));
                mActivity.startActivityForResult(chooserIntent, FILE_SELECTED);
            }
        } else {
            mActivity.startActivityForResult(createDefaultOpenableIntent(), FILE_SELECTED);
        }
    }

    private Intent createDefaultOpenableIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // Offers camera, camcorder and sound recorder beside an any-type content picker. Building
        // the camera intent here also sets mCameraFilePath.
        Intent chooser = createChooserIntent(createCameraIntent(), createCamcorderIntent(), createSoundRecorderIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // These initial intents are shown in addition to the main EXTRA_INTENT that each caller
        // adds afterwards.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, mActivity.getResources().getString(R.string.choose_upload));
        return chooser;
    }

    private Intent createOpenableIntent(String type) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(type);
        return i;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go to a browser-photos folder under the public DCIM directory and are named by
        // the current time in milliseconds plus ".jpg".
        File externalDataDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        try{
            File cameraDataDir = new File(externalDataDir.getCanonicalPath() +
                                                  File.separator + "browser-photos");
            cameraDataDir.mkdirs();
            mCameraFilePath = cameraDataDir.getCanonicalPath() + File.separator +
                    System.currentTimeMillis() + ".jpg";
            // The file Uri is converted by ContentUriUtils before it is set as EXTRA_OUTPUT. If
            // resolving a path throws IOException, the intent goes out without an output extra.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                  ContentUriUtils.getCompatibleUriForCamera(mActivity,
                                        Uri.fromFile(new File(mCameraFilePath))));
        }catch (IOException e){

        }
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return cameraIntent;
    }

    private Intent createCamcorderIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private Intent createSoundRecorderIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if (requestCode == FILE_SELECTED && mUploadMessage != null){
            // A cancelled pick or a missing intent gives null here.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // RESULT_OK without data means the camera wrote to mCameraFilePath. Without that path,
            // the page is answered with null.
            if (result == null && resultCode == Activity.RESULT_OK){
                File cameraFile = mCameraFilePath == null ? null : new File(mCameraFilePath);
                if (cameraFile != null && cameraFile.exists()){
                    result = Uri.fromFile(cameraFile);
                    // Scan for the file
                    Intent resultIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                    mActivity.sendBroadcast(resultIntent);
                }
            }
            // The pending callback is answered once and then cleared, which lets the next
            // chooseFile proceed. Results that arrive with no pending callback are ignored.
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
}
