/*
 * A bottom-anchored dialog for writing a comment, built only through its Builder, which packs the
 * settings into a Bundle for the private constructor. Commit sends either a plain comment, which
 * needs a valid Weibo session token, or a list-style comment with a suffix and Referer header. The
 * choice follows commentRequestType. Server replies come back through OnProtocolTaskListener
 * callbacks. Those callbacks show toasts, may award points or share to Weibo, clear the editor and
 * dismiss. Dismissing reports edited but unsent text to the optional CallbackListener so the
 * caller can keep a draft.
 */
package cn.com.galvevio.sports.prompt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.dialog.BoundPhoneDialog;
import cn.com.galvevio.sports.integation.IntegrationTool;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.login.weibo.WeiboDialog;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.SubmitCommentParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestInteractiveUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.share.ShareDataType;
import cn.com.galvevio.sports.share.ShareWeiBoData;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.ResizeLayout;

import custom.android.util.Config;
import custom.android.util.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

public class CommentEditDialog extends Dialog {

    private EditText mEdit;
    /**
     * Request identifiers copied from the Bundle; newsid being empty turns a server success into a
     * failure in initData.
     */
    private String channel, newsid, mid;
    /**
     * Last text reported or sent; dismiss compares against it so the draft callback fires only
     * when the editor text differs.
     */
    private String mCommentContent;
    /**
     * Source code that picks the post-success action in handleCode; fromFrom is only consulted
     * when from is 5, and defaults to -1.
     */
    private int from;
    private int commentRequestType;
    private int fromFrom;

    private TextView mCommit;
    public CallbackListener mCallbackListener;//一些情况下会需要知道commit的口
    private CheckBox mShare;
    /**
     * Captured once at construction; logging in while the dialog is open does not update it.
     */
    private boolean isLogin;
    private InputMethodManager mIMM;
    private String mSuffix;
    private Activity mActivity;

    /**
     * Bundle.getString with a default also replaces an explicit null, so unset Builder content and
     * suffix become "" here, which dismiss and itemCommitComment depend on.
     */
    private CommentEditDialog(Activity act, Bundle args) {
        super(act, R.style.CommentDialog);
        isLogin = WeiboModel.getInstance().isSessionValid(act);
        channel = args.getString("channel");
        newsid = args.getString("newsid");
        mid = args.getString("mid");
        from = args.getInt("from");
        fromFrom = args.getInt("fromFrom", -1);
        mCommentContent = args.getString("commentContent", "");
        mSuffix = args.getString("suffix", "");
        commentRequestType = args.getInt("commentRequestType", 0);
        Config.d("abc4:" + fromFrom);
        this.mActivity = act;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_edit);
        ResizeLayout mLayout = (ResizeLayout) findViewById(R.id.layout_comment_edit);
        mLayout.SetOnBackKeyListener(monBackKeyListener);
        View mEmpty = findViewById(R.id.view_empty);
        mEmpty.setOnClickListener(mOnClickListener);
        View mComment = findViewById(R.id.layout_comment);
        int padding = mActivity.getResources().getDimensionPixelOffset(R.dimen.view_padding_1dp);
        mComment.setPadding(0, padding, 0, 0);
        mCommit = (TextView) findViewById(R.id.tv_commit);
        mCommit.setOnClickListener(mOnClickListener);
        mShare = (CheckBox) findViewById(R.id.cb_share);
        // The share box is set before its listener is attached, so restoring the saved preference
        // neither writes it back nor opens the login dialog.
        if (isLogin){
             mShare.setChecked(SharedPrefUtil.getInstance().getBoolean(SportsApp.getContext(),"defalut_share_weibo",true));
        }else{
            mShare.setChecked(false);
        }
        mShare.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mEdit = (EditText) findViewById(R.id.et_content);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Whitespace-only text trims to zero bytes and keeps commit disabled; any
                    // visible character enables it and switches to the darker colour.
                    if (s.toString().trim().getBytes().length > 0) {
                        mCommit.setEnabled(true);
                        mCommit.setTextColor(Color.parseColor("#333333"));
                    } else {
                        mCommit.setEnabled(false);
                        mCommit.setTextColor(Color.parseColor("#bbbbbb"));
                    }
                }
            }
        });
        // The watcher is registered first, so prefilled text goes through the same enable check;
        // the cursor is then moved to the end.
        mEdit.setText(mCommentContent);
        mEdit.setSelection(mEdit.length());

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT on both axes lets the layout cover the whole screen, so taps on view_empty
        // reach the click listener below.
        dialogWindow.getAttributes().softInputMode = 16;

        mIMM = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Every close path (outside tap, back key, after a reply) goes through here so the draft
     * callback and keyboard hiding run once per dismissal.
     */
    @Override
    public void dismiss() {
        // Updating mCommentContent before the callback means a second dismiss with unchanged text
        // reports nothing; for example after a send clears the editor, "" is reported once and a
        // repeated dismiss is silent.
        if (mCallbackListener != null && mEdit.getText() != null && !mCommentContent.equals(mEdit.getText().toString())) {
            mCommentContent = mEdit.getText().toString();
            mCallbackListener.onDialogDismiss(mCommentContent);
        }
        mIMM.hideSoftInputFromWindow(mEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.dismiss();
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_empty:
                    dismiss();
                    break;
                case R.id.tv_commit:
                    // Values other than 0 and 1 make the commit button do nothing.
                    switch (commentRequestType) {
                        case 0: //普通评论点击事件
                            commitComment();
                            break;
                        case 1: //列表评论按钮事件
                            itemCommitComment();
                            break;
                    }
            }
        }
    };

    CheckBox.OnCheckedChangeListener mOnCheckedChangeListener = new CheckBox.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (R.id.cb_share == buttonView.getId()) {
                // Checking the box while logged out opens the login dialog and closes this one,
                // yet the checked state is still saved as the new default.
                if (isChecked && !isLogin) {
                    new WeiboDialog(mActivity).show();
                    dismiss();
                }
                SharedPrefUtil.getInstance().putBoolean(SportsApp.getContext(),"defalut_share_weibo",isChecked);
            }
        }
    };

    ResizeLayout.onBackKeyListener monBackKeyListener = new ResizeLayout.onBackKeyListener() {
        @Override
        public void backKeyEvent() {
            dismiss();
        }

        @Override
        public boolean isKeyBoardOpen() {
            // Always reports the keyboard as open, so the layout treats every back press as a
            // keyboard-open event and routes it to backKeyEvent.
            return true;
        }
    };

    /**
     * A missing token leaves the dialog open behind the login dialog; the whitespace check is
     * repeated here even though the button state already reflects it.
     */
    private void commitComment() {
        String at = null;
        if (WeiboModel.getInstance().isSessionValid(getContext())) {
            at = WeiboModel.getInstance().getWeiboToken().getAccessToken();
            // Web cookies are requested alongside reading the token whenever the session is valid,
            // before the request is built.
            SinaCookiesUtil.httpReqAllWebCookie(getContext());
        }
        if (TextUtils.isEmpty(at)) {
            new WeiboDialog(mActivity).show();
        } else {
            // Recorded before sending so a later share uses exactly the submitted text.
            mCommentContent = mEdit.getText().toString();
            String content = mEdit.getText().toString();
            if (content.trim().length() == 0) {
                Config.showTip(mActivity,R.string.notice_content_is_null);
            } else {
                SubmitCommentParser commentParser = new SubmitCommentParser();
                String url = RequestUrl.getSubmitCommentV2(channel, newsid, content, at, mid);
                SportRequest request = new SportRequest("https://comment5.news.galvevio.com.cn/cmnt/submit_client?", url, commentParser, new MyProcotolListener());
                HttpUtil.addRequest(request);
            }
        }
    }

    private class MyProcotolListener implements OnProtocolTaskListener {
        @Override
        public void onProgressUpdate(BaseParser p) {
            initData((SubmitCommentParser) p);
        }
    }

    /**
     * A null parser counts as failure. A filter code of "1005" shows the phone binding dialog and
     * keeps this dialog and its text open. Every other reply is handled, then the editor is
     * cleared and the dialog dismissed.
     */
    private void initData(SubmitCommentParser p) {
        if (p == null) {
            dismiss();
            ToastUtil.showToast("评论失败");
            return;
        }
        if ("1005".equals(p.getFilter_code())) {
            BoundPhoneDialog boundPhoneDialog = new BoundPhoneDialog(getContext());
            boundPhoneDialog.show();
        } else {
            // Without a newsid a code of 0 is rewritten to -2, so handleCode shows the failure
            // toast instead of the success path.
            if (TextUtils.isEmpty(this.newsid) && p.getCode() == 0) {
                p.setCode(-2);
            }
            handleCode(p);
            mEdit.setText("");
            dismiss();
        }
    }


    /**
     * Codes other than -2, -1 and 0 produce no toast here; initData still clears and dismisses
     * afterwards.
     */
    private void handleCode(SubmitCommentParser p) {
        switch (p.getCode()) {
            case -2://评论失败
            case -1:       //评论失败
                if (mActivity!=null && mActivity.getWindow()!=null)
                ToastUtil.showToast("评论失败");
                break;
            case 0: //评论成功
                if (mCallbackListener != null) {
                    mCallbackListener.commitSuccess(p);
                }
                // The activity check keeps logging, points and toasts from running for an activity
                // whose window is gone, while the callback above still fires.
                if (mActivity!=null && mActivity.getWindow()!=null) {
                    LogModel.getInstance().addEvent("Comment_sumbit", from + "", "id," + newsid);
                    // Trace: from 3 posts points; from 5 with fromFrom 6 posts points; from 5 with
                    // fromFrom -1 does nothing, not even a toast; from 2 shows the success toast.
                    switch (from) {
                        case 1:
                        case 3:
                        case 6:
                            requestJiFen();
                            break;
                        case 5:
                            Config.d("abc5:" + fromFrom);
                            switch (fromFrom) {
                                case 1:
                                case 3:
                                case 6:
                                    requestJiFen();
                                    break;
                            }
                            break;
                        default:
                            ToastUtil.showToast("评论成功");
                            break;
                    }
                }
                // Sharing reads the box at reply time, so unchecking it while the request is
                // pending cancels the share.
                if (mShare.isChecked()) {//分享到weibo
                    initShareToWeiBo(mCommentContent);
                }
                // Clearing before dismiss makes the draft callback report "" so the caller drops
                // its saved draft.
                if (isShowing()) {
                    mEdit.setText("");
                    dismiss();
                }
                break;
        }
    }

    /**
     * 提交评论之后增加积分
     */
    private void requestJiFen() {
        // The message becomes the jifen_comment string followed by two spaces and "+"; the amount
        // itself is left to IntegrationTool.post.
        StringBuffer sb = new StringBuffer();
        String txt = SportsApp.getContext().getResources().getString(R.string.jifen_comment);
        sb.append(txt);
        sb.append("  ");
        sb.append("+");
        IntegrationTool.post(2, sb.toString(), "评论成功");
    }

    /**
     * 分享到微博接口
     */

    private void initShareToWeiBo(String scontent) {
        // Without an activity the share is silently skipped.
        if (mActivity != null){
            ShareWeiBoData shareData = new ShareWeiBoData();
            shareData.dataType = ShareDataType.ENewsComment;
            shareData.comment = scontent;
            shareData.startShare(mActivity, false, true);
        }
    }

    /**
     * commitSuccess fires only on code 0 from the plain comment path; onDialogDismiss receives the
     * editor text whenever it changed since the last report or send.
     */
    public interface CallbackListener {
        void commitSuccess(SubmitCommentParser p);

        void onDialogDismiss(String currentContent);
    }

    /**
     * The suffix is appended after the typed text, e.g. "hi" with suffix " #tag" sends "hi #tag".
     * No login is required, and the dialog dismisses whatever the reply code is.
     */
    private void itemCommitComment() {
        mCommentContent = mEdit.getText().toString() + mSuffix;
        String requestBody = RequestInteractiveUrl.getCommentBody(newsid, channel, mCommentContent);
        SportRequest request = new SportRequest(RequestInteractiveUrl.URL_INTERACT_COMMENT, requestBody, new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser p) {
                // Only success clears the editor; on failure the typed text stays, and because
                // mCommentContent includes the suffix, a non-empty suffix makes dismiss report the
                // text as a draft.
                if (p.getCode() == 0){
                    mEdit.setText("");
                    ToastUtil.showToast("抢答成功");
                }
                dismiss();
            }
        });
        Map<String, String> map = new HashMap<>(1);
        map.put("Referer", "http://sports.galvevio.com.cn");
        request.setHeader(map);
        HttpUtil.addRequest(request);
    }

    public void setOnCallbackListener(CallbackListener callbackListener) {
        this.mCallbackListener = callbackListener;
    }

    public static class Builder {
        CallbackListener bCallbackListener;
        String bChannel;
        String bNewsid, bMid;
        /**
         * Starts at -1 to match the constructor's fallback, meaning no secondary source.
         */
        int bFromFrom = -1;
        int bFrom;
        String bCommentContent;
        int bCommentRequestType;
        String bSuffix;

        public Builder setCallbackListener(CallbackListener callbackListener) {
            bCallbackListener = callbackListener;
            return this;
        }

        public Builder setChannel(String channel) {
            bChannel = channel;
            return this;
        }

        public Builder setNewsid(String newsid) {
            bNewsid = newsid;
            return this;
        }

        public Builder setMid(String mid) {
            bMid = mid;
            return this;
        }

        public Builder setFrom(int from) {
            bFrom = from;
            return this;
        }

        public Builder setFromFrom(int fromFrom) {
            bFromFrom = fromFrom;
            return this;

        }

        public Builder setCommentContent(String commentContent) {
            this.bCommentContent = commentContent;
            return this;
        }

        public Builder setCommentRequestType(int commentRequestType) {
            this.bCommentRequestType = commentRequestType;
            return this;
        }

        public Builder setDefaultSuffix(String suffix) {
            this.bSuffix = suffix;
            return this;
        }

        /**
         * Keys must match the getString/getInt keys read in the constructor; a mismatch falls back
         * to null, 0 or the given defaults.
         */
        private Bundle prepareBundle() {
            Bundle args = new Bundle();
            args.putString("channel", bChannel);
            args.putString("newsid", bNewsid);
            args.putString("mid", bMid);
            args.putInt("from", bFrom);
            args.putInt("fromFrom", bFromFrom);
            args.putString("commentContent", bCommentContent);
            args.putInt("commentRequestType", bCommentRequestType);
            args.putString("suffix", bSuffix);
            return args;
        }

        /**
         * The listener is attached after construction but before show, so it is in place before
         * onCreate and any dismissal.
         */
        public CommentEditDialog show(Activity act) {
            CommentEditDialog dialog = new CommentEditDialog(act, prepareBundle());
            dialog.setOnCallbackListener(bCallbackListener);
            dialog.show();
            return dialog;
        }
    }


}
