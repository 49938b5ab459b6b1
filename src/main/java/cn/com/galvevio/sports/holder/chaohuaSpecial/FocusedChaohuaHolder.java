/*
 * Binds a followed-topics card: a header with a title and a tappable count, plus four fixed slots
 * that each show a topic's image and name. onCreateView inflates the card and onViewCreated caches
 * every child view into fields. show then fills those fields from a FocusedChaohuaAHolderBean, so
 * it depends on onViewCreated having run first. Tapping the count logs a click event and routes to
 * the bean's moreUrl, while tapping a filled slot routes to that item's url. Slots past the end of
 * the list are hidden but keep their space.
 */
package cn.com.galvevio.sports.holder.chaohuaSpecial;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.lorlator.trends.bean.FocusedChaohuaItemBean;

@AHolder(tag = "tpl_chaohua1")
public class FocusedChaohuaHolder extends AHolderView<FocusedChaohuaAHolderBean> {

    //超话
    private TextView supergroup_attention_title;
    /**
     * Header row, made visible again on every bind.
     */
    private LinearLayout ll_supergroup_attention;
    private TextView tv_supergroup_attention_count;

    /**
     * Slot containers 1 to 4 map to list indexes 0 to 3, and each has a matching logo and name
     * view below.
     */
    private LinearLayout ll_supergroup_1;
    private LinearLayout ll_supergroup_2;
    private LinearLayout ll_supergroup_3;
    private LinearLayout ll_supergroup_4;
    private ImageView iv_supergroup_logo_1;
    private ImageView iv_supergroup_logo_2;
    private ImageView iv_supergroup_logo_3;
    private ImageView iv_supergroup_logo_4;
    private TextView tv_supergroup_name_1;
    private TextView tv_supergroup_name_2;
    private TextView tv_supergroup_name_3;
    private TextView tv_supergroup_name_4;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_focused_chaohua, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        //超话关注加载
        supergroup_attention_title = view.findViewById(R.id.tv_supergroup_attention_title);
        ll_supergroup_attention = view.findViewById(R.id.ll_supergroup_attention);
        tv_supergroup_attention_count = view.findViewById(R.id.tv_supergroup_attention_count);

        ll_supergroup_1 = view.findViewById(R.id.ll_supergroup_1);
        iv_supergroup_logo_1 = view.findViewById(R.id.iv_supergroup_logo_1);
        tv_supergroup_name_1 = view.findViewById(R.id.tv_supergroup_name_1);
        ll_supergroup_2 = view.findViewById(R.id.ll_supergroup_2);
        iv_supergroup_logo_2 = view.findViewById(R.id.iv_supergroup_logo_2);
        tv_supergroup_name_2 = view.findViewById(R.id.tv_supergroup_name_2);
        ll_supergroup_3 = view.findViewById(R.id.ll_supergroup_3);
        iv_supergroup_logo_3 = view.findViewById(R.id.iv_supergroup_logo_3);
        tv_supergroup_name_3 = view.findViewById(R.id.tv_supergroup_name_3);
        ll_supergroup_4 = view.findViewById(R.id.ll_supergroup_4);
        iv_supergroup_logo_4 = view.findViewById(R.id.iv_supergroup_logo_4);
        tv_supergroup_name_4 = view.findViewById(R.id.tv_supergroup_name_4);
    }

    @Override
    public void show(Context context, View view, final FocusedChaohuaAHolderBean bean, int position, Bundle savedInstanceState) throws Exception {
        ll_supergroup_attention.setVisibility(View.VISIBLE);
        supergroup_attention_title.setText(bean.title);
        tv_supergroup_attention_count.setText(bean.count);
        // The listener captures bean, so a reused view routes to whichever bean was bound to it
        // last.
        tv_supergroup_attention_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics event is sent before navigating, with empty extra fields.
                SimaManager.getInstance().sendEvent("CL_ch_homepage_morechaohua","custom","CLICK", "", "", "sinasports");
                ARouter.jump(v.getContext(), bean.moreUrl);
            }
        });
        // Each call fills one slot from one list index; the slots touch separate views, so the
        // calls do not depend on each other's order.
        showSuperGroupAttentionItem(bean,3,ll_supergroup_4,iv_supergroup_logo_4,tv_supergroup_name_4);
        showSuperGroupAttentionItem(bean,2,ll_supergroup_3,iv_supergroup_logo_3,tv_supergroup_name_3);
        showSuperGroupAttentionItem(bean,1,ll_supergroup_2,iv_supergroup_logo_2,tv_supergroup_name_2);
        showSuperGroupAttentionItem(bean,0,ll_supergroup_1,iv_supergroup_logo_1,tv_supergroup_name_1);
    }

    //显示超话
    private void showSuperGroupAttentionItem(FocusedChaohuaAHolderBean bean,int position, final LinearLayout view, ImageView iconView, TextView titleView) {
        // Slots are filled by index against the list size: with two items, indexes 0 and 1 fill
        // slots 1 and 2, while indexes 2 and 3 make slots 3 and 4 invisible.
        if (bean.focusedItems.size() > position) {
            view.setVisibility(View.VISIBLE);
            final FocusedChaohuaItemBean item = bean.focusedItems.get(position);
            // A null entry leaves the slot visible without rebinding its image, name or click.
            if (item != null) {
                // The gray circle shape is passed as the placeholder for the profile image.
                AppUtils.loadImage(iconView, item.profile_image_url, R.drawable.shape_circle_gray3);
                titleView.setText(item.screen_name);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.jump(v.getContext(), item.url);
                    }
                });
            }
        }else {
            // INVISIBLE rather than GONE keeps the slot's space, so filled slots do not shift.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
