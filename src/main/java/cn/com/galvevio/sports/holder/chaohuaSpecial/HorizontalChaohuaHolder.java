/*
 * Binds one horizontally listed topic card: a name, an icon loaded with Glide, and an optional tag
 * whose background width depends on the tag's text length. getTextLength weighs the characters so
 * that show can choose between a narrow and a wide tag background. Clicking the card either opens
 * the topic by name or routes to the bean's schema and sends statistics attributes. The first bind
 * of a bean that carries an sg_id sends one exposure event, guarded by the bean's exported flag.
 */
package cn.com.galvevio.sports.holder.chaohuaSpecial;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

@AHolder(tag = "HORIZONTAL_CHAOHUA")
public class HorizontalChaohuaHolder extends AHolderView<HorizontalChaohuaHolderBean> {


    private TextView titleTv;
    private TextView tagTv;
    private ImageView iconIv;
    private ImageView tagBgIv;

    /**
     * Counts each character in the basic CJK ideograph range as 1 and anything else as 0.5, then
     * rounds up; two ideographs give 2, "NEW" gives 1.5 then 2, and "HOT!!" gives 2.5 then 3. It
     * throws on null, so show only calls it with non-empty text.
     */
    public double getTextLength(String str) {
        double length = 0;
        for (int i = 0; i < str.length(); i++) {
            // It checks one UTF-16 unit at a time, so a surrogate pair counts as two halves.
            String subRtr = str.substring(i, i + 1);
            boolean chinese = subRtr.matches("[\u4e00-\u9fa5]");
            if (chinese) {
                length += 1;
            } else {
                length += 0.5;
            }
        }
        return Math.ceil(length);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_chaohua_item_horizontal, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        titleTv = view.findViewById(R.id.tv_title);
        iconIv = view.findViewById(R.id.iv_icon);
        tagTv = view.findViewById(R.id.tv_tag);
        tagBgIv = view.findViewById(R.id.iv_tag_bg);
    }

    @Override
    public void show(final Context context, View view, final HorizontalChaohuaHolderBean bean, int position, Bundle savedInstanceState) throws Exception {
        titleTv.setText(bean.name);
        Glide.with(iconIv.getContext())
                .load(bean.iconUrl)
                .placeholder(R.drawable.bg_shape_rectangle_gray)
                .into(iconIv);
        String tagStr = bean.tag;
        if (!TextUtils.isEmpty(tagStr)) {
            tagTv.setVisibility(View.VISIBLE);
            tagBgIv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = tagBgIv.getLayoutParams();
            // Only a weighted length of 3 or more gets the wider 35dp background; a length of up
            // to 2 uses the 26dp one.
            if (getTextLength(tagStr) > 2) {
                tagBgIv.setImageResource(R.drawable.bg_chaohua_tag_2);
                layoutParams.width = DensityUtil.dp2px(context, 35);
            } else {
                tagBgIv.setImageResource(R.drawable.bg_chaohua_tag_1);
                layoutParams.width = DensityUtil.dp2px(context, 26);
            }
            // Setting the changed params back makes the view lay out again with the new width.
            tagBgIv.setLayoutParams(layoutParams);
            tagTv.setText(tagStr);
        } else {
            // When the tag is null or empty, GONE takes the tag and its background out of the
            // layout.
            tagTv.setVisibility(View.GONE);
            tagBgIv.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a schema, the card falls back to opening the topic by its name.
                if (TextUtils.isEmpty(bean.schema)) {
                    AppNavigator.openSuperGroup(context, bean.name);
                    SimaManager.getInstance().sendEvent("CL_fufang_picture", "custom", "CLICK", "", "", "sinasports");
                } else {
                    ARouter.jump(context, bean.schema);
                    // The capacity of 3 matches the three attributes put below.
                    Map<String, Object> attrs = new HashMap<>(3);
                    attrs.put("category_id", bean.category_id);
                    attrs.put("channel", bean.beyondSimaChannel);
                    attrs.put("sg_id", bean.sg_id);
                    SimaManager.getInstance().sendEventWithAttrs("CL_news_chaohuacard", "custom", "click", "", "", "sinasports", attrs);
                }
            }
        });
        // exported lives on the bean, so binding the same bean again after scrolling does not
        // repeat the exposure event, and a bean without an sg_id never reports one.
        if (!TextUtils.isEmpty(bean.sg_id) && !bean.exported) {
            bean.exported = true;
            Map<String, Object> attrs = new HashMap<>(3);
            attrs.put("category_id", bean.category_id);
            attrs.put("channel", bean.beyondSimaChannel);
            attrs.put("sg_id", bean.sg_id);
            SimaManager.getInstance().sendEventWithAttrs("SYS_community_recommend_exposure", "system", "", "", "", "sinasports", attrs);
        }
    }
}
