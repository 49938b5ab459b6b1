/*
 * Renders a card of sub-items in a two-column grid. Each cell shows a single-line title followed
 * by an optional small icon, and a tap opens that item's scheme. update() passes a type-1033 card
 * model to DoubleColMultiRowView, which matches its SubCardView children to the new sub-card list
 * by rebinding, appending or removing views. The grid measures each child at no more than half its
 * width and stacks the rows, while each SubCardView measures its icon first and gives the text the
 * width that is left. All spacing comes from the dp-derived pixel fields that both inner classes
 * share.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardDoubleCRModel;
import com.sina.wbsupergroup.card.model.CardDoubleCRSubModel;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CardDoubleCRView extends BaseCardView {

    public CardDoubleCRView(WeiboContext context) {
        super(context);
    }

    public CardDoubleCRView(WeiboContext weiboContext, AttributeSet attrs) {
        super(weiboContext, attrs);
    }

    /**
     * Created in initLayout and reused by every update; all sub-card views live inside it.
     */
    private DoubleColMultiRowView rootView;

    /**
     * One grid cell. leftColumn is set once at creation from the cell's index parity and decides
     * the extra left offset and the extra right margin.
     */
    class SubCardView extends ViewGroup {

        private ImageView subIcon;
        private TextView subText;
        private boolean leftColumn;
        private CardDoubleCRSubModel mSubCard;

        public SubCardView(Context context) {
            super(context);
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.sg_res_main_text_color, typedValue, true);

            subText = new TextView(context);
            subText.setSingleLine();
            subText.setTextColor(typedValue.data);
            subText.setTextSize(16);
            subText.setEllipsize(TextUtils.TruncateAt.END);
            this.addView(subText);
            subIcon = new ImageView(context);
            this.addView(subIcon);
            // Reads mSubCard at tap time, so a tap uses the most recently stored model even when
            // update skipped rebinding. The scheme is opened before the action log is sent.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSubCard != null) {
                        SchemeUtils.openScheme(CardDoubleCRView.this.mContext, mSubCard.getScheme());
                        LogHelper.log(getContext(), mSubCard.getActionLog());
                    }
                }
            });
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int tWidth = subText.getMeasuredWidth();
            int tHeight = subText.getMeasuredHeight();

            // Right-column cells start MIDDLE_DIS in from their own left edge, which forms the gap
            // between the two columns; left-column cells start at 0.
            int startL = 0;
            if (!leftColumn) {
                startL = startL + MIDDLE_DIS;
            }
            subText.layout(startL, 0, startL + tWidth, tHeight);

            int iWidth = subIcon.getMeasuredWidth();
            int iHeigth = subIcon.getMeasuredHeight();
            Layout tlayout = subText.getLayout();
            // When the first text line is ellipsized, the icon sits right after the ellipsis with
            // no gap. If reading the ellipsis count throws, the normal TEXT_ICON_DIS gap is kept.
            int disTextIcon = TEXT_ICON_DIS;
            try {
                if (tlayout != null && tlayout.getEllipsisCount(0) > 0) {
                    disTextIcon = 0;
                }
            } catch (Throwable throwable) {
            }
            int startH = 0;
            // Centres the icon vertically on the text; for example, a 42 px text line with a 28 px
            // icon gives startH = 7.
            startH = (tHeight - iHeigth) / 2;
            subIcon.layout(startL + tWidth + disTextIcon, startH,
                    startL + tWidth + disTextIcon + iWidth, startH + iHeigth);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The cell always takes the full width it is offered (half of the grid) and the text's
            // height, however short the title is.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int iWidth = DEFAULT_ICON_SIZE;
            int iHeight = DEFAULT_ICON_SIZE;

            // The icon is measured at DEFAULT_ICON_SIZE even when it is hidden, so every cell
            // reserves text width for it.
            subIcon.measure(MeasureSpec.makeMeasureSpec(iWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(iHeight, MeasureSpec.EXACTLY));
            int realIWidth = subIcon.getMeasuredWidth();
            int additionalMarginRight = leftColumn ? 0 : ICON_MARGIN_RIGHT;
            // Text width budget for a 180 dp cell is 180 - 14 - 9 - 18 = 139 dp in the left column
            // and 138 dp in the right column, which also subtracts ICON_MARGIN_RIGHT. AT_MOST lets
            // short titles stay narrow so the icon follows them closely.
            subText.measure(MeasureSpec.makeMeasureSpec(width - realIWidth - TEXT_ICON_DIS - MIDDLE_DIS - additionalMarginRight, MeasureSpec.AT_MOST), heightMeasureSpec);
            int tHeight = subText.getMeasuredHeight();
            setMeasuredDimension(width, tHeight);
        }

        /**
         * Sets text and icon only on the first bind or when sameUI reports a visual change, but
         * always stores the new model so clicks follow it. A null model clears the text and hides
         * the icon, and the icon is loaded only when its URL is non-empty.
         */
        public void update(CardDoubleCRSubModel subCard) {
            if (mSubCard == null || !mSubCard.sameUI(subCard)) {
                String textSub = subCard == null ? "" : subCard.getTitle();
                subText.setText(textSub);
                if (subCard != null) {
                    subCard.getTextColor();
                }
                if (subCard != null && !TextUtils.isEmpty(subCard.getIconUrl())) {
                    subIcon.setVisibility(VISIBLE);
                    ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                            .url(subCard.getIconUrl()).into(subIcon);
                } else {
                    subIcon.setVisibility(GONE);
                }
                invalidate();
            }
            mSubCard = subCard;
        }
    }

    /**
     * Grid container. subCardViews mirrors its children in index order, so index parity picks the
     * column. mCard holds the last bound model, whose sub-card count drives the next update.
     */
    class DoubleColMultiRowView extends ViewGroup {

        private List<SubCardView> subCardViews = new ArrayList<SubCardView>();
        private CardDoubleCRModel mCard;

        public DoubleColMultiRowView(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Even indices go in the left column and move x right by their width. Odd indices
            // close the row, so the next row starts below the right cell's height plus
            // LINE_DISTANCE.
            int xstart = 0;
            int ystart = MARGIN_TOP;
            int size = subCardViews.size();
            for (int i = 0; i < size; i++) {
                SubCardView view = subCardViews.get(i);
                int height = view.getMeasuredHeight();
                int width = view.getMeasuredWidth();
                view.layout(xstart, ystart, xstart + width, ystart + height);
                if (i % 2 == 0) {
                    xstart += width;
                } else {
                    ystart += height;
                    ystart += LINE_DISTANCE;
                    xstart = 0;
                }
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Each cell gets at most half the width. When the offered height is 0, cells are given
            // DEFAULT_MEASURE_HEIGHT as their limit.
            int halfW = width / 2;
            int size = subCardViews.size();
            int realHeight = MARGIN_TOP;
            for (int i = 0; i < size; i++) {
                SubCardView view = subCardViews.get(i);

                view.measure(MeasureSpec.makeMeasureSpec(halfW, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height == 0 ? DEFAULT_MEASURE_HEIGHT
                                : height, MeasureSpec.AT_MOST));
                // Only the left cell's height counts for a row. For 5 cells, the total is
                // MARGIN_TOP plus the heights of cells 0, 2 and 4, plus three LINE_DISTANCE gaps,
                // plus MARGIN_BOTTOM.
                if (i % 2 == 0) {
                    realHeight += view.getMeasuredHeight();
                    realHeight += LINE_DISTANCE;
                }
            }
            setMeasuredDimension(width, realHeight + MARGIN_BOTTOM);
        }

        /**
         * Compares the new sub-card count with the previous model's count, not with the number of
         * views, and walks up to the larger of the two.
         */
        public void update(CardDoubleCRModel model) {
            int newSubNum = 0;
            if (model != null && !CollectionUtil.isEmpty(model.getSubCards())) {
                newSubNum = model.getSubCards().size();
            }

            int currentSubNum = 0;
            if (mCard != null && !CollectionUtil.isEmpty(mCard.getSubCards())) {
                currentSubNum = mCard.getSubCards().size();
            }
            int size = Math.max(newSubNum, currentSubNum);
            // Example with 5 old and 2 new sub-cards: indices 0 and 1 rebind, then indices 2, 3
            // and 4 each remove the view at position 2, which leaves two views.
            for (int i = 0; i < size; i++) {
                if (i < newSubNum && i < currentSubNum) {
                    if (i < subCardViews.size()) {
                        subCardViews.get(i).update(model.getSubCards().get(i));
                    }
                } else if (i < newSubNum) {
                    SubCardView subCardView = new SubCardView(getContext());
                    // Views are only appended at or removed from the tail, so a view's index, and
                    // therefore its column, stays the same after creation.
                    subCardView.leftColumn = (i % 2) == 0;
                    subCardView.update(model.getSubCards().get(i));
                    addView(subCardView);
                    subCardViews.add(subCardView);
                } else if (i < currentSubNum) {
                    // each removal shifts the list, so the next surplus view is always at newSubNum
                    if (newSubNum < subCardViews.size()) {
                        SubCardView subCardView = subCardViews.get(newSubNum);
                        removeView(subCardView);
                        subCardViews.remove(subCardView);
                    }
                }
            }
            // Stored last so the next call's old count comes from this model.
            mCard = model;
        }
    }

    /**
     * Pixel sizes converted from dp when the view is constructed; both inner classes use them for
     * measuring and layout.
     */
    private int DEFAULT_MEASURE_HEIGHT = SizeUtils.dp2px(100);
    private int DEFAULT_ICON_SIZE = SizeUtils.dp2px(14);
    private int ICON_MARGIN_RIGHT = SizeUtils.dp2px(1);
    private int MARGIN_TOP = SizeUtils.dp2px(12);
    private int MIDDLE_DIS = SizeUtils.dp2px(18);
    private int MARGIN_BOTTOM = SizeUtils.dp2px(12);
    private int LINE_DISTANCE = SizeUtils.dp2px(6);
    private int TEXT_ICON_DIS = SizeUtils.dp2px(9);

    @Override
    protected View initLayout() {
        rootView = new DoubleColMultiRowView(getContext());
        return rootView;
    }

    @Override
    protected void update() {
        PageCardInfo pageCardInfo = getPageCardInfo();
        // Only card type 1033 is bound, and its info is cast to CardDoubleCRModel; for any other
        // type the grid keeps its current content.
        if (pageCardInfo != null && pageCardInfo.getCardType() == 1033) {
            rootView.update((CardDoubleCRModel) pageCardInfo);
        }
    }
}
