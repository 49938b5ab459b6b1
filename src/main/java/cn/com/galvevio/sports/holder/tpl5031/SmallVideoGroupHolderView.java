/*
 * Binds a two-slot row of small videos. Each slot shows a cover, a play count and an optional
 * praise count, and a tap on it routes to the video player. show stores the bean in a field and
 * fills or hides each slot. onScrollIDLE later reads that field to send exposure events once per
 * attachment. onViewDetachedFromWindow clears both the flag and the bean, so the row can report
 * again after it is next attached and bound.
 */
package cn.com.galvevio.sports.holder.tpl5031;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

@AHolder(tag = "tpl_5031")
public class SmallVideoGroupHolderView extends AHolderView<SmallVideoGroupHolderBean> {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_small_video_group, parent, false);
    }

    @Override
    public void onScrollIDLE(boolean isIDLE, boolean inScreen) {
        super.onScrollIDLE(isIDLE, inScreen);
        // Reports only the first time the row is on screen since the last detach. It sends one
        // event per non-null slot, so a full row sends two identical events and a one-slot row
        // sends one.
        if (inScreen && !isExposed) {
            isExposed = true;
            if (holderBean != null) {
                if (holderBean.leftBean != null) {
                    SimaManager.getInstance().sendEvent("SYS_video_smallvideo",
                            "system", "", "", "", "sinasports");
                }
                if (holderBean.rightBean != null) {
                    SimaManager.getInstance().sendEvent("SYS_video_smallvideo",
                            "system", "", "", "", "sinasports");
                }
            }
        }
    }

    //暴露
    private boolean isExposed;

    private ConstraintLayout cl_left_video;
    private ImageView iv_left_video_cover;
    private TextView tv_left_view_count;
    private ImageView iv_left_video_praise;
    private TextView tv_left_video_praise_count;
    private ConstraintLayout cl_right_video;
    private ImageView iv_right_video_cover;
    private TextView tv_right_view_count;
    private ImageView iv_right_video_praise;
    private TextView tv_right_video_praise_count;

    /**
     * Copy of the bound bean read by onScrollIDLE; show's parameter of the same name shadows it,
     * and the click listeners capture that parameter, not this field.
     */
    private SmallVideoGroupHolderBean holderBean;

    @Override
    protected void onViewCreated(View view) {
        cl_left_video = view.findViewById(R.id.cl_left_video);
        iv_left_video_cover = view.findViewById(R.id.iv_left_video_cover);
        tv_left_view_count = view.findViewById(R.id.tv_left_view_count);
        iv_left_video_praise = view.findViewById(R.id.iv_left_praise_icon);
        tv_left_video_praise_count = view.findViewById(R.id.tv_left_praise_count);
        cl_right_video = view.findViewById(R.id.cl_right_video);
        iv_right_video_cover = view.findViewById(R.id.iv_right_video_cover);
        tv_right_view_count = view.findViewById(R.id.tv_right_view_count);
        iv_right_video_praise = view.findViewById(R.id.iv_right_praise_icon);
        tv_right_video_praise_count = view.findViewById(R.id.tv_right_praise_count);
    }

    @Override
    protected void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        // Resetting the flag lets exposure be reported again after reattaching. Clearing the bean
        // means a scroll callback that arrives before the next show sends nothing.
        isExposed = false;
        this.holderBean = null;
    }

    @Override
    public void show(final Context context, View view, final SmallVideoGroupHolderBean holderBean,
                     int position, Bundle arguments) throws Exception {
        this.holderBean = holderBean;
        // A null bean hides both slots with GONE. A single missing slot below uses INVISIBLE
        // instead, so that slot still takes its space and the other slot stays in place.
        if (holderBean == null) {
            cl_left_video.setVisibility(View.GONE);
            cl_right_video.setVisibility(View.GONE);
        } else {
            if (holderBean.leftBean == null) {
                cl_left_video.setVisibility(View.INVISIBLE);
            } else {
                // The cover loads as a bitmap, with the same video background drawable used as
                // both placeholder and error image.
                cl_left_video.setVisibility(View.VISIBLE);
                ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(holderBean.leftBean.image)
                        .placeholder(R.drawable.sp_video_bg)).error(R.drawable.sp_video_bg))
                        .into(iv_left_video_cover);
                tv_left_view_count.setText(CommonUtil.getShowCount2(holderBean.leftBean.playTimes));
                // The praise icon and count show only for a non-empty count other than the literal
                // "0". For example, "12" shows both, "" or "0" hides both, and "00" would still
                // show.
                if (!TextUtils.isEmpty(holderBean.leftBean.attitudesCount) && !holderBean.leftBean.attitudesCount.equals("0")) {
                    iv_left_video_praise.setVisibility(View.VISIBLE);
                    tv_left_video_praise_count.setVisibility(View.VISIBLE);
                    tv_left_video_praise_count.setText(holderBean.leftBean.attitudesCount);
                } else {
                    iv_left_video_praise.setVisibility(View.GONE);
                    tv_left_video_praise_count.setVisibility(View.GONE);
                }
                // Each bind replaces the earlier listener, so a recycled row opens the video of
                // the bean just shown.
                cl_left_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mid and newsId are appended unencoded, so they must not contain
                        // query-string separators such as & or =.
                        ARouter.jump(v.getContext(), "sinasports://blackvideo?videotype=wbsmall&wb_mid=" + holderBean.leftBean.mid + "&news_id=" + holderBean.leftBean.newsId);
                        // Sent after the jump with the same name for both slots, so the event does
                        // not say which slot was tapped.
                        SimaManager.getInstance().sendEvent("CL_video_smallvide",
                                "custom", "CLICK", "", "", "sinasports");
                    }
                });
            }
            // The right slot repeats the left slot's steps using rightBean: visibility, cover,
            // play count, praise count and tap.
            if (holderBean.rightBean == null) {
                cl_right_video.setVisibility(View.INVISIBLE);
            } else {
                cl_right_video.setVisibility(View.VISIBLE);
                ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(holderBean.rightBean.image)
                        .placeholder(R.drawable.sp_video_bg)).error(R.drawable.sp_video_bg))
                        .into(iv_right_video_cover);
                tv_right_view_count.setText(CommonUtil.getShowCount2(holderBean.rightBean.playTimes));
                if (!TextUtils.isEmpty(holderBean.rightBean.attitudesCount) && !holderBean.rightBean.attitudesCount.equals("0")) {
                    iv_right_video_praise.setVisibility(View.VISIBLE);
                    tv_right_video_praise_count.setVisibility(View.VISIBLE);
                    tv_right_video_praise_count.setText(holderBean.rightBean.attitudesCount);
                } else {
                    iv_right_video_praise.setVisibility(View.GONE);
                    tv_right_video_praise_count.setVisibility(View.GONE);
                }
                cl_right_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same blackvideo URL shape as the left slot, built from rightBean's
                        // mid and newsId.
                        ARouter.jump(v.getContext(), "sinasports://blackvideo?videotype=wbsmall&wb_mid=" + holderBean.rightBean.mid + "&news_id=" + holderBean.rightBean.newsId);
                        SimaManager.getInstance().sendEvent("CL_video_smallvide",
                                "custom", "CLICK", "", "", "sinasports");
                    }
                });
            }
        }
    }
}
