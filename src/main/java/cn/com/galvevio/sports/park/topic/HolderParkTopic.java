/*
 * Renders one topic row from a HolderBeanParkTopic. onCreateView inflates the row layout,
 * onViewCreated caches its four child views, and show fills them for each bean.
 */
package cn.com.galvevio.sports.park.topic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.base.aholder.AHolderView;

import com.base.util.DensityUtil;

public class HolderParkTopic extends AHolderView<HolderBeanParkTopic> {

    private TextView numView;
    private TextView nameView;
    private TextView hotCountView;
    private ImageView checkStatusView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.holder_park_topic, parent, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        numView = (TextView) view.findViewById(R.id.tv_park_topic_Num);
        nameView = (TextView) view.findViewById(R.id.tv_park_topic_name);
        hotCountView = (TextView) view.findViewById(R.id.tv_park_topic_hot_count);
        checkStatusView = (ImageView) view.findViewById(R.id.iv_park_topic_status);
    }

    @Override
    public void show(Context context, View view, HolderBeanParkTopic bean, int position, Bundle bundle) throws Exception {
        if (bean == null) return;
        // A rank appears only for a positive topicNum; ranks 1 to 3 get one color and higher ranks
        // another.
        if (bean.topicNum > 0) {
            numView.setVisibility(View.VISIBLE);
            if (bean.topicNum > 3) {
                numView.setTextColor(Color.parseColor("#B7A077"));
            } else {
                numView.setTextColor(Color.parseColor("#FF3934"));
            }
            String strNum = String.valueOf(bean.topicNum);
            SpannableString spanNum = new SpannableString(strNum);
            // The whole number is styled bold italic.
            spanNum.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, strNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numView.setText(spanNum);
            // The name is indented 16dp when a rank is shown and 24dp when it is hidden;
            // DensityUtil converts dp to pixels.
            nameView.setPadding(DensityUtil.dip2px(context, 16), 0, 0, 0);
        } else {
            numView.setVisibility(View.GONE);
            nameView.setPadding(DensityUtil.dip2px(context, 24), 0, 0, 0);
        }

        // Names may contain HTML entities, so they are unescaped before display.
        nameView.setText(org.apache.commons.lang.StringEscapeUtils.unescapeHtml(bean.topicName));
        hotCountView.setText("热度:" + bean.topicHotCount);

        // Both branches set the icon and the background, so a reused view does not keep the
        // previous bean's look.
        if (bean.isSelected) {
            checkStatusView.setImageResource(R.drawable.icon_correct_red);
            checkStatusView.setVisibility(View.VISIBLE);
            // Selected rows get a flat background without the press selector.
            view.setBackgroundColor(Color.parseColor("#F8F8F8"));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift
            // between selected and unselected rows.
            checkStatusView.setVisibility(View.INVISIBLE);
            view.setBackgroundResource(R.drawable.item_press_selector);
        }
    }
}
