/*
 * Shows a tappable banner whose icon, text, button label and link prefixes are all read from
 * config entries keyed by gkId. It sends one analytics event when built and another when tapped.
 * The constructor stores its arguments, then initView inflates the layout and wires a click
 * handler that captures the config values read at that moment. On tap the handler builds a query
 * string chosen by gkId. It then either opens a prefixed link through the router when the
 * installed-app check is true, or runs the login check and copies a differently prefixed link to
 * the clipboard.
 */
package cn.com.galvevio.sports.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.gk.GkUtils;
import cn.com.galvevio.sports.model.DauReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ChannelUtils;
import cn.com.galvevio.sports.utils.DownloadNotificationUtil;
import cn.com.galvevio.sports.utils.LoginChecker;

import com.selvolia.ARouter;
import com.bumptech.glide.Glide;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StopServiceBannerView extends LinearLayout {

    private String mPageCode = "PC_UNKNOW";
    private String gkId = "";
    private LinearLayout llContent;
    private ImageView ivIcon;
    private TextView tvContent;
    private TextView tvButton;
    private Context mContext;
    /**
     * Raw value placed as is into the click link, as newsId or sportUri depending on gkId.
     */
    private String matchSDKSchema;

    /**
     * Fields are set before initView because it reads gkId, and its click handler later reads
     * matchSDKSchema and mPageCode.
     */
    public StopServiceBannerView(Context context, String pageCode, String gkId, String matchSDKSchema) {
        super(context);
        mContext = context;
        mPageCode = pageCode;
        this.gkId = gkId;
        this.matchSDKSchema = matchSDKSchema;
        initView();
        // Sent once per construction, so each new banner instance is counted again; the click
        // handler rebuilds the same attribute map with a different event name and type.
        Map<String, Object> params = new HashMap<>();
        params.put("localtime", String.valueOf(System.currentTimeMillis()));
        params.put("pagecode", mPageCode);
        params.put("object", "O5");
        params.put("actfrom", "other");
        params.put("scheme_call", "sinawap*news*wm3052***" + "{\"object\":\"O5\", \"pagecode\":\"" + mPageCode + "\"}");
        params.put("seid", "");
        SimaManager.getInstance().sendEventWithAttrs("R1_O5", "response"
                , "R1", "", "", "sinasports", params);
    }

    private void initView() {
        // attachToRoot true puts the inflated children under this LinearLayout, which is why
        // findViewById on this view finds them below.
        LayoutInflater.from(mContext).inflate(R.layout.layout_banner, this, true);
        llContent = findViewById(R.id.ll_content);
        ivIcon = findViewById(R.id.iv_icon);
        tvContent = findViewById(R.id.tv_content);
        tvButton = findViewById(R.id.tv_button);
        // Each value is read only once here, so a config change after construction reaches neither
        // the texts nor the click links of this instance.
        String icon = GkUtils.getConfig(gkId, "icon");
        String content = GkUtils.getConfig(gkId, "content");
        String btn = GkUtils.getConfig(gkId, "btn");
        GkUtils.getConfig(gkId, "scheme");
        String schemeNew = GkUtils.getConfig(gkId, "scheme_new");
        String schemeNew2 = GkUtils.getConfig(gkId, "scheme_new_2");
        GkUtils.getConfig(gkId, "apk");
        // Empty or null values leave whatever the layout itself declares for the icon, text and
        // button.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(mContext).asBitmap().load(icon).into(ivIcon);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(btn)) {
            tvButton.setText(btn);
        }
        llContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<>();
                params.put("localtime", String.valueOf(System.currentTimeMillis()));
                params.put("pagecode", mPageCode);
                params.put("object", "O5");
                params.put("actfrom", "other");
                params.put("scheme_call", "sinawap*news*wm3052***" + "{\"object\":\"O5\", \"pagecode\":\"" + mPageCode + "\"}");
                params.put("seid", "");
                SimaManager.getInstance().sendEventWithAttrs("A2_O5", "behavior"
                        , "A2", "", "", "sinasports", params);
                // The installed-app check is evaluated here and again below, on each tap.
                DownloadNotificationUtil.reportStopService(gkId, AppUtils.isSinaNewsInstalled());
                String sportUrl = matchSDKSchema;
                // Only hostRoute is URL-encoded; matchSDKSchema is appended to the query without
                // encoding.
                String sportUrlEncode = URLEncoder.encode("sinanews://sina.cn/sportHome/main.pg?" + "tabId=" + ChannelUtils.getTabId() + "&channelId=" + ChannelUtils.getChannelId());
                String schemeUrl;
                // Example: gkId "r3032" with matchSDKSchema "123" gives "newsId=123&hostRoute="
                // followed by the encoded link. "r3029" uses neither matchSDKSchema nor hostRoute,
                // and any other id uses sportUri.
                if ("r3029".equals(gkId)) {
                    schemeUrl = "tabId=" + ChannelUtils.getTabId() + "&channelId=" + ChannelUtils.getChannelId();
                } else if ("r3032".equals(gkId)) {
                    schemeUrl = "newsId=" + sportUrl + "&hostRoute=" + sportUrlEncode;
                } else {
                    schemeUrl = "sportUri=" + sportUrl + "&hostRoute=" + sportUrlEncode;
                }
                //判断是否安装了新浪新闻客户端
                if (AppUtils.isSinaNewsInstalled()) {
                    // With an empty scheme_new_2 value, a tap only sends the click events and
                    // opens nothing.
                    if (!TextUtils.isEmpty(schemeNew2)) {
                        // User info from DauReporter is URL-encoded and appended as sport_info
                        // after the gkId-specific query.
                        String uoid = URLEncoder.encode(DauReporter.loadUserInfo());
                        schemeUrl = schemeNew2 + schemeUrl + "&sport_info=" + uoid;
                        ARouter.jump(getContext(), schemeUrl);
                    }
                } else {
                    // No link is opened on this path; the full link is placed on the clipboard
                    // instead.
                    LoginChecker.checkLogin(getContext());
                    String uoid = URLEncoder.encode(DauReporter.loadUserInfo());
                    schemeUrl = schemeNew + schemeUrl + "&sport_info=" + uoid;
                    copyStr(mContext, schemeUrl);
                }
            }
        });
    }

    /**
     * Returns false if fetching the clipboard service or setting the clip throws; the caller
     * ignores the result.
     */
    private boolean copyStr(Context context, String content) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", content);
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


}
