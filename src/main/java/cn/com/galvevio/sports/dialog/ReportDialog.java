/*
 * Shows a bottom sheet of report categories and, when one is tapped, sends a report on targetId
 * for that category. Categories come from the remote config when it holds any, else from seven
 * built-in entries. onCreate turns each one into a tappable row and adds a trailing cancel row.
 * onClick closes the sheet and routes by reportType: park reports go out as a signed request with
 * a JSON body, and comment reports go through the comment submit endpoint. Any other type sends
 * nothing, and results appear only as toasts.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.bean.ReportCategoryBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDialog extends Dialog implements View.OnClickListener {

    private List<ReportCategoryBean> reportCategories;
    private String targetId;
    /**
     * Both constructors overwrite this, so the initial value is never what onClick sees.
     */
    private String reportType = "park";
    /**
     * Set only by the four-argument constructor and read only when sending comment reports.
     */
    private String content;

    public ReportDialog(Context context, String targetId, String reportType) {
        super(context, R.style.LoginRegisterWeiboDialog);
        this.targetId = targetId;
        this.reportType = reportType;
    }

    public ReportDialog(Context context, String targetId, String reportType, String content) {
        super(context, R.style.LoginRegisterWeiboDialog);
        this.targetId = targetId;
        this.reportType = reportType;
        this.content = content;
    }

    /**
     * Rebuilds the list on each call. The config list is copied only when it is non-empty.
     * Otherwise types 1 to 7 are created with fixed names, so the result is never empty.
     */
    private void initReportCategories() {
        reportCategories = new LinkedList<>();
        List<ReportCategoryBean> reportCtgBeans = null;
        ConfigInfo configData = ConfigModel.getInstance().getConfigInfo();
        if (configData != null) {
            reportCtgBeans = configData.reportCategoryBeanList;
            if (reportCtgBeans != null && !reportCtgBeans.isEmpty()) {
                reportCategories.addAll(reportCtgBeans);
                return;
            }
        }
        for (int i = 1; i <= 7; i++) {
            ReportCategoryBean bean = new ReportCategoryBean();
            bean.type = i;
            switch (i) {
                case 1:
                    bean.name = "违法涉政";
                    break;
                case 2:
                    bean.name = "淫秽色情";
                    break;
                case 3:
                    bean.name = "网络赌博";
                    break;
                case 4:
                    bean.name = "诈骗";
                    break;
                case 5:
                    bean.name = "营销广告";
                    break;
                case 6:
                    bean.name = "言论攻击";
                    break;
                case 7:
                    bean.name = "其他理由";
                    break;
            }
            reportCategories.add(bean);
        }
    }

    private void setupWindow() {
        // Categories are loaded here because onCreate reads reportCategories right after this
        // returns.
        initReportCategories();
        Window mWindow = this.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.share_dialog_push_bottom);
        WindowManager.LayoutParams windowAttr = mWindow.getAttributes();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        windowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With bottom gravity, a y of 0 puts the sheet on the bottom edge. It fills the screen
        // width and takes its height from the rows.
        windowAttr.y = 0;
        mWindow.setAttributes(windowAttr);
    }

    @Override
    public void onClick(View v) {
        // Every row, including cancel, closes the sheet first. The cancel row has no tag, so it
        // fails the check below and sends nothing.
        dismiss();
        Object tag = v.getTag();
        if (tag instanceof ReportCategoryBean) {
            // The category's int type becomes the string id; for example, type 4 gives "4".
            String targetType = String.valueOf(((ReportCategoryBean) tag).type);
            if (reportType.equals("park")) {
                reportToPark(targetId, targetType);
            } else if (reportType.equals("comment")) {
                reportComment(targetId, targetType);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_park_report);
        setupWindow();

        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_report_dialog);

        // initReportCategories always leaves at least one entry, so this builds the rows. Each
        // category gets a 44dp row and a 0.5dp divider, and then a 10dp spacer and the cancel row
        // end the list.
        if (getContext() != null && reportCategories != null && reportCategories.size() > 0) {
            for (ReportCategoryBean categoryBean : reportCategories) {
                TextView textView = new TextView(getContext());
                textView.setTextColor(Color.parseColor("#1e1e1e"));
                textView.setTextSize(15.0f);
                textView.setText(categoryBean.name);
                textView.setTag(categoryBean);
                textView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(this);
                LinearLayout.LayoutParams lpParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 44));
                layout.addView(textView, lpParam);

                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#dddddd"));
                layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(0.5f)));
            }
            View spliteView = new View(getContext());
            spliteView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            layout.addView(spliteView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(10)));
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.parseColor("#1e1e1e"));
            textView.setTextSize(15.0f);
            textView.setText("取消");
            textView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(this);
            LinearLayout.LayoutParams lpParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 44));
            layout.addView(textView, lpParam);
        }
    }

    /**
     * Returns silently when either id is empty. The listener shows the server's message when there
     * is one and a fixed failure text otherwise.
     */
    private void reportToPark(String targetId, String targetType) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(targetType)) {
            return;
        }

        SportRequest sportRequest = new SportRequest<BaseParser>(
                "https://park.sports.portal.example/plus/api/report", null, new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser object) {
                if (object != null && !TextUtils.isEmpty(object.getMsg())) {
                    SportsToast.showToast(object.getMsg());
                } else {
                    SportsToast.showToast("举报失败");
                }
            }
        });

        // If building the JSON fails, reportData stays empty and the request is still sent. For
        // rid 123 and type 4, the body holds rtype "1", rid "123" and catid "4".
        String reportData = "";
        try {
            JSONObject json = new JSONObject();
            json.put("rtype", "1");
            json.put("rid", targetId);
            json.put("catid", targetType);
            reportData = json.toString();
            Config.e("JSON = " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The signature is the SHA-1 hex of salt, uid and time in milliseconds, joined by
        // newlines, then Base64-encoded. The same now value must go into x-pa-timestamp. 40 hex
        // chars encode to 56 Base64 chars, with no line break.
        long now = System.currentTimeMillis();
        String str = "YOUR_SIGN_SALT\n" + AccountUtils.getUid() + "\n" + now;
        String sign = sha1Hex(str);
        sign = Base64.encodeToString(sign.getBytes(), Base64.NO_WRAP);//一层签名
        // Sized for the four headers: the referer, the SUB cookie, the app id joined to the
        // signature by a colon, and the timestamp.
        Map<String, String> headers = new HashMap<>(4);
        headers.put("Referer", "http://sports.portal.example");
        headers.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        headers.put("x-pa-authorization", "YOUR_APP_ID:" + sign);
        headers.put("x-pa-timestamp", String.valueOf(now));
        sportRequest.setHeader(headers);

        Map<String, String> params = new HashMap<>();
        params.put("reportdata", reportData);
        // The JSON travels as the single form parameter reportdata.
        sportRequest.setParams(params);
        HttpUtil.addRequest(sportRequest);
    }

    /**
     * Packs the id, the category and the constructor's content into one string, which is sent as
     * the content parameter. For example, targetId abc, type 6 and content x give
     * mid=abc&type=6&content=x.
     */
    private void reportComment(String targetId, String targetType) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(targetType)) {
            return;
        }

        String jsonData = "mid=" + targetId + "&type=" + targetType + "&content=" + content;

        Map<String, String> params = new HashMap<>();
        params.put("channel", "feedback");
        params.put("newsid", "5");
        params.put("content", jsonData);

        // The request carries two cookies, one from the cookie store and one from the account. A
        // network error and a response code other than 0 both end in the failure toast; only code
        // 0 shows success.
        ObneRen.with()
                .url("https://comment.news.portal.example/cmnt/submit")
                .method(Request.Method.POST)
                .header("Referer", "http://sports.portal.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                .cookie("sso_domain", AccountUtils.getSubToken())
                .params(params)
                .parser(new CommentSubmitInfoData())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SportsToast.showErrorToast("举报失败");
                    }
                })
                .success(new Response.Listener<CommentSubmitInfoData>() {
                    @Override
                    public void onResponse(CommentSubmitInfoData response) {
                        if (response != null && response.getCode() == 0) {
                            SportsToast.showSuccessToast("举报成功");
                        } else {
                            SportsToast.showErrorToast("举报失败");
                        }
                    }
                }).execute();
    }

    /**
     * Returns an empty string for null input or when SHA-1 is unavailable, and otherwise 40
     * lowercase hex chars. getBytes uses the platform default charset, so for non-ASCII input the
     * digest depends on that charset.
     */
    private String sha1Hex(String info) {
        if (info == null) {
            return "";
        }
        byte[] bs = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(info.getBytes());
            bs = sha1.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (bs == null) {
            return "";
        }

        return bytesToHex(bs);
    }

    private String bytesToHex(byte[] bs) {
        String str = "";
        for (byte b : bs) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so -1 gives ff. One-digit
            // results are padded, so 10 gives 0a, which keeps two chars per byte.
            String s = Integer.toHexString(b & 0xFF);
            if (s.length() == 1) {
                str += ("0" + s);
            } else {
                str += (s);
            }
        }
        return str;
    }

}
