/*
 * Shows the first two entries of the bean's ad list as two rounded images. Each image routes to
 * its own schema and reports its own statistic event when tapped. show() checks the context, the
 * Activity's lifecycle and the bean in that order before reading the list.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.PersonalPageInfoParser;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * @description:
 * 个人中心页两个广告占位
 */
@AHolder(tag = "PERSONAL_PAGE_TWO_AD")
public class PersonalPageTwoAdHolder extends AHolderView<PersonalPageAdHolderBean> {
    private ImageView firstAdIv;
    private ImageView secondAdIv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.holder_personal_ad_two, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        firstAdIv = view.findViewById(R.id.iv_ad_1);
        secondAdIv = view.findViewById(R.id.iv_ad_2);
    }

    @Override
    public void show(
            Context context,
            View view,
            PersonalPageAdHolderBean bean,
            int position,
            Bundle bundle) throws Exception {
        if(context == null) {
            return;
        }
        // isDestroyed() exists only from API 17. Glide rejects loads for a destroyed Activity.
        if(context instanceof Activity
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed()) {
            return;
        }

        if(bean == null) {
            return;
        }

        List<PersonalPageInfoParser.PersonalEntranceItemBean> adList = bean.adList;
        // At least two entries are needed, and any beyond the second are ignored. With fewer than
        // two, both images and their listeners are left as they were.
        if(adList != null && adList.size() >= 2) {
            final PersonalPageInfoParser.PersonalEntranceItemBean firstItem = adList.get(0);
            final PersonalPageInfoParser.PersonalEntranceItemBean secondItem = adList.get(1);
            // One options object, an 8 dp radius in pixels, is shared by both loads.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(view.getContext(), 8)));

            Glide.with(firstAdIv.getContext())
                    .asBitmap()
                    .load(firstItem.pic)
                    .apply(options)
                    .into(firstAdIv);
            firstAdIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty schema skips only the route, and an empty eventKey skips only the
                    // event.
                    if(!TextUtils.isEmpty(firstItem.schema)) {
                        ARouter.jump(v.getContext(), firstItem.schema);
                    }
                    PersonalPageInfoParser.PersonalEntranceItemSimaBean sima = firstItem.sima;
                    if (sima != null) {
                        if (!TextUtils.isEmpty(sima.eventKey)) {
                            SimaManager.getInstance().sendEvent(sima.eventKey, sima.eventType, "", "", "", sima.channel);
                        }
                    }
                }
            });

            Glide.with(secondAdIv.getContext())
                    .asBitmap()
                    .load(secondItem.pic)
                    .apply(options)
                    .into(secondAdIv);
            secondAdIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the first image, applied to the second entry.
                    if(!TextUtils.isEmpty(secondItem.schema)) {
                        ARouter.jump(v.getContext(), secondItem.schema);
                    }
                    PersonalPageInfoParser.PersonalEntranceItemSimaBean sima = secondItem.sima;
                    if (sima != null) {
                        if (!TextUtils.isEmpty(sima.eventKey)) {
                            SimaManager.getInstance().sendEvent(sima.eventKey, sima.eventType, "", "", "", sima.channel);
                        }
                    }
                }
            });
        }
    }
}
