/*
 * Fills one list row that shows two videos side by side. onCreateView inflates the row.
 * onViewCreated looks up the views of both halves once and works out the gap between them. show
 * then binds a bean to those views every time the row is displayed. Each half gets a 16:9 cover
 * sized from the screen width, a play count, a duration from generatePlayTime and a title, plus a
 * click handler that opens the video detail route and sends a click event.
 */
package cn.com.galvevio.sports.holder.videogroup;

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
import com.base.util.CommonUtil;
import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;

import cn.com.galvevio.sports.stat.SimaManager;

import java.net.URLEncoder;
import java.util.Locale;

@AHolder(tag = "tpl_208")
public class VideoGroupHolderView extends AHolderView<VideoGroupHolderBean> {
    private ConstraintLayout cl_left_video;
    private ImageView iv_left_video_cover;
    private TextView tv_left_view_count;
    private TextView tv_left_video_time;
    private TextView tv_left_video_title;
    private ConstraintLayout cl_right_video;
    private ImageView iv_right_video_cover;
    private TextView tv_right_view_count;
    private TextView tv_right_video_time;
    private TextView tv_right_video_title;
    /**
     * Gap between the two covers in pixels. It is converted from 2 dp once in onViewCreated, and
     * show subtracts it from the screen width before halving.
     */
    private int spacing;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.item_video_group, parent, false);
    }

    @Override
    protected void onViewCreated(final View itemView) {
        // These lookups run once per created view, and show reuses the fields on every bind, so
        // show depends on onViewCreated having run first.
        cl_left_video = itemView.findViewById(R.id.cl_left_video);
        iv_left_video_cover = itemView.findViewById(R.id.iv_left_video_cover);
        tv_left_view_count = itemView.findViewById(R.id.tv_left_view_count);
        tv_left_video_time = itemView.findViewById(R.id.tv_left_video_time);
        tv_left_video_title = itemView.findViewById(R.id.tv_left_video_title);

        cl_right_video = itemView.findViewById(R.id.cl_right_video);
        iv_right_video_cover = itemView.findViewById(R.id.iv_right_video_cover);
        tv_right_view_count = itemView.findViewById(R.id.tv_right_view_count);
        tv_right_video_time = itemView.findViewById(R.id.tv_right_video_time);
        tv_right_video_title = itemView.findViewById(R.id.tv_right_video_title);

        spacing = DensityUtil.dp2px(itemView.getContext(), 2);
    }

    @Override
    public void show(Context context, View itemView, final VideoGroupHolderBean bean, int position, Bundle bundle) throws Exception {
        // GONE rather than INVISIBLE, so a row with no bean takes no space at all.
        if (bean == null) {
            cl_left_video.setVisibility(View.GONE);
            cl_right_video.setVisibility(View.GONE);
            return;
        }

        // two covers side by side, 16:9 each
        int itemViewWidth = (DeviceUtils.getScreenWidth(itemView.getContext()) - spacing) / 2;
        // Example: if the 2 dp gap comes to 6 px on a 1080 px screen, each cover is (1080 - 6) / 2
        // = 537 px wide, and this line makes it 537 * 9 / 16 = 302 px high, with integer division
        // dropping the remainder.
        int itemViewHeight = itemViewWidth * 9 / 16;

        if (bean.leftBean == null) {
            // INVISIBLE, unlike GONE, keeps the empty half's space in the layout.
            cl_left_video.setVisibility(View.INVISIBLE);
        } else {
            // Set back to VISIBLE on every bind, because the same recycled row may have hidden
            // this half for an earlier bean.
            cl_left_video.setVisibility(View.VISIBLE);

            // The cover's layout params are overwritten with the computed size on every bind, so
            // the height follows the 16:9 ratio whatever size the layout file gives.
            ViewGroup.LayoutParams layoutParams = iv_left_video_cover.getLayoutParams();
            layoutParams.width = itemViewWidth;
            layoutParams.height = itemViewHeight;
            iv_left_video_cover.setLayoutParams(layoutParams);

            ImageLoader.with(context).asBitmap().load(bean.leftBean.image).placeholder(R.drawable.sp_video_bg).error(R.drawable.sp_video_bg).into(iv_left_video_cover);

            tv_left_view_count.setText(CommonUtil.getShowCount2(bean.leftBean.playTimes));
            tv_left_video_time.setText(generatePlayTime(bean.leftBean.videoLength));
            tv_left_video_title.setText(bean.leftBean.title);

            // The listener reads bean.leftBean only when tapped, from the bean passed to this
            // bind. A later bind replaces the listener.
            cl_left_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String encodeUrl = "";
                    // Only a non-empty url is percent-encoded, so its own ? and & characters stay
                    // inside the url parameter instead of splitting the outer query. mid, newsId
                    // and uid are appended without encoding.
                    if (!TextUtils.isEmpty(bean.leftBean.url)) {
                        encodeUrl = URLEncoder.encode(bean.leftBean.url);
                    }
                    ARouter.jump(v.getContext(), "sinasports://video.detail/new?mid=" + bean.leftBean.mid + "&news_id=" + bean.leftBean.newsId + "&url=" + encodeUrl + "&uid=" + bean.leftBean.uid);
                    SimaManager.getInstance().sendEvent("", "custom", "CLICK", "", "", "sinasports");
                }
            });
        }

        if (bean.rightBean == null) {
            cl_right_video.setVisibility(View.INVISIBLE);
        } else {
            cl_right_video.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams bp = iv_right_video_cover.getLayoutParams();
            bp.width = itemViewWidth;
            bp.height = itemViewHeight;
            iv_right_video_cover.setLayoutParams(bp);

            ImageLoader.with(context).asBitmap().load(bean.rightBean.image).placeholder(R.drawable.sp_video_bg).error(R.drawable.sp_video_bg).into(iv_right_video_cover);
            tv_right_view_count.setText(CommonUtil.getShowCount2(bean.rightBean.playTimes));
            tv_right_video_time.setText(generatePlayTime(bean.rightBean.videoLength));
            tv_right_video_title.setText(bean.rightBean.title);

            cl_right_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String encodeUrl = "";
                    if (!TextUtils.isEmpty(bean.rightBean.url)) {
                        encodeUrl = URLEncoder.encode(bean.rightBean.url);
                    }
                    ARouter.jump(v.getContext(), "sinasports://video.detail/new?mid=" + bean.rightBean.mid + "&news_id=" + bean.rightBean.newsId + "&url=" + encodeUrl + "&uid=" + bean.rightBean.uid);
                    SimaManager.getInstance().sendEvent("", "custom", "CLICK", "", "", "sinasports");
                }
            });
        }


    }

    /**
     * Splits a duration string given in milliseconds into hours, minutes and seconds, and uses the
     * hour format only when the duration is an hour or more. Example: "3725000" is 3725 seconds,
     * so playSecond = 3725 % 60 = 5, playMinute = 3725 / 60 % 60 = 2 and playHour = 3725 / 3600 =
     * 1. A null or non-numeric string makes parseLong throw, and the empty catch then falls
     * through to "00:00".
     */
    private String generatePlayTime(String time) {
        try {
            long timeLong = Long.parseLong(time);
            int totalSeconds = (int) (timeLong / 1000); // 转化为秒；
            int playSecond = totalSeconds % 60;
            int playMinute = totalSeconds / 60 % 60;
            int playHour = totalSeconds / 3600;
            if (playHour > 0) {
                return String.format(Locale.CHINA, "", playHour, playMinute, playSecond);
            } else {
                return String.format(Locale.CHINA, "", playMinute, playSecond);
            }
        } catch (Exception e) {
        }
        return "00:00";
    }
}
