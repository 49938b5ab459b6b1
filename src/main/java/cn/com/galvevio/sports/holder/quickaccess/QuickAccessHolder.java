/*
 * Renders a row of two to five quick-access shortcuts, each an icon over a bold one-line label,
 * for two template tags. onViewCreated converts the fixed dp sizes to pixels and reads the screen
 * width once. show then rebuilds the row from the bean's list: it picks the side padding by item
 * count and splits the remaining width into equal gaps between fixed-width items. Tapping an item
 * routes to its scheme and reports a click keyed by its anchor.
 */
package cn.com.galvevio.sports.holder.quickaccess;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.lorlator.trends.bean.QuickAccessItemBean;

import java.util.List;

@AHolder(tag = {"tpl_w4401", "tpl_w4402"})
public class QuickAccessHolder extends AHolderView<QuickAccessHolderBean> {

    // Pixel sizes cached in onViewCreated, which must run before show uses them. DP_48 holds 55 dp
    // converted, and that is the width of every item and label.
    private int DP_2;
    private int DP_10;
    private int DP_48;
    private int DP_80;
    private int DP_16_half;
    private int DP_40;
    private int screenWidth;
    private LinearLayout containerLayout;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.holder_new_quick_access, viewGroup, false);
    }

    @Override
    protected void onViewCreated(View view) {
        DP_2 = DensityUtil.dp2px(view.getContext(), 2);
        DP_10 = DensityUtil.dp2px(view.getContext(), 10);
        // dip2px takes a float, so the half dp of 16.5 is kept; it becomes the label's minimum
        // height.
        DP_16_half = DensityUtil.dip2px(view.getContext(), 16.5f);
        DP_40 = DensityUtil.dp2px(view.getContext(), 40);
        DP_48 = DensityUtil.dp2px(view.getContext(), 55);
        DP_80 = DensityUtil.dp2px(view.getContext(), 80);
        // The full screen width, not the container's, is the base for the gap calculation in show.
        screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_new_quick_access);
    }

    @Override
    public void show(Context context, View view, QuickAccessHolderBean bean, int position, Bundle payload) throws Exception {
        if (bean == null) {
            return;
        }
        List<QuickAccessItemBean> quickAccessArray = bean.quickAccessArray;
        if (quickAccessArray == null || quickAccessArray.isEmpty()) {
            return;
        }
        int count = bean.quickAccessArray.size();
        // Only 2 to 5 items are drawn; any other count returns before the old views are cleared.
        // One item is also excluded because the gap formula divides by count minus one.
        if (count <= 1 || count > 5) {
            return;
        }
        // A listener that does nothing still makes the root view clickable, so taps between items
        // are consumed and do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        int padding = 0;
        // Fewer items get wider side padding: 85, 60, 27 and 22.5 dp for 2, 3, 4 and 5 items.
        // Because count is already limited to 2..5, padding is never left at 0.
        switch (count) {
            case 2:
                padding = DensityUtil.dp2px(view.getContext(), 85);
                break;
            case 3:
                padding = DensityUtil.dp2px(view.getContext(), 60);
                break;
            case 4:
                padding = DensityUtil.dp2px(view.getContext(), 27);
                break;
            case 5:
                padding = DensityUtil.dip2px(view.getContext(), 22.5f);
                break;
        }
        containerLayout.setPadding(padding, 0, padding, 0);
        // Holder views are reused across binds, so earlier items are cleared first; without this
        // each bind would append another set of items.
        containerLayout.removeAllViews();
        // The gap between neighbouring items is the width left after both paddings and all item
        // widths, split over count minus one gaps. Example at 3 px per dp, a 1080 px screen and 4
        // items: padding 81 and item 165, so (1080 - 162 - 660) / 3 = 86 px. Integer division
        // drops any remainder.
        int leftMargin = (screenWidth - padding * 2 - DP_48 * count) / (count - 1);
        for (int i = 0; i < count; i++) {
            QuickAccessItemBean item = bean.quickAccessArray.get(i);
            // A null entry adds no view, although it was counted in the gap calculation above.
            if (item == null) {
                continue;
            }
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(DP_48, DP_80);
            // The first item gets no left margin because the container padding already places it.
            if (i > 0) itemLayoutParams.leftMargin = leftMargin;
            itemLayout.setLayoutParams(itemLayoutParams);
            // The item is stored as the view's tag and read back in the listener, which checks its
            // type before casting.
            itemLayout.setTag(item);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (!(tag instanceof QuickAccessItemBean)) {
                        return;
                    }
                    QuickAccessItemBean bean = (QuickAccessItemBean) tag;
                    // Navigation happens first. Then the click is reported through SimaManager,
                    // keyed by the item's anchor.
                    ARouter.jump(v.getContext(), bean.scheme);
                    SimaManager
                            .getInstance()
                            .sendEventWithAttribute(bean.anchor, "custom", "CLICK", "", "", "sinasports", "", "");
                }
            });
            // The item is attached before its icon and label are added. The icon is 40 dp square
            // with 10 dp above it.
            containerLayout.addView(itemLayout);
            //图标
            ImageView iconImageView = new ImageView(context);
            iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DP_40, DP_40);
            params1.topMargin = DP_10;
            itemLayout.addView(iconImageView, params1);
            // The same default drawable shows while loading and on failure. FIT_XY stretches the
            // bitmap to fill the 40 dp square.
            Glide.with(context).asBitmap().load(item.pic).error(R.drawable.sssdk_layer_feed_default).placeholder(R.drawable.sssdk_layer_feed_default).into(iconImageView);
            //文字
            TextView quickTextView = new TextView(context);
            quickTextView.setTextColor(Color.parseColor("#FF333333"));
            quickTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            quickTextView.setMinHeight(DP_16_half);
            quickTextView.setIncludeFontPadding(false);
            quickTextView.setGravity(Gravity.CENTER);
            quickTextView.setSingleLine();
            quickTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            quickTextView.setEllipsize(TextUtils.TruncateAt.END);
            // The label is as wide as the item, so longer text is cut to one line with an ellipsis
            // at the end.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DP_48, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.topMargin = DP_2;
            itemLayout.addView(quickTextView, params2);
            quickTextView.setText(item.text);
        }
    }
}
