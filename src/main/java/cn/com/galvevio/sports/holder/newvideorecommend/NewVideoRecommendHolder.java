/*
 * Renders a recommended video card for template tpl_206: a first-frame image, a formatted
 * duration, the title, the author name and a view count. The pixel sizes for 8dp and 9dp are
 * computed once when the view is created and reused on every bind. Clicking the card posts an
 * ItemClickEvent on the default EventBus and then sends a click statistic through SimaManager.
 */
package cn.com.galvevio.sports.holder.newvideorecommend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.ItemClickEvent;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.CommonUtil;
import com.base.util.DensityUtil;
import com.base.util.UIUtil;
import com.lorlator.util.HolderUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "tpl_206")
public class NewVideoRecommendHolder extends AHolderView<NewVideoRecommendHolderBean> {
    private ImageView ivIcon;
    private TextView videoLength;
    private TextView tvTitle;
    private TextView userScreenName;
    private TextView playTimes;
    /**
     * Cached pixel values of 8dp and 9dp for the current display density. They set the padding of
     * the duration text and the title's line spacing.
     */
    private int DP_8;
    private int DP_9;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_new_video_recommend, parent, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        ivIcon = (ImageView) rootView.findViewById(R.id.iv_video_recommend_first_frame);
        videoLength = (TextView) rootView.findViewById(R.id.tv_video_recommend_video_length);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_video_recommend_title);
        userScreenName = (TextView) rootView.findViewById(R.id.tv_video_recommend_user_screen_name);
        playTimes = (TextView) rootView.findViewById(R.id.tv_video_recommend_play_times);
        DP_8 = DensityUtil.dp2px(rootView.getContext(), 8);
        DP_9 = DensityUtil.dp2px(rootView.getContext(), 9);
    }

    /**
     * Converts a millisecond count given as a string into a clock string. For example, "3725000"
     * is 3725 seconds, which is 1 hour, 2 minutes and 5 seconds, giving "01:02:05". "65000" has no
     * hours, so it gives "01:05".
     */
    private String generatePlayTime(String duration) {
        try {
            long millis = Long.parseLong(duration);
            int seconds = (int) (millis / 1000);
            int secondsRet = seconds % 60;
            int minutes = seconds / 60 % 60;
            int hours = seconds / 3600;
            if (hours > 0) {
                return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secondsRet);
            } else {
                return String.format(Locale.CHINA, "%02d:%02d", minutes, secondsRet);
            }
        } catch (Exception e) {
        }
        // Reached only when parsing throws, for example on null or non-numeric input, because both
        // format branches return.
        return "00:00";
    }

    @Override
    public void show(final Context context, final View convertView, final NewVideoRecommendHolderBean item, int position, Bundle extraData) {
        if (item == null) {
            return;
        }
        HolderUtils.fillCellImg(ivIcon, item.videoFirstFrameUrl, true);

        UIUtil.setTextViewNoPaddingAndBaseline(videoLength, DP_8, false);
        videoLength.setText(generatePlayTime(item.videoLength));

        tvTitle.setText(item.title);
        int topPadding = UIUtil.getFontTopPadding(tvTitle);
        int bottomPadding = UIUtil.getFontBottomPadding(tvTitle);
        // The extra line spacing is 9dp minus the font's top and bottom padding as reported by
        // UIUtil, with a multiplier of 1.
        tvTitle.setLineSpacing(DP_9 - topPadding - bottomPadding, 1);

        userScreenName.setText(item.userScreenName);

        // Appends the Chinese label for "views" to the count formatted by CommonUtil.
        playTimes.setText(CommonUtil.getShowCount(item.playTimes) + "次观看");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ItemClickEvent(v.getContext().toString(), item.mid, item.news_id, item.url, item.comment_id, item.userId));
                // Runs after the click event is posted and records the click as a
                // CL_video_recommend custom event.
                SimaManager.getInstance().sendEvent("CL_video_recommend", "custom", "CLICK", "", "", "sinasports");
            }
        });
    }
}
