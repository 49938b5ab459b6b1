/*
 * Supplies the shared part of every match item card: the title, a status line with an optional
 * live-type icon, and a tap handler that opens the match. Subclasses inflate their own layout,
 * call super.onViewCreated to look up the shared views, and call super.show before filling their
 * own fields.
 */
package cn.com.galvevio.sports.feed.match2nd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.lorlator.toast.SportsToast;

public abstract class Match2ndItemHolder<T extends Match2ndItemHolder.Match2ndItemBean> extends AHolderView<T> {
    private TextView matchDescView;
    private TextView matchTimeView;

    /**
     * Each layout returned must contain match_desc_tv and match_time_tv, because onViewCreated
     * looks them up by id.
     */
    @Override
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    @Override
    protected void onViewCreated(View view) {
        matchDescView = view.findViewById(R.id.match_desc_tv);
        matchTimeView = view.findViewById(R.id.match_time_tv);
    }

    @Override
    public void show(final Context act, View v, final T bean, final int position, Bundle savedInstanceState) throws Exception {
        matchDescView.setText(bean.title);
        // live_type and status must be non-null, since a switch on a null String throws
        // NullPointerException. Live type "1" gets the picture icon, "2" the video icon, and any
        // other value clears the icon so a reused view does not keep an old one.
        switch(bean.live_type) {
            case "1": // 实况图文
                matchTimeView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_course_pic, 0, 0, 0);
                break;
            case "2": // 视频直播
                matchTimeView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_course_video, 0, 0, 0);
                break;
            default:
                matchTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // An ongoing match with live type "0" shows its formatted time in grey, otherwise a red
        // live label; future matches show the time in grey and finished ones a grey ended label. A
        // status outside these three leaves the text and color from the previous binding.
        switch (bean.status) {
            case Match2ndViewHolderBean.STATUS_ONGOING:
                if (Match2ndViewHolderBean.TYPE_NONE.equals(bean.live_type)) {
                    matchTimeView.setText(DateUtil.getDateFormat_MM_DD_HH_MM(bean.timestamp));
                    matchTimeView.setTextColor(Color.parseColor("#ff828282"));
                } else {
                    matchTimeView.setText("正在直播");
                    matchTimeView.setTextColor(Color.parseColor("#dd0000"));
                }
                break;
            case Match2ndViewHolderBean.STATUS_FUTURE:
                matchTimeView.setText(DateUtil.getDateFormat_MM_DD_HH_MM(bean.timestamp));
                matchTimeView.setTextColor(Color.parseColor("#ff828282"));
                break;
            case Match2ndViewHolderBean.STATUS_FINISH:
                matchTimeView.setText("已结束");
                matchTimeView.setTextColor(Color.parseColor("#ff828282"));
                break;
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured by this listener, so the event records
                // the card's index at bind time.
                SimaManager.getInstance().sendEventWithAttribute("CL_yayun_matchcard", "custom", "CLICK", "", "", "sinasports", "position", Integer.toString(position));
                String openType = bean.open_type;
                // "webview" needs a non-empty h5 url and "match_page" a non-empty livecast id; any
                // other open type or a missing target shows the failure toast. If
                // newMatchVideoIntent returns null, nothing is started and no toast appears.
                if ("webview".equals(openType)
                        && !TextUtils.isEmpty(bean.livecast_h5_url)) {
                    AppNavigator.openWebDetailWithTitle(act, bean.livecast_h5_url, "");
                } else if ("match_page".equals(openType) &&
                            !TextUtils.isEmpty(bean.livecast_id)) {
                    Intent intent = AppNavigator.newMatchVideoIntent(act, bean.livecast_id);
                    if (intent != null)
                        act.startActivity(intent);
                } else
                    SportsToast.showErrorToast("开启失败");
            }
        });
    }

    public static class Match2ndItemBean extends AHolderBean {
        public String open_type;
        public String livecast_id;
        public String livecast_h5_url;
        public String status;
        public String live_type;
        public String timestamp;
        public String title;
    }
}
