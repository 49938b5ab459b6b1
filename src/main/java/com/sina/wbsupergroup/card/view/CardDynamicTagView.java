/*
 * Shows tag strings as chips in a FlowLayout, under an optional header that holds a title and a
 * clear button. Each update rebuilds all chips from the CardDynamicTag model, and tapping a chip
 * runs a search for that chip's text. The clear button posts an InvokeClearDataEvent on the bus
 * and also empties the header and chips locally, without waiting for new data.
 */
package com.sina.wbsupergroup.card.view;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.card.event.InvokeClearDataEvent;
import com.sina.wbsupergroup.card.model.CardDynamicTag;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.wbsupergroup.view.FlowLayout;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.lang.ref.WeakReference;

public class CardDynamicTagView extends BaseCardView {
    private View searchHistoryHeader;

    private TextView tvTitle;
    private ImageView ivCancel;

    private FlowLayout flowLayout;

    private CardDynamicTag cardData;

    /**
     * This field is assigned in both constructors, and tag clicks use it.
     */
    private WeiboContext mContext;

    public CardDynamicTagView(WeiboContext context) {
        super(context);
        mContext = context;
    }

    public CardDynamicTagView(WeiboContext weiboContext, AttributeSet attrs) {
        super(weiboContext, attrs);
        mContext = weiboContext;
    }

    @Override
    protected View initLayout() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.sg_foundation_ly_search_history, null);
        searchHistoryHeader = root.findViewById(R.id.search_history_header);
        tvTitle = root.findViewById(R.id.tv_title_tag);
        ivCancel = root.findViewById(R.id.delete_all_search_history);
        flowLayout = root.findViewById(R.id.flowlayout);

        // Hides the header and removes the chips right away, so the card looks empty as soon as
        // the event is posted.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusSaferUtil.safePost(new InvokeClearDataEvent(true));
                searchHistoryHeader.setVisibility(View.GONE);
                flowLayout.removeAllViews();
            }
        });

        return root;
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(Integer.MIN_VALUE, DeviceInfo.convertDpToPx(6));
    }

    @Override
    protected void update() {
        cardData = (CardDynamicTag) mCardInfo;
        if (cardData == null) {
            return;
        }

        // Gives the model a weak link back to this view, so the model can reach the view showing
        // it without keeping that view alive.
        cardData.currentView = new WeakReference<>(this);

        // With no tags the whole card collapses: the header is hidden and old chips are removed
        // before returning.
        if (cardData.isTagEmpty()) {
            searchHistoryHeader.setVisibility(GONE);
            flowLayout.removeAllViews();
            return;
        } else {
            searchHistoryHeader.setVisibility(VISIBLE);
        }

        // The header, with its title and clear button, is shown only when the model asks for the
        // button. A blank title leaves the previous title text in place.
        if (cardData.isNeedButton() == true) {

            searchHistoryHeader.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(cardData.getTitle())) {
                tvTitle.setText(cardData.getTitle());
            }
            if (cardData.isNeedButton()) {
                ivCancel.setVisibility(VISIBLE);
            } else {
                ivCancel.setVisibility(GONE);
            }
        } else {
            searchHistoryHeader.setVisibility(GONE);
        }

        // A value of zero or less leaves the FlowLayout's line limit as it was.
        if (cardData.getMaxLines() > 0) {
            flowLayout.setMaxLines(cardData.getMaxLines());
        }

        flowLayout.removeAllViews();
        // Every chip shares this one params object. The 10-pixel top and bottom margins, like the
        // chip padding, are raw pixels rather than dp.
        ViewGroup.MarginLayoutParams lp = new ViewGroup
                .MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.rightMargin = SizeUtils.dp2px(6);//横向间隔
        lp.topMargin = 10;
        lp.bottomMargin = 10;
        for (int i = 0; i < cardData.getTags().size(); i++) {
            TextView tagView = new TextView(getContext());
            final String text = cardData.getTags().get(i);
            // Empty strings get no chip, so there can be fewer chips than tags.
            if (!TextUtils.isEmpty(text)) {
                tagView.setText(text);
                tagView.setPadding(20, 10, 20, 10);
                tagView.setTextSize(12);
                tagView.setGravity(Gravity.CENTER);
                tagView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
                tagView.setBackground(ThemeTool.roundedLightBackGround(getContext()));
                tagView.setSingleLine();
                tagView.setEllipsize(TextUtils.TruncateAt.END);

                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the text captured for this chip, so each tap searches exactly what
                        // that chip shows.
                        SchemeUtils.searchTargetWords(mContext, text);
                    }
                });
                flowLayout.addView(tagView, lp);
            }
        }
    }
}
