/*
 * Base for match row holders. show converts the bean's display date from the match item's date and
 * keeps the bean's origin. The livecast id, open type, detail URL and status view are package
 * fields that subclasses fill. setStatusView then colors and labels the status from the match
 * state and live type, so statusView must already be bound when it is called.
 */
package cn.com.galvevio.sports.match.list.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.parser.MatchItem;

import com.base.aholder.AHolderView;
import com.base.util.DateUtil;

public abstract class BaseMatchItemHolder extends AHolderView<MatchItemHolderBean> {

    String livecastId;
    String openType;
    String detailUrl;
    private String from;
    TextView statusView;

    public abstract MatchItem getMatchItem();

    @Override
    public void show(Context context, View rootView, MatchItemHolderBean bean, int position, Bundle args)
            throws Exception {
        bean.setDate(DateUtil.getMatchDate(bean.getMatchItem().getDate()));
        from = bean.getFrom();
    }

    @Override
    protected void onViewCreated(View rootView) {}

    @NonNull
    private String getMatchType(MatchItem match) {
        return match.getLiveType();
    }

    protected String getStatus(MatchItem match) {
        String sinaStatus = null;
        // The period label is used only when period and time are both set and differ, e.g. period
        // "Q3" with time "05:12" gives "Q3". Otherwise the label is "in progress".
        if (!TextUtils.isEmpty(match.getPeriod_cn()) && !TextUtils.isEmpty(match.getTime()) && !match.getPeriod_cn().equals(match.getTime())) {
            sinaStatus = match.getPeriod_cn();
        } else {
            sinaStatus = "进行中";
        }
        return sinaStatus;
    }

    void setStatusView(MatchItem match) {
        String liveType = getMatchType(match);
        // Not started: grey live type. Ongoing: red live type, newline, then the status. Finished:
        // grey "finished". Any other state leaves the view as it was.
        switch (match.getStatus()) {
            case FUTURE:
                // 未开始
                statusView.setTextColor(0xFFAAAAAA);
                statusView.setText(liveType);
                break;
            case ONGOING:
                // 进行中
                statusView.setTextColor(0xFFFF3934);
                String s = getStatus(match);
                statusView.setText(String.format("%s\n%s", liveType, s));
                break;
            case FINISH:
                // 已结束
                statusView.setTextColor(0xFFAAAAAA);
                statusView.setText("已结束");
                break;
            default:
                break;
        }
    }
}
