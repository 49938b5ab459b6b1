/*
 * View holder for a super-group entry in the shortcut row: it loads a circular logo with a
 * placeholder, shows the name, and on click sends a statistics event and opens the group
 * container. Anything up to the first colon in topic_id is dropped before navigation.
 */
package cn.com.galvevio.sports.feed.shortcut;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import cn.com.galvevio.sports.glide.GlideCircleTransform;

/**
 * 快捷入口中的超话项
 */
@AHolder(tag = "TPL_SEARCH_SUPER_GROUP")
public class SuperGroupSearchItemHolder extends AHolderView<SuperGroupSearchItemHolder.SuperGroupSearchItemHolderBean> {
    private ImageView logoIV;
    private TextView nameTV;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle argument) {
        View convertView = inflater.inflate(R.layout.holder_search_super_group, container, false);
        return convertView;
    }

    @Override
    protected void onViewCreated(View view) {
        logoIV = view.findViewById(R.id.iv_logo);
        nameTV = view.findViewById(R.id.tv_name);
    }

    @Override
    public void show(final Context context, View convertView, final SuperGroupSearchItemHolderBean data, int position, Bundle param) throws Exception {
        // Loads the picture as a bitmap, crops it round with GlideCircleTransform and shows the
        // placeholder drawable until it arrives.
        Glide.with(context)
                .asBitmap()
                .load(data.pic)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.icon_sports_retain)
                .into(logoIV);
        nameTV.setText(data.name);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent on every click, before the topic id is looked at.
                SimaManager.getInstance().sendEvent("CL_search_result_chaohua", "custom", "CLICK", "", "", "sinasports");
                // 跳转超话，去掉冒号及其前面的部分
                String topic_id = data.topic_id;
                // Only the first colon counts: "a:123" becomes "123" while "a:b:123" becomes
                // "b:123"; an id without a colon passes unchanged.
                if (topic_id.contains(":")) {
                    topic_id = topic_id.substring(topic_id.indexOf(":") + 1);
                }
                AppNavigator.openChaohuaContainer(v.getContext(), topic_id);
            }
        });
    }

    /**
     * Filled by ShortcutRecycleAdapter from a shortcut item's name, img and url.
     */
    public static class SuperGroupSearchItemHolderBean extends AHolderBean {
        /**
         * Fixed, so serialized forms of this bean keep a stable version id.
         */
        private static final long serialVersionUID = 260953990768924006L;
        public String name;
        public String pic;
        public String topic_id;
    }
}
