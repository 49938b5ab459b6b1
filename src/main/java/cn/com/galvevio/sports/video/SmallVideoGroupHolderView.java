/*
 * Renders a two-tile small-video row, bound under tag "tpl_5031", drawing the left and right tiles
 * from the bean's leftBean and rightBean. onViewCreated caches the child views, and show then
 * fills each tile with its cover, view count, an optional praise count and a click handler that
 * routes to a video page and logs a click. show and onScrollIDLE share holderBean and isExposed.
 * onScrollIDLE sends one exposure event per present tile the first time the row is idle at the
 * bottom of the visible area. Detaching clears both fields so a reattached row can report again.
 */
package cn.com.galvevio.sports.video;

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
import cn.com.galvevio.sports.glide.ImageLoader;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.AppUtils2;

import cn.com.galvevio.sports.stat.SimaManager;

@AHolder(tag = "tpl_5031")
public class SmallVideoGroupHolderView extends AHolderView<SmallVideoGroupHolderBean> {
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
     * Keeps exposure reporting to once per attachment; only onViewDetachedFromWindow sets it back
     * to false.
     */
    private boolean isExposed;
    /**
     * Null until show runs and cleared on detach; while null, onScrollIDLE still marks the row
     * exposed but sends nothing.
     */
    private SmallVideoGroupHolderBean holderBean;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Inflates with attachToRoot false, so the holder framework adds the view to the parent
        // itself.
        return inflater.inflate(R.layout.item_small_video_group, parent, false);
    }

    @Override
    public void onScrollIDLE(boolean inVisible, boolean isVisibleBottom) {
        super.onScrollIDLE(inVisible, isVisibleBottom);
        // Example: the first idle with isVisibleBottom true sends the events, and later idles skip
        // them until the row is detached.
        if (isVisibleBottom && !isExposed) {
            isExposed = true;
            if (holderBean != null) {
                // One event per non-null side, so a row with both tiles sends two identical
                // events.
                if (holderBean.leftBean != null) {
                    SimaManager.getInstance().sendEvent("SYS_video_smallvideo","system","","","","sinasports");
                }
                if (holderBean.rightBean != null) {
                    SimaManager.getInstance().sendEvent("SYS_video_smallvideo","system","","","","sinasports");
                }
            }
        }
    }

    @Override
    protected void onViewCreated(final View itemView) {
        // show dereferences these fields without checks, so this lookup must run before any show
        // call.
        cl_left_video = itemView.findViewById(R.id.cl_left_video);
        iv_left_video_cover = itemView.findViewById(R.id.iv_left_video_cover);
        tv_left_view_count = itemView.findViewById(R.id.tv_left_view_count);
        iv_left_video_praise = itemView.findViewById(R.id.iv_left_praise_icon);
        tv_left_video_praise_count = itemView.findViewById(R.id.tv_left_praise_count);

        cl_right_video = itemView.findViewById(R.id.cl_right_video);
        iv_right_video_cover = itemView.findViewById(R.id.iv_right_video_cover);
        tv_right_view_count = itemView.findViewById(R.id.tv_right_view_count);
        iv_right_video_praise = itemView.findViewById(R.id.iv_right_praise_icon);
        tv_right_video_praise_count = itemView.findViewById(R.id.tv_right_praise_count);
    }

    @Override
    protected void onViewDetachedFromWindow(View itemView) {
        super.onViewDetachedFromWindow(itemView);
        isExposed = false;
        holderBean = null;
    }

    @Override
    public void show(final Context context, View itemView, final SmallVideoGroupHolderBean bean, final int position, Bundle bundle) throws Exception {
        // Stored before the null check so that onScrollIDLE sees null for an empty bind.
        holderBean = bean;
        if (bean == null) {
            // GONE hides both tiles of an empty row, while a single missing side below uses
            // INVISIBLE so the other tile keeps its column.
            cl_left_video.setVisibility(View.GONE);
            cl_right_video.setVisibility(View.GONE);
            return;
        }

        if (bean.leftBean == null) {
            cl_left_video.setVisibility(View.INVISIBLE);
        } else {
            cl_left_video.setVisibility(View.VISIBLE);
            // The same drawable serves as placeholder and error, so a failed load looks the same
            // as one still loading.
            ImageLoader.with(context).asBitmap().load(bean.leftBean.coverUrl).placeholder(R.drawable.sp_video_bg).error(R.drawable.sp_video_bg).into(iv_left_video_cover);

            tv_left_view_count.setText(AppUtils2.formatCount(bean.leftBean.viewCount));

            // Only null, empty or the exact string "0" hides the praise views. For example, "12"
            // shows the icon and "12".
            if (TextUtils.isEmpty(bean.leftBean.praiseCount) || bean.leftBean.praiseCount.equals("0")) {
                iv_left_video_praise.setVisibility(View.GONE);
                tv_left_video_praise_count.setVisibility(View.GONE);
            } else {
                iv_left_video_praise.setVisibility(View.VISIBLE);
                tv_left_video_praise_count.setVisibility(View.VISIBLE);
                tv_left_video_praise_count.setText(bean.leftBean.praiseCount);
            }

            // The listener is set again on each show so a recycled view opens the bean it
            // currently shows.
            cl_left_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.jump(v.getContext(), "sinasports://blackvideo?videotype=wbsmall&wb_mid=" + bean.leftBean.mid + "&news_id=" + bean.leftBean.newsId);
                    SimaManager.getInstance().sendEvent("CL_video_smallvide", "custom", "CLICK", "", "", "sinasports");
                }
            });
        }

        // The right tile follows the same rules as the left.
        if (bean.rightBean == null) {
            cl_right_video.setVisibility(View.INVISIBLE);
        } else {
            cl_right_video.setVisibility(View.VISIBLE);
            ImageLoader.with(context).asBitmap().load(bean.rightBean.coverUrl).placeholder(R.drawable.sp_video_bg).error(R.drawable.sp_video_bg).into(iv_right_video_cover);
            tv_right_view_count.setText(AppUtils2.formatCount(bean.rightBean.viewCount));

            if (TextUtils.isEmpty(bean.rightBean.praiseCount) || bean.rightBean.praiseCount.equals("0")) {
                iv_right_video_praise.setVisibility(View.GONE);
                tv_right_video_praise_count.setVisibility(View.GONE);
            } else {
                iv_right_video_praise.setVisibility(View.VISIBLE);
                tv_right_video_praise_count.setVisibility(View.VISIBLE);
                tv_right_video_praise_count.setText(bean.rightBean.praiseCount);
            }

            cl_right_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.jump(v.getContext(), "sinasports://blackvideo?videotype=wbsmall&wb_mid=" + bean.rightBean.mid + "&news_id=" + bean.rightBean.newsId);
                    // Both tiles log the same click event name, so the log does not record which
                    // side was tapped.
                    SimaManager.getInstance().sendEvent("CL_video_smallvide", "custom", "CLICK", "", "", "sinasports");
                }
            });
        }

    }
}
