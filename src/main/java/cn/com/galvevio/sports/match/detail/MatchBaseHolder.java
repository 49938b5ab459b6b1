/*
 * Base for match header view holders: it owns the subscribe button and the match being shown, and
 * lets the user turn a reminder for that match on or off. bindView must run before bind and before
 * any click, because it finds the button and installs the click handler. bind supplies the item
 * that the handler reads. updateSubscribeState paints the button from MatchAttentionTable.
 */
package cn.com.galvevio.sports.match.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.attention.AttentionManager;
import cn.com.galvevio.sports.db.MatchAttentionTable;
import cn.com.galvevio.sports.db.PreferenceUtils;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.NotificationUtils;

import com.base.util.DateUtil;
import com.sina.wbsupergroup.main.R;

import java.text.ParseException;
import java.util.Date;

public class MatchBaseHolder {

    Context context;
    MatchItem item;
    TextView subscribeButton;

    public void bindView(View view) {
        subscribeButton = view.findViewById(R.id.tv_subscribe);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeat taps are ignored while a toggle, a trip to settings or
                // a login is in progress; each branch below re-enables it when it finishes.
                subscribeButton.setEnabled(false);
                boolean switchState = PreferenceUtils.getBooleanFromRes(view.getContext(), R.string.sp_switch_key_notify, true);
                boolean areNotificationsEnabled = NotificationUtils.areNotificationsFullyEnabled(view.getContext());
                boolean dividableByFive = NotificationUtils.hasManyChannels(view.getContext());
                if (AccountUtils.isLogin()) {
                    // All three checks must pass; if any one fails, the user is sent to settings
                    // instead of the attention being toggled.
                    if (switchState && areNotificationsEnabled && dividableByFive) {//保证订阅功能开启
                        toggleAttention();
                    } else {
                        AppNavigator.openSettings(view.getContext());
                        subscribeButton.setEnabled(true);
                    }
                } else {
                    // After a successful login only the button label is refreshed; the user must
                    // tap again to toggle.
                    AccountUtils.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onCancel() {
                            subscribeButton.setEnabled(true);
                        }

                        @Override
                        public void onComplete() {
                            updateSubscribeState(item.getLivecast_id());
                            subscribeButton.setEnabled(true);
                        }
                    });
                }
                // Logged on every tap, whichever branch ran.
                StatisticsLogger.getInstance().onEvent("Matchinfo_favorite");
            }
        });
    }

    public void bind(Context context, MatchItem item) {
        this.context = context;
        this.item = item;
    }

    void updateSubscribeState(String id) {
        if (MatchAttentionTable.isAttention(id)) {
            subscribeButton.setText("已预约");
            subscribeButton.setBackgroundResource(R.drawable.shape_subscribed_bg);
        } else {
            subscribeButton.setText("预约");
            subscribeButton.setBackgroundResource(R.drawable.shape_subscribe_bg);
        }
    }

    /**
     * Parses date with DateUtil.dayFormat, reformats it as a short month-day and appends time
     * after a space; a date that fails to parse yields an empty string.
     */
    String formatDate(String date, String time) {
        String result = "";
        try {
            Date dateV = DateUtil.dayFormat.parse(date);
            result = String.format("%s %s", DateUtil.chineseShortMonthDayFormat.format(dateV), time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void toggleAttention() {
        // Reads the stored state and requests the opposite. The callback re-enables the button
        // whatever the result code, and the label is not repainted here.
        boolean isAttention = MatchAttentionTable.isAttention(item.getLivecast_id());
        AttentionManager.getInstance().setMatchAttention(item, !isAttention, new AttentionManager.ResultCallback() {
            @Override
            public void onResult(int result) {
                subscribeButton.setEnabled(true);
            }
        });
    }
}
