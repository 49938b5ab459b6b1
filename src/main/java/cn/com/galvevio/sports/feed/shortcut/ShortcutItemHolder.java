/*
 * View holder for one shortcut entry that shows its icon and label and opens a destination on
 * click. show sizes the entry to a fifth of the screen's shorter side, loads a circular icon with
 * a fallback drawable, and binds a click handler that picks the target from open_type.
 * ShortcutItemViewHolderBean carries the fields that ShortcutRecycleAdapter copies from each
 * shortcut item.
 */
package cn.com.galvevio.sports.feed.shortcut;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.ScreenUtils;

/**
 * 首页 快捷入口。
 */
@AHolder(tag = "TPL_QUICK_FEED")
public class ShortcutItemHolder extends AHolderView<ShortcutItemHolder.ShortcutItemViewHolderBean> {
    private LinearLayout layoutContainer;
    private ImageView shortcutIconView;
    private TextView shortcutLabelView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle argument) {
        View convertView = inflater.inflate(R.layout.cell_feed_common_shortcut, container, false);
        return convertView;
    }

    @Override
    protected void onViewCreated(View view) {
        layoutContainer = view.findViewById(R.id.ll_short_cut_container);
        shortcutIconView = view.findViewById(R.id.shortcut_icon_iv);
        shortcutLabelView = view.findViewById(R.id.shortcut_label_iv);
    }

    @Override
    public void show(final Context context, final View convertView, final ShortcutItemViewHolderBean data, int position, Bundle param) throws Exception {
        int width = ScreenUtils.getScreenWidth(convertView.getContext());
        int height = ScreenUtils.getScreenHeight(convertView.getContext());
        // Taking the shorter side keeps the width the same in portrait and landscape; for example
        // 1080x2340 gives 1080 / 5 = 216 pixels per entry, five across.
        int screenWidth = (width > height) ? height : width;
        int dimension = screenWidth / 5;

        // Only the container's width changes; its height stays as the layout defines it.
        ViewGroup.LayoutParams layoutParams = layoutContainer.getLayoutParams();
        layoutParams.width = dimension;
        layoutContainer.setLayoutParams(layoutParams);

        AppUtils.loadCircleImageOrDefault(shortcutIconView, data.img,R.drawable.icon_sports_retain);
        shortcutLabelView.setText(data.name);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open_type other than the three handled below, or one whose required fields
                // are empty, makes the click do nothing.
                String open_type = data.open_type;

                // "webview" needs a non-empty url; "zt_1" also needs open_id to be exactly "od_2"
                // and a non-empty fid.
                if ("webview".equals(open_type) && !TextUtils.isEmpty(data.url)) {
                    AppNavigator.openWebDetailWithTitle(context, data.url, "");

                } else if ("zt_1".equals(open_type) && "od_2".equals(data.open_id) && !TextUtils.isEmpty(data.fid)) {
                    // 打开专题 type od_2 fid 专题id
                    AppNavigator.openSpecialTab(context, data.open_id, data.fid);

                } else if ("label_page".equals(open_type)) {
                    // 标签跳转
                    ARouter.jump(convertView.getContext(), "sinasports://videotagdetail?tag=" + data.name);

                    // Only the label page branch sends this statistics event, after the jump.
                    SimaManager.getInstance().sendEvent("CL_video_guding", "custom", "CLICK", "", "", "sinasports");
                }
            }
        });

    }

    /**
     * Plain data for one entry; show reads name and img for display, and open_type, url, open_id
     * and fid for the click.
     */
    public static class ShortcutItemViewHolderBean extends AHolderBean {
        //url webview 的点击链接
        public String url;

        //open_type 打开类型 zt_1--专题  webview--webview
        public String open_type;

        //open_id 打开类型id
        public String open_id;

        /*
         * 快速入口文字
         */
        public String name;

        /*
         * 快捷入口图标链接
         */
        public String img;

        /**
         * 专题id
         */
        public String fid;

    }
}
