/*
 * Drives a match header's reserve button. show stores the context and match and, unless
 * LorlaTor.fromSport() is true, asks the host for the current reservation status. A click on the
 * button reports an analytics event and posts a reserve request to the host. Both replies go
 * through dealReserve. It either redraws the button and shows a toast, or, when the reply's extras
 * mark it as coming from the sport side, runs a login and calendar-permission flow. That flow
 * toggles attention through MatchAttentionHelper and adds or deletes a calendar event.
 * onViewCreated has to run before any reply arrives, and show before any click, because both paths
 * read the fields those methods set.
 */
package com.lorlator.match;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.imp.Code;
import com.base.imp.OnImpListener;
import com.base.util.DateUtil;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.attention.MatchAttentionHelper;
import com.lorlator.bean.MatchItem;
import com.lorlator.contract.permission.callback.IPermissionCallback;
import com.lorlator.imp.ISDKEventListener;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.CalendarReminderUtils;
import com.lorlator.util.SimaUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseHeaderViewHolder {
    /**
     * Set by show and read by the click handler and every reply callback; these stay null until
     * show has run.
     */
    MatchItem matchItem;
    Context context;
    View mView;
    /**
     * The reserve button; both updateOrderStatus overloads rewrite its label, text colour and
     * background.
     */
    TextView orderStatusView;

	public void onViewCreated(View view){
		mView = view;
        orderStatusView = view.findViewById(R.id.tv_order_status);
        orderStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses between two event ids by the current attention flag, so the report tells
                // a cancel click apart from a reserve click.
                String oid = matchItem.isAttention() ? "O1877" : "O1876";
				Map<String, Object> businessData = new HashMap<>();
				businessData.put("dynamicname",matchItem.getTitle());
                SimaUtil.reportSima(context, "A2", oid, businessData);

                Map<String, Object> map = new HashMap<>();
                map.put("title", matchItem.getTitle());
                // The description sent with a reserve request is the share link, while show sends
                // matchItem._link with the status query.
                map.put("description", matchItem.getShareInfo().h5);
                // Date and time are joined with a space to fit the "yyyy-MM-dd HH:mm" pattern:
                // "2020-06-01" and "19:30" become "2020-06-01 19:30", which is then turned into
                // epoch milliseconds.
                map.put("beginTime", getMatchStartTime(matchItem.getDate() + " " + matchItem.getTime()));
                // The host answers asynchronously, and its reply with action "reserve" is handled
                // in dealReserve.
                LorlaTor.postAction("reserve", new ISDKEventListener() {
                    @Override
                    public void onResult(String action, boolean result, Map<String, Object> map) {
                        dealReserve(action, result, map);
                    }
                }, map);
            }
        });


    }
    public void show(Context context, MatchItem matchItem){
        this.context = context;
        this.matchItem = matchItem;
        // In the sport case no status is requested; updateOrderStatus() draws the button from
        // matchItem's own flag instead.
        if(!LorlaTor.fromSport()){
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", matchItem.getTitle());
            map.put("description", matchItem._link);
            map.put("beginTime", getMatchStartTime(matchItem.getDate() + " " + matchItem.getTime()));
            LorlaTor.postAction("reserve_status", new ISDKEventListener() {
                @Override
                public void onResult(String action, boolean result, Map<String, Object> extras) {
                    dealReserve(action, result, extras);
                }
            }, map);
        }
    }

    /**
     * Acts only when fromSport() is true; otherwise the button is left for the host's
     * reserve_status reply to set.
     */
    void updateOrderStatus(){
        if(LorlaTor.fromSport()){
            if (matchItem.isAttention()) {
                orderStatusView.setText("已预约");
                orderStatusView.setTextColor(Color.parseColor("#ff3934"));
                orderStatusView.setBackgroundResource(R.drawable.sssdk_bg_match_subscribed_status);
            } else {
                orderStatusView.setText("预约");
                orderStatusView.setTextColor(Color.parseColor("#ffffff"));
                orderStatusView.setBackgroundResource(R.drawable.sssdk_bg_match_unsubscribe_status);
            }
        }
    }

    /**
     * Draws the button from a host reply: true gives the reserved label in red on the subscribed
     * background, and false gives the plain label in white on the unsubscribed background.
     */
    void updateOrderStatus(boolean result){
        if (result) {
            orderStatusView.setText("已预约");
            orderStatusView.setTextColor(Color.parseColor("#ff3934"));
            orderStatusView.setBackgroundResource(R.drawable.sssdk_bg_match_subscribed_status);
        } else {
            orderStatusView.setText("预约");
            orderStatusView.setTextColor(Color.parseColor("#ffffff"));
            orderStatusView.setBackgroundResource(R.drawable.sssdk_bg_match_unsubscribe_status);
        }
    }

    /**
     * SimpleDateFormat uses the default locale and time zone. If parsing fails, the stack trace is
     * printed and date keeps its initial value, the current time, so the result falls back to now
     * instead of throwing.
     */
    private long getMatchStartTime(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    private void dealReserve(String action, boolean result, Map<String, Object> extras) {
        if (LorlaTor.getILog() != null) {
            LorlaTor.getILog().d("ISDKEventListener: { action: " + action + ", result: " + result + "}");
        }
        // Any action other than the two handled here is ignored after logging.
        switch (action) {
            case "reserve":
                // A reserve reply whose extras say it came from the sport side skips the toast and
                // redraw here and runs the calendar flow instead.
                if (reserveFromSport(extras)) {
                    dealSportReserve();
                } else {
                    // The toast is attached to the activity's content view, with a plain toast
                    // when the activity is null.
                    Activity activity = (Activity) mView.getContext();
                    // For a reserve reply, true means the match is now reserved and false means
                    // the reservation was cancelled; the button is redrawn to match.
                    if (result) {
                        if (activity != null) {
                            SportsToast.showSuccessToast((ViewGroup) activity.findViewById(android.R.id.content), "预约成功");
                        } else {
                            SportsToast.showSuccessToast("预约成功");
                        }
                    } else {
                        if (activity != null) {
                            SportsToast.showSuccessToast((ViewGroup) activity.findViewById(android.R.id.content), "取消成功");
                        } else {
                            SportsToast.showSuccessToast("取消成功");
                        }
                    }
                    updateOrderStatus(result);
                }
                break;
            case "reserve_status":
                updateOrderStatus(result);
                break;
        }
    }

    /**
     * True only when extras exist and their "from" entry equals the sport source tag.
     */
    private boolean reserveFromSport(Map<String, Object> extras) {
        return extras != null
                && extras.get("from") != null
                && TextUtils.equals("sinasports", (String) extras.get("from"));
    }

    /**
     * Calendar read and write are requested because doAttention adds or deletes calendar events. A
     * logged-in user toggles with login=false. Otherwise login runs first and the toggle uses
     * login=true. A failed login does nothing, and only the granted-permission callback continues.
     */
    private void dealSportReserve() {
        final String[] permission = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        if (LorlaTor.isLogin()) {
            LorlaTor.requestPermission(LorlaTor.getActivity(), permission, new IPermissionCallback() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                    doAttention(false);
                }
            });
        } else {
            LorlaTor.gotoLogin(new OnLoginCompletedListener() {
                @Override
                public void loginCompleted(Context context) {
                    LorlaTor.requestPermission(LorlaTor.getActivity(), permission, new IPermissionCallback() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            doAttention(true);
                        }
                    });
                }

                @Override
                public void loginFailed(Context context) {

                }
            });
        }
    }
    /**
     * Parses the date with DateUtil.YYYY_MM_DD, reformats it with the month-day format and appends
     * the time after a space. An empty string is returned if parsing fails.
     */
    String getMatchDate(String date, String time) {
        String dateStr = "";
        try {
            java.util.Date mData = DateUtil.YYYY_MM_DD.parse(date);
            dateStr = String.format("%s %s", DateUtil.simpleDateFormat_M_D.format(mData), time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    /**
     * With login false the attention state is always toggled. With login true it only adds, so a
     * user who has just logged in and already follows the match gets no change.
     */
    private void doAttention(final boolean login) {
        if (!login || !matchItem.isAttention()) {
            MatchAttentionHelper.attention(matchItem, !matchItem.isAttention(), new OnImpListener<Boolean>() {
                @Override
                public void callback(Boolean aBoolean, Code code, String s) {
                    // The flag is read before it is flipped. An attended match gets the cancel
                    // toast, "false" and a deleted event; otherwise the reserve toast, "true" and
                    // an added event. A failed request only shows the retry toast and leaves the
                    // flag as it was.
                    if (aBoolean) {
                        if (matchItem.isAttention()) {
                            SportsToast.showSuccessToast("取消成功");
                            matchItem.is_attention = "false";
                            deleteMatchEvent();
                        } else {
                            SportsToast.showSuccessToast("预约成功");
                            matchItem.is_attention = "true";
                            addMatchEvent();
                        }
                    } else {
                        SportsToast.showToast("操作失败，请稍后再试");
                    }
                }
            });
        }
    }

    /**
     * Any exception from building the start time or writing the event is printed and swallowed, so
     * the attention change still stands.
     */
    private void addMatchEvent() {
        try {
            long matchStartTime = getMatchStartTime(matchItem.getDate() + " " + matchItem.getTime());
            CalendarReminderUtils.addCalendarEvent(context, matchItem.getTitle(), matchItem.getShareInfo().h5, matchStartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is located by match title alone.
     */
    private void deleteMatchEvent() {
        CalendarReminderUtils.deleteCalendarEvent(context, matchItem.getTitle());
    }
}
