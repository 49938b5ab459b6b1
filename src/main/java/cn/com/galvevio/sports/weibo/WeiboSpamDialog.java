/*
 * Lets the user report a post or comment by choosing a reason from a bottom menu. onCreate builds
 * one row per SpamReason, each tagged with its reason, plus a trailing cancel row. Every row
 * shares onClick, which dismisses the dialog and, for reason rows only, sends a POST with the
 * stored content, type, rid and the reason's classId. The result is shown as a toast, and it reads
 * as success only when the response parses and reports success.
 */
package cn.com.galvevio.sports.weibo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.api.ApiResponse;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.utils.UiUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.android.volley.Request;
import com.obneren.ObnerenUtils;
import com.obneren.RequestBuilder;
import com.obneren.parser.StringParser;
import com.sina.wbsupergroup.main.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiboSpamDialog extends Dialog implements View.OnClickListener {

    /**
     * content is URL-encoded in place during onCreate, so requests send the encoded value unless
     * encoding threw.
     */
    private String type, rid, content;
    private List<SpamReason> reasons;

    private LinearLayout menuContainer;

    public WeiboSpamDialog(Context context, String empCommentId,
                           String retype, String statusId,
                           List<SpamReason> reasons) {
        super(context, R.style.CombineDialogStyle);
        // Constructor parameters are stored under different names: empCommentId becomes content,
        // retype becomes type, and statusId becomes rid.
        this.content = empCommentId;
        this.type = retype;
        this.rid = statusId;
        this.reasons = reasons;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the menu for every row, cancel included, before any request
        // starts.
        dismiss();

        Object tag = v.getTag();
        // Only reason rows carry a SpamReason tag; the cancel row has none, so clicking it only
        // dismisses.
        if (tag instanceof SpamReason) {
            SpamReason reason = (SpamReason) tag;

            Map<String, String> params = new HashMap<>();
            params.put("content", content);
            params.put("type", type);
            params.put("rid", rid);
            params.put("class_id", reason.classId);

            RequestBuilder<String> reportSpamBuilder = ObnerenUtils.newBatch();
            reportSpamBuilder.setUrl(ApiUrls.reportSpamUrl);
            reportSpamBuilder.setMethod(Request.Method.POST);
            reportSpamBuilder.addHeader("Referer", "http://www.portal.example");
            // The report carries the SUB token cookie from SportsCookiesUtil, an sso_domain cookie
            // and a Referer header.
            reportSpamBuilder.addCookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"));
            reportSpamBuilder.addCookie("sso_domain", ".portal.example");
            reportSpamBuilder.addParams(params);
            reportSpamBuilder.setResponseParser(new StringParser());
            reportSpamBuilder.setErrorListener( error -> SportsToast.showErrorToast("举报失败"));
            // Network errors, unparseable responses and unsuccessful responses all show the same
            // failure toast.
            reportSpamBuilder.setListener(s -> {
                ApiResponse response = ApiResponse.parseJson(s);
                if (response != null && response.isSuccess()) {
                    SportsToast.showSuccessToast("举报成功");
                } else {
                    SportsToast.showErrorToast("举报失败");
                }
            });
            reportSpamBuilder.sendRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scn_dialog_layout_weibo_menu);
        menuContainer = findViewById(R.id.menus_layout_dialog);
        setupWindow();

        try {
            // Encoding runs in onCreate; if it throws, content keeps its raw value and the error
            // is only printed.
            content = URLEncoder.encode(content, "UTF-8");
        }catch(Exception e){
            e.printStackTrace();
        }

        // With a null or empty reason list, no reason rows or spacer are added and only the cancel
        // row shows.
        if (reasons != null && reasons.size() > 0) {
            for (SpamReason reason : reasons) {
                TextView textView = new TextView(getContext());
                textView.setTextColor(Color.parseColor("#1e1e1e"));
                textView.setTextSize(15);
                textView.setText(reason.label);
                // onClick reads this tag back to find the chosen reason.
                textView.setTag(reason);
                textView.setBackgroundResource(R.drawable.selector_white_gray100);
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(44f));
                menuContainer.addView(textView, params);
                // A 0.5dp divider follows every reason row, the last one included, and a 10dp gray
                // spacer then separates the list from cancel.
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#dddddd"));
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(0.5f));
                menuContainer.addView(line, params);
            }

            View view = new View(getContext());
            view.setBackgroundColor(Color.parseColor("#f0f0f0"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(10f));
            menuContainer.addView(view, params);
        }

        TextView cancelButton = new TextView(getContext());
        cancelButton.setTextColor(Color.parseColor("#1e1e1e"));
        cancelButton.setTextSize(15);
        cancelButton.setText("取消");
        cancelButton.setBackgroundResource(R.drawable.selector_white_gray100);
        cancelButton.setGravity(Gravity.CENTER);
        // Cancel is always added last, so the menu is never empty.
        cancelButton.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(44f));
        menuContainer.addView(cancelButton, params);
    }

    /**
     * Same bottom-anchored, full-width, dimmed window setup as WeiboBottomDialog. Zero decor
     * padding with MATCH_PARENT width lets the menu span the whole screen width.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.WeiboMenuAnimation);
            WindowManager.LayoutParams wlp = window.getAttributes();

            window.getDecorView().setPadding(0, 0, 0, 0);

            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.y = 0;
            wlp.dimAmount = 0.4f;

            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(wlp);
        }
    }

    /**
     * label is shown as the row text; classId is sent as the class_id parameter.
     */
    public static class SpamReason {
        public String label;
        public String classId;
    }
}
