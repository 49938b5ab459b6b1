/*
 * Runs the screen for writing a community post: text, an optional picture or GIF picked from the
 * system album, an optional URL card passed in the arguments, and a target club picked from a
 * popup filled from the server. onCreate reads the arguments, onCreateView inflates the views, and
 * onActivityCreated wires clicks, asks for the club list and places an embedded crop fragment. A
 * picked picture goes from onActivityResult to judgePicOrGif, then to the crop fragment, and its
 * crop result comes back to setShowImage. Posting runs from uploadImgToServer to an optional image
 * upload, then sendPostToServer, then initPostData. Leaving with a draft goes through the same
 * exit dialog from the cancel button, the back key and the activity's finish listener.
 */
package com.sina.sports.community.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.dialog.BoundPhoneDialog;
import cn.com.galvevio.sports.fragment.PostBaseFragment;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.base.ucrop.UCrop;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;
import com.sina.sports.community.parser.PostCoterie;
import com.sina.sports.community.parser.PostToServerParser;
import com.sina.sports.community.parser.UrlSubParser;
import com.sina.sports.community.request.CommunityRequest;
import com.sina.sports.community.upload.CommunityUploadWithCompress;
import com.sina.sports.community.upload.ImageUploadBean;
import com.sina.sports.community.utlis.CommunityUtil;
import com.sina.sports.community.utlis.PostEditDialog;
import com.sina.sports.community.widget.PostTitlePopup;

import custom.android.util.BitmapUtil;
import custom.android.util.Config;
import custom.android.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles every click on this screen itself and takes replacement text from PostEditDialog through
 * callBack.
 */
public class PostFragment extends PostBaseFragment implements View.OnClickListener, PostEditDialog.EditContentCallBack {
    private LinearLayout layout_pic;
    private FrameLayout title_layout;
    private TextView tv_center;
    /**
     * 发送
     */
    private TextView tv_post;
    /**
     * 取消
     */
    private TextView tv_cancel;
    /**
     * 文字
     */
    private EditText mContent;
    /**
     * 显示选择图片
     */
    private ImageView iv_show;
    /**
     * 显示选择图片外层布局
     */
    private RelativeLayout layout_iv_show;
    /**
     * 选择topic布局
     */
    private RelativeLayout layout_title_select;
    /**
     * 取消选择图片
     */
    private ImageView iv_post_cancel;
    /**
     * 裁剪图片
     */
    private ImageView iv_post_crop;
    /**
     * 用于显示裁剪的fragment
     */
    private FrameLayout frame_ucrop;
    /**
     * 裁剪后的图片
     */
    private Uri mCropUri;
    /**
     * GIF badge over the preview, shown only when judgePicOrGif finds a GIF.
     */
    private ImageView iv_post_gif;

    /**
     * Crop fragment created once in onActivityCreated and placed in frame_ucrop; it gets each
     * picked picture later through setData.
     */
    private UcropFragment mUcropfragment;

    /**
     * Club the post goes to; it starts as mComm_Id and is replaced by the popup pick. While it is
     * null or empty, uploadImgToServer refuses to post.
     */
    private String mParentId;//类别id
    private String mComm_Id;
    /**
     * Uri of the picture picked from the album, or null when there is none; any non-null value
     * counts as unsaved draft content in the three exit checks.
     */
    private Uri source;
    private PostTitlePopup mPopup;
    /**
     * Null until requestPostCoterie succeeds, so the popup built in onActivityCreated normally
     * starts without it and gets the list later through setPostCoterie.
     */
    private PostCoterie mPostCoterie; // 话题部分

    private String mTitle;

    private InputMethodManager mIMM;
    private View mView;
    /**
     * Request code for the album pick; onActivityResult matches it.
     */
    public static final int CODE_REQ = 1001;

    /**
     * A single file, cropImage.jpeg, in the cache directory, so each crop overwrites the last one.
     */
    private Uri mDestinationUri;

    /**
     * Images for the current post attempt, rebuilt on each attempt; its size picks the branch in
     * sendPostToServer, and the upload fills in each entry's serverUrl.
     */
    private List<ImageUploadBean> mList = new ArrayList<>();

    /**
     * JSON from the URL_COMPONENT argument; a non-empty value shows the card, is sent with the
     * post and counts as draft content.
     */
    private String UrlComponentData; //url组件的信息json
    private LinearLayout urlComponentLl;
    private ImageView urlIv;
    private TextView urlTitleTv;
    private LinearLayout urlClubLl;
    private TextView urlClubTitleTv;
    private TextView urlClubDescTv;
    private ImageView urlAddIv;

    /**
     * Set by judgePicOrGif and cleared by the picture cancel button; it picks the preview screen
     * and the upload flag.
     */
    private boolean isGif = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the window above the soft keyboard so the editor stays visible while
        // typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDestinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropImage.jpeg"));
        Bundle bundle = getArguments();
        // Without arguments, mComm_Id and mTitle stay null, so mParentId is null and posting is
        // blocked until a club is chosen.
        if (bundle != null) {
            UrlComponentData = bundle.getString("URL_COMPONENT");
            mComm_Id = bundle.getString("COMM_ID", "");
            mTitle = bundle.getString("TITLE", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_post_edit, null, false);
        layout_pic = (LinearLayout) mView.findViewById(R.id.layout_pic);
        title_layout = (FrameLayout) mView.findViewById(R.id.title_layout);
        // This id comes from the custom.android library resources, not from the app's own R.
        tv_center = (TextView) mView.findViewById(custom.android.R.id.tv_center);
        tv_post = (TextView) mView.findViewById(R.id.tv_post);
        tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        mContent = (EditText) mView.findViewById(R.id.tv_content);
        iv_show = (ImageView) mView.findViewById(R.id.iv_show);
        layout_iv_show = (RelativeLayout) mView.findViewById(R.id.layout_iv_show);
        /** 设置正方形大小 */
        layout_iv_show.setLayoutParams(new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().widthPixels));
        // Hidden until a picture is picked.
        layout_iv_show.setVisibility(View.GONE);
        layout_title_select = (RelativeLayout) mView.findViewById(R.id.layout_title_select);
        iv_post_cancel = (ImageView) mView.findViewById(R.id.iv_post_cancel);
        iv_post_crop = (ImageView) mView.findViewById(R.id.iv_post_crop);
        frame_ucrop = (FrameLayout) mView.findViewById(R.id.frame_ucrop);
        iv_post_gif = (ImageView) mView.findViewById(R.id.iv_post_gif);
        urlComponentLl = (LinearLayout) mView.findViewById(R.id.url_component_ll);
        urlIv = (ImageView) mView.findViewById(R.id.url_iv);
        urlTitleTv = (TextView) mView.findViewById(R.id.url_title_tv);
        urlClubLl = (LinearLayout) mView.findViewById(R.id.url_club_ll);
        urlClubTitleTv = (TextView) mView.findViewById(R.id.url_club_title_tv);
        urlClubDescTv = (TextView) mView.findViewById(R.id.url_club_desc_tv);
        urlAddIv = (ImageView) mView.findViewById(R.id.url_add_iv);
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        // Enabled at start; onClick disables it for each post attempt, and the failure paths and
        // initPostData enable it again.
        tv_post.setClickable(true);
        tv_post.setOnClickListener(this);
        layout_pic.setOnClickListener(this);
        layout_title_select.setOnClickListener(this);
        iv_post_cancel.setOnClickListener(this);
        mContent.setOnClickListener(this);
        mContent.setCursorVisible(true);
        initUrlComponent();
        iv_show.setOnClickListener(this);
        mIMM = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (!TextUtils.isEmpty(mTitle)) {
            tv_center.setText(mTitle);
        }
        // Lets SubActivity ask mOnFinishListener before it closes, so a draft is not dropped
        // without the dialog.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }
        mPopup = new PostTitlePopup(getContext(), title_layout, mPostCoterie);
        mPopup.setTitle(mTitle);
        // The club passed in the arguments is the default target until the user picks another.
        mParentId = mComm_Id;
        requestPostCoterie();

        // 加入的裁剪的fragment
        if (mUcropfragment == null) {
            // Crop settings are a 1:1 ratio and at most 500 x 500 px output. source is usually
            // still null here, so the real picture reaches the fragment later through setData.
            mUcropfragment = new UcropFragment();
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("com.base.InputUri", source);
            mBundle.putParcelable("com.base.OutputUri", mDestinationUri);
            mBundle.putBoolean("com.base.AspectRatioSet", true);
            mBundle.putFloat("com.base.AspectRatioX", 1);
            mBundle.putFloat("com.base.AspectRatioY", 1);
            mBundle.putBoolean("com.base.MaxSizeSet", true);
            mBundle.putInt("com.base.MaxSizeX", 500);
            mBundle.putInt("com.base.MaxSizeY", 500);
            mBundle.putBoolean("key_type", true);
            mUcropfragment.setArguments(mBundle);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // Skips the transaction once the child manager is destroyed or the fragment is detached.
        // commitAllowingStateLoss avoids an exception when state has already been saved. A later
        // run reuses the same mUcropfragment instance.
        if (fragmentManager != null && !fragmentManager.isDestroyed() && getActivity() != null) {
            FragmentTransaction mTransaction = fragmentManager.beginTransaction();
            mTransaction.replace(R.id.frame_ucrop, mUcropfragment);
            mTransaction.commitAllowingStateLoss();
        }

    }

    private void initUrlComponent() {
        // Type "0" shows a plain title line, and type "1" shows a club card with title,
        // description and add icon. Any other type leaves those inner views as the layout sets
        // them, but the picture below is still applied.
        if (!TextUtils.isEmpty(UrlComponentData)) {
            urlComponentLl.setVisibility(View.VISIBLE);
            UrlSubParser parser = new UrlSubParser(UrlComponentData);
            if ("0".equals(parser.type)) {
                urlTitleTv.setVisibility(View.VISIBLE);
                urlClubLl.setVisibility(View.GONE);
                urlAddIv.setVisibility(View.GONE);
                String title = parser.title;
                if (!TextUtils.isEmpty(title)) {
                    urlTitleTv.setVisibility(View.VISIBLE);
                    urlTitleTv.setText(title);
                } else {
                    urlTitleTv.setVisibility(View.GONE);
                }
            } else if ("1".equals(parser.type)) {
                urlTitleTv.setVisibility(View.GONE);
                urlClubLl.setVisibility(View.VISIBLE);
                urlAddIv.setVisibility(View.VISIBLE);

                String title = parser.title;
                if (!TextUtils.isEmpty(title)) {
                    urlClubTitleTv.setVisibility(View.VISIBLE);
                    urlClubTitleTv.setText(title);
                } else {
                    urlClubTitleTv.setVisibility(View.GONE);
                }
                String desc = parser.desc;
                if (!TextUtils.isEmpty(desc)) {
                    urlClubDescTv.setVisibility(View.VISIBLE);
                    urlClubDescTv.setText(desc);
                } else {
                    urlClubDescTv.setVisibility(View.GONE);
                }
            }
            // With no picture URL, the default drawable is used instead.
            String img = parser.pic;
            if (!TextUtils.isEmpty(img)) {
                AppUtils.setIcon(img, urlIv, AppUtils.PIC_TYPE.COMMUNITY_PIC);
            } else {
                urlIv.setTag(null);
                urlIv.setImageResource(R.drawable.community_url_default);
            }
            urlComponentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            urlComponentLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the popup window does not outlive the fragment.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    /**
     * 请求话题
     */
    private void requestPostCoterie() {
        VolleyRequestManager.add(getContext(), PostCoterie.class, new VolleyResponseListener<PostCoterie>() {
            @Override
            public void configParams(Map<String, String> params) {
                // Asks for the current user's clubs by the community uid on the Weibo token; count
                // 999 fetches the list in one request.
                params.put("user_id", WeiboModel.getInstance().getWeiboToken().getCommunity_uid());
                params.put("count", "999");
                params.put("my_user_id", "");
                params.put("app", "sports");
            }

            @Override
            public void onSuccessResponse(Context context, PostCoterie response) {
                // Only response code 0 is used. Other codes, failures and errors are ignored, so
                // the popup keeps whatever list it had.
                if (response.getResponseCode() == 0) {
                    mPostCoterie = response;
                    mPopup.setPostCoterie(mPostCoterie, new PostTitlePopup.OnPopupItemClick() {
                        @Override
                        public void onItemClick(PostCoterie.PostCoterieItem item) {
                            // Picking an item changes both the post target and the screen title.
                            mParentId = item.id;
                            tv_center.setText(item.title);
                        }
                    });
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result; data is null when the pick is cancelled, and then nothing changes.
        if (CODE_REQ == requestCode && data != null) { // 相册
            source = data.getData();
            layout_pic.setVisibility(View.GONE);
            judgePicOrGif(source);
        } else if (101 == resultCode) { // 裁剪
            mCropUri = UCrop.getOutput(data);
            setShowImage(mCropUri);
        }
    }


    private void judgePicOrGif(Uri uri) {
        // The MIME type is lower-cased by getMimeType, so the "image/gif" comparison below holds
        // for any case of extension.
        String type = getMimeType(uri);
        // 先判断gif还是普通图片，再调整显示区域大小
        iv_post_cancel.setVisibility(View.VISIBLE);
        layout_iv_show.setVisibility(View.VISIBLE);
        // The preview image stays hidden until the crop fragment calls back with a result.
        iv_show.setVisibility(View.GONE);
        if ("image/gif".equals(type)) {
            isGif = true;
            iv_post_gif.setVisibility(View.VISIBLE);
            iv_post_crop.setVisibility(View.GONE);
            // A GIF box is about half as tall as it is wide, with integer division: a 1080 px
            // width gives 1080/16 = 67, then 67*8 = 536 px.
            layout_iv_show.setLayoutParams(new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().widthPixels / 16 * 8));
        } else {
            // The crop button's visibility is not set on this branch, so it keeps its current
            // state.
            isGif = false;
            iv_post_gif.setVisibility(View.GONE);
            layout_iv_show.setLayoutParams(new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().widthPixels));
        }

        // The crop fragment gets the uri and the GIF flag. A successful crop is stored and shown,
        // and a failed crop leaves the preview hidden.
        mUcropfragment.setData(uri, new UcropFragment.OnCropLinstener() {
            @Override
            public void cropSucess(Uri uri) {
                mCropUri = uri;
                setShowImage(mCropUri);
            }

            @Override
            public void cropFail() {
            }
        }, isGif);
    }

    /**
     * 获取图片类型
     *
     * @return 小写的MIME类型，uri为空时返回空串
     */
    public String getMimeType(Uri uri) {
        String filePath;
        // A null or empty uri gives "" without touching the resolver.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            filePath = "";
        } else {
            ContentResolver cr = getActivity().getContentResolver();
            String mime = cr.getType(uri);
            String type;
            // When the resolver knows no type, the type is guessed from the uri's extension; e.g.
            // a path ending in .GIF gives GIF, which becomes gif and then image/gif.
            if (mime == null || mime.equals("")) {
                type = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase());
            }
            // Returns "" when neither lookup finds a type.
            filePath = mime == null ? "" : mime.toLowerCase();
        }
        return filePath;
    }


    private void setShowImage(Uri uri) {
        layout_pic.setVisibility(View.GONE);
        ContentResolver cr = getActivity().getContentResolver();
        // If opening or reading the stream throws, the trace is printed and decoding gets the
        // empty array.
        byte[] bytes = new byte[0];
        try {

            InputStream inputStream = cr.openInputStream(uri);
            bytes = BitmapUtil.readStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decodes to fit a 400 x 400 bound so the preview does not hold a full-size bitmap; the
        // byte count is only logged.
        Bitmap bitmap = BitmapUtil.getCompressedBitmap(bytes, 400, 400);
        Config.e(bitmap.getByteCount());
        iv_show.setVisibility(View.VISIBLE);
        iv_show.setImageBitmap(bitmap);
        layout_iv_show.setVisibility(View.VISIBLE);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View View) {
        switch (View.getId()) {
            case R.id.tv_content:
                mContent.setCursorVisible(true);
                break;
            case R.id.tv_cancel:
                // Closes at once only when text, URL card and picture are all absent, using the
                // same test as canFinish and onKeyDown; otherwise the exit dialog decides.
                if (TextUtils.isEmpty(mContent.getText().toString()) && TextUtils.isEmpty(UrlComponentData) && source == null) {
                    getActivity().finish();
                } else {
                    DialogUtil.showCommunityPostExit(getActivity(), onClickListener);
                }
                break;
            case R.id.layout_title_select:
                HideKeyboard();
                showTitlePop();
                break;
            case R.id.tv_post:
                // Disabled first so repeated taps cannot start two posts at once.
                tv_post.setClickable(false);
                uploadImgToServer();
                break;
            case R.id.layout_pic:
                JumpUtil.toSystemAlbum(this, CODE_REQ);
                break;
            case R.id.iv_show:
                if (isGif) {
                    // Both previews open the original picture in source, not the cropped one.
                    JumpUtil.gifPostFragment(getActivity(), true, source);
                } else {
                    JumpUtil.getImageTouchActivity(getActivity(), true, source);
                }
                break;
            case R.id.iv_post_cancel:
                // Removes the picture and its crop; mList is left alone because uploadImgToServer
                // rebuilds it.
                layout_iv_show.setVisibility(android.view.View.GONE);
                layout_pic.setVisibility(android.view.View.VISIBLE);
                source = null;
                mCropUri = null;
                isGif = false;
                break;
            case R.id.iv_post_crop:
                // 图片剪切
                Intent intent = JumpUtil.getIntentSub(getContext(), UcropFragment.class, "相机胶卷");
                intent.putExtra("EXTRA_DATA", source);
                // Opens UCrop as its own screen with the same 1:1 and 500 x 500 limits as the
                // embedded fragment; its output lands in mDestinationUri.
                UCrop.of(source, mDestinationUri)
                        .withTargetActivity(SubActivityTitle.class)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(500, 500)
                        .start(this, intent);
                break;
            default:
                break;
        }
    }


    /**
     * 上传图片
     */
    private void uploadImgToServer() {
        // Text is required and checked first, then a club. Each rejection re-enables the post
        // button so the user can try again.
        if (TextUtils.isEmpty(mContent.getText().toString())) {
            tv_post.setClickable(true);
            ToastUtil.showToast("文字不能为空");
        } else if (TextUtils.isEmpty(mParentId)) {
            tv_post.setClickable(true);
            ToastUtil.showToast("请选择发帖俱乐部");
        } else {
            ToastUtil.showToast("发帖中");
            // Holds at most two entries: the original picture in source, then the crop in
            // mCropUri. For example, a cropped JPEG gives [original, crop], and a GIF without a
            // crop gives [GIF].
            mList = new ArrayList<>(2);
            ImageUploadBean bean = new ImageUploadBean();
            if (isGif) {
                if (source != null) {
                    bean.localPath = FileUtil.getPathByUri(getActivity(), source);
                    // Only the original GIF entry is flagged; the cropped entry is a plain image.
                    bean.isGif = true;
                    mList.add(bean);
                }
                if (mCropUri != null) {
                    bean = new ImageUploadBean();
                    bean.localPath = mCropUri.getPath();
                    mList.add(bean);
                }
            } else {
                if (source != null) {
                    bean.localPath = FileUtil.getPathByUri(getActivity(), source);
                    mList.add(bean);
                }
                if (mCropUri != null) {
                    ImageUploadBean bean1 = new ImageUploadBean();
                    bean1.localPath = mCropUri.getPath();
                    mList.add(bean1);
                }
            }
            // With no pictures, the post is sent at once without an upload.
            if (mList.isEmpty()) {
                sendPostToServer();
            } else {
                CommunityUploadWithCompress.getInstance().setUploadData(mList, new CommunityUploadWithCompress.UploadImageListener() {
                    @Override
                    public void sucess() {
                        // On a good upload each bean holds its serverUrl, which sendPostToServer
                        // reads; a failed upload re-enables the button.
                        if (mList != null) {
                            sendPostToServer();
                        } else {
                            ToastUtil.showToast("发帖失败");
                            tv_post.setClickable(true);
                        }
                    }

                    @Override
                    public void fail() {
                        ToastUtil.showToast("发帖失败");
                        tv_post.setClickable(true);
                    }
                }).startUpload();
            }
        }
    }


    /**
     * 发帖到服务器
     */
    private void sendPostToServer() {
        String url;
        // With one image its server URL fills both image fields. With two, the first (original)
        // and second (crop) are sent in order. With none, both fields are empty strings.
        switch (mList.size()) {
            case 1:
                url = CommunityRequest.getCommunityPostBody(mList.get(0).serverUrl, mList.get(0).serverUrl, mContent.getText().toString(), mParentId, UrlComponentData);
                break;
            case 2:
                url = CommunityRequest.getCommunityPostBody(mList.get(0).serverUrl, mList.get(1).serverUrl, mContent.getText().toString(), mParentId, UrlComponentData);
                break;
            default:
                url = CommunityRequest.getCommunityPostBody("", "", mContent.getText().toString(), mParentId, UrlComponentData);
                break;
        }
        SportRequest request = new SportRequest("http://unity.example/unity/post/add", url, new PostToServerParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // The parsed server reply reaches initPostData through this callback.
                initPostData((PostToServerParser) parser);
            }
        });
        // Ten-second timeout, zero retries and backoff 1, so a failed post is not sent twice.
        request.mNeedReadTimeOut = false;
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1f));
        HttpUtil.addRequest(request);
    }

    /**
     * 服务器返回结果
     */
    private void initPostData(PostToServerParser parse) {
        // Code 0 means posted: feed views get a REFRESH_MY_FEED broadcast, points are requested,
        // the event is logged and the screen closes. 1005 means the user is muted, and 1016 opens
        // the bind-phone dialog. Other codes show the server message or a default one.
        if (parse.getCode() == 0) {
            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("REFRESH_MY_FEED"));
            CommunityUtil.requestJiFen("post");
            LogModel.getInstance().addEvent("COMM_POST", "club", "comm_id", mComm_Id, "title", mTitle, "active", "1", "post_id", parse.post_id);
            getActivity().finish();
        } else if (1005 == parse.getCode()) {
            ToastUtil.showToast("禁言无法发帖");
        } else if (1016 == parse.getCode()) {
            if (getContext() != null) new BoundPhoneDialog(getContext()).show();
        } else {
            if (!TextUtils.isEmpty(parse.failMsg)) {
                ToastUtil.showToast(parse.failMsg);
            } else {
                ToastUtil.showToast("发帖失败");
            }
        }
        // Re-enabled on every reply, including success.
        tv_post.setClickable(true);
    }

    /**
     * 显示话题
     */
    private void showTitlePop() {
        // Logged-in users get the popup. Otherwise login runs, a finished login reloads the club
        // list, and the popup opens on the next tap.
        if (WeiboModel.getInstance().isLogin()) {
            mPopup.show();
        } else {
            WeiboLogin.login(getActivity(), new LoginListener() {
                @Override
                public void onComplete() {
                    requestPostCoterie();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    SubActivity.OnFinishListener mOnFinishListener = new SubActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            // Returns false while there is draft content so the activity stays open; the dialog's
            // positive button then finishes it.
            if (!TextUtils.isEmpty(mContent.getText().toString()) || !TextUtils.isEmpty(UrlComponentData) || source != null) {
                DialogUtil.showCommunityPostExit(getActivity(), onClickListener);
                return false;
            } else {
                return true;
            }
        }
    };


    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button leaves; other buttons just close the dialog and keep the
            // draft.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key gets the same draft check as the cancel button; the event is consumed while
        // the dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(mContent.getText().toString()) || !TextUtils.isEmpty(UrlComponentData) || source != null) {
                DialogUtil.showCommunityPostExit(getActivity(), onClickListener);
                return true;
            } else {
                return super.onKeyDown(keyCode, keyEvent);
            }
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public void callBack(String content) {
        // Replaces the whole text with what PostEditDialog returns.
        mContent.setText(content);
    }


    private void HideKeyboard() {
        // The cursor is hidden as well; onClick on the text field shows it again.
        mContent.setCursorVisible(false);
        if (mIMM != null) {
            mIMM.hideSoftInputFromWindow(mContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void dispatchFragmentTouchEvent(MotionEvent ev) {
        // On each press, the keyboard is hidden if the focused view is an EditText and the touch
        // falls outside it. The event is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getActivity().getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                HideKeyboard();
            }

        }
        super.dispatchFragmentTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds come from the view's position in its window. For example, a field at (0, 200)
            // sized 1080 x 300 covers x 0..1080 and y 200..500, so a touch at y 600 hides the
            // keyboard.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The checks are strict, so a touch exactly on an edge counts as outside and hides the
            // keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }


}
