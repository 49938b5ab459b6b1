/*
 * Builds a one-row title card with a left icon, a title and optional extra text, an optional
 * description before a right arrow or right icon, and a small slot for reminder dots or icons.
 * initLayout inflates the layout and caches the child views. update reads the bound CardTitleDesc,
 * sets margins, height and text size from its card size, and starts async loads for the left and
 * right icons; their callbacks change visibility later. showDotTips and showIcon both reuse
 * dotView at different sizes, and each update that gets past the layout check hides it again. The
 * image callbacks read mCard when they fire, not when they were started.
 */
package com.sina.wbsupergroup.card.view;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardTitleDesc;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.utils.MarginUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class CardTitleDescView extends BaseCardView {
    private CardTitleDesc mCard;
    private View mLayout;
    private TextView mTitleTv;

    private ImageView mLeftIcon;
    private ImageView mArrowIcon;
    private TextView mTitleExtr;
    private TextView mArrowLeftDescTv;
    private ImageView dotView;
    private View placeHolderView;
    private View cardLayout;

    public CardTitleDescView(WeiboContext context) {
        super(context);
    }

    public CardTitleDescView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With a null root every view field stays null. A tap on the whole card goes to
     * handleClickEvent.
     */
    private void initViews(View root) {
        if (root == null)
            return;

        cardLayout = root.findViewById(R.id.card_layout);
        mTitleTv = (TextView) root.findViewById(R.id.card_title);
        mArrowLeftDescTv = (TextView) root.findViewById(R.id.arrow_left_desc);
        mArrowIcon = (ImageView) root.findViewById(R.id.arrow_icon);
        mLeftIcon = (ImageView) root.findViewById(R.id.card_title_left_pic);
        mTitleExtr = (TextView) root.findViewById(R.id.card_title_extr);
        dotView = (ImageView) root.findViewById(R.id.dot_icon);
        placeHolderView = root.findViewById(R.id.img_place_holder);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickEvent();
            }
        });
    }

    /**
     * With displayArrow set, the default arrow is shown. Otherwise the arrow is hidden only when
     * there is no right icon URL, which leaves the choice to the right-icon load in update.
     */
    private void updateArrow() {
        if (mCard.isDisplayArrow()) {
            mArrowIcon.setImageResource(R.drawable.toolbar_rightarrow);
            mArrowIcon.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(mCard.getRight_icon())) {
            mArrowIcon.setVisibility(View.GONE);
        }
    }

    /**
     * big_card gets a 15 dp top margin and high_card 8 dp. Any other size gets 8 dp on top and 5
     * dp at the bottom. bottomMargin is written only in that last branch, so the other sizes keep
     * whatever bottom margin the params already hold.
     */
    private void updatePadding() {
        if (mCard == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardLayout.getLayoutParams();
        if ("big_card".equals(mCard.getCardSize())) {
            layoutParams.topMargin = DeviceInfo.convertDpToPx(15);
        } else if ("high_card".equals(mCard.getCardSize())) {
            layoutParams.topMargin = DeviceInfo.convertDpToPx(8);
        } else {
            layoutParams.topMargin = DeviceInfo.convertDpToPx(8);
            layoutParams.bottomMargin = DeviceInfo.convertDpToPx(5);
        }
    }

    @Override
    public void disappearRemindTip(String remindId) {
        // remindId is not used; the dot is hidden whatever id is passed.
        dotView.setVisibility(View.GONE);
    }

    @Override
    protected View initLayout() {
        // initViews runs only from here, so the cached views are null until the base class asks
        // for the layout.
        mLayout = RelativeLayout.inflate(this.getContext(),
                R.layout.sg_foundation_card_title_desc_layout, null);
        initViews(mLayout);
        return mLayout;
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(MarginUtils.getFeedMarginLR(), MarginUtils.getFeedMarginLR());
    }

    @Override
    public void showDotTips(String remindId) {
        // An 8x8 dp red dot; the new size is written into the existing params object.
        ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(8);
        layoutParams.height = SizeUtils.dp2px(8);
        dotView.setImageResource(R.drawable.icon_push_red);
        dotView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIcon(String remindId, String iconUrl) {
        // A 17x14 dp slot. The old drawable is cleared first so a previous dot does not show while
        // the URL loads.
        ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(17);
        layoutParams.height = SizeUtils.dp2px(14);
        dotView.setLayoutParams(layoutParams);
        dotView.setImageDrawable(null);
        dotView.setVisibility(View.VISIBLE);
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(iconUrl).into(dotView);
    }

    @Override
    protected void update() {
        // updatePadding runs before the mLayout check and returns early on its own if the cast
        // gave null.
        mCard = (CardTitleDesc) mCardInfo;
        updatePadding();
        if (mLayout == null)
            return;

        // big_card uses a 20 dip title and wrap-content height. high_card uses 16 dip and a fixed
        // 58 dp height. Any other size uses 16 dip and leaves the height untouched.
        if ("big_card".equals(mCard.getCardSize())) {
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            mLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLayout.requestLayout();
        } else if ("high_card".equals(mCard.getCardSize())) {
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mLayout.getLayoutParams().height = SizeUtils.dp2px(58);
            mLayout.requestLayout();
        } else {
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        String iconUrl = mCard.getPic();
        if (TextUtils.isEmpty(iconUrl)) {
            mLeftIcon.setVisibility(View.GONE);
        } else {
            // The placeholder shows while the icon loads and is hidden only on success. onFail
            // hides just the icon, and an empty URL leaves the placeholder as it was.
            placeHolderView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                    .url(iconUrl).loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                @Override
                public void onStart(String url) {

                }

                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onSuccess(String url, Bitmap res) {
                    mLeftIcon.setVisibility(View.VISIBLE);
                    mLeftIcon.setImageBitmap(res);
                    placeHolderView.setVisibility(View.GONE);

                    // Content type 2 adds a right margin of 42 raw pixels, not dp; other types
                    // keep the margin they already had.
                    if (mCard.getContentType() == 2) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLeftIcon.getLayoutParams();
                        lp.rightMargin = 42;
                        mLeftIcon.setLayoutParams(lp);
                    }
                }

                @Override
                public void onFail() {
                    mLeftIcon.setVisibility(View.GONE);
                }
            });
        }

        mTitleTv.setText(mCard.getDesc());
        if (TextUtils.isEmpty(mCard.getDesc_extr())) {
            mTitleExtr.setVisibility(View.GONE);
        } else {
            mTitleExtr.setVisibility(View.VISIBLE);
            mTitleExtr.setText(mCard.getDesc_extr());
        }

        if (mCard.isTitleBold()) {
            mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (!TextUtils.isEmpty(mCard.getArrowLeftDesc())) {
            mArrowLeftDescTv.setText(mCard.getArrowLeftDesc());
            mArrowLeftDescTv.setVisibility(View.VISIBLE);
        } else {
            mArrowLeftDescTv.setVisibility(View.GONE);
        }
        updateArrow();

        // This clears a dot or icon that a previous binding of this view may have left visible.
        disappearRemindTip(mCard == null ? null : mCard.getUnReadId());

        // With no right icon URL, the arrow is hidden unless displayArrow is set, matching
        // updateArrow. With a URL, a successful load replaces even the default arrow, and a failed
        // load hides it even when displayArrow is set.
        String rightIconUrl = mCard.getRight_icon();
        if (TextUtils.isEmpty(rightIconUrl)) {
            // 没有图标的箭头处理
            if (!mCard.isDisplayArrow()) {
                mArrowIcon.setVisibility(View.GONE);
            }
        } else {
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                    .url(rightIconUrl).loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                @Override
                public void onStart(String url) {

                }

                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onSuccess(String url, Bitmap res) {
                    mArrowIcon.setVisibility(View.VISIBLE);
                    mArrowIcon.setImageBitmap(res);
                }

                @Override
                public void onFail() {
                    mArrowIcon.setVisibility(View.GONE);
                }
            });
        }
    }
}
