/*
 * Fetches the current promotional activity from the activity endpoint and turns it into either a
 * one-time image dialog or a floating entrance view. Both methods build the same asynchronous
 * request, differing only in the "pos" parameter, parse it with SingleSportEventInfoData and act
 * on its eventDetailBean once the response arrives. showEventDialog reports every path that shows
 * nothing to the caller's dismiss listener with a null dialog, while addEventEntrance simply
 * returns without adding anything.
 */
package cn.com.galvevio.sports.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.dialog.ImageAdDialog;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.parser.SingleSportEventInfoData;
import cn.com.galvevio.sports.parser.SportEventDetailBean;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenUtils;
import com.obneren.RequestBuilder;
import com.base.util.ChannelUtils;
import com.base.util.DimenUtil;

import java.util.HashMap;
import java.util.Map;

public class EventEntryHelper {

    /**
     * The listener is reached on every outcome: it is called directly with null on a network
     * error, a missing response, missing data or an ineligible event, and otherwise it is attached
     * to the dialog so it fires when the dialog is dismissed.
     */
    public static void showEventDialog(final Context context, final DialogInterface.OnDismissListener listener){
        Map<String, String> params = new HashMap<>();
        // The "pos" value is the only request difference between the two methods: "hot" here,
        // "hot_pic" in addEventEntrance.
        params.put("pos", "hot");
        params.put("dpc", "1");

        RequestBuilder request = ObnerenUtils.newBatch();
        request.setUrl(DevelopOptionsFragment.httpDomainPrefix + "saga.example/api/activity/get_activity");
        request.addParams(params);
        request.addHeader("Referer", "http://saga.example");
        request.setResponseParser(new SingleSportEventInfoData());

        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                if (listener != null) {
                    listener.onDismiss(null);
                }
            }
        });
        request.setListener(new Response.Listener<SingleSportEventInfoData>() {
            @Override
            public void onResponse(SingleSportEventInfoData response) {
                if (response == null) {
                    if (listener != null) {
                        listener.onDismiss(null);
                    }
                    return;
                }
                final SportEventDetailBean data = response.eventDetailBean;
                if (data == null) {
                    if (listener != null) {
                        listener.onDismiss(null);
                    }
                    return;
                }

                // An event is skipped when its identifyId is empty or equals the stored
                // "lastEventId", for example stored "42" and response identifyId "42" gives no
                // dialog; a missing pic or link also skips it, because the dialog needs both.
                String mLastEventIdentifyId = ChannelUtils.getString(context,"lastEventId");
                if (TextUtils.isEmpty(data.identifyId) || data.identifyId.equals(mLastEventIdentifyId)
                        || TextUtils.isEmpty(data.pic) || TextUtils.isEmpty(data.link)) {
                    if (listener != null) {
                        listener.onDismiss(null);
                    }
                    return;
                }

                Dialog dialog = new ImageAdDialog(context, data.pic, data.link, data.identifyId);
                dialog.setOnDismissListener(listener);
                dialog.show();
            }
        });

        request.sendRequest();
    }

    /**
     * Adds a new view to the parent on each successful call, so calling it twice adds two
     * entrances. The FrameLayout.LayoutParams below assume a FrameLayout-style parent for the
     * bottom-right placement to apply.
     */
    public static void addEventEntrance(final ViewGroup parent) {
        Map<String, String> params = new HashMap<>();
        params.put("pos", "hot_pic");
        params.put("dpc", "1");

        RequestBuilder request = ObnerenUtils.newBatch();
        request.setUrl(DevelopOptionsFragment.httpDomainPrefix + "saga.example/api/activity/get_activity");
        request.addParams(params);
        request.addHeader("Referer", "http://saga.example");
        request.setResponseParser(new SingleSportEventInfoData());

        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
        request.setListener(new Response.Listener<SingleSportEventInfoData>() {
            @Override
            public void onResponse(SingleSportEventInfoData response) {
                if (response == null) {
                    return;
                }
                final SportEventDetailBean data = response.eventDetailBean;
                if (data == null) {
                    return;
                }
                // Unlike showEventDialog, there is no identifyId or last-seen check here: any
                // event with a pic and a link is shown.
                if (TextUtils.isEmpty(data.pic) || TextUtils.isEmpty(data.link)) {
                    return;
                }
                
                // The view is inflated with a null root, so the layout parameters of the XML root
                // are not applied; this is why explicit params are built below.
                ConstraintLayout eventLayout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sports_event_entrance, null);
                ImageView ivEvent = (ImageView) eventLayout.findViewById(R.id.iv_event);
                ivEvent.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideHelper.withContext(parent.getContext())
                        .asBitmap()
                        .load(data.pic)
                        .into(ivEvent);

                // The tag lets the added view be located later by findViewWithTag("eventEntrance")
                // on the parent.
                eventLayout.setTag("eventEntrance");
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes left, top, right, bottom, so this keeps the view 12dp from the
                // right edge and 26dp from the bottom edge.
                lp.setMargins(0, 0, DimenUtil.dpToPx(parent.getContext(), 12), DimenUtil.dpToPx(parent.getContext(), 26));
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                eventLayout.setLayoutParams(lp);

                parent.addView(eventLayout);
                // Tapping the click area opens the event link in a web detail page and records a
                // click event.
                eventLayout.findViewById(R.id.event_entrance_click_area).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(data.link)) {
                            AppNavigator.openWebDetail(parent.getContext(), data.link);
                            SimaManager.getInstance().sendDebugEvent("CL_entrance_floatbutton", "custom", "CLICK", "", "", "exampleapp");
                        }
                    }
                });

                eventLayout.findViewById(R.id.iv_close_event).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimaManager.getInstance().sendDebugEvent("CL_entrance_floatbutton_off", "custom", "CLICK", "", "", "exampleapp");
                        // Closing only removes this view from the parent; nothing is stored here,
                        // so a later call adds the entrance again.
                        parent.removeView(eventLayout);
                    }
                });
            }
        });

        request.sendRequest();
    }
}
