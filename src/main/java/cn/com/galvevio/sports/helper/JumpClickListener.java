/*
 * Handles a tap on a push-notification guide layer. It first checks three things: the in-app
 * notify switch, whether system notifications are fully enabled, and whether the device reports
 * many channels. If any check fails, it opens the system settings. A news guide is then removed at
 * once. A match guide sends a signed subscription request for the team instead, and
 * SubscribeResponseListener removes the layer only when that request succeeds. Both paths end by
 * sending a click event to the stats manager.
 */
package cn.com.galvevio.sports.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.MatchAttentionTable;
import cn.com.galvevio.sports.db.PreferenceUtils;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.NotificationUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenUtils;
import com.obneren.RequestBuilder;
import com.obneren.parser.StringParser;
import com.base.encode.EncodeUtil;

import java.util.HashMap;
import java.util.Map;

class JumpClickListener implements View.OnClickListener {

    /**
     * Supplies the context and the layer view that gets removed, and orders the match.
     */
    final PushLayerHelper helper;

    final boolean isNews;

    final ViewGroup group;

    final String teamId;

    /**
     * Used only when it is a MatchItem; any other value skips the match order.
     */
    final Object data;

    @Override
    public void onClick(View view) {
        String eventCode = "";
        // With no stored preference, the switch counts as on.
        boolean isEnable = PreferenceUtils.getBooleanFromRes(this.helper.view.getContext(),
                R.string.sp_switch_key_notify, true);

        boolean areNotificationsFullyEnabled = NotificationUtils.areNotificationsFullyEnabled(this.helper.view.getContext());

        boolean isNewSdk = NotificationUtils.hasManyChannels(this.helper.view.getContext());

        if (this.isNews) {
            if (isEnable && areNotificationsFullyEnabled && isNewSdk) {

            } else {
                AppNavigator.openSettings(this.helper.view.getContext());
            }
            // Runs whether or not settings were opened, so the news layer never outlives the
            // click.
            this.group.removeView(this.helper.view);
            eventCode = "SYS_push_text_guide_open";
        } else {
            if (isEnable && areNotificationsFullyEnabled && isNewSdk) {
                String did = SportsApp.getAppDeviceId();
                // 签名：设备号 + 盐 + 球队id（登录时再加 uid），取摘要的第 5 到 25 位
                String sign = did + "YOUR_SIGN_SALT" + this.teamId;
                if (AccountUtils.isLogin()) {
                    sign += AccountUtils.getUid();
                }
                // Keeps 20 characters of the encoded string, at indices 5 through 24.
                sign = EncodeUtil.encode(sign).substring(5, 25);
                Map<String, String> encoder = new HashMap<>();
                encoder.put("team_id", this.teamId);
                encoder.put("did", did);
                // The uid parameter follows the same login check that added it to the sign, so
                // both stay consistent.
                if (AccountUtils.isLogin()) {
                    encoder.put("uid", AccountUtils.getUid());
                }
                encoder.put("sign", sign);
                RequestBuilder builder2 = ObnerenUtils.newBatch();
                builder2.setMethod(1);
                builder2.setUrl(DevelopOptionsFragment.httpDomainPrefix + "credits.sports.example/sub/push/add");
                builder2.addParams(encoder);
                builder2.addHeader("Referer", "http://sports.example");
                builder2.setResponseParser(new StringParser());
                // Success handling needs this listener's group and helper to remove the layer.
                builder2.setListener(new SubscribeResponseListener(this));
                builder2.setErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure only a toast is shown, and the layer stays visible.
                        SportsToast.showErrorToast("预约失败");
                    }
                });
                builder2.sendRequest();
                // Runs right after sending, without waiting for the subscribe response, and only
                // for teams not already followed.
                if (AccountUtils.isLogin() && !MatchAttentionTable.isAttention(this.teamId)
                        && this.data instanceof MatchItem) {
                    this.helper.doOrderMatch((MatchItem) this.data);
                }

            } else {
                AppNavigator.openSettings(this.helper.view.getContext());
            }
            // Set on both outcomes, including when settings were opened instead of subscribing.
            eventCode = "SYS_push_match_guide_open";
        }
        if (!TextUtils.isEmpty(eventCode)) {
            SimaManager.getInstance().sendEventWithAttribute(eventCode,
                    "custom",
                    "CLICK",
                    "",
                    "",
                    "exampleapp",
                    "",
                    "");
        }
    }

    JumpClickListener(PushLayerHelper pushLayerHelper, boolean isNews, ViewGroup group, String teamId,
                      Object data) {
        this.helper = pushLayerHelper;
        this.isNews = isNews;
        this.group = group;
        this.teamId = teamId;
        this.data = data;
    }
}
