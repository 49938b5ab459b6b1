/*
 * Fills a match header row: bindView looks up the logo, title, time and content views once, and
 * bind later writes the match into them, so bindView must run first. The status decides whether
 * the content row or the inherited subscribe button is shown.
 */
package cn.com.galvevio.sports.match.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;

import com.sina.wbsupergroup.main.R;

public class MatchHeaderHolder extends MatchBaseHolder {
    private ImageView logoView;
    private TextView titleView;
    private TextView timeView;
    private View contentView;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        contentView = view.findViewById(R.id.ll_content);
        logoView = (ImageView) view.findViewById(R.id.iv_logo);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        timeView = (TextView) view.findViewById(R.id.tv_time);
    }

    @Override
    public void bind(Context context, MatchItem item) {
        super.bind(context, item);
        AppUtils.loadPicture(item.getFlag1(), logoView, AppUtils.PIC_TYPE.TEAM_PIC);
        titleView.setText(item.getTitle());
        // With an empty date, the time view keeps whatever text it had.
        if(!TextUtils.isEmpty(item.getDate())) {
            String dateStr = formatDate(item.getDate(), item.getTime());
            timeView.setText(dateStr);
        }

        // Upcoming matches show the subscribe button and refresh its state for this livecast id,
        // while ongoing and finished ones show the content row; any other status leaves visibility
        // unchanged.
        switch (item.getZbjztEnumValue()) {
            case FUTURE:
                contentView.setVisibility(View.GONE);
                subscribeButton.setVisibility(View.VISIBLE);
                updateSubscribeState(item.getLivecast_id());
                break;
            case ONGOING:
                contentView.setVisibility(View.VISIBLE);
                subscribeButton.setVisibility(View.GONE);
                break;
            case FINISH:
                contentView.setVisibility(View.VISIBLE);
                subscribeButton.setVisibility(View.GONE);
                break;
        }
    }
}
