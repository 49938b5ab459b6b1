/*
 * Binds one quick-entrance row: title, optional icon, and a tap handler. The tap either routes
 * through ARouter or, for one exact schema, opens the app-store details page of this app's own
 * package. Every tap also reports the entry's statistic event when it has an event key. Binding
 * stops early for a missing context, bean or entry, or a destroyed Activity.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.PersonalPageInfoParser;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.lorlator.toast.SportsToast;

/**
 * @description: 个人中心页单个快捷入口Holder
 */
@AHolder(tag = "PERSONAL_PAGE_SINGLE_QUICK_ENTRANCE")
public class PersonalPageSingleQuickEntranceHolder extends AHolderView<PersonalPageSingleQuickEntranceHolderBean> {
    private TextView titleTv;
    private ImageView iconIv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.holder_personal_single_quick_entrance, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        titleTv = view.findViewById(R.id.tv_title);
        iconIv = view.findViewById(R.id.iv_entrance_icon);
    }

    @Override
    public void show(Context context, View view, final PersonalPageSingleQuickEntranceHolderBean bean, int position, Bundle bundle) throws Exception {
        if(context == null || bean == null || bean.entranceItemBean == null) {
            return;
        }
        // Activity已销毁直接返回
        if(context instanceof Activity
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed()) {
            return;
        }
        titleTv.setText(bean.entranceItemBean.title);

        // Without a picture URL no load starts, so the placeholder is not applied and the icon
        // keeps its current drawable.
        if(!TextUtils.isEmpty(bean.entranceItemBean.pic)) {
            Glide.with(iconIv.getContext())
                    .asBitmap()
                    .placeholder(R.drawable.personal_quick_entrance_icon)
                    .load(bean.entranceItemBean.pic)
                    .into(iconIv);
        }

        // The whole row is the tap target; the listener reads the bean at tap time, not at bind
        // time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String schema = bean.entranceItemBean.schema;
                if(!TextUtils.isEmpty(schema)) {
                    // Exact string match only. This schema builds a market: URI from the package
                    // name instead of going through the router.
                    if (schema.equals("sinasports://app.praise")) {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + view.getContext().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Lets startActivity work even when the context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            SportsToast.showToast("未找到应用商店，请自行前往评价");
                            e.printStackTrace();
                        }
                    } else {
                        ARouter.jump(v.getContext(), schema);
                    }
                }
                // Runs on every tap, whether or not a route happened.
                PersonalPageInfoParser.PersonalEntranceItemSimaBean sima = bean.entranceItemBean.sima;
                if(sima != null) {
                    if(!TextUtils.isEmpty(sima.eventKey)) {
                        SimaManager.getInstance().sendEvent(sima.eventKey, sima.eventType, "", "", "", sima.channel);
                    }
                }
            }
        });
    }
}
