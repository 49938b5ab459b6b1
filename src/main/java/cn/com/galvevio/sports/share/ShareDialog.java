/*
 * Bottom-sheet share dialog over a blurred snapshot of the owning activity, made of four platform
 * buttons plus one pluggable panel item. The item is chosen or injected at construction. onCreate
 * takes the screenshot and starts the blur chain, whose runnables write back into the
 * package-private view and bitmap fields. Every click goes through one listener that shares,
 * reports stats, forwards the click to the item and dismisses; dismiss then resets the item
 * through onInit.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.qqshare.QQShareHelper;
import cn.com.galvevio.sports.stat.SimaManager;

import com.base.util.BitmapUtil;
import com.base.util.ProcessUtil;
import com.lorlator.toast.SportsToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog extends Dialog {
    private Activity ownerActivity;
    /**
     * Selects share behaviour and stats. It stays 0 unless the shareType constructor sets it, and
     * 0 enables doc-level stat attributes for news content.
     */
    public int shareType;
    /**
     * Resized by BlurBackgroundRunnable; the mask view receives the blurred bitmap.
     */
    ImageView blurView, maskView;
    Bitmap blurBitmap;
    /**
     * Panel view whose measured height sizes the blur. It is set in onCreate and read by the blur
     * runnables.
     */
    View contentView;
    private ShareContent2 shareContent;
    private SharePanelItem component;

    public ShareDialog(Activity activity, ShareContent2 shareContent) {
        this(activity, R.style.LoginRegisterWeiboDialog, shareContent, null);
    }

    /**
     * The item is reset after the window closes; the preview item recycles its bitmap and the
     * refresh item drops its listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        component.onInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The owner's content is captured before this dialog's layout is set; this is the bitmap
        // that gets cropped and blurred.
        Bitmap bitmap = BitmapUtil.createBitmapByView(ownerActivity.findViewById(android.R.id.content));
        // A local contentView shadows the field: the outer layout takes the click listener and is
        // passed to the item, while the field holds the inner panel that is measured.
        View contentView;

        setContentView(component.getLayoutId());
        contentView = findViewById(R.id.dialog_share_layout);
        // A tap on the outer layout goes through the shared listener, matches no platform, and
        // ends in dismiss, so tapping outside the panel closes the dialog.
        contentView.setOnClickListener(clickListener);
        this.contentView = findViewById(R.id.dialog_cl);
        // Posting waits for layout so the panel height is real. blurView is assigned on the next
        // line, which runs before the posted task.
        this.contentView.post(new BlurBackgroundRunnable(ShareDialog.this, bitmap));
        blurView = (ImageView) findViewById(R.id.blurring_view);
        (findViewById(R.id.dialog_button_close)).setOnClickListener(clickListener);
        (findViewById(R.id.share_sina_view)).setOnClickListener(clickListener);
        (findViewById(R.id.share_weichat_view)).setOnClickListener(clickListener);
        (findViewById(R.id.share_weichat_friend_view)).setOnClickListener(clickListener);
        (findViewById(R.id.share_qq_view)).setOnClickListener(clickListener);
        // Binding happens after setContentView because the item looks up its views inside this
        // layout.
        component.bindClickListener(contentView, clickListener);
        Window window = getWindow();
        if (window != null) {
            // Both dimensions are MATCH_PARENT, and the gravity anchors the sheet to the bottom
            // edge.
            window.setLayout(-1, -1);
            window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
            // From API 21 the dialog goes immersive with a transparent status bar, so the blur can
            // run edge to edge.
            if (Build.VERSION.SDK_INT >= 21) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    public ShareDialog(Activity activity, ShareContent2 shareContent, int shareType) {
        this(activity, R.style.LoginRegisterWeiboDialog, shareContent, null);
        this.shareType = shareType;
    }

    /**
     * The bitmap is bound into a PreviewShareComponent, so this variant always shows a preview
     * panel.
     */
    public ShareDialog(Activity activity, ShareContent2 shareContent, Bitmap bitmap) {
        this(activity, R.style.LoginRegisterWeiboDialog, shareContent, ShareComponentFactory.createComponent(PreviewShareComponent.class, bitmap));
    }

    /**
     * All constructors end here. The push-from-bottom animation is applied, the item is taken from
     * the caller or chosen from the content, and a component-shown event is reported on each
     * construction.
     */
    private ShareDialog(Activity activity, int theme, ShareContent2 shareContent, SharePanelItem component) {
        super(activity, theme);
        this.ownerActivity = activity;
        this.shareContent = shareContent;
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.share_dialog_push_bottom);
        }
        if (component == null) {
            this.component = createComponent();
        } else {
            this.component = component;
        }
        reportClick("CL_nativesharing_sharingcomponent");
    }

    /**
     * Precedence: a POST_CARD post type wins, then a refresh listener, and otherwise the general
     * item with no data.
     */
    private SharePanelItem createComponent() {
        SharePanelItem component;
        if (shareContent.postType == ShareFromType.POST_CARD) {
            component = ShareComponentFactory.createComponent(PostcardSharePanelItem.class, shareContent);
        } else if (shareContent.refreshListener != null) {
            component = ShareComponentFactory.createComponent(RefreshShareComponent.class, shareContent.refreshListener);
        } else {
            component = ShareComponentFactory.createComponent(GeneralSharePanelItem.class, null);
        }
        return component;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored once the owner activity is destroyed or the dialog is no longer
            // showing.
            if (ProcessUtil.assertIsDestroy(ownerActivity)) {
                return;
            }
            if (!isShowing()) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // For news content with shareType 0, doc_id and open_type are attached to the stats
            // event; open_type is kandian when imageUrl2 contains the video host string and text
            // otherwise.
            if (shareType == 0 && shareContent instanceof NewsShareInfo) {
                NewsShareInfo news = (NewsShareInfo) shareContent;
                String open_type = news.imageUrl2.contains("video.news.example") ? "kandian" : "text";
                map.put("doc_id", news.linkUrl);
                map.put("open_type", open_type);
            }
            switch (v.getId()) {
                case R.id.share_qq_view:
                    if (QQShareHelper.isSupported(v.getContext())) {
                        ShareHelper.share(ownerActivity, shareContent, SharePlatformType.QQ, shareType, null);
                    } else {
                        SportsToast.showToast(R.string.no_install_qq);
                    }
                    // The event is sent with attributes when any were collected, and as a plain
                    // click otherwise.
                    if (!map.isEmpty())
                        SimaManager.getInstance().sendEventWithAttrs("CL_nativesharing_qq", "custom", "CLICK", "", "", "sinasports", map);
                    else reportClick("CL_nativesharing_qq");
                    break;
                case R.id.share_sina_view:
                    if (WeiboHelper.getInstance().isWeiBoInstalled(ownerActivity)) {
                        SportsToast.showLoadingToast("");
                        // For shareTypes 0, 1 and 2, the image is cleared before a Weibo share
                        // unless the content is a long image. The clear changes shareContent
                        // itself, so it lasts.
                        if (shareType == 0 || shareType == 1 || shareType == 2) {
                            if (!(shareContent instanceof LongImageShareInfo)) {
                                shareContent.imageUrl = "";
                            }
                        }
                        ShareHelper.share(ownerActivity, shareContent, SharePlatformType.WEIBO, shareType, null);
                    } else {
                        SportsToast.showToast(R.string.no_install_wb);
                    }
                    if (!map.isEmpty())
                        SimaManager.getInstance().sendEventWithAttrs("CL_nativesharing_weibo", "custom", "CLICK", "", "", "sinasports", map);
                    else reportClick("CL_nativesharing_weibo");
                    break;
                case R.id.share_weichat_friend_view:
                    if (!SportsApp.getWxApi().isWXAppInstalled()) {
                        SportsToast.showToast(R.string.no_install_weichat);
                    } else {
                        // A success event is posted right after share is called, without waiting
                        // for the platform's result. Both WeChat branches also grant reward(1),
                        // and the two orders differ.
                        IntegrationRewardHelper.reward(1);
                        ShareHelper.share(ownerActivity, shareContent, SharePlatformType.WEIXIN_FRIEND, shareType, null);
                        EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIXIN_FRIEND, ShareStatus.SUCCESS));
                    }
                    if (!map.isEmpty())
                        SimaManager.getInstance().sendEventWithAttrs("CL_nativesharing_moments", "custom", "CLICK", "", "", "sinasports", map);
                    else reportClick("CL_nativesharing_moments");
                    break;
                case R.id.share_weichat_view:
                    if (!SportsApp.getWxApi().isWXAppInstalled()) {
                        SportsToast.showToast(R.string.no_install_weichat);
                    } else {
                        ShareHelper.share(ownerActivity, shareContent, SharePlatformType.WEIXIN, shareType, null);
                        IntegrationRewardHelper.reward(1);
                        EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIXIN, ShareStatus.SUCCESS));
                    }
                    if (!map.isEmpty())
                        SimaManager.getInstance().sendEventWithAttrs("CL_nativesharing_wechat", "custom", "CLICK", "", "", "sinasports", map);
                    else reportClick("CL_nativesharing_wechat");
                    break;
            }
            // Every click, platform or not, reaches the item and then closes the dialog, so the
            // item's onClick runs before its onInit.
            component.onClick(v);
            dismiss();
        }
    };

    /**
     * Sends a plain click event with empty attribute values.
     */
    public static void reportClick(String event) {
        SimaManager.getInstance().sendEventWithAttribute(event, "custom", "CLICK", "", "", "sinasports", "", "");
    }
}
