/*
 * Shows a local image, passed in the arguments under "file_path", as an overlay added straight
 * onto the host activity's decor view, and then opens a share dialog for it at once. The order of
 * steps matters. onCreate reads the path. onViewCreated attaches the view and looks up its
 * children. onActivityCreated wires the tap handler, decodes the image and opens the dialog only
 * if decoding produced a share bitmap. show records the FragmentManager. dismiss uses that manager
 * to remove the fragment and then clears it, so a second dismiss does nothing. Closing the dialog
 * closes the whole page.
 */
package com.lorlator;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvolia.annotation.ARouter;
import com.base.util.BitmapUtil;
import com.base.util.FileUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.feed.BaseReceiverFragment;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.AMatchShareDialog;
import com.lorlator.widget.BounceScrollView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "分享图片"页面
 */
@ARouter(activity = "com.lorlator.base.AMatchShareActivity", uri = "sinasports://amatch.share")
public class AMatchShareFragment extends BaseReceiverFragment {

    /**
     * The activity's decor view that the layout is attached to by hand; onDestroy removes mView
     * from it again.
     */
    private ViewGroup mGroup;
    private View mView;

    private String imgPath;
    private Bitmap imgForShare;
    /**
     * Set only by show; null means the fragment was never shown through show or has already been
     * removed.
     */
    private FragmentManager mManager;
    private AMatchShareDialog dialog;

    //UI
    private BounceScrollView svImgPreview;
    private RelativeLayout rlAmatchShareImg;
    private ImageView ivImgPreview;
    private ImageView ivHeader;
    private ImageView ivBottom;

    /**
     * 添加分享dialog
     */
    private void addDialog() {
        // The share copy is written to a cache file first because the dialog is given only its
        // local path ("shareLocalPath"); the remote image path and url are left empty.
        File file = new File(FileUtil.getCacheFilePath(LorlaTor.getContext(), "shareImageCache", "", "jpg"));
        BitmapUtil.saveBitmap2File(imgForShare, file);
        try {
            JSONObject json = new JSONObject();
            json.put("title", "分享图片");
            json.put("customText", "");
            json.put("shareImagePath", "");
            json.put("shareLocalPath", file.getAbsolutePath());
            json.put("summary", "");
            json.put("url", "");
            json.put("shareStyle", "picture");
            dialog = new AMatchShareDialog(getActivity(), json);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Hides the image container before removing the fragment, so closing the share
                    // dialog also takes down the whole page.
                    rlAmatchShareImg.setVisibility(View.GONE);
                    dismiss();
                }
            });
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏页面
     */
    private void dismiss() {
        // Removal is wrapped because dismiss can run from dialog and click callbacks at any point
        // in the lifecycle; failures are only printed.
        try {
            if (mManager != null) {
                FragmentTransaction fragmentTransaction = mManager.beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.commitAllowingStateLoss();
                mManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化图片
     */
    private void initImg() {
        // A null result (missing or undecodable file) removes the page and returns before
        // imgForShare is set, so onActivityCreated never opens the dialog.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            dismiss();
            return;
        } else {
            // Scale fits the image width to 303dp; if the scaled height still fits in 450dp, the
            // short layout hides header and footer and centres the image. Example: 1080x1600 gives
            // 1600*303/1080 ≈ 449dp, which is at most 450dp, so the short layout is used.
            float scale = UIUtils.dp2px(303) * 1.f / bitmap.getWidth();
            if (UIUtils.dp2px(450) >= bitmap.getHeight() * scale) {
                ivHeader.setVisibility(View.GONE);
                ivBottom.setVisibility(View.GONE);
                rlAmatchShareImg.setPadding(0, 0, 0, UIUtils.dp2px(211));
                rlAmatchShareImg.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                ivHeader.setVisibility(View.VISIBLE);
                ivBottom.setVisibility(View.VISIBLE);
                rlAmatchShareImg.setPadding(0, 0, 0, 0);
                rlAmatchShareImg.setGravity(Gravity.TOP);
            }
            // Loads at original size with both Glide caches bypassed, and rounds the corners by
            // 8dp.
            Glide.with(mContext).load(imgPath).override(Target.SIZE_ORIGINAL).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).
                    apply(RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dp2px(8)))).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    if (resource instanceof BitmapDrawable) {
                        Bitmap bitmap1 = ((BitmapDrawable) resource).getBitmap();
                        if (bitmap1 == null || bitmap1.isRecycled()) {
                            ivImgPreview.setImageResource(R.drawable.sssdk_album_loading_failed);
                        } else {
                            int originalWidth = bitmap1.getWidth();
                            int originalHeight = bitmap1.getHeight();
                            int newWidth;
                            int newHeight;
                            // 宽或高超过8192时按比例缩小
                            if (originalWidth > 8192 || originalHeight > 8192) {
                                if (originalWidth >= originalHeight) {
                                    newWidth = 8192;
                                    newHeight = (originalHeight * 8192) / originalWidth;
                                } else {
                                    newHeight = 8192;
                                    newWidth = (originalWidth * 8192) / originalHeight;
                                }
                                bitmap1 = BitmapUtil.compressByAdoption(bitmap1, newWidth, newHeight);
                            }
                            ivImgPreview.setImageBitmap(bitmap1);
                        }
                    } else {
                        ivImgPreview.setImageDrawable(resource);
                    }
                }
            });
        }
        // The share copy is drawn from the bitmap decoded above, not from Glide's result; RGB_565
        // stores 2 bytes per pixel and has no alpha channel.
        imgForShare = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(imgForShare);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenUtils.setNavigationBarBackgroundColor(getContext(), Color.parseColor("#f2f2f2"));
        rlAmatchShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the dialog fires its dismiss listener, which also removes the page;
                // without a dialog the page is removed directly.
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    dismiss();
                }
            }
        });
        initImg();
        if (imgForShare != null) addDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.imgPath = arguments.getString("file_path");
            // Defaults to "AA_AMatchShareFragment" when no page code is passed.
            String pageCode = arguments.getString("pagecode", "AA_" + AMatchShareFragment.class.getSimpleName());
            if (mActivity instanceof BaseMatchActivity) {
                ((BaseMatchActivity) mActivity).setPageCode(pageCode);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sssdk_fragment_amatch_share, container, false);
        return mView;
    }

    @Override
    public void onDestroy() {
        // Releases the preview bitmap from the ImageView before the view is detached from the
        // decor view.
        ivImgPreview.setImageBitmap(null);
        if (mGroup != null && mView != null) {
            mGroup.removeView(mView);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // show adds the fragment without a container id, so its view is placed on top of the
        // window here by hand.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView(); // 获取activity的根布局view
        mGroup.addView(view);
        rlAmatchShareImg = view.findViewById(R.id.rl_amatch_share_img);
        svImgPreview = view.findViewById(R.id.sv_img_preview);
        ivImgPreview = view.findViewById(R.id.iv_img_preview);
        ivHeader = view.findViewById(R.id.iv_header);
        ivBottom = view.findViewById(R.id.iv_bottom);
    }

    /**
     * 显示fragment
     *
     * @param manager 获取fragment的FragmentManager
     * @param tag     对应Fragment的TAG
     */
    public void show(FragmentManager manager, String tag) {
        // Kept so dismiss can later remove this fragment from the same manager; the back-stack
        // entry lets the back key pop it.
        mManager = manager;
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
