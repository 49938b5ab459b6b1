/*
 * Screen for composing a Weibo post: editable share text with a live remaining-character count, a
 * preview image, and a send button borrowed from the host activity's title bar. The text, image
 * URL and source code come from the hosting activity's intent. The preview is either a network
 * image, a cached GIF, or the shared screenshot in StaticVariable, which may first be stacked
 * above an ad image and written to a JPEG whose path replaces the image URL. Bitmap work runs in
 * the background and reaches the views through post, and each such step checks the image-removed
 * flag mFlag. On send, the kind of image URL decides whether ShareUtil shares a GIF, a picture
 * URL, an uploaded file or text only, then the activity is finished.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.login.weibo.WeiboDialog;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.WbShareParser;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.StaticVariable;
import cn.com.galvevio.sports.utils.Variable;

import com.base.util.DeviceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import custom.android.util.CommonServiceUtil;
import custom.android.util.Config;
import custom.android.util.FileManager;
import custom.android.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpUriRequest;

public class ShareWbFragment extends BaseFragment {
    private View mView;
    private ImageView mShareBtn;
    private EditText mShareContentView;
    private TextView mTipsView;
    private ImageView mScreenshotView;
    private ImageView mClose_image;
    private RelativeLayout mRl_share;
    private String mShareCont;
    private String mShareImageUrl;
    /**
     * Source code passed on to every ShareUtil call; -1 when the intent has no "shareFrom" extra.
     */
    private int from;
    /**
     * Last share task; sendWeibo cancels it if it is still running before creating a new one.
     */
    private ProtocolTask mProtocolTask = null;
    /**
     * 140 minus the weighted input length; a negative value blocks sending and turns the tip red.
     */
    private long restCount;
    private Bitmap mAdBitmap;
    private Bitmap mCombineBitmap;
    /**
     * Set true once the user removes the preview; pending preview updates then skip showing it,
     * and sendWeibo drops the image URL.
     */
    private boolean mFlag = false;

    private DisplayImageOptions options;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            mShareCont = getActivity().getIntent().getStringExtra("shareCont");
            mShareImageUrl =  getActivity().getIntent().getStringExtra("shareImageUrl");
            from =  getActivity().getIntent().getIntExtra("shareFrom", -1);
            Config.d("//////4:  " + from);

            // Caches in memory and on disk, subsamples by powers of two and uses RGB_565, which
            // takes half the bytes per pixel of ARGB_8888; loaded images fade in over 300 ms.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_wb_share, container,false);
        // The send button lives in the host's title bar, so the host activity must be a
        // SubActivityTitle or this cast throws.
        mShareBtn = ((SubActivityTitle)getActivity()).getRightView();
        mShareContentView = (EditText) mView.findViewById(R.id.et_content); /** 分享文字 */
        mTipsView= (TextView) mView.findViewById(R.id.tv_tips); /** 显示剩余字数 */
        mScreenshotView= (ImageView) mView.findViewById(R.id.iv_screenshot);   /** 显示分享截图  */
        mClose_image = (ImageView) mView.findViewById(R.id.close_image);   /** 去掉图片*/
        mRl_share = (RelativeLayout) mView.findViewById(R.id.rl_share);

        mShareBtn.setImageResource(R.drawable.bt_comment_pub);
        int right = getResources().getDimensionPixelOffset(R.dimen.title_image_margin);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mShareBtn.getLayoutParams();
        // Doubles the title image margin on the right side of the button.
        lp.setMargins(0,0,right*2,0);
        mShareBtn.setLayoutParams(lp);
        mShareBtn.setOnClickListener(onClickListener);

        mClose_image.setOnClickListener(onClickListener);
        mRl_share.setOnClickListener(onClickListener);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial text is appended before the filter and watcher are attached, so the count is
        // computed once by hand on the next call.
        mShareContentView.append(mShareCont);
        mShareContentView.requestFocus();
        mShareContentView.setSelection(0);
        setLeftCount();
        // Hard cap of 840 raw chars; the 140 limit on weighted length is enforced separately when
        // sending.
        InputFilter[] filters = {new InputFilter.LengthFilter(280 * 3)};
        mShareContentView.setFilters(filters);
        mShareContentView.addTextChangedListener(textWatcher);
        // With a pending ad URL and a screenshot, the ad path builds and shows the preview itself;
        // otherwise initData picks the preview source.
        if(!TextUtils.isEmpty(Variable.getInstance().mAdUrl) && StaticVariable.screenBitmap != null){
            loadAdImage();
        }else{
            initData();
        }
    }

    /**
     * No image URL means the shared screenshot is the preview, down-sampled off the main thread;
     * any URL starting with "http" (so also "https") is loaded from the network; other values show
     * no preview here.
     */
    private void initData(){
        if(TextUtils.isEmpty(mShareImageUrl)){
            if(StaticVariable.screenBitmap != null){
                new AsyncTask<Void, Void, Void>(){
                    @Override
                    protected Void doInBackground(Void... params) {
                        compressBitmap(StaticVariable.screenBitmap);
                        return null;
                    }
                }.execute();
            }
        }else if (mShareImageUrl.startsWith("http")){
            loadNetWorkImage();
        }
    }
    private void loadNetWorkImage(){
        // GIFs are not handed to ImageLoader; a file cached under the MD5 of the URL is decoded
        // and shown as a still frame, and nothing is shown if that file is absent.
        if(mShareImageUrl.endsWith(".gif")){
            String uid = MD5.EncoderByMD5(mShareImageUrl);
            File file = FileManager.getImageFile(uid);
            if(file != null && file.exists()){
                compressBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        }else{
            ImageLoader.getInstance().displayImage(mShareImageUrl,mScreenshotView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s,View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if((view == null || bitmap == null || getActivity() == null)){
                        return ;
                    }
                    int bmpWidth = bitmap.getWidth();
                    int bmpHeight = bitmap.getHeight();
                    // Sizes the view to the screen width minus padding while keeping the image's
                    // aspect ratio, e.g. an 800x600 image with 1040 px available gives 1040 x
                    // 1040*600/800 = 780 px.
                    int width = DeviceUtil.getScreenWidth(SportsApp.getContext().getResources()) - SportsApp.getContext().getResources().getDimensionPixelOffset(R.dimen.wei_bo_share_padding_for_image);
                    int height = width * bmpHeight / bmpWidth;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
                    view.setLayoutParams(params);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // Runs right after the load is started, not when it completes, so the close button can
            // appear before the image does.
            if (!mFlag) {
                mClose_image.setVisibility(View.VISIBLE);
            } else {
                mClose_image.setVisibility(View.GONE);
            }
        }
    }
     /**
      * Shows the bitmap in the preview, down-sampled when wider than 720 px; callers may run on a
      * background thread, so the views are only touched inside posted runnables.
      */
     private void compressBitmap(final Bitmap loadedImage){
        if(loadedImage == null || loadedImage.isRecycled() || loadedImage == null){
            return ;
        }
            if(loadedImage.getWidth()> 720){
                final BitmapFactory.Options bOptions = new BitmapFactory.Options();
                // Re-decoding with inSampleSize 2 halves each side, e.g. 1440x2560 becomes
                // 720x1280, a quarter of the pixels.
                bOptions.inSampleSize = 2;
                bOptions.inPurgeable = true;
                bOptions.inInputShareable = true;
                final Bitmap finalBitmap;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try{
                    loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    finalBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, bOptions);
                    mScreenshotView.post(new Runnable() {
                        public void run() {
                            // mFlag is read when the runnable runs, so an image removed while
                            // decoding stays hidden.
                            if(!mFlag){
                                mScreenshotView.setImageBitmap(finalBitmap);
                                mClose_image.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }catch (Exception e){

                }finally {
                     if(baos != null){
                         try {
                             baos.close();
                         } catch (IOException e) {
                             e.printStackTrace();
                         }
                     }
                }
           }else{
                mScreenshotView.post(new Runnable() {
                        public void run() {
                            if(!mFlag){
                                mScreenshotView.setImageBitmap(loadedImage);
                                mClose_image.setVisibility(View.VISIBLE);
                            }
                        }
                });
             }
     }

    private void sendWeibo() {
        // Without a valid session the login dialog is shown and nothing is sent.
        if (!WeiboModel.getInstance().isSessionValid(mContext)) {
            new WeiboDialog(mActivity).show();
        } else {
            if(mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()){
                mProtocolTask.cancel(true);
            }
            String content = mShareContentView.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Config.showTip(getActivity(), R.string.notice_content_is_null);
            } else {
                HttpUriRequest httpUriRequest;
                WbShareParser parser = new WbShareParser();
                mProtocolTask = new ProtocolTask();
                // Only plain "http:" URLs take this branch; "https:" URLs and local file paths,
                // such as the combined screenshot JPEG, fall to the upload branch below.
                if(!TextUtils.isEmpty(mShareImageUrl) && mShareImageUrl.startsWith("http:")){
                    if(mFlag){
                        // After the user removed the image, the URL is cleared so the post is sent
                        // without it.
                        mShareImageUrl = null;
                    }
                    if(!TextUtils.isEmpty(mShareImageUrl) && mShareImageUrl.endsWith(".gif")){
                        ShareUtil.INSTANCE.shareGif(content , mShareImageUrl,from);
                        // GIF sharing is handled entirely by ShareUtil, so the activity closes
                        // without using the protocol task.
                        getActivity().finish();
                        return;
                    }
                    httpUriRequest = WeiboModel.getInstance().shareTextAndPicUrl(content, mShareImageUrl, getActivity());
                    parser.setHttpUriRequest(httpUriRequest);
                }else{
                    if(mFlag){
                        mShareImageUrl = null;
                    }
                    // A non-empty URL here is uploaded as an image; an empty one sends text only.
                    if(!TextUtils.isEmpty(mShareImageUrl)){
                        // For "https:" URLs the upload uses the file cached on disk by
                        // ImageLoader, when there is one, not the URL itself.
                        if(mShareImageUrl.startsWith("https:") && ImageLoader.getInstance().getDiskCache()!= null
                                && ImageLoader.getInstance().getDiskCache().get(mShareImageUrl) != null){
                            String fileStr = ImageLoader.getInstance().getDiskCache().get(mShareImageUrl).getPath();
                            ShareUtil.INSTANCE.shareUploadImageToWeiBo(content, fileStr, from);
                        }else{
                            ShareUtil.INSTANCE.shareUploadImageToWeiBo(content, mShareImageUrl, from);
                        }
                    }else{
                        httpUriRequest = WeiboModel.getInstance().shareText(content, getActivity());
                        parser.setHttpUriRequest(httpUriRequest);
                    }
                }
                // Runs for all non-GIF branches, with the parser holding whatever request was set
                // above.
                ShareUtil.INSTANCE.shareWeiBo(parser , mProtocolTask, from);
                getActivity().finish();
            }
        }
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
           switch (v.getId()){
               // This id belongs to the title-bar button taken from the host activity in
               // onCreateView.
               case R.id.iv_title_right:
                   CommonServiceUtil.hideInputMethod(getActivity(),mShareContentView);
                    // restCount was last updated by the text watcher, so this reflects the current
                    // text.
                    if(restCount < 0){
                        Config.showTip(getActivity(),R.string.publish_weibo_error_texttoolong);
                    }else{
                        sendWeibo();
                    }
                   break;
               case R.id.close_image:
                   mScreenshotView.setVisibility(View.GONE);
                   mScreenshotView.setImageURI(null);
                   mClose_image.setVisibility(View.GONE);
                   // Marks the image as removed for any pending preview updates and for sendWeibo.
                   mFlag = true;
                   break;
               case R.id.rl_share:
                   CommonServiceUtil.hideInputMethod(getActivity(),mShareContentView);
                   break;
           }
        }
    };

    /**计算文字长度：ASCII字符计半个字，其他字符计1个字*/
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len += 1;
            }
        }
        return Math.round(len);
    }

    private void setLeftCount() {
        long count = getInputCount();
        // Text weighing 150 gives -10; the tip then shows -10 in red and the send button shows the
        // too-long notice.
        restCount = 140 - count;
        if (restCount >= 0) {
            mTipsView.setTextColor(Color.GRAY);
        } else {
            mTipsView.setTextColor(Color.RED);
        }
        mTipsView.setText(String.format(getActivity().getResources().getString(R.string.share_weibo_textnum_restv2), restCount));
    }

    private long getInputCount() {
        // Leading and trailing whitespace is not counted, and text that is only whitespace weighs
        // 0.
        String inputContent = mShareContentView.getText().toString().trim();
        if (TextUtils.isEmpty(inputContent)){
            return 0;
        }
        // 将多个连续的空格替换为1个
        inputContent = inputContent.replaceAll(" {2,}", " ");
        Pattern httpPattern = Pattern
                .compile("[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.][&]]*");
        Matcher matcher = httpPattern.matcher(inputContent);
        if (matcher.find()) {
            inputContent = matcher.replaceAll("http://t.cn/RBV0Djl");
        }
        return calculateLength(inputContent);
    }
    /**
     * Loads the ad without a target view; only after it arrives is the screenshot combined with
     * it, and on failure or cancel no preview is produced.
     */
    private void loadAdImage(){
        final String adUrl = Variable.getInstance().mAdUrl;
        ImageLoader.getInstance().loadImage(adUrl, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            @Override
            public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                  mAdBitmap = loadedImage;
                 if(StaticVariable.screenBitmap != null){
                     new AsyncTask<Void, Void, Void>(){

                         @Override
                         protected Void doInBackground(Void... params) {
                             isCombineBitmap(StaticVariable.screenBitmap);
                             // Clearing the ad URL makes later screens take the initData path
                             // instead of combining again.
                             Variable.getInstance().mAdUrl = null;
                             return null;
                         }

                     }.execute();
                 }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
    /**
     * Previews the screenshot, stacked over the ad when one is loaded, and saves it as
     * weibo_share.jpg; the saved file's path becomes mShareImageUrl, so sendWeibo uploads that
     * file.
     */
    private void isCombineBitmap(Bitmap src){
        if(src == null || src.isRecycled()){
            return ;
        }
        Uri screenShotUri;
        File sharePic = FileManager.getImageFile("weibo_share.jpg");
        if(mAdBitmap == null){
            compressBitmap(src);
            screenShotUri =  generateImage(src, sharePic);
        }else{
            mCombineBitmap = combineAdBitmap(src, mAdBitmap);
            compressBitmap(mCombineBitmap);
            screenShotUri = generateImage(mCombineBitmap, sharePic);
        }
        if(screenShotUri != null){
            mShareImageUrl = screenShotUri.getPath();
        }
    }
    private Bitmap combineAdBitmap(Bitmap src,Bitmap ad){
        Bitmap newB = null;
        if (src == null || src.isRecycled() || ad == null || ad.isRecycled()) {// 位图不可用
            return newB;
        }
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int destW = ad.getWidth();
        // The screenshot is scaled to the ad's width, e.g. a 1080x1920 screenshot with a 720x200
        // ad gives sx of about 0.667 and a canvas 720 wide and 200 + 1280 = 1480 high.
        float sx = (float)destW / srcW;
        int destH = (int)(ad.getHeight() + srcH * sx);
        newB = Bitmap.createBitmap(destW, destH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newB);
        Matrix m = new Matrix();
        m.setScale(sx,sx);
        canvas.drawBitmap(src,m,null);
        // The ad fills the bottom strip, starting at y = destH minus its height, just below the
        // scaled screenshot (1280 in the example).
        canvas.drawBitmap(ad, 0, destH -ad.getHeight(), null);
        canvas.save(Canvas.ALL_SAVE_FLAG);

        canvas.restore();
        return newB;
    }
    // 生成图片
    private Uri generateImage(Bitmap bitmap, File jpgfile) {
        Uri uri = null;
        FileOutputStream fops = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                 jpgfile.createNewFile();
                 fops = new FileOutputStream(jpgfile);
                 bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fops);
                 fops.flush();
                 uri = Uri.fromFile(jpgfile);
                 return  uri;
            } catch (IOException e) {
                 e.printStackTrace();
            }finally {
                if (fops != null) {
                    try {
                        fops.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
       }
       return uri;
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Recounts after each edit so restCount and the tip follow the text.
            setLeftCount();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onDetach() {
        if(mAdBitmap != null && !mAdBitmap.isRecycled()){
            mAdBitmap.recycle();
            mAdBitmap = null;
        }
        if(mCombineBitmap != null && !mCombineBitmap.isRecycled()){
            mCombineBitmap.recycle();
            mCombineBitmap = null;
        }
        // The shared screenshot is recycled and cleared too, so later screens never see a recycled
        // bitmap.
        if(StaticVariable.screenBitmap != null && !StaticVariable.screenBitmap.isRecycled()){
            StaticVariable.screenBitmap.recycle();
            StaticVariable.screenBitmap = null;
        }
        super.onDetach();
    }
}
