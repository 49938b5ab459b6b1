/*
 * Shows the first entry of the bean's ad list as an image with rounded corners. On tap it routes
 * to the entry's schema and reports its statistic event through SimaManager. The liveness check
 * runs against the image view's own context before any Glide load.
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
 *  个人中心页单个广告占位
 */
@AHolder(tag = "PERSONAL_PAGE_SINGLE_AD")
public class PersonalPageSingleAdHolder extends AHolderView<PersonalPageAdHolderBean> {
    private ImageView adIv;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.holder_personal_ad_single, container, false);

    }

    @Override
    protected void onViewCreated(View view) {
        adIv = view.findViewById(R.id.iv_ad);
    }

    @Override
    public void show(Context context, View view, final PersonalPageAdHolderBean bean, int position, Bundle bundle) throws Exception {
        // This uses adIv's context rather than the passed context, so a null view returns before
        // adIv is dereferenced below.
        if (adIv == null || adIv.getContext() == null ||
                (adIv.getContext() instanceof Activity
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && ((Activity) adIv.getContext()).isDestroyed())) {
            return;
        }
        if(bean == null) {
            return;
        }

        List<PersonalPageInfoParser.PersonalEntranceItemBean> adList = bean.adList;
        // Only element 0 is used. A null or empty list leaves the image and listener from an
        // earlier bind in place.
        if(adList != null && adList.size() > 0) {
            PersonalPageInfoParser.PersonalEntranceItemBean item = adList.get(0);
            // The corner radius is 8 dp converted to pixels.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(view.getContext(),8)));

            Glide.with(adIv.getContext())
                    .asBitmap()
                    .load(item.pic)
                    .apply(options)
                    .into(adIv);

            adIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing and reporting are independent: an empty schema still sends the
                    // event, and an empty eventKey skips only the event.
                    if(!TextUtils.isEmpty(item.schema)) {
                        ARouter.jump(v.getContext(), item.schema);
                    }
                    PersonalPageInfoParser.PersonalEntranceItemSimaBean sima = item.sima;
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
