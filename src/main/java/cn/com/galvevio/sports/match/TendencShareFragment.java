/*
 * Shows a shareable match report card and shares a screenshot of it to one of four social
 * platforms. The report bean comes from the fragment arguments in onCreate, and the widgets are
 * bound in onViewCreated. onActivityCreated then fills the card: it loads and crops the header
 * image, sets the texts and team logos, and draws a QR code for the match. A click on a share
 * button first captures the whole scroll view as an image file. Only after that does it hand the
 * file path to the share dispatcher for the chosen platform and log a click statistic.
 */
package cn.com.galvevio.sports.match;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.login.QQHelper;
import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.match.holder.bean.ReportHolderBean;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.share.ShareDispatcher;
import cn.com.galvevio.sports.share.ShareLongImage;
import cn.com.galvevio.sports.share.ShareResultEvent;
import cn.com.galvevio.sports.share.ShareStatus;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.utils.qrcode.QrCodeGenerator;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.app.BaseFragment;
import com.base.util.CircleBitmapUtil;
import com.base.util.DeviceUtils;
import com.base.util.StringUtils;
import com.base.util.ScreenShotUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class TendencShareFragment extends BaseFragment implements View.OnClickListener {

    private TextView mShareSinaView;
    private TextView mShareWeichatView;
    private TextView mShareWeichatFriendView;
    private TextView mShareQqView;
    private ImageView mIvImage;
    private ImageView mIvBack;
    private ImageView mIvTeam1Logo;
    private TextView mTvTeam1Name;
    private TextView mTvTeam1Score;
    private TextView mTvTeam2Score;
    private ImageView mIvTeam2Logo;
    private TextView mTvTeam2Name;
    private TextView mTvTitle;
    private TextView mTvDes;
    private ImageView mIvCode;
    private LinearLayout mContentLayout;
    private ScrollView mScrollview;
    /**
     * Format string with a single %s, which setQrCode fills with the report's liveCastId to build
     * the QR code content.
     */
    public static final String QRCODE_MATCH_LIVE = "https://app.example/ios/appDownload.htm?params={\"type\":\"match\",\"match_id\":\"%s\"}::k=mobilewap";

    /**
     * Stays null when the arguments hold no ReportHolderBean under "key_bundle". In that case
     * onActivityCreated fills nothing and onClick ignores every click, the back button included.
     */
    private ReportHolderBean mReportBean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Only a ReportHolderBean is accepted; any other serializable, or a missing key,
            // leaves mReportBean null.
            Serializable serializable = bundle.getSerializable("key_bundle");
            if (serializable instanceof ReportHolderBean) {
                mReportBean = (ReportHolderBean) serializable;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // API 21 and above use one layout and older devices another. Both must define every id
        // looked up in onViewCreated, or the later casts and listener calls fail.
        if (Build.VERSION.SDK_INT >= 21) {
            view = inflater.inflate(R.layout.fragment_tendenc_share, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_tendenc_share2, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvBack = view.findViewById(R.id.iv_back);
        mIvImage = (ImageView) view.findViewById(R.id.iv_image);
        mIvTeam1Logo = (ImageView) view.findViewById(R.id.iv_team1_logo);
        mTvTeam1Name = (TextView) view.findViewById(R.id.tv_team1_name);
        mTvTeam1Score = (TextView) view.findViewById(R.id.tv_team1_score);
        mTvTeam2Score = (TextView) view.findViewById(R.id.tv_team2_score);
        mIvTeam2Logo = (ImageView) view.findViewById(R.id.iv_team2_logo);
        mTvTeam2Name = (TextView) view.findViewById(R.id.tv_team2_name);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvDes = (TextView) view.findViewById(R.id.tv_des);
        mIvCode = (ImageView) view.findViewById(R.id.iv_code);
        mShareSinaView = (TextView) view.findViewById(R.id.share_sina_view);
        mShareWeichatView = (TextView) view.findViewById(R.id.share_weichat_view);
        mShareWeichatFriendView = (TextView) view.findViewById(R.id.share_weichat_friend_view);
        mShareQqView = (TextView) view.findViewById(R.id.share_qq_view);
        mContentLayout = view.findViewById(R.id.content_layout);
        mScrollview = view.findViewById(R.id.scrollview);
        mIvBack.setOnClickListener(this);
        mShareSinaView.setOnClickListener(this);
        mShareWeichatView.setOnClickListener(this);
        mShareWeichatFriendView.setOnClickListener(this);
        mShareQqView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mReportBean == null) {
            return;
        }
        // Skips silently when imageUrl is empty. Otherwise the bitmap arrives asynchronously,
        // after the texts below are already set.
        screenshot(mIvImage, mReportBean.imageUrl);
        // The title shown on the card is cut with a limit of 27. The full, untruncated title still
        // goes into the shared image's title in onClick.
        TextViewUtils.setText(mTvTitle, StringUtils.truncate(mReportBean.title, 27));
        TextViewUtils.setText(mTvDes, mReportBean.des);
        TextViewUtils.setText(mTvTeam1Score, mReportBean.score1);
        TextViewUtils.setText(mTvTeam2Score, mReportBean.score2);
        TextViewUtils.setText(mTvTeam1Name, mReportBean.team1);
        TextViewUtils.setText(mTvTeam2Name, mReportBean.team2);
        setIcon(mIvTeam1Logo, mReportBean.flag1);
        setIcon(mIvTeam2Logo, mReportBean.flag2);
        setQrCode(mIvCode, mReportBean.liveCastId);
    }

    /**
     * Loads a team logo by URL. The same team drawable serves as placeholder while loading and as
     * the error image, so a missing or bad URL still shows a generic logo.
     */
    private void setIcon(ImageView iv, String url) {
        ImageLoader.with(mContext)
                .load(url)
                .placeholder(R.drawable.ic_match_team)
                .error(R.drawable.ic_match_team)
                .dontAnimate()
                .into(iv);
    }

    private void setQrCode(ImageView qrImageView, String matchId) {
        // The small layout is inflated without a parent and rendered to a bitmap, which the
        // generator receives as the logo to embed in the QR image.
        View qrLayout = View.inflate(mContext, R.layout.tendenc_share_qr, null);
        Bitmap logoBitmap = CircleBitmapUtil.convertViewToBitmap(qrLayout);
        // The code is generated as a square of 70dp on each side, converted to pixels for the
        // current density.
        Bitmap bitmap = QrCodeGenerator.generate(String.format(QRCODE_MATCH_LIVE, matchId),
                ResourceUtils.dp2px(70.0F), ResourceUtils.dp2px(70.0F), logoBitmap);
        // If generation fails and returns null, a static QR drawable is shown instead, so the
        // image view is never left empty.
        if (bitmap == null) {
            qrImageView.setImageResource(R.drawable.ic_sina_qr);
        } else {
            qrImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View view) {
        if (mReportBean == null) {
            return;
        }
        // The back button finishes the host activity directly and never takes a screenshot.
        if (view.getId() == R.id.iv_back) {
            mActivity.finish();
            return;
        }
        // Every other click captures mScrollview, the full scrollable card and not just the
        // visible part, to a file. The switch below runs only on success; onError does nothing, so
        // a failed capture leaves no message for the user.
        ScreenShotUtils.takeScreenShot(getActivity(), mScrollview, new ScreenShotUtils.ScreenShotCallback() {
            @Override
            public void onSuccess(String imagePath) {
                Log.d(TAG, "onPostScreenShot: " + imagePath);
                ShareLongImage image = new ShareLongImage();
                image.title = mReportBean.title;
                // The long-image share carries exactly one image, the path of the screenshot just
                // saved.
                image.images = new String[]{imagePath};
                switch (view.getId()) {
                    case R.id.share_sina_view:
                        if (WeiboHelper.getInstance().isWeiBoInstalled(getActivity())) {
                            ShareDispatcher.share(mActivity, image, SharePlatformType.WEIBO, 5);
                        } else {
                            SportsToast.showToast(R.string.no_install_wb);
                        }
                        // The statistic is reported whether or not Weibo is installed, so it
                        // counts button taps rather than completed shares.
                        sportSima("CL_nativesharing_weibo");
                        break;

                    case R.id.share_weichat_view:
                        if (!SportsApp.getWxApi().isWXAppInstalled()) {
                            SportsToast.showToast(R.string.no_install_weichat);
                        } else {
                            ShareDispatcher.share(mActivity, image, SharePlatformType.WEIXIN, 5);
                            // A SUCCESS result event is posted on the default EventBus right after
                            // the share is dispatched, without waiting for any reply from WeChat.
                            ShareResultEvent shareEventSuccess = new ShareResultEvent(SharePlatformType.WEIXIN, ShareStatus.SUCCESS);
                            EventBus.getDefault().post(shareEventSuccess);
                        }
                        sportSima("CL_nativesharing_wechat");
                        break;

                    case R.id.share_weichat_friend_view:
                        if (!SportsApp.getWxApi().isWXAppInstalled()) {
                            SportsToast.showToast(R.string.no_install_weichat);
                        } else {
                            // Same as the WeChat case but targets the friends feed. It posts its
                            // own SUCCESS event under the WEIXIN_FRIEND type.
                            ShareDispatcher.share(mActivity, image, SharePlatformType.WEIXIN_FRIEND, 5);
                            ShareResultEvent shareEventSuccess = new ShareResultEvent(SharePlatformType.WEIXIN_FRIEND, ShareStatus.SUCCESS);
                            EventBus.getDefault().post(shareEventSuccess);
                        }
                        sportSima("CL_nativesharing_moments");
                        break;

                    case R.id.share_qq_view:
                        if (QQHelper.getInstance().isQQAppInstalled()) {
                            ShareDispatcher.share(mActivity, image, SharePlatformType.QQ, 5);
                        } else {
                            SportsToast.showToast(R.string.no_install_qq);
                        }
                        sportSima("CL_nativesharing_qq");

                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads the URL as a bitmap and crops it to a 2:3 width-to-height region. It scales that
     * region to the screen width minus 60dp. It then moves mContentLayout so that the content
     * starts just above the image's bottom edge.
     */
    public void screenshot(final ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) return;
        ImageLoader.with(mContext)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Guards against a null bitmap from the loader, leaving the image view
                        // unchanged.
                        if (resource == null) return;
                        float bitmapHeight = resource.getHeight();
                        float bitmapWidth = resource.getWidth();
                        // Target display width in pixels. For example, a 1080px screen where
                        // dp2px(60) gives 180 yields 900.
                        int width = DeviceUtils.getScreenWidth(mContext) - ResourceUtils.dp2px(60.0F);
                        float imgRate, height;
                        Bitmap tempBitmap;
                        // crop to a 2:3 (width:height) region
                        if (bitmapWidth / bitmapHeight <= 0.66666667f) {
                            // Image is taller than 2:3, so the top region is kept at full width.
                            // Example: 600x1200 has ratio 0.5, giving height 900 and a 600x900
                            // crop from y=0, so imgRate is 900/600 = 1.5.
                            height = bitmapWidth / 0.66666667f;
                            tempBitmap = Bitmap.createBitmap(resource, 0, 0, (int) bitmapWidth, (int) height);
                            imgRate = width / bitmapWidth;
                        } else {
                            // Image is wider than 2:3, so a horizontally centred slice is kept at
                            // full height. Example: 1200x900 gives widthTemp 600 and x =
                            // (1200-600)/2 = 300, so the crop is 600x900 starting at x=300.
                            float widthTemp = 0.66666667f * bitmapHeight;
                            int x = 0;
                            // Clamps the slice width to the bitmap so createBitmap never reads
                            // past the right edge. In that case the slice starts at x=0.
                            if (widthTemp > bitmapWidth) {
                                widthTemp = bitmapWidth;
                            } else {
                                x = (int) ((bitmapWidth - widthTemp) / 2f);
                            }
                            tempBitmap = Bitmap.createBitmap(resource, x, 0, (int) widthTemp, (int) bitmapHeight);
                            imgRate = width / widthTemp;
                        }
                        // The scale is applied to the cropped height.
                        int height1 = (int) (tempBitmap.getHeight() * imgRate);
                        // With the numbers above, height1 is 900 * 1.5 = 1350, so the final bitmap
                        // is 900x1350.
                        final Bitmap imgBitmap = CircleBitmapUtil.resizeBitmap(width, height1, tempBitmap);
                        imageView.setImageBitmap(imgBitmap);
                        // Posted to run after the next layout pass, because getBottom is only
                        // correct once the view has been laid out with the new bitmap.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                int bottomY = imageView.getBottom();
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.
                                        MarginLayoutParams) mContentLayout.getLayoutParams();
                                // The top margin becomes the image's bottom minus a fixed
                                // dimension, so the content layout overlaps the lower part of the
                                // image by that amount.
                                layoutParams.topMargin = bottomY - ResourceUtils.getResources().
                                        getDimensionPixelSize(R.dimen.match_tendenc_report_share_bottom);
                                mContentLayout.setLayoutParams(layoutParams);
                            }
                        });
                    }
                });
    }

    /**
     * Reports a custom CLICK statistic under the given event name, with the remaining fields
     * fixed.
     */
    private static void sportSima(String title) {
        StatisticsManager.getInstance().reportEvent(title, "custom", "CLICK", "", "", "sinasports", "", "");
    }

}
