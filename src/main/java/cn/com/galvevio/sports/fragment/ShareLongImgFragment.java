/*
 * Shows a locally stored image, whose path and title come from the fragment arguments, in a
 * scrolling screen, and opens a share dialog for it at once. onCreate reads the arguments and
 * registers with the event bus, and onViewCreated binds the views. onActivityCreated then runs
 * initImg, which decodes the file, picks a short or tall layout, loads a rounded display copy
 * through Glide and keeps two bitmaps: an RGB_565 copy for sharing and the decoded original for
 * saving. addDialog writes the share copy to a cache file and shows the dialog, and dismissing
 * that dialog finishes the activity. A DownloadLongImgEvent asks for storage permission, saves the
 * original to the gallery and then dismisses the dialog.
 */
package cn.com.galvevio.sports.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.data.DownloadLongImgEvent;
import cn.com.galvevio.sports.dialog2.DialogHelper;
import cn.com.galvevio.sports.share.LongImageShareInfo;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;
import com.base.util.BitmapUtil;
import com.base.util.CommonUtil;
import com.base.util.FileUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.BounceScrollView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ARouter(activity = "cn.com.galvevio.sports.app.ShareLongImgActivity", uri = "sinasports://longImgShare")
public class ShareLongImgFragment extends BaseFragment {

    /**
     * File path from the "path" argument; initImg decodes it directly, so a missing or unreadable
     * file makes the activity finish.
     */
    private String imgPath;
    /**
     * Text from the "title" argument; addDialog puts it in the first slot of picUrls and leaves
     * the second slot null.
     */
    private String title;
    /**
     * Created by addDialog; downloadLongImg dismisses it after a save, and the dismiss listener
     * then finishes the activity.
     */
    private ShareDialog2 dialog;
    /**
     * Opaque RGB_565 copy of the decoded image, written to the cache file the share dialog points
     * at; it is non-null only when initImg decoded the file, which gates addDialog.
     */
    private Bitmap imgForShare;
    /**
     * The decoded bitmap itself, in its decoded config, which downloadLongImg writes to external
     * storage.
     */
    private Bitmap imgForDownload;

    private RelativeLayout rlShareLongImg;
    private BounceScrollView svLongImg;
    private ImageView ivLongImg;
    private ImageView ivHeader;
    private ImageView ivBottom;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_long_img, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rlShareLongImg = view.findViewById(R.id.rl_share_long_img);
        svLongImg = view.findViewById(R.id.sv_long_img);
        ivLongImg = view.findViewById(R.id.iv_long_img);
        ivHeader = view.findViewById(R.id.iv_header);
        ivBottom = view.findViewById(R.id.iv_bottom);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setIsExitBySlide(false);
        }
        ScreenUtils.setNavigationBarBackgroundColor(getContext(), Color.parseColor("#f2f2f2"));

        // Tapping the background outside the image closes the screen.
        rlShareLongImg.setOnClickListener(v -> mActivity.finish());

        // initImg must run before the check because it sets imgForShare; when the decode fails it
        // calls finish and leaves imgForShare null, so no dialog is shown.
        initImg();
        if (imgForShare != null) {
            addDialog();
        }
    }

    /**
     * The cache file name is fixed, so each call overwrites the previous share image; imageUrl and
     * content2 both carry that file's absolute path.
     */
    private void addDialog() {
        // 将图片保存到缓存文件，供分享使用
        File file = new File(FileUtil.getCacheFilePath(SportsApp.getContext(), "longImg", "longImg_cache", "jpg"));
        BitmapUtil.saveBitmap2File(imgForShare, file);

        LongImageShareInfo shareInfo = new LongImageShareInfo();
        shareInfo.picUrls = new String[2];
        shareInfo.picUrls[0] = title;
        shareInfo.imageUrl = file.getAbsolutePath();
        shareInfo.content2 = file.getAbsolutePath();
        shareInfo.title = "news_long";
        dialog = new ShareDialog2(mActivity, shareInfo, 8, true);
        // Any dismissal, by the user or after a save, hides the root layout and finishes the
        // activity; the null check guards against mActivity being cleared.
        dialog.setOnDismissListener(dialog -> {
            rlShareLongImg.setVisibility(View.GONE);
            if (mActivity != null) {
                mActivity.finish();
            }
        });
        dialog.show();
    }

    private void initImg() {
        // Full-resolution decode on the calling thread, used for the layout decision and for both
        // kept bitmaps, while Glide loads the displayed copy separately.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            mActivity.finish();
        } else {
            // scale maps the image width to 303dp. For example, at dp2px(303)=909, a 1080x1500
            // image gives a scale of about 0.842 and a displayed height of about 1262px; with
            // dp2px(450)=1350 it fits, so the short layout is used.
            float scale = UIUtils.dp2px(303) * 1.0f / bitmap.getWidth();
            // Short images hide the header and bottom images, are centred vertically and get 211dp
            // of bottom padding; taller ones show both images and align to the top with no
            // padding.
            if (UIUtils.dp2px(450) >= bitmap.getHeight() * scale) {
                ivHeader.setVisibility(View.GONE);
                ivBottom.setVisibility(View.GONE);
                rlShareLongImg.setPadding(0, 0, 0, UIUtils.dp2px(211));
                rlShareLongImg.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                ivHeader.setVisibility(View.VISIBLE);
                ivBottom.setVisibility(View.VISIBLE);
                rlShareLongImg.setPadding(0, 0, 0, 0);
                rlShareLongImg.setGravity(Gravity.TOP);
            }
            // Loads at original size, skipping the memory and disk caches so each open reads the
            // file again, with corners rounded by 8dp.
            Glide.with(mContext).load(imgPath).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dp2px(8))))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, Transition<? super Drawable> transition) {
                            // Other drawable types are set as they are, without the size cap.
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                if (bitmap == null || bitmap.isRecycled()) {
                                    ivLongImg.setImageResource(R.drawable.sssdk_album_loading_failed);
                                } else {
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();

                                    // 宽或高超过8192时按比例缩小
                                    if (width > 8192 || height > 8192) {
                                        if (width < height) {
                                            width = width * 8192 / height;
                                            height = 8192;
                                        } else {
                                            height = height * 8192 / width;
                                            width = 8192;
                                        }
                                        bitmap = BitmapUtil.compressByAdoption(bitmap, width, height);
                                    }
                                    ivLongImg.setImageBitmap(bitmap);
                                }
                            } else {
                                // Non-bitmap drawables are shown without the recycled check or the
                                // size cap.
                                ivLongImg.setImageDrawable(drawable);
                            }
                        }
                    });

            // RGB_565 uses two bytes per pixel and has no alpha channel, so the share copy is
            // opaque and smaller than an ARGB_8888 one.
            imgForShare = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(imgForShare);
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
            // Download saves this decoded bitmap, not the RGB_565 copy.
            imgForDownload = bitmap;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so download events arrive for the whole fragment
        // lifetime, including before the view exists.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            imgPath = args.getString("path");
            title = args.getString("title");
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the bitmap from the image view before teardown.
        ivLongImg.setImageBitmap(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; the save itself runs inside the permission callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadLongImg(DownloadLongImgEvent data) {
        PermissionManager.getInstance().request(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                null, new OnPermissionRequestListener() {
                    @Override
                    public void permissionAccept(String permission) {
                        // Images go into a fixed images folder under the external storage root;
                        // mkdirs creates any missing parents, and its result is not checked.
                        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "sina" + File.separatorChar + "sports" + File.separatorChar + "images");
                        if (!storageDir.exists()) {
                            storageDir.mkdirs();
                        }
                        // The millisecond timestamp names the file, so repeated saves create
                        // separate files.
                        long timeStamp = System.currentTimeMillis();
                        File image = new File(storageDir.getPath() + File.separatorChar + timeStamp + ".jpg");
                        BitmapUtil.saveBitmap2File(imgForDownload, image);
                        // Once the gallery update calls back, the toast shows and the dialog is
                        // dismissed, and the dialog's listener then finishes the activity.
                        CommonUtil.updateGallery(mContext, image.getAbsolutePath(), (arg0, arg1) -> {
                            SportsToast.showSuccessToastWithDelay("已保存至相册");
                            dialog.dismiss();
                        });
                    }

                    @Override
                    public void permissionRefuse(String permission) {
                        DialogHelper.showPermissionDialog(mContext, "请前往系统设置-应用程序设置中打开存储权限", (dialogInterface, i) -> {
                            // -1 is DialogInterface.BUTTON_POSITIVE, so app settings open only
                            // from the positive button.
                            if (i == -1) {
                                AppNavigator.openAppSettings(mContext);
                            }
                        });
                    }

                    @Override
                    public void permissionCancel(String permission) {
                        // On cancellation only an error toast appears, and the share dialog stays
                        // open.
                        SportsToast.showErrorToast("权限获取失败,保存取消");
                    }
                });
    }

}
