/*
 * Shows an empty or error placeholder made of an optional picture, prompt text and button, or a
 * loading prompt in their place. A GuideBuilder describes which parts appear and with what
 * content. update applies it by first restoring the non-loading state and then hiding each part
 * the builder leaves out. The view sits below a top padding that starts at 176 dp and can be
 * changed with setTopDistance. getPromptPicRes maps the GUIDE_TYPE constants to default drawables
 * that callers can put into a builder.
 */
package com.sina.wbsupergroup.card.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 指引页通用view
 */
public class EmptyGuideCommonView extends LinearLayout {

    /**
     * Keys 101 to 105 in the static block are the decimal values of GUIDE_TYPE_SEARCH_EMPTY (0x65)
     * through GUIDE_TYPE_NO_RESULT (0x69).
     */
    private static Map<Integer, Integer> sResMap = new HashMap<>();
    public static final int GUIDE_TYPE_SEARCH_EMPTY = 0x65;  // “搜索无结果”使用的默认图
    public static final int GUIDE_TYPE_TOPIC_EMPTY_POSTS = 0x66;  // “空白帖子流”使用的默认图
    public static final int GUIDE_TYPE_BAD_NETWORK = 0x67;  // “网络失败”使用的默认图
    public static final int GUIDE_TYPE_LOAD_FAIL = 0x68;  // “加载失败”使用的默认图
    public static final int GUIDE_TYPE_NO_RESULT = 0x69; // 没有结果
    static{
        sResMap.put(101, R.drawable.empty_search);
        sResMap.put(102, R.drawable.empty_default);
        sResMap.put(103, R.drawable.empty_failed);
        sResMap.put(104, R.drawable.empty_default);
        sResMap.put(105, R.drawable.empty_search);
    }

    /**
     * Kept as a field so setTopDistance can reapply it. The default is converted from dp, but
     * values passed later are used as pixels.
     */
    private int topDistance = SizeUtils.dp2px(176);

    protected ImageView  mIvPromptPic;
    protected TextView   mTvPromptText;
    protected ImageView  mButtonIcon;
    protected TextView   mButtonTitle;
    protected RelativeLayout mButton;
    protected View mLoadingPrompt;

    public EmptyGuideCommonView(Context context) {
        super(context);
        init(context);
    }

    public EmptyGuideCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.vw_empty_common_guide, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mIvPromptPic = (ImageView)findViewById(R.id.ivEmptyGuidePic);
        mTvPromptText = (TextView)findViewById(R.id.tvEmptyGuidePrompt);
        mButtonIcon = (ImageView) findViewById(R.id.empty_button_icon);
        mButtonTitle = (TextView) findViewById(R.id.empty_button_text);
        mButton = (RelativeLayout)findViewById(R.id.emptyGuideButton);
        mLoadingPrompt = findViewById(R.id.loading_prompt);

        setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, getContext()));

        // Only the top padding is replaced; the left, right and bottom values from the layout are
        // read back and kept.
        setPadding(getPaddingLeft(), topDistance, getPaddingRight(), getPaddingBottom());
    }

    private void updateButton(GuideBuilder builder) {
        if (builder.hasButton) {
            mButton.setVisibility(View.VISIBLE);
            // An icon resource id of 0 or below hides the icon, so a button can show only its
            // title.
            if (builder.mButtonIconResid > 0) {
                mButtonIcon.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).res(builder.mButtonIconResid).into(mButtonIcon);
            } else {
                mButtonIcon.setVisibility(View.GONE);
            }
            mButtonTitle.setText(builder.mButtonTitle);
            if (builder.onClickListener != null) {
                mButton.setOnClickListener(builder.onClickListener);
            } else {
                mButton.setOnClickListener(null);
            }
        } else {
            mButton.setVisibility(View.GONE);
        }
    }

    private void updatePic(GuideBuilder builder) {
        if (builder.hasPic) {
            mIvPromptPic.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).res(builder.mPicResid).into(mIvPromptPic);
        } else {
            mIvPromptPic.setVisibility(View.GONE);
        }
    }

    private void updateTitle(GuideBuilder builder) {
        if (builder.hasTitle) {
            mTvPromptText.setVisibility(View.VISIBLE);
            mTvPromptText.setText(builder.mTitle);
        } else {
            mTvPromptText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the picture, text and button unconditionally. update calls this before the per-part
     * methods so that parts hidden by a previous builder or by setLoadingMode can reappear.
     */
    public void resetLoadingMode() {
        mLoadingPrompt.setVisibility(View.GONE);
        mIvPromptPic.setVisibility(View.VISIBLE);
        mTvPromptText.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.VISIBLE);
    }

    /**
     * Loading mode hides every other part until update or resetLoadingMode is called.
     */
    public void setLoadingMode() {
        mLoadingPrompt.setVisibility(View.VISIBLE);
        mIvPromptPic.setVisibility(View.GONE);
        mTvPromptText.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
    }

    public static int getPromptPicRes(int type) {
        // Types not in the map give 0, e.g. getPromptPicRes(0x65) returns R.drawable.empty_search
        // while getPromptPicRes(1) returns 0.
        return null != sResMap.get(type) ? sResMap.get(type) : 0;
    }

    public void setTopDistance(int distance) {
        this.topDistance = distance;
        setPadding(getPaddingLeft(), topDistance, getPaddingRight(), getPaddingBottom());
    }
    public void update(GuideBuilder builder) {
        // A null builder hides the whole view instead of showing an empty placeholder.
        if (null == builder) {
            this.setVisibility(GONE);
            return;
        }
        resetLoadingMode();
        this.setVisibility(View.VISIBLE);
        updatePic(builder);
        updateTitle(builder);
        updateButton(builder);
    }

    /**
     * Collects what update should show. The three flags come from the constructor and can be
     * changed by the setters, which all return this so calls can be chained. Content fields
     * default to 0 or null and are read only for parts whose flag is true.
     */
    public static class GuideBuilder {
        private boolean hasPic = false;
        private int mPicResid;

        private boolean hasTitle = false;
        private String mTitle;

        private boolean hasButton = false;
        private int mButtonIconResid;
        private String mButtonTitle;
        private OnClickListener onClickListener;

        public GuideBuilder(boolean hasPic, boolean hasTitle, boolean hasButton) {
            this.hasPic = hasPic;
            this.hasTitle = hasTitle;
            this.hasButton = hasButton;
        }

        public GuideBuilder buttonClick(OnClickListener onClick) {
            this.onClickListener = onClick;
            return this;
        }

        public GuideBuilder setButtonIconResid(int buttonIconResid) {
            mButtonIconResid = buttonIconResid;
            return this;
        }

        public GuideBuilder setButtonTitle(String buttonTitle) {
            mButtonTitle = buttonTitle;
            return this;
        }

        public GuideBuilder setHasButton(boolean hasButton) {
            this.hasButton = hasButton;
            return this;
        }

        public GuideBuilder setHasPic(boolean hasPic) {
            this.hasPic = hasPic;
            return this;
        }

        public GuideBuilder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        public GuideBuilder setPicResid(int picResid) {
            mPicResid = picResid;
            return this;
        }

        public GuideBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

    }
}
