/*
 * Shows one long-pressed comment as a shareable card and shares a screenshot of that card to one
 * of four platforms. The comment data arrives as a serialized CommentClickBean argument read in
 * onCreate. onViewCreated binds the views and click handlers, and onActivityCreated fills them
 * through setData, which also draws a QR code. A tap on a platform button captures mShareLayout to
 * an image file, then checks the platform app, shares the file and records a click event. Without
 * a bean, setData, setQrCode and onClick all return at once, so the card stays empty and the
 * buttons do nothing.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.RoundedCornersTransform;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.qqshare.QQShareHelper;
import cn.com.galvevio.sports.share.LongImageShareInfo;
import cn.com.galvevio.sports.share.ShareHelper;
import cn.com.galvevio.sports.share.ShareResultEvent;
import cn.com.galvevio.sports.share.ShareUrlHelper;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.share.ShareStatus;
import cn.com.galvevio.sports.stat.SimaManager;

import com.base.app.BaseFragment;
import com.base.util.BitmapUtil;
import com.base.util.ScreenShotUtil;
import com.base.util.StringUtil;
import com.bumptech.glide.Glide;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.KeyboardUtils;
import com.lorlator.util.QrUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import cn.com.galvevio.sports.message.emotion.EmotionParser;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;

public class CommentShareFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout mShareLayout;

    private ImageView mIvHead;
    private TextView mTvName;
    private LinearLayout mZanCountLayout;
    private TextView mZanCountTV;
    private TextView mTvContent;
    private TextView mTvUrlTitle;
    private ImageView mIvImage;
    private ImageView mIvCode;

    private TextView mShareQqView;
    private TextView mShareSinaView;
    private TextView mShareWeichatFriendView;
    private TextView mShareWeichatView;

    /**
     * Comment data from the "comment_click_long" argument; stays null when that argument or the
     * bundle is missing.
     */
    private CommentClickLongHelper.CommentClickBean clickBean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so every view field is bound before setData uses it.
        setData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_share, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object obj = bundle.getSerializable("comment_click_long");
            if (obj != null) {
                clickBean = (CommentClickLongHelper.CommentClickBean) obj;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvHead = (ImageView) view.findViewById(R.id.iv_head);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mZanCountLayout = (LinearLayout) view.findViewById(R.id.ll_zan_count);
        mZanCountTV = (TextView) view.findViewById(R.id.tv_zan_count);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvUrlTitle = (TextView) view.findViewById(R.id.tv_url_title);
        mIvImage = (ImageView) view.findViewById(R.id.iv_image);
        mIvCode = (ImageView) view.findViewById(R.id.iv_code);
        mShareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        mShareSinaView = (TextView) view.findViewById(R.id.share_sina_view);
        mShareWeichatView = (TextView) view.findViewById(R.id.share_weichat_view);
        mShareWeichatFriendView = (TextView) view.findViewById(R.id.share_weichat_friend_view);
        mShareQqView = (TextView) view.findViewById(R.id.share_qq_view);

        mShareSinaView.setOnClickListener(this);
        mShareWeichatView.setOnClickListener(this);
        mShareWeichatFriendView.setOnClickListener(this);
        mShareQqView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // Hides the soft keyboard each time the fragment resumes.
            KeyboardUtils.hideKeyboard(getView());
        }
    }

    /**
     * The head image loads the URL in parentId, cropped to a circle, with the gray circle as
     * placeholder and on error.
     */
    private void setData() {
        if(clickBean == null) return;
        //头像
        Glide.with(this)
                .load(clickBean.parentId)
                .dontAnimate()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.sssdk_shape_circle_gray_default)
                .error(R.drawable.sssdk_shape_circle_gray_default)
                .into(this.mIvHead);
        //名字、点赞、正文、原文
        String name = clickBean.channel;
        // The name shown comes from the bean's channel field, and the source title from userName.
        String urltitle = clickBean.userName;
        final String content = clickBean.content;

        // Text is HTML-unescaped first, then emotion codes become image spans sized to the view's
        // text size; empty text leaves the view as inflated.
        if (!TextUtils.isEmpty(name)) {
            SpannableStringBuilder ssb = EmotionParser.parseEmotion(StringEscapeUtils.unescapeHtml(name), (int) mTvName.getTextSize());
            ViewUtils.setText(mTvName, ssb);
        }
        // The value in extra is shown in the like row only when it is non-empty and not "0",
        // formatted by getCommentNumByWan; otherwise the row is hidden.
        if (!TextUtils.isEmpty(clickBean.extra) && !clickBean.extra.equals("0")) {
            mZanCountLayout.setVisibility(View.VISIBLE);
            mZanCountTV.setText("获" + HolderUtils.getCommentNumByWan(clickBean.extra) + "人赞");
        } else {
            mZanCountLayout.setVisibility(View.GONE);
        }
        //原文
        if (!TextUtils.isEmpty(urltitle)) {
            // The "[原文]" prefix is four characters and sits at the start, so the span over 0 to 4
            // colors exactly the prefix. INCLUSIVE_EXCLUSIVE extends the color to text inserted at
            // its start but not at its end.
            SpannableStringBuilder ssb = EmotionParser.parseEmotion(StringEscapeUtils.unescapeHtml("[原文]" + urltitle), (int) mTvUrlTitle.getTextSize());
            SpannableString spannableString = new SpannableString(ssb);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#AB793A"));
            spannableString.setSpan(foregroundColorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvUrlTitle.setText(spannableString);
        }
        if (!TextUtils.isEmpty(content)) {
            // Content is first set from StringUtil.getAboutText, and post waits for layout so
            // getLineCount is known. If it fits on one line, the full unescaped content replaces
            // it and is centered. Longer text stays as set and is only centered vertically.
            SpannableStringBuilder ssb = EmotionParser.parseEmotion(StringEscapeUtils.unescapeHtml(StringUtil.getAboutText(content)), (int) mTvContent.getTextSize());
            ViewUtils.setText(mTvContent, ssb);
            //单行时显示原文并居中，多行时垂直居中
            mTvContent.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvContent.getLineCount() == 1) {
                        SpannableStringBuilder ssb = EmotionParser.parseEmotion(StringEscapeUtils.unescapeHtml(content), (int) mTvContent.getTextSize());
                        ViewUtils.setText(mTvContent, ssb);
                        mTvContent.setGravity(Gravity.CENTER);
                    } else {
                        mTvContent.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }
            });
        }

        // The bean's avatarUrl is loaded as a bitmap into the content image with
        // RoundedCornersTransform of 3, falling back to the default feed drawable on error.
        Glide.with(this)
                .asBitmap()
                .load(clickBean.avatarUrl)
                .dontAnimate()
                .transform(new RoundedCornersTransform(mContext, 3))
                .error(R.drawable.sssdk_layer_feed_default)
                .into(this.mIvImage);
        //二维码
        setQrCode(mIvCode);
    }

    /**
     * The QR target is newsUrl when time is empty, otherwise a share URL built from time and
     * commentId. The code is 60dp square with a #FFF3F3F3 background. If QrUtils returns null, the
     * logo drawable is shown instead.
     */
    private void setQrCode(ImageView ivCode) {
        if (clickBean == null) return;
        String url;
        if (TextUtils.isEmpty(clickBean.time)) {
            url = clickBean.newsUrl;
        } else {
            url = ShareUrlHelper.buildShareUrl(clickBean.time, clickBean.commentId);
        }
        View view = View.inflate(getContext(), R.layout.sssdk_tendenc_share_qr, null);
        view.findViewById(R.id.iv_qr).setBackgroundColor(Color.parseColor("#FFF3F3F3"));
        BitmapUtil.bitmapByView(view);
        Bitmap bitmap = QrUtils.create(url, UIUtils.dp2px(60.0F), UIUtils.dp2px(60.0F), null, "#FFF3F3F3");
        if (bitmap == null) {
            ivCode.setImageResource(R.drawable.sssdk_ic_share_bottom_sina_logo);
        } else {
            ivCode.setImageBitmap(bitmap);
        }
    }

    /**
     * Sends a custom CLICK event with the given action name; all other attributes are fixed.
     */
    private static void sportSima(String action) {
        SimaManager.getInstance().sendEventWithAttribute(action, "custom", "CLICK",
                "", "", "exampleapp", "", "");
    }

    /**
     * The screenshot is taken of mShareLayout, so it holds what setData drew; sharing happens in
     * the callback once the image path is known. The clicked view is captured so its id picks the
     * platform.
     */
    @Override
    public void onClick(final View view) {
        if (clickBean == null) return;
        ScreenShotUtil.execute(getActivity(), mShareLayout, new ScreenShotUtil.OnScreenShotListener() {
            @Override
            public void onPreScreenShot() {
            }

            @Override
            public void onPostScreenShot(String path) {
                Log.d(TAG, "onPostScreenShot: " + path);
                // The path goes into both imageUrl and content2, the first picUrls slot holds the
                // bean's userName, and title is fixed to "news_long".
                LongImageShareInfo info = new LongImageShareInfo();
                info.picUrls = new String[2];
                info.picUrls[0] = clickBean.userName;
                info.imageUrl = path;
                info.content2 = path;
                info.title = "news_long";
                switch (view.getId()) {
                    // Weibo shares only when its app is installed, else a toast is shown; the
                    // click event is recorded either way.
                    case R.id.share_sina_view:
                        if (WeiboHelper.getInstance().isWeiBoInstalled(getActivity())) {
                            ShareHelper.share(mActivity, info, SharePlatformType.WEIBO, 5, null);
                        } else {
                            SportsToast.showToast(R.string.no_install_wb);
                        }
                        sportSima("CL_nativesharing_weibo");
                        break;
                    case R.id.share_weichat_view:
                        // Both WeChat targets also award integration reward 1 and post a SUCCESS
                        // ShareResultEvent right after share is called. Without WeChat installed
                        // only the toast and the click event happen.
                        if (!SportsApp.getWxApi().isWXAppInstalled()) {
                            SportsToast.showToast(R.string.no_install_weichat);
                        } else {
                            ShareHelper.share(mActivity, info, SharePlatformType.WEIXIN, 5, null);
                            IntegrationRewardHelper.reward(1);
                            EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIXIN, ShareStatus.SUCCESS));
                        }
                        sportSima("CL_nativesharing_wechat");
                        break;
                    case R.id.share_weichat_friend_view:
                        if (!SportsApp.getWxApi().isWXAppInstalled()) {
                            SportsToast.showToast(R.string.no_install_weichat);
                        } else {
                            ShareHelper.share(mActivity, info, SharePlatformType.WEIXIN_FRIEND, 5, null);
                            IntegrationRewardHelper.reward(1);
                            EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIXIN_FRIEND, ShareStatus.SUCCESS));
                        }
                        sportSima("CL_nativesharing_moments");
                        break;
                    case R.id.share_qq_view:
                        // QQ availability is checked against the clicked view's context.
                        if (QQShareHelper.isSupported(view.getContext())) {
                            ShareHelper.share(mActivity, info, SharePlatformType.QQ, 5, null);
                        } else {
                            SportsToast.showToast(R.string.no_install_qq);
                        }
                        sportSima("CL_nativesharing_qq");
                        break;
                }
            }
        });
    }
}
