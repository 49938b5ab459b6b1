/*
 * Bottom-sheet dialog that lets the user report a piece of content for one of the given reasons.
 * onCreate URL-encodes the content and builds one tappable row per ReportReason, followed by a
 * cancel row. onClick dismisses the dialog. For a reason row it also posts the content, type, rid
 * and the reason's class id to the spam report endpoint, then shows a success or error toast from
 * the response.
 */
package cn.com.galvevio.sports.weibo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;

import com.android.volley.Request;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.lorlator.http.Status;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiboReportDialog extends Dialog implements View.OnClickListener {
    private LinearLayout optionContainer;
    /**
     * Each reason becomes one row; a null or empty list leaves only the cancel row.
     */
    private List<ReportReason> reasons;
    /**
     * Holds the raw text until onCreate replaces it with its UTF-8 URL-encoded form, which is what
     * onClick later sends.
     */
    private String content;
    private String type;
    private String rid;

    public WeiboReportDialog(Context context, String content, String type, String rid, List<ReportReason> list) {
        super(context, R.style.LoginRegisterWeiboDialog);

        this.content = content;
        this.type = type;
        this.rid = rid;
        this.reasons = list;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every row, including cancel, closes the dialog. Only rows tagged
        // with a ReportReason go on to send a report; the cancel row has no tag.
        dismiss();

        Object tag = v.getTag();

        if (tag instanceof ReportReason) {
            ReportReason reorder = (ReportReason) tag;

            Map<String, String> params = new HashMap<>();

            params.put("content", content);
            params.put("type", type);
            params.put("rid", rid);
            params.put("class_id", reorder.classId);

            // The request carries the SUB session token as a cookie. A network error, an
            // unparsable response and a non-success Status all show the same error toast.
            ObneRen.with().url(ApiUrls.reportSpamUrl)
                    .method(Request.Method.POST)
                    .header("Referer", "http://media.portal.example")
                    .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                    .cookie("sso_domain", ".portal.example")
                    .params(params)
                    .parser(new StringParser())
                    .error(error -> SportsToast.showErrorToast("举报失败"))
                    .success(response -> {
                        Status status = Status.parse((String) response);

                        if (status != null && status.isSuccess()) {
                            SportsToast.showSuccessToast("举报成功");
                        } else {
                            SportsToast.showErrorToast("举报失败");
                        }
                    })
                    .execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_park_report);
        optionContainer = findViewById(R.id.ll_report_dialog);

        setupWindow();

        try {
            // If encoding fails, the raw content is kept and is still sent.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (reasons != null && reasons.size() > 0) {
            for (ReportReason reason : reasons) {
                TextView label = new TextView(getContext());
                label.setTextColor(Color.parseColor("#1e1e1e"));
                label.setTextSize(15);
                label.setText(reason.label);
                // The tag carries the reason to onClick, which is how a tapped row is identified.
                label.setTag(reason);
                label.setBackgroundResource(R.drawable.sssdk_item_press_selector);
                label.setGravity(Gravity.CENTER);
                label.setOnClickListener(this);

                // -1 is MATCH_PARENT width; each reason row is 44dp high and is followed by a
                // 0.5dp divider.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, UIUtils.dp2px(44f));
                optionContainer.addView(label, layoutParams);

                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#dddddd"));

                layoutParams = new LinearLayout.LayoutParams(-1, UIUtils.dp2px(.5f));
                optionContainer.addView(divider, layoutParams);
            }

            // A 10dp grey gap separates the reason list from the cancel row; it is added only when
            // there are reasons.
            View blank = new View(getContext());
            blank.setBackgroundColor(Color.parseColor("#f0f0f0"));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, UIUtils.dp2px(10f));
            optionContainer.addView(blank, layoutParams);
        }

        // The untagged cancel row is always added, so the dialog can be closed even when there are
        // no reasons.
        TextView labelCancel = new TextView(getContext());
        labelCancel.setTextColor(Color.parseColor("#1e1e1e"));
        labelCancel.setTextSize(15);
        labelCancel.setText("取消");
        labelCancel.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        labelCancel.setGravity(Gravity.CENTER);
        labelCancel.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, UIUtils.dp2px(44f));
        optionContainer.addView(labelCancel, layoutParams);
    }

    /**
     * Anchors the dialog to the bottom of the screen at full width and wrap height, with zero
     * decor padding and a 40% dim behind it.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.share_dialog_push_bottom);
            WindowManager.LayoutParams params = window.getAttributes();

            window.getDecorView().setPadding(0, 0, 0, 0);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.y = 0;
            params.dimAmount = 0.4f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }

    /**
     * One report option: classId is sent as class_id, and label is the row text.
     */
    public static class ReportReason{
        public String classId;
        public String label;
    }
}
