/*
 * Renders a card header from a BottomCard model, with a title and optional arrow, a row of avatar
 * icons with a description, and a right-hand area. The right-hand area shows either a plain
 * description with an arrow or an action button with an optional Lottie animation. init inflates
 * the layout once and routes every child's clicks, and the view's own clicks, to onClick. update
 * stores the model and refreshes title, avatars and right area in that order. onClick then reads
 * the same stored model to choose which scheme to open and which event code to log.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.wbsupergroup.card.supertopic.models.BottomCard;
import com.sina.wbsupergroup.card.supertopic.models.BottomCardBtn;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;
import com.sina.weibo.wcff.utils.StaticInfo;

/**
 * Acts as the click listener for itself and its children, so one onClick tells the areas apart by
 * comparing the clicked view.
 */
public class RankCardView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set only by update with a non-null card; the update helpers and onClick all read it, so
     * clicks assume update has already run.
     */
    private BottomCard mBottomCard;

    private TextView tvTitle;
    private ImageView ivTitleArrow;
    private LinearAvatarView avatarsView;
    private TextView tvAvatarDesc;
    private View virtualDis;
    private TextView tvDescRight;
    private ImageView ivDescArrow;
    private LottieAnimationView lottieAnimationView;
    private ImageView ivBtn;
    private TextView tvBtnDesc;

    public RankCardView(Context context) {
        super(context);
        init();
    }

    public RankCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The three constructors all end here, so each way of building the view gets the same views
     * and listeners.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ly_head_card, this);

        tvTitle = (TextView) findViewById(R.id.txt_title_rank);
        ivTitleArrow = (ImageView) findViewById(R.id.left_icon);
        tvTitle.setOnClickListener(this);
        ivTitleArrow.setOnClickListener(this);

        avatarsView = (LinearAvatarView) findViewById(R.id.linear_avartars);
        tvAvatarDesc = (TextView) findViewById(R.id.tv_avartar_desc);

        avatarsView.setOnClickListener(this);
        tvAvatarDesc.setOnClickListener(this);

        virtualDis = findViewById(R.id.virtualDistance);
        tvDescRight = (TextView) findViewById(R.id.tv_desc);
        ivDescArrow = (ImageView) findViewById(R.id.right_icon);
        tvDescRight.setOnClickListener(this);
        ivDescArrow.setOnClickListener(this);

        lottieAnimationView = (LottieAnimationView) findViewById(R.id.animation_view);
        DisplayMetrics displayMetrics = DeviceInfo.getDefaultDisplayMetrics();
        float density = displayMetrics.density;
        // Dividing by density undoes display scaling of the animation, so a density of 2.0 gives a
        // scale of 0.5; the check avoids dividing by zero.
        if (density > 0) {
            lottieAnimationView.setScale(1 / density);
        }
        ivBtn = (ImageView) findViewById(R.id.img_btn);
        tvBtnDesc = (TextView) findViewById(R.id.txt_btn);
        lottieAnimationView.setOnClickListener(this);
        ivBtn.setOnClickListener(this);
        tvBtnDesc.setOnClickListener(this);

        // Clicks that land outside every child listener reach the last branches of onClick.
        setOnClickListener(this);

        View view = findViewById(R.id.bg_view);
        if (view != null) {
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            int radius = SizeUtils.dp2px(10);
            // GradientDrawable takes x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top two corners are rounded by 10dp.
            shapeDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            shapeDrawable.setColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, getContext()));
            view.setBackground(shapeDrawable);
        }
    }

    /**
     * The avatar description appears only when there is both text and at least one icon; otherwise
     * it is hidden.
     */
    private void updateAvartarsLayout() {
        avatarsView.update(mBottomCard.getDescIcons());
        String desc = mBottomCard.getDesc();
        if (!TextUtils.isEmpty(desc) && !CollectionUtil.isEmpty(mBottomCard.getDescIcons())) {
            tvAvatarDesc.setVisibility(VISIBLE);
            tvAvatarDesc.setText(desc);
        } else {
            tvAvatarDesc.setVisibility(GONE);
        }
    }

    /**
     * Everything is hidden first so that, whichever branch runs, only that branch's views stay
     * visible after a model change.
     */
    private void updateRight() {
        BottomCardBtn bottomCardBtn = mBottomCard.getBottomCardBtn();
        ivDescArrow.setVisibility(GONE);
        tvDescRight.setVisibility(GONE);
        lottieAnimationView.setVisibility(GONE);
        ivBtn.setVisibility(GONE);
        tvBtnDesc.setVisibility(GONE);
        // Without a button the description moves to the right-hand text, so the avatar description
        // hidden here overrides updateAvartarsLayout; that is why update calls this method after
        // it.
        if (bottomCardBtn == null) {
            ivDescArrow.setVisibility(VISIBLE);
            tvAvatarDesc.setVisibility(GONE);
            tvDescRight.setVisibility(VISIBLE);
            tvDescRight.setText(mBottomCard.getDesc());
            virtualDis.setVisibility(VISIBLE);
        } else {
            ivBtn.setVisibility(VISIBLE);
            tvBtnDesc.setVisibility(VISIBLE);
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(bottomCardBtn.iconUrl).into(ivBtn);
            tvBtnDesc.setText(bottomCardBtn.title);
            if (!TextUtils.isEmpty(bottomCardBtn.animate)) {
                lottieAnimationView.setVisibility(VISIBLE);
                lottieAnimationView.setAnimation(bottomCardBtn.animate);
                lottieAnimationView.playAnimation();
            }
            // INVISIBLE, unlike GONE, keeps the spacer's room in the layout while hiding it.
            virtualDis.setVisibility(INVISIBLE);
        }
    }

    /**
     * The title arrow shows only when there is a scheme for the title to open.
     */
    private void updateTitle() {
        tvTitle.setText(mBottomCard.getTitle());
        if (TextUtils.isEmpty(mBottomCard.getTitleScheme())) {
            ivTitleArrow.setVisibility(GONE);
        } else {
            ivTitleArrow.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The event is logged on every title click, even when no scheme is set and nothing opens.
        if (v == tvTitle || v == ivTitleArrow) {
            String scheme = mBottomCard.getTitleScheme();
            LogHelper.log(getContext(), "2905");
            if (!TextUtils.isEmpty(scheme)) {
                SchemeUtils.openSchemeWithContext(getContext(), scheme);
            }
        } else if (v == avatarsView || v == tvAvatarDesc) {
            LogHelper.log(getContext(), "3982");
            String scheme = mBottomCard.getDescScheme();
            if (!TextUtils.isEmpty(scheme)) {
                SchemeUtils.openSchemeWithContext(getContext(), scheme);
            }
        } else if (v == lottieAnimationView || v == ivBtn || v == tvBtnDesc) {
            BottomCardBtn bottomCardBtn = mBottomCard.getBottomCardBtn();
            if (bottomCardBtn == null) {
                return;
            }
            LogHelper.log(getContext(), "3981");
            if (!StaticInfo.isLoginUser()) {
                StaticInfo.gotoLoginActivity(getContext());
                return;
            }
            String scheme = bottomCardBtn.scheme;
            if (!TextUtils.isEmpty(scheme)) {
                SchemeUtils.openSchemeWithContext(getContext(), scheme);
            }
        } else if (mBottomCard.getBottomCardBtn() != null) {
            // 有按钮时不处理
        } else {
            String scheme = mBottomCard.getDescScheme();
            if (!TextUtils.isEmpty(scheme)) {
                SchemeUtils.openSchemeWithContext(getContext(), scheme);
            }
        }
    }

    /**
     * A null model is ignored, leaving the last shown card and its stored model in place.
     */
    public void update(BottomCard topModel) {
        if (topModel == null) {
            return;
        }
        this.mBottomCard = topModel;
        updateTitle();
        updateAvartarsLayout();
        updateRight();
    }
}
