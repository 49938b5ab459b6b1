/*
 * Shows one video card for the list template tagged "tpl_5030". onCreateView inflates the layout.
 * onViewCreated looks up the child views once and computes pixel sizes and the card width. show
 * binds a NewVideoHolderBean for a position: it sets the theme, the title, a 16:9 video area,
 * counts, the avatar, the like state and the album row, and registers a fresh ItemClickListener on
 * each clickable view. call applies edit-mode and checked updates from a Bundle without a full
 * rebind. lottieGreat, iv_Great and tv_Great are package-visible so the like listeners can change
 * them after a network or login result.
 */
package cn.com.galvevio.sports.holder.newvideo;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.CommonUtil;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.UIUtil;
import com.lorlator.trends.bean.WeiBoVideoAlbum;

import java.util.Locale;

@AHolder(tag = "tpl_5030")
public class NewVideoHolder extends AHolderView<NewVideoHolderBean> {


    private LinearLayout holderContentView;
    private RelativeLayout checkLayout;
    private CheckBox checkBox;

    private FrameLayout container;
    private FrameLayout flVideo;
    private ImageView ivFirstFrame;
    private TextView tvTitle;
    private ImageView ivPlayButton;
    private ImageView ivVideoSeeNum;
    private TextView tvVideoSeeNum;
    private TextView tvVideoLength;

    private RelativeLayout bottomLayout;
    private ImageView ivHeader;
    private TextView tvNickname;
    private ImageView ivMenu;
    private ImageView iv_Comment;
    private TextView tv_Comment;
    private FrameLayout layout_Great_Icon;
    /**
     * Package-private so the like listeners can switch between the animation and the static icon
     * and rewrite the count.
     */
    LottieAnimationView lottieGreat;
    ImageView iv_Great;
    TextView tv_Great;
    //合辑
    private RelativeLayout rl_video_album;
    private TextView tv_video_album_name;
    private TextView tv_video_album_list_info;

    /**
     * The shorter of the screen's width and height, so the card keeps its portrait width even when
     * the view is created in landscape; a 1920x1080 screen gives 1080.
     */
    private int screenWidth;

    /**
     * dp values converted to pixels once per view in onViewCreated and reused on every bind.
     */
    private int DP_8;
    private int DP_10;
    private int DP_222;

    /**
     * Partial update. Each key is applied only when it is present, so an absent key leaves both
     * the bean and the views as they are. Values are written into the bean, so a later show draws
     * the same state. Other bean types and a null bundle are ignored.
     */
    @Override
    public void call(AHolderBean data, Bundle bundle) {
        if (data instanceof NewVideoHolderBean) {
            NewVideoHolderBean bean = (NewVideoHolderBean) data;
            if (bundle != null) {
                if (bundle.containsKey("IS_SHOW_EDIT")) {
                    bean.isToShowCheckStyle = bundle.getBoolean("IS_SHOW_EDIT", false);
                    if (bean.isToShowCheckStyle) {
                        checkLayout.setVisibility(View.VISIBLE);
                    } else {
                        checkLayout.setVisibility(View.GONE);
                    }
                }
                if (bundle.containsKey("IS_CHECKED")) {
                    bean.isChecked = bundle.getBoolean("IS_CHECKED", false);
                    checkBox.setChecked(bean.isChecked);
                }
            }
        }
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.holder_new_video, viewGroup, false);
    }

    @Override
    protected void onViewCreated(View view) {

        checkLayout = (RelativeLayout) view.findViewById(R.id.rl_check_layout);
        checkBox = (CheckBox) view.findViewById(R.id.ck_check);

        holderContentView = (LinearLayout) view.findViewById(R.id.ll_holder_content);
        container = (FrameLayout) view.findViewById(R.id.fl_container_for_new_video);
        flVideo = view.findViewById(R.id.video_layout);
        ivFirstFrame = (ImageView) view.findViewById(R.id.video_first_frame);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivPlayButton = (ImageView) view.findViewById(R.id.iv_play_btn);
        ivVideoSeeNum = (ImageView) view.findViewById(R.id.iv_video_see_num_icon);
        tvVideoSeeNum = (TextView) view.findViewById(R.id.tv_video_see_num);
        tvVideoLength = (TextView) view.findViewById(R.id.tv_video_length);

        bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom_layout);
        ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        ivMenu = (ImageView) view.findViewById(R.id.iv_menu);
        iv_Comment = view.findViewById(R.id.iv_comment_ic);
        tv_Comment = view.findViewById(R.id.tv_comment);
        layout_Great_Icon = view.findViewById(R.id.iv_great_ic_container);
        lottieGreat = view.findViewById(R.id.li_great_animation_view);
        iv_Great = view.findViewById(R.id.iv_great_ic);
        tv_Great = view.findViewById(R.id.tv_great);
        //合辑内容
        rl_video_album = (RelativeLayout) view.findViewById(R.id.rl_for_album);
        tv_video_album_name = (TextView) view.findViewById(R.id.tv_video_album_name);
        tv_video_album_list_info = (TextView) view.findViewById(R.id.tv_video_album_list_info);

        DP_8 = DensityUtil.dp2px(view.getContext(), 8);
        DP_10 = DensityUtil.dp2px(view.getContext(), 10);
        DP_222 = DensityUtil.dp2px(view.getContext(), 222);

        int screenW = ScreenUtils.getScreenWidth(view.getContext());
        int screenH = ScreenUtils.getScreenHeight(view.getContext());
        if (screenW < screenH) {
            screenWidth = screenW;
        } else {
            screenWidth = screenH;
        }

        // Fixes the content width to screenWidth and lets the height wrap.
        holderContentView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void show(Context context, View view, NewVideoHolderBean bean, int position, Bundle bundle) throws Exception {
        // A null bean returns early, so the views keep whatever the previous bind showed.
        if (bean == null) {
            return;
        }
        int themeType = bean.themeType;
        // themeType 1 uses the gray selector and 2 a transparent background; any other value uses
        // the default press selector.
        if (1 == themeType) {
            view.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        } else if (2 == themeType) {
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            view.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }

        // The check layout and checkbox are set from the bean on every bind, so a recycled row
        // does not keep the previous item's edit state.
        if (bean.isToShowCheckStyle) {
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
        }
        checkBox.setChecked(bean.isChecked);

        tvTitle.setText(Html.fromHtml(bean.stitle));
        {
            tvTitle.setSingleLine(false);
            tvTitle.setMaxLines(2);
            // Font padding is subtracted so the visible gaps come out near 10dp above the title
            // and 8dp between lines. For example, paddingTop 3px with DP_10 of 30px gives a
            // topMargin of 27px. The margin and spacing are only applied when the title's layout
            // params support margins.
            int paddingTop = UIUtil.getFontTopPadding(tvTitle);
            int paddingBottom = UIUtil.getFontBottomPadding(tvTitle);

            ViewGroup.LayoutParams lp = tvTitle.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.topMargin = DP_10 - paddingTop;
                tvTitle.setLayoutParams(mlp);
                tvTitle.setLineSpacing(DP_8 - paddingTop - paddingBottom, 1.0f);
            }
        }

        // 16:9 by integer division, so 1080 gives 1080*9/16 = 607.
        int containerHeight = screenWidth * 9 / 16;
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = screenWidth;
        lp.height = containerHeight;
        container.setLayoutParams(lp);

        String headerUrl = bean.image;
        AppUtils.loadPicture(headerUrl, ivFirstFrame, AppUtils.PIC_TYPE.VIDEO_PIC);

        // The view-count icon and text are both hidden when the count is empty or exactly "0".
        if (TextUtils.isEmpty(bean.seeNum) || "0".equals(bean.seeNum)) {
            ivVideoSeeNum.setVisibility(View.GONE);
            tvVideoSeeNum.setVisibility(View.GONE);
        } else {
            ivVideoSeeNum.setVisibility(View.VISIBLE);
            tvVideoSeeNum.setVisibility(View.VISIBLE);
            tvVideoSeeNum.setText(CommonUtil.getShowCount2(bean.seeNum));
        }
        tvVideoLength.setText(generatePlayTime(bean.video_length));

        // A new listener is made on each bind so that clicks act on this bind's bean and position.
        ItemClickListener itemClickListener = new ItemClickListener(this,bean,view,position, context);

        bottomLayout.setOnClickListener(itemClickListener);


        // A gray circle is shown until loadCircleImageOrDefault finishes, with head_portrait as
        // its fallback image.
        ivHeader.setImageResource(R.drawable.sssdk_bg_shape_circle_gray);
        AppUtils.loadCircleImageOrDefault(ivHeader, bean.userHeader, R.drawable.head_portrait);
        ivHeader.setOnClickListener(itemClickListener);

        tvNickname.setText(bean.userName);
        // The nickname gets whatever width is left after 222dp; at 3x density, 1080 - 666 gives
        // 414px. A fixed layout width larger than that is clamped too.
        int maxW = screenWidth - DP_222;
        tvNickname.setMaxWidth(maxW);
        ViewGroup.LayoutParams nickNameParams = tvNickname.getLayoutParams();
        if (nickNameParams.width > maxW) {
            nickNameParams.width = maxW;
            tvNickname.setLayoutParams(nickNameParams);
        }
        tvNickname.setOnClickListener(itemClickListener);

        tv_Comment.setText(CommonUtil.getScanCount(String.valueOf(bean.commentNum)));
        tv_Great.setText(CommonUtil.getGreatCount(String.valueOf(bean.greatNum)));
        // The static like icon follows isGreat. The Lottie view is not reset here.
        if (!bean.isGreat) {
            iv_Great.setImageResource(R.drawable.ic_new_great);
        } else {
            iv_Great.setImageResource(R.drawable.ic_new_great_checked);
        }
        // When the like animation ends, the Lottie view is hidden and the static icon returns in
        // its checked state, which finishes the like that the listeners started.
        lottieGreat.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieGreat.setVisibility(View.GONE);
                iv_Great.setVisibility(View.VISIBLE);
                iv_Great.setImageResource(R.drawable.ic_new_great_checked);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ivMenu.setOnClickListener(itemClickListener);
        ivPlayButton.setOnClickListener(itemClickListener);
        iv_Comment.setOnClickListener(itemClickListener);
        tv_Comment.setOnClickListener(itemClickListener);
        iv_Great.setOnClickListener(itemClickListener);
        tv_Great.setOnClickListener(itemClickListener);


        // The album row shows only when the album object exists and has a non-empty album_id. The
        // episode text is cleared when the count is empty. The click listener is set even when the
        // row is hidden.
        if (null == bean.weiBoVideoAlbum) {
            rl_video_album.setVisibility(View.GONE);
        } else {
            if (bean.weiBoVideoAlbum.album_id != null && !bean.weiBoVideoAlbum.album_id.equals("")) {
                rl_video_album.setVisibility(View.VISIBLE);
                tv_video_album_name.setText(bean.weiBoVideoAlbum.album_name);
                if (bean.weiBoVideoAlbum.album_video_count != null && bean.weiBoVideoAlbum.album_video_count.length() > 0) {
                    tv_video_album_list_info.setText("更新至第" + bean.weiBoVideoAlbum.album_video_count + "期");
                } else {
                    tv_video_album_list_info.setText("");
                }

            } else {
                rl_video_album.setVisibility(View.GONE);
            }
        }
        rl_video_album.setOnClickListener(itemClickListener);
    }

    /**
     * Converts a millisecond string to "mm:ss", or to "hh:mm:ss" when it reaches an hour.
     * "3725000" is 3725s and gives 01:02:05, and "65000" gives 01:05. Any parse failure, including
     * null, yields "00:00".
     */
    private String generatePlayTime(String video_length) {

        try {
            int length = (int) (Long.parseLong(video_length) / 1000);
            int seconds = length % 60;
            int minutes = length / 60 % 60;
            int hours = length / 3600;
            if (hours > 0) {
                return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
            }
            return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
        } catch (Exception e) {
            return "00:00";
        }


    }

    /**
     * Lets ItemClickListener hand the play request to the host's callback listener.
     */
    void callback(View view, int position, Bundle bundle) {
        mAHolderCallbackListener.callback(view, position, bundle);
    }
}
