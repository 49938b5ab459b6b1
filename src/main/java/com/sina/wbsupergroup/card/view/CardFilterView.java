/*
 * Builds a fixed row of four equal-width filter chips and binds up to four filter options from a
 * CardFilter model to them. Tapping a chip sends the option's action log if it parses as JSON. It
 * then posts a FilterEvent on the bus with the option's container id and the card's object id. The
 * models list set in update is read by the click handlers, and selection state only changes the
 * chips' colours and backgrounds.
 */
package com.sina.wbsupergroup.card.view;

import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardFilter;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.MarginUtils;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardFilterView extends BaseCardView {
    public CardFilterView(WeiboContext context) {
        super(context);
    }

    public CardFilterView(WeiboContext weiboContext, AttributeSet attrs) {
        super(weiboContext, attrs);
    }

    private List<CardFilter.CardFilterModel> models;

    @Override
    protected View initLayout() {
        // A 1 px wide, 48 dp tall spacer fixes the row height at 48 dp, and the 28 dp chips are
        // centred vertically in it.
        final LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, SizeUtils.dp2px(48));
        View v = new View(getContext());
        ll.addView(v, lp);
        for (int i = 0; i < 4; i++) {
            final TextView textView = new TextView(getContext());
            final int index = i;
            textView.setTextSize(12);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            textView.setGravity(Gravity.CENTER);
            // Weight 1 on each chip splits the space left after the three 16 dp gaps equally among
            // the four chips.
            lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(28));
            lp.weight = 1;
            ll.addView(textView, lp);
            // Gaps go only between chips, so four chips get three gaps.
            if (i != 3) {
                lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(16), FrameLayout.LayoutParams.WRAP_CONTENT);
                v = new View(getContext());
                ll.addView(v, lp);
            }
            // Each chip's position in textViewList matches its filter index, which the click
            // handler captures as well.
            textViewList.add(textView);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip with no filter at its index ignores taps; for example, with three
                    // filters the fourth chip does nothing.
                    if (index >= models.size()) {
                        return;
                    }
                    try {
                        final CardFilter.CardFilterModel model = models.get(index);
                        if (model.actLog != null) {
                            JSONObject jsonObject = null;
                            // An actLog that is not valid JSON is skipped without logging, and the
                            // filter event is still posted.
                            try {
                                jsonObject = new JSONObject(model.actLog);
                            } catch (JSONException e) {
                            }
                            if (jsonObject != null) {
                                LogHelper.log(mContext.getActivity(), jsonObject);
                            }
                        }
                        final FilterEvent filterEvent = new FilterEvent();
                        filterEvent.containerId = model.containerId;
                        filterEvent.objId = getPageCardInfo().getObjId();
                        BusSaferUtil.safePost(filterEvent);
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                }
            });
        }
        return ll;
    }

    @Override
    protected void postInit() {
        super.postInit();
        int leftMargin = MarginUtils.getFeedMarginLR();
        int rightMargin = MarginUtils.getFeedMarginLR();
        setMarginValues(leftMargin, rightMargin);
    }

    /**
     * Filled once in initLayout with the four chips in left-to-right order.
     */
    private List<TextView> textViewList = new ArrayList<>(4);

    @Override
    protected void update() {
        final CardFilter filter = (CardFilter) getPageCardInfo();
        if (filter == null) {
            return;
        }

        models = filter.getFilters();
        // Binding reads at most four entries, limited by the size of the filter list.
        for (int i = 0; i < Math.min(4, models.size()); i++) {
            final TextView textView = textViewList.get(i);
            final CardFilter.CardFilterModel filterModel = models.get(i);
            textView.setText(filterModel.name);
            textView.setSelected(filterModel.selected);
            // The selected chip gets a 14 dp rounded background in the theme's filter colour for
            // both states, with main-colour text. The others use the main text colour on the light
            // rounded background.
            if (filterModel.selected) {
                final float cornerRadius = SizeUtils.dp2px(14);

                Integer color = ThemeManager.getFilterColor(getContext());
                textView.setBackground(ThemeTool.createStateListDrawable(color, color, cornerRadius, cornerRadius, cornerRadius, cornerRadius));
                textView.setTextColor(ThemeManager.getMainColor());
            } else {
                textView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
                textView.setBackground(ThemeTool.roundedLightBackGround(getContext()));
            }
        }
    }

    /**
     * Bus payload carrying the chosen filter's container id and the object id of the card it came
     * from.
     */
    public static class FilterEvent implements Serializable {
        public String containerId;
        public String objId;
    }
}
