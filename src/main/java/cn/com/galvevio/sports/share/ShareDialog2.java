/*
 * Bottom-sheet share menu shown over an activity. It sends a ShareContent2 to Weibo, WeChat,
 * WeChat Moments or QQ, or generates or downloads a long image or poster. The builder-style
 * setters and the four-argument constructor set mode flags that onCreate reads, so they must be
 * set before the dialog is first shown. onCreate screenshots the host page, inflates the menu,
 * sizes the window and applies the light or dark colours. Outside full-screen mode it also blurs
 * the bottom strip of that screenshot in the background as the menu backdrop. Each platform button
 * logs the tap, checks that the app is installed and hands off to ShareHelper, which dismisses the
 * dialog when the share completes.
 */
package cn.com.galvevio.sports.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.ShareLongImgActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.data.DownloadLongImgEvent;
import cn.com.galvevio.sports.data.GenerateLongImgEvent;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.qqshare.QQShareHelper;
import cn.com.galvevio.sports.stat.LogReporter;

import com.base.util.BitmapUtil;
import com.base.util.ProcessUtil;
import com.lorlator.LorlaTor;
import com.lorlator.contract.share.IShareCallback;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;
import cn.com.galvevio.sports.image.blur.StackBlur;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShareDialog2 extends Dialog {

    /**
     * The dialog's activity. Its content view is screenshotted for the backdrop, and every click
     * first checks that it has not been destroyed.
     */
    private Activity hostActivity;
    private ShareContent2 shareInfo;
    /**
     * Passed through to ShareHelper. Scenes 0, 1 and 2 drop the image for Weibo, and the
     * four-argument constructor turns scene 8 into a full-screen dialog with the download button.
     */
    private int shareScene;
    /**
     * These three flags are read only while the dialog is being created, so changing them after
     * the first show has no visible effect.
     */
    private boolean showGenerateView = false;
    private boolean showDownloadView = false;
    private boolean fullScreen = false;
    private boolean posterMode = false;// 区分是生成图片 ， 还是生成海报形式
    /**
     * Built by setStatParams. While it is null, platform taps fall back to ShareDialog.reportClick
     * and the poster-mode report on the generate button is skipped.
     */
    private Map<String, Object> statParams;
    private FrameLayout containerLayout;
    /**
     * Defaults to true; only the four-argument constructor changes it.
     */
    private boolean lightTheme = true;

    /**
     * Starts with the light theme, both long-image buttons hidden, a normal (non-full-screen)
     * window and poster mode off.
     */
    public ShareDialog2(Activity hostActivity, ShareContent2 shareInfo, int shareScene) {
        super(hostActivity, R.style.LoginRegisterWeiboDialog);
        this.hostActivity = hostActivity;
        this.shareInfo = shareInfo;
        this.shareScene = shareScene;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = hostActivity;
        // The host page is captured first so the backdrop shows what lies behind the menu. A null
        // capture simply leaves the backdrop unset.
        Bitmap screenshot = BitmapUtil.createBitmapByView(activity.findViewById(android.R.id.content));
        // previewHeight rows are cut from the bottom of the screenshot for the blur. previewWidth
        // also sets the drag distance that dismisses the menu in bindDragAndCancel.
        previewWidth = UIUtils.dp2px(109);
        previewHeight = UIUtils.dp2px(149);

        setContentView(R.layout.dialog_share_new);
        // containerLayout must be assigned before setupWindow runs, because setupWindow resizes
        // it.
        containerLayout = findViewById(R.id.fl_container_share);
        setupWindow();
        findViewById(R.id.share_sina_view).setOnClickListener(menuClickListener);
        findViewById(R.id.share_weichat_view).setOnClickListener(menuClickListener);
        findViewById(R.id.share_weichat_friend_view).setOnClickListener(menuClickListener);
        findViewById(R.id.share_qq_view).setOnClickListener(menuClickListener);
        findViewById(R.id.generate_long_img_view).setOnClickListener(menuClickListener);
        findViewById(R.id.download_long_img_view).setOnClickListener(menuClickListener);
        // The long-image title follows the download flag, not the generate flag.
        findViewById(R.id.generate_long_img_view).setVisibility(showGenerateView ? View.VISIBLE : View.GONE);
        findViewById(R.id.download_long_img_view).setVisibility(showDownloadView ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_share_long_img_title).setVisibility(showDownloadView ? View.VISIBLE : View.GONE);

        View dragLayout = findViewById(R.id.fl_menus);
        View menusView = findViewById(R.id.iv_mask);
        TextView weiboTv = (TextView) findViewById(R.id.tv_share_weibo);
        TextView wechatTv = (TextView) findViewById(R.id.tv_share_wechat);
        TextView wechatFriendTv = (TextView) findViewById(R.id.tv_share_wechat_friend);
        TextView qqTv = (TextView) findViewById(R.id.tv_share_qq);
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        TextView generateLongImgTv = (TextView) findViewById(R.id.tv_generate_long_img);
        // Poster mode only relabels the generate button; the click handler still decides what it
        // does.
        generateLongImgTv.setText(posterMode ? "生成海报" : "生成图片");
        TextView downloadLongImgTv = (TextView) findViewById(R.id.tv_download_long_img);
        // The theme swaps only the mask drawable, the text colours and the cancel button
        // background.
        if (lightTheme) {
            menusView.setBackgroundResource(R.drawable.sssdk_bg_share_new_mask_light);
            weiboTv.setTextColor(Color.parseColor("#FF1E1E1E"));
            wechatTv.setTextColor(Color.parseColor("#FF1E1E1E"));
            wechatFriendTv.setTextColor(Color.parseColor("#FF1E1E1E"));
            qqTv.setTextColor(Color.parseColor("#FF1E1E1E"));
            generateLongImgTv.setTextColor(Color.parseColor("#FF1E1E1E"));
            downloadLongImgTv.setTextColor(Color.parseColor("#FF1E1E1E"));
            cancelTv.setTextColor(Color.parseColor("#FF1E1E1E"));
            cancelTv.setBackgroundResource(R.drawable.sssdk_bg_supergroup_menu_cancel_light);
        } else {
            menusView.setBackgroundResource(R.drawable.bg_share_new_mask_dark);
            weiboTv.setTextColor(Color.parseColor("#FF959595"));
            wechatTv.setTextColor(Color.parseColor("#FF959595"));
            wechatFriendTv.setTextColor(Color.parseColor("#FF959595"));
            qqTv.setTextColor(Color.parseColor("#FF959595"));
            generateLongImgTv.setTextColor(Color.parseColor("#FF959595"));
            downloadLongImgTv.setTextColor(Color.parseColor("#FF959595"));
            cancelTv.setTextColor(Color.parseColor("#FF959595"));
            cancelTv.setBackgroundResource(R.drawable.bg_supergroup_menu_cancel_dark);
        }
        // Full screen blocks outside-tap cancel and replaces the theme's mask with a plain grey
        // cover instead of the blurred backdrop.
        if (fullScreen) {
            setCanceledOnTouchOutside(false);
            menusView.setBackgroundResource(R.drawable.cover_grey);
        } else {
            setCanceledOnTouchOutside(true);
            //模糊背景
            loadBlurBackground(dragLayout, screenshot);
        }
        bindDragAndCancel(dragLayout);
    }

    /**
     * Sets up the window as a bottom-anchored sheet. With no window it returns at once and nothing
     * is resized.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(R.style.share_dialog_push_bottom);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setFlags(1024, 1024);
        try {
            // In full screen there is no dimming, the window does not take input focus, and the
            // height wraps the menu. Otherwise both the window and the container fill the screen.
            if (fullScreen) {
                window.setDimAmount(0);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                containerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                containerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        // The immersive flags hide the status and navigation bars while the dialog is up.
        // setStatusBarColor needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Taps are ignored once the host activity is gone or the dialog is no longer showing, which
     * also swallows taps that arrive during dismissal.
     */
    private final View.OnClickListener menuClickListener = v -> {
        if (ProcessUtil.assertIsDestroy(hostActivity) || !isShowing()) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
            // In poster mode the dialog closes and saves the image at shareInfo.imageUrl itself.
            // Otherwise the dialog stays open and a DownloadLongImgEvent is posted for a
            // subscriber.
            case R.id.download_long_img_view: {
                if (posterMode) {
                    dismiss();
                    ShareAdapterImpl.saveImage(hostActivity, shareInfo.imageUrl, null);
                    return;
                }
                DownloadLongImgEvent downloadEvent = new DownloadLongImgEvent();
                EventBus.getDefault().post(downloadEvent);
                return;
            }
            // The generate button always closes the menu first. Poster mode then calls
            // LorlaTor.sharePoster; otherwise a GenerateLongImgEvent is posted.
            case R.id.generate_long_img_view: {
                dismiss();
                LogReporter.reportClick("CL_newspage_share_pic");
                if (posterMode) {
                    if (statParams != null) {
                        statParams.put("object", "O400");
                        LogReporter.REPORTER.report(statParams);
                    }
                    LorlaTor.sharePoster();
                    return;
                }
                GenerateLongImgEvent generateEvent = new GenerateLongImgEvent();
                EventBus.getDefault().post(generateEvent);
                return;
            }
            case R.id.share_qq_view:
                // Reporting happens before the install check, so a tap is counted even when QQ is
                // missing. Poster mode uses the stat map only when one has been set.
                if (posterMode && statParams != null) {
                    statParams.put("object", "O403");
                    LogReporter.REPORTER.report(statParams);
                } else {
                    ShareDialog.reportClick("CL_nativesharing_qq");
                }
                if (!QQShareHelper.isSupported(v.getContext())) {
                    SportsToast.showToast(R.string.no_install_qq);
                    dismiss();
                    return;
                }
                // The dialog stays open until ShareHelper reports completion, whether the share
                // succeeded or not.
                ShareHelper.share(hostActivity, shareInfo, SharePlatformType.QQ, shareScene, new IShareCallback() {
                    @Override
                    public void shareCompleted(boolean isSuccess) {
                        ShareDialog2.this.dismiss();
                    }
                });
                return;

            case R.id.share_sina_view: {
                if (posterMode && statParams != null) {
                    statParams.put("object", "O408");
                    LogReporter.REPORTER.report(statParams);
                } else {
                    ShareDialog.reportClick("CL_nativesharing_weibo");
                }
                if (WeiboHelper.getInstance().isWeiBoInstalled(hostActivity)) {
                    SportsToast.showLoadingToast("");
                    // 场景 0、1、2 分享到微博时不带图（长图除外）
                    if ((shareScene == 0 ||
                            shareScene == 1 ||
                            shareScene == 2) && !(shareInfo instanceof LongImageShareInfo)) {
                        // This clears imageUrl on the caller's own object, so that object keeps
                        // the empty URL after this share.
                        shareInfo.imageUrl = "";
                    }
                    ShareHelper.share(hostActivity, shareInfo, SharePlatformType.WEIBO, shareScene, new IShareCallback() {
                        @Override
                        public void shareCompleted(boolean isSuccess) {
                            ShareDialog2.this.dismiss();
                        }
                    });
                } else {
                    SportsToast.showToast(R.string.no_install_wb);
                    dismiss();
                    return;
                }
                return;
            }
            case R.id.share_weichat_friend_view:
                if (posterMode && statParams != null) {
                    statParams.put("object", "O402");
                    LogReporter.REPORTER.report(statParams);
                } else {
                    ShareDialog.reportClick("CL_nativesharing_moments");
                }
                // For Moments, the reward and the SUCCESS event are issued right after the share
                // starts, without waiting for the callback.
                if (!SportsApp.getWxApi().isWXAppInstalled()) {
                    SportsToast.showToast(R.string.no_install_weichat);
                    dismiss();
                    return;
                }
                IntegrationRewardHelper.reward(1);
                ShareHelper.share(hostActivity, shareInfo, SharePlatformType.WEIXIN_FRIEND, shareScene, new IShareCallback() {
                    @Override
                    public void shareCompleted(boolean isSuccess) {
                        ShareDialog2.this.dismiss();
                    }
                });
                EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIXIN_FRIEND, ShareStatus.SUCCESS));
                return;
            // Same flow as Moments, except the reward is given after the share is handed off; the
            // break ends the listener just as return does.
            case R.id.share_weichat_view:
                if (posterMode && statParams != null) {
                    statParams.put("object", "O401");
                    LogReporter.REPORTER.report(statParams);
                } else {
                    ShareDialog.reportClick("CL_nativesharing_wechat");
                }
                if (!SportsApp.getWxApi().isWXAppInstalled()) {
                    SportsToast.showToast(R.string.no_install_weichat);
                    dismiss();
                    return;
                }
                ShareHelper.share(hostActivity, shareInfo, SharePlatformType.WEIXIN, shareScene, new IShareCallback() {
                    @Override
                    public void shareCompleted(boolean isSuccess) {
                        ShareDialog2.this.dismiss();
                    }
                });
                IntegrationRewardHelper.reward(1);
                EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIXIN, ShareStatus.SUCCESS));
                break;
        }
    };

    /**
     * Both are set in onCreate before the blur task or the drag listener can read them.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * 绑定触摸拖动和点击取消
     */
    private void bindDragAndCancel(View dragLayout) {
        // Drags the menu layout vertically. DOWN records its bounds and the finger's Y position,
        // MOVE shifts the layout by the downward offset, and UP or CANCEL snaps it back.
        findViewById(R.id.layout_control).setOnTouchListener(new View.OnTouchListener() {
            // These are captured on ACTION_DOWN, and every MOVE offset is measured against them.
            int lastTop;
            int lastBottom;
            int lastY;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    default:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        lastTop = dragLayout.getTop();
                        lastBottom = dragLayout.getBottom();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        lastY = 0;
                        dragLayout.layout(0, lastTop, dragLayout.getWidth(), lastBottom);
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float rawY = event.getRawY();
                        int offsetY = (int) rawY - lastY;
                        // Example: a 600 px menu with previewWidth at 300 px moves from 1000–1600
                        // to 1120–1720 when the finger is 120 px below its start. At 300 px or
                        // more the dialog dismisses. Any upward move keeps the menu at its start
                        // position.
                        if (offsetY >= 0 && offsetY < (dragLayout.getHeight() - previewWidth)) {
                            dragLayout.layout(0, lastTop + offsetY, dragLayout.getWidth(), lastBottom + offsetY);
                        } else if (offsetY >= (dragLayout.getHeight() - previewWidth)) {
                            dismiss();
                        } else {
                            dragLayout.layout(0, lastTop, dragLayout.getWidth(), lastBottom);
                        }
                        break;
                    }
                }
                // Consuming every event keeps the MOVE and UP events of the whole gesture coming
                // to this listener.
                return true;
            }
        });
        // Cancel also finishes the host when it is a ShareLongImgActivity.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Activity activity = hostActivity;
                if (activity instanceof ShareLongImgActivity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * The crop, blur and clip run on the shared executor, and only setBackground goes back to the
     * main thread, where views must be changed.
     */
    private void loadBlurBackground(View view, Bitmap screenshot) {
        view.post(() -> {
            CommonThreadPoolFactory.getDefaultExecutor().execute(() -> {
                Bitmap blurBitmap = null;
                if (screenshot != null) {
                    // Takes the bottom previewHeight rows at full width. For example,
                    // previewHeight 447 px on a 1920-row capture keeps rows 1473 to 1919.
                    blurBitmap = Bitmap.createBitmap(screenshot, 0, screenshot.getHeight() - previewHeight, screenshot.getWidth(), previewHeight);
                    blurBitmap = StackBlur.blur(blurBitmap, 25, true);
                    blurBitmap = BitmapUtil.clip(blurBitmap, 20, 3);

                }
                if (blurBitmap != null) {
                    Drawable bg = new BitmapDrawable(view.getResources(), blurBitmap);
                    SportsApp.getMainHandler().post(() -> {
                        view.setBackground(bg);
                    });
                }
            });
        });
    }

    /**
     * A null JSON leaves any earlier map in place. Missing keys become empty strings through
     * optString, and dynamicname is nested under attr.
     */
    public void setStatParams(JSONObject jsonObject) {
        if (jsonObject != null) {
            statParams = new HashMap<>();
            statParams.put("type", "A2");
            statParams.put("pagecode", jsonObject.optString("pagecode"));
            statParams.put("pageid", jsonObject.optString("pageid"));
            Map<String, String> map = new HashMap<>();
            map.put("dynamicname", jsonObject.optString("dynamicname"));
            statParams.put("attr", map);
        }
    }


    /**
     * Chainable; it must be called before show to take effect.
     */
    public ShareDialog2 setShowGenerateView(boolean showGenerateView) {
        this.showGenerateView = showGenerateView;
        return this;
    }

    public ShareDialog2 setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public ShareDialog2 setShowDownloadView(boolean showDownloadView) {
        this.showDownloadView = showDownloadView;
        return this;
    }


    /**
     * Unlike the layout flags, poster mode is also read at click time, so changing it after show
     * still changes what the buttons do.
     */
    public ShareDialog2 setPosterMode(boolean posterMode) {
        this.posterMode = posterMode;
        return this;
    }

    /**
     * Scene 8 gives a full-screen dialog with the download button. Every other scene gets the
     * normal blurred sheet without it, and the generate button is hidden in both cases.
     */
    public ShareDialog2(Activity context, ShareContent2 shareInfo, int scene, boolean lightTheme) {
        this(context, shareInfo, scene);
        this.lightTheme = lightTheme;
        setShowGenerateView(false);
        setShowDownloadView(scene == 8);
        setFullScreen(scene == 8);
    }
}
