/*
 * Shows a full-screen, bottom-anchored dialog for writing and sending a comment, set up through a
 * Builder whose settings are kept in a static field that every instance method reads. The dialog
 * sits between the soft keyboard and an emotion panel: a keyboard height observer resizes a spacer
 * view, and two icons swap which input is shown. Tapping send goes through LorlaTor.gotoLogin,
 * then through an optional SendCommentListener, then to one of four request paths chosen by
 * requestType. Every path ends in handleParser, which leads to handleCode or to an error toast,
 * and each outcome calls dismiss, which clears the shared builder.
 */
package com.lorlator.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.keyboard.KeyboardHeightObserver;
import com.base.keyboard.KeyboardHeightProvider;
import com.base.log.Config;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.eventbus.Events;
import com.lorlator.http.SDKVolley;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.KeyboardUtils;
import com.lorlator.util.SimaUtil;
import com.lorlator.widget.TopicEditText;
import cn.com.galvevio.sports.message.emotion.EmotionItem;
import cn.com.galvevio.sports.message.emotion.EmotionLayout;
import cn.com.galvevio.sports.message.emotion.EmotionParser;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommentEditDialog extends Dialog implements KeyboardHeightObserver {

    /**
     * Activity or other context passed to the Builder; used for event reporting when send is
     * tapped.
     */
    private Context mContext;
    /**
     * Submit endpoint for requestType 1, used by itemCommitComment.
     */
    public static final String COMMENT_SUBMIT_RAPID = "https://rapid.sports.example/live/api/comment/submit";
    /**
     * Default endpoint for requestType 0, used when the builder has no submit URL set.
     */
    private static final String COMMENT_SUBMIT_COMMENT_5 = "http://comment5.news.example/cmnt/submit";
    /**
     * Static, so it holds the settings of the most recently built dialog; it is set in the
     * constructor and cleared in dismiss, and isDialogShowing reads it.
     */
    private static Builder commentBuilder;
    /**
     * 输入框
     */
    private TopicEditText mEdit;
    /**
     * 发布按钮
     */
    private TextView mCommit;
    /**
     * 主界面
     */
    private RelativeLayout mainLayout;
    /**
     * Separator view whose color follows the theme in initView.
     */
    private View divider;
    /**
     * 菜单布局
     */
    private RelativeLayout mMenuLayout;
    private ImageView ivEmotion;
    private ImageView ivKeyboard;
    private EmotionLayout emotion_layout;
    /**
     * Spacer whose height is set to the keyboard height, so the input row stays above the keyboard
     * while the window is not resized.
     */
    private View KeyboardSeize;
    /**
     * Created only when the context is an Activity; otherwise no keyboard height events arrive and
     * the spacer stays in its layout default.
     */
    private KeyboardHeightProvider keyboardHeightProvider;
    private SendCommentListener mSendComment;

    /**
     * Entry point for callers; chain the setters, then call Builder.show to build and display the
     * dialog.
     */
    public static Builder createBuilder() {
        return new Builder();
    }

    /**
     * Holds every option the dialog reads during its life; nothing is copied out, so the dialog
     * keeps reading this object until dismiss drops it.
     */
    public static class Builder {
        /**
         * Sent as "parent" for requestType 0 and as the reply target for requestType 3.
         */
        String commentMid;
        /**
         * Sent as "newsid" and used as the target id for requestTypes 2 and 3; when it is empty,
         * even a successful response is turned into a failure by handleParser.
         */
        String commentID;
        String commentChannel;
        String commentContent;
        /**
         * Overrides COMMENT_SUBMIT_COMMENT_5 for requestType 0 only; an empty value falls back to
         * the default.
         */
        String commentSubmitUrl;
        String nick;
        /**
         * 请求方式，0: sina拉霸评论；1: 通过赛事接口进行评论；2: 微博页的评论发送，3:微博页评论回复
         */
        int requestType;
        int enterFrom; //来自哪里
        /**
         * -1 means unset; it is read only in the enterFrom 5 branch of handleCode.
         */
        int commentListEnterFrom = -1;
        /**
         * Appended to the typed text only for requestType 1.
         */
        String suffixForContent;
        /**
         * Copied onto the result data for requestTypes 2 and 3; for types 0 and 1 it is copied
         * too, and true is used if the builder is gone.
         */
        boolean isNativeCall = false;
        /**
         * Any value other than 1 gets the light styling in initView.
         */
        int themeType = 0; //0 表示正常白底的主题 ，1 表示黑色背景的主题
        /**
         * When true, the dialog opens with the emotion panel instead of the keyboard.
         */
        boolean isEmotionLayoutFirstShow;
        /**
         * Told of successful sends and of every dismiss.
         */
        CommentSubmitOverCallbackListener callbackListener;
        /**
         * Checked before the built-in requests; see SendCommentListener.
         */
        SendCommentListener mSendCommentListener;

        Builder() {

        }

        public Builder setCommentID(String id) {
            this.commentID = id;
            return this;
        }

        public Builder setCommentMid(String mid) {
            this.commentMid = mid;
            return this;
        }

        public Builder setNick(String nick) {
            this.nick = nick;
            return this;
        }

        public Builder setCommentChannel(String channel) {
            this.commentChannel = channel;
            return this;
        }

        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setCommentContent(String content) {
            this.commentContent = content;
            return this;
        }

        public Builder setSubmitUrl(String url) {
            this.commentSubmitUrl = url;
            return this;
        }

        public Builder setEnterFrom(int enterFrom) {
            this.enterFrom = enterFrom;
            return this;
        }

        /**
         * Only the exact value "park" changes anything, setting enterFrom to 9; null, empty or any
         * other name leaves the current enterFrom as it is.
         */
        public Builder setEnterFromName(String enterFrom) {
            if (!TextUtils.isEmpty(enterFrom) && enterFrom.equals("park")) {
                this.enterFrom = 9;
            }
            return this;
        }

        public Builder setCommentListEnterFrom(int commentListEnterFrom) {
            this.commentListEnterFrom = commentListEnterFrom;
            return this;
        }

        public Builder setSuffixForContent(String suffixForContent) {
            this.suffixForContent = suffixForContent;
            return this;
        }

        public Builder setNativeCall(boolean nativeCall) {
            this.isNativeCall = nativeCall;
            return this;
        }

        public Builder setThemeType(int type) {
            this.themeType = type;
            return this;
        }

        public Builder setEmotionLayoutShowFirst(boolean flag) {
            this.isEmotionLayoutFirstShow = flag;
            return this;
        }

        public Builder setSubmitOverCallbackListener(CommentSubmitOverCallbackListener callbackListener) {
            this.callbackListener = callbackListener;
            return this;
        }

        public Builder setSendComment(SendCommentListener listener) {
            this.mSendCommentListener = listener;
            return this;
        }

        /**
         * Returns null and shows nothing for a null context; otherwise builds and shows the dialog
         * at once, so the static builder is set before onCreate runs.
         */
        public CommentEditDialog show(Context context) {
            if (context == null) return null;
            CommentEditDialog dialog = new CommentEditDialog(context, this);
            dialog.show();
            return dialog;
        }
    }

    /**
     * commitSuccess fires only when the server code is 0 and the dialog is still showing;
     * onDialogDismiss fires on every dismiss with the text present at that moment.
     */
    public interface CommentSubmitOverCallbackListener {
        void commitSuccess(CommentSubmitInfoData info);

        void onDialogDismiss(String text);
    }

    /**
     * Returning true consumes the send: the built-in request is skipped and the dialog stays open,
     * so the listener must dismiss it if needed; returning false lets the requestType path run.
     */
    public interface SendCommentListener {
        boolean send(String content);
    }

    /**
     * Private, so Builder.show is the only way in; it stores the builder statically and starts
     * keyboard height tracking for Activity contexts.
     */
    private CommentEditDialog(Context context, Builder builder) {
        super(context, R.style.sssdk_LoginRegisterWeiboDialog);
        CommentEditDialog.commentBuilder = builder;
        this.mContext = context;
        if (context instanceof Activity) {
            keyboardHeightProvider = new KeyboardHeightProvider((Activity) context);
            keyboardHeightProvider.setKeyboardHeightObserver(this);
            keyboardHeightProvider.start();
        }
    }

    /**
     * Reports true from construction until dismiss, not from Dialog.isShowing; a newer dialog's
     * builder replaces an older one's.
     */
    public static boolean isDialogShowing() {
        return commentBuilder != null;
    }

    @Override
    public void dismiss() {
        // The text is read before it is cleared below, so the listener gets what the user typed;
        // after a successful send handleCode has already cleared it, and the listener receives "".
        if (null != commentBuilder && commentBuilder.callbackListener != null) {
            Editable editable = mEdit.getText();
            String content = "";
            if (editable != null) {
                content = editable.toString();
            }
            commentBuilder.callbackListener.onDialogDismiss(content);
        }
        mEdit.setText("");
        KeyboardUtils.hideKeyboard(mEdit);
        super.dismiss();
        // Cleared after super.dismiss so isDialogShowing turns false only once the window is gone.
        commentBuilder = null;
        // Stops keyboard height tracking so it does not outlive the dialog.
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before the emotion panel and theme setup, because both use the
        // fields findViews fills.
        setContentView(R.layout.sssdk_layout_edit_soft_input);
        findViews();
        initEmotionLayout();
        initView();
        // 获得当前窗体
        Window window = getWindow();
        // The window fills the screen and keeps its size when the keyboard opens
        // (SOFT_INPUT_ADJUST_NOTHING); the keyboard area is made up by the spacer in
        // onKeyboardHeightChanged instead.
        if (window != null) {
            // 设置显示动画
            window.setWindowAnimations(R.style.sssdk_comment_dialog_animation);
            // 设置窗体大小
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
            // On Android M and later the window also hides the navigation and status bars in
            // immersive mode and makes the status bar transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                window.setStatusBarColor(Color.TRANSPARENT);

            }
        }
    }

    /**
     * The icon and send clicks share mOnClickListener, which branches on view id.
     */
    private void initEmotionLayout() {
        ivEmotion.setOnClickListener(mOnClickListener);
        ivKeyboard.setOnClickListener(mOnClickListener);
        mCommit.setOnClickListener(mOnClickListener);
        emotion_layout.setOnEmotionEventListener(new EmotionLayout.OnEmotionEventListener() {
            @Override
            public void onEmotionEvent(int type, EmotionItem item) {
                // Type 0 sends a delete key-down to the editor, removing what is before the
                // cursor; type 1 inserts the tapped item's text and image through EmotionParser;
                // other types do nothing.
                if (type == 0) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEdit.dispatchKeyEvent(event);
                } else if (1 == type) {
                    EmotionParser.insertEmotion(mEdit, 0, item.mTxt, item.mResId);
                }
            }
        });
    }

    private void findViews() {
        mainLayout = findViewById(R.id.ll_comment_edit_dialog_layout);
        divider = findViewById(R.id.view_divider_for_comment_edit_dialog);
        mEdit = findViewById(R.id.et_content);
        mMenuLayout = findViewById(R.id.rl_comment_menu);
        ivEmotion = findViewById(R.id.iv_emotion);
        ivKeyboard = findViewById(R.id.iv_keyboard);
        emotion_layout = findViewById(R.id.emotion_layout);
        KeyboardSeize = findViewById(R.id.view_soft_seize);
        mCommit = findViewById(R.id.tv_commit);
    }

    private void initView() {
        // themeType 1 applies the dark colors and drawables; every other value, or a missing
        // builder, gets the light set.
        if (commentBuilder != null && 1 == commentBuilder.themeType) {
            mainLayout.setBackgroundColor(Color.parseColor("#FF24232A"));
            divider.setBackgroundColor(Color.parseColor("#FF24232A"));
            mEdit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit_for_black_video);
            mEdit.setTextColor(Color.parseColor("#FFDDDDDD"));
            mEdit.setHintTextColor(Color.parseColor("#FF626262"));
            mMenuLayout.setBackgroundColor(Color.parseColor("#FF24232A"));
            ivEmotion.setImageResource(R.drawable.sssdk_ic_emotion_for_black);
            ivKeyboard.setImageResource(R.drawable.sssdk_ic_keyboard_dark);
            emotion_layout.setBackgroundColor(Color.parseColor("#1A191F"));
            mCommit.setTextColor(Color.parseColor("#FF626262"));
        } else {
            mainLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            divider.setBackgroundColor(Color.parseColor("#2E000000"));
            mEdit.setBackgroundResource(R.drawable.sssdk_bg_comment_edit);
            mEdit.setTextColor(Color.parseColor("#FF1E1E1E"));
            mEdit.setHintTextColor(Color.parseColor("#FFAAAAAA"));
            mMenuLayout.setBackgroundColor(Color.parseColor("#FFF0F0F0"));
            ivEmotion.setImageResource(R.drawable.sssdk_ic_emotion);
            ivKeyboard.setImageResource(R.drawable.sssdk_ic_keyborad);
            emotion_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mCommit.setTextColor(Color.parseColor("#FFAAAAAA"));
        }
        //dialog点击空白处
        findViewById(R.id.view_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // For replies, the nick is formatted into the hint string resource.
        if (commentBuilder != null && !TextUtils.isEmpty(commentBuilder.nick)) {
            mEdit.setHint(String.format(getContext().getString(R.string.sssdk_reply_hint), commentBuilder.nick));
        }
        mEdit.setText(commentBuilder != null ? commentBuilder.commentContent : "");
        mEdit.setSelection(mEdit.length()); //将光标移至文字末尾
        // Sets the initial send-button state the same way the watcher below does, so prefilled
        // text can be sent at once: for example "  " trims to zero bytes and disables the button.
        if (null != mEdit.getText()) {
            if (mEdit.getText().toString().trim().getBytes().length > 0) {
                mCommit.setEnabled(true);
                if (commentBuilder != null && 1 == commentBuilder.themeType) {
                    mCommit.setTextColor(Color.parseColor("#FFDDDDDD"));
                } else {
                    mCommit.setTextColor(Color.parseColor("#ff333333"));
                }
            } else {
                mCommit.setEnabled(false);
                if (commentBuilder != null && 1 == commentBuilder.themeType) {
                    mCommit.setTextColor(Color.parseColor("#FF626262"));
                } else {
                    mCommit.setTextColor(Color.parseColor("#ffbbbbbb"));
                }
            }
        }
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != s) {
                    // Any non-whitespace text enables sending and uses the active color;
                    // whitespace-only text disables it and greys it out, in the colors of the
                    // current theme.
                    if (s.toString().trim().getBytes().length > 0) {
                        mCommit.setEnabled(true);
                        if (commentBuilder != null && 1 == commentBuilder.themeType) {
                            mCommit.setTextColor(Color.parseColor("#FFDDDDDD"));
                        } else {
                            mCommit.setTextColor(Color.parseColor("#ff333333"));
                        }
                    } else {
                        mCommit.setEnabled(false);
                        if (commentBuilder != null && 1 == commentBuilder.themeType) {
                            mCommit.setTextColor(Color.parseColor("#FF626262"));
                        } else {
                            mCommit.setTextColor(Color.parseColor("#ffbbbbbb"));
                        }
                    }
                }
            }
        });
        // Either way a click on the matching icon is posted after 400 ms, so the chosen input
        // opens once the dialog is on screen; the emotion branch also shows the panel right away.
        if (commentBuilder != null && commentBuilder.isEmotionLayoutFirstShow) {
            emotion_layout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivEmotion.performClick();
                }
            }, 400);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivKeyboard.performClick();
                }
            }, 400);
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Hides the keyboard first, then shows the panel and swaps the icons 200 ms later, so
            // the panel appears after the hide request rather than together with it.
            if (id == R.id.iv_emotion) {
                KeyboardUtils.hideKeyboard(mEdit);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emotion_layout.setVisibility(View.VISIBLE);
                        ivEmotion.setVisibility(View.GONE);
                        ivKeyboard.setVisibility(View.VISIBLE);
                    }
                }, 200);
            } else if (id == R.id.iv_keyboard) {
                // Showing the keyboard also makes onKeyboardHeightChanged fire, which repeats this
                // panel and icon swap.
                KeyboardUtils.showKeyboard(mEdit);
                emotion_layout.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
                ivKeyboard.setVisibility(View.GONE);
            } else if (id == R.id.tv_commit) { // 发送评论
                // Reports the send tap through SimaUtil with fixed identifiers before the login
                // check.
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O394");
                // The whole send runs only after login finishes; a failed login closes the dialog
                // and discards the text.
                LorlaTor.gotoLogin(new OnLoginCompletedListener() {
                    @Override
                    public void loginCompleted(Context context) {
                        Editable editable = mEdit.getText();
                        if (null == editable) return;
                        final String content = editable.toString();
                        // Whitespace-only text shows a notice and leaves the dialog open.
                        if (0 == content.trim().length()) {
                            SportsToast.showToast(R.string.sssdk_notice_content_is_null);
                            return;
                        }
                        // Passes the untrimmed editor text to the listener; a true result ends
                        // here with no request and no dismiss.
                        if (commentBuilder != null && commentBuilder.mSendCommentListener != null && commentBuilder.mSendCommentListener.send(mEdit.getText().toString())) {
                            return;
                        }
                        if (null != commentBuilder) {
                            // requestType chooses the submit path; a value outside 0–3 sends
                            // nothing and leaves the dialog open.
                            switch (commentBuilder.requestType) {
                                case 0: //sina拉霸评论
                                    sendComment(content);
                                    break;
                                case 1: //赛事接口评论，内容后拼接后缀
                                    // The suffix is joined to the text before sending, so the
                                    // server gets, for example, "hello" + suffix.
                                    String parameter = content + commentBuilder.suffixForContent;
                                    itemCommitComment(parameter);
                                    break;
                                case 2:
                                    //微博二级页评论发送
                                    CommentTool.sendCommentForWeiBo(getContext(), commentBuilder.commentID, content, new CommentTool.OnCommentSendListener() {
                                        @Override
                                        public void commentSendOver(boolean success, String errorMsg) {
                                            // There is no server response object on this path, so
                                            // a result is built locally with the content, a fixed
                                            // filter code and the current avatar, and handleParser
                                            // judges it like a server result; a failure passes
                                            // null, which gives the generic error.
                                            if (success) {
                                                CommentSubmitInfoData data = new CommentSubmitInfoData();
                                                data.setContent(content);
                                                data.setFilter_code("4000");
                                                String avatar = LorlaTor.getAvatar();
                                                data.setProfileImageUrl(avatar);
                                                data.setNativeCall(commentBuilder != null && commentBuilder.isNativeCall);
                                                handleParser(data);
                                            } else {
                                                handleParser(null);
                                            }
                                        }
                                    });
                                    break;
                                case 3:
                                    //微博二级页评论中的回复
                                    CommentTool.sendCommentReplyForWeiBo(getContext(), commentBuilder.commentID, commentBuilder.commentMid, content, new CommentTool.OnCommentSendListener() {
                                        @Override
                                        public void commentSendOver(boolean success, String errorMsg) {
                                            if (success) {
                                                CommentSubmitInfoData data = new CommentSubmitInfoData();
                                                data.setContent(content);
                                                data.setFilter_code("4000");
                                                data.setProfileImageUrl(LorlaTor.getAvatar());
                                                data.setNativeCall(commentBuilder != null && commentBuilder.isNativeCall);
                                                handleParser(data);
                                            } else {
                                                handleParser(null);
                                            }
                                        }
                                    });
                                    break;
                            }
                        }

                    }

                    @Override
                    public void loginFailed(Context context) {
                        dismiss();
                    }
                });
            }
        }
    };


    /**
     * Posts form parameters for requestType 0 and passes the parsed result, or null on a network
     * error, to handleParser.
     */
    private void sendComment(final String content) {
        String mUrl;
        if (commentBuilder != null && !TextUtils.isEmpty(commentBuilder.commentSubmitUrl)) {
            mUrl = commentBuilder.commentSubmitUrl;
        } else {
            mUrl = COMMENT_SUBMIT_COMMENT_5;
        }
        Map<String, String> params = new HashMap<>();
        // Logged-out users are sent with "anonymous"=1 and logged-in users with "isauth"=1; only
        // one of the two keys is ever set.
        if (!LorlaTor.isLogin()) {
            params.put("anonymous", "1");
        } else {
            params.put("isauth", "1");
        }
        params.put("format", "json");
        if (commentBuilder != null) {
            params.put("channel", commentBuilder.commentChannel);
            params.put("newsid", commentBuilder.commentID);
            params.put("parent", commentBuilder.commentMid);
        }
        params.put("config", "client=xlty_android");
        params.put("oe", "utf-8");
        params.put("ie", "utf-8");
        params.put("content", content);
        params.put("usertype", "sportsapp");    // 区分评论来源
        SDKVolley.with().url(mUrl).method(Request.Method.POST).params(params)
                .parser(new CommentSubmitInfoData())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleParser(null);
                    }
                })
                .success(new Response.Listener<CommentSubmitInfoData>() {
                    @Override
                    public void onResponse(CommentSubmitInfoData response) {
                        // A null parsed response returns here without a toast or a dismiss, so the
                        // dialog stays open.
                        if (response == null) return;
                        response.setContent(content);
                        response.setProfileImageUrl(LorlaTor.getAvatar());
                        response.setNativeCall(commentBuilder == null ? true : commentBuilder.isNativeCall);
                        handleParser(response);
                    }
                }).execute();
    }

    /**
     * Checks run in this order: null gives a generic error, an unbound phone opens
     * BoundPhoneDialog, a server rejection shows the server's message or the fallback, and
     * anything else goes on to handleCode; each failure path dismisses.
     */
    private void handleParser(CommentSubmitInfoData info) {
        String tip = "评论失败";
        if (info == null) {
            tip = "评论失败";
            SportsToast.showErrorToast(tip);
            dismiss();
            return;
        }
        String szMsg = info.getFilter_msg();
        if (info.isUnBoundMobile()) {
            BoundPhoneDialog dailog = new BoundPhoneDialog(getContext());
            dailog.show();
            dismiss();
            return;
        } else if (!info.isCommentSuccess()) {
            tip = TextUtils.isEmpty(szMsg) ? "评论失败" : szMsg;
            SportsToast.showErrorToast(tip);
            dismiss();
            return;
        }

        // A missing target id forces code -2, so handleCode, which accepts only code 0, reports a
        // failure even though the server accepted the comment.
        if (commentBuilder != null && TextUtils.isEmpty(commentBuilder.commentID)) {
            info.setCode(-2);
        }
        handleCode(info);

    }

    private void handleCode(CommentSubmitInfoData info) {
        // On code 0 the callback, text clearing and event run only while the window is still
        // showing; requestJiFen and the final dismiss run even if it was already closed.
        if (info != null && info.getCode() == 0) {
            //发送成功
            if (isShowing() && getWindow() != null) {
                // The EventBus post is inside this check, so without a callbackListener no
                // Events.AddCommentToDanmaku is posted.
                if (commentBuilder != null && commentBuilder.callbackListener != null) {
                    commentBuilder.callbackListener.commitSuccess(info);
                    if (mEdit != null) {
                        mEdit.setText("");
                    }
                    EventBus.getDefault().post(new Events.AddCommentToDanmaku(info.getContent())); //评论同步到弹幕

                }
                if (null != commentBuilder) {
                    switch (commentBuilder.enterFrom) {
                        case 5:
                            if (commentBuilder.commentListEnterFrom != 1) {

                            }
                            break;
                        default:

                            break;
                    }
                }
            }
            requestJiFen();
        } else {
            if (isShowing() && getWindow() != null) {
                SportsToast.showErrorToast("评论失败");
            }
        }
        // Runs on both success and failure, so every result that reaches handleCode closes the
        // dialog.
        dismiss();
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        String onShowKeyboard = "KeyBoard visible: ";
        String onCloseKeyboard = "KeyBoard gone";
        // A positive height means the keyboard is up: the spacer takes that height, for example
        // 800 px, the emotion panel hides and the emotion icon comes back; 0 or less only hides
        // the spacer.
        if (height > 0) {
            Config.e(onShowKeyboard + "height = " + height);
            KeyboardSeize.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            KeyboardSeize.setLayoutParams(layoutParams);
            emotion_layout.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
            ivKeyboard.setVisibility(View.GONE);
        } else {
            Config.e(onCloseKeyboard);
            KeyboardSeize.setVisibility(View.GONE);
        }
    }

    /**
     * 通过赛事接口提交评论
     */
    private void itemCommitComment(final String content) {
        Map<String, String> params = new HashMap<>();
        if (null != commentBuilder) {
            params.put("newsid", commentBuilder.commentID);                   //新闻的newsid
            params.put("channel", commentBuilder.commentChannel);         //频道
        }
        params.put("content", content);      //内容
        params.put("user_type", "sportsapp");  //区分是哪个app
        SDKVolley.with().url(COMMENT_SUBMIT_RAPID)
                .method(Request.Method.POST)
                .params(params)
                .parser(new CommentSubmitInfoData())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleParser(null);
                    }
                })
                .success(new Response.Listener<CommentSubmitInfoData>() {
                    @Override
                    public void onResponse(CommentSubmitInfoData response) {
                        // As in sendComment, a null parsed response leaves the dialog open with no
                        // message.
                        if (response == null) return;
                        response.setContent(content);
                        response.setProfileImageUrl(LorlaTor.getAvatar());
                        response.setNativeCall(commentBuilder == null ? true : commentBuilder.isNativeCall);
                        handleParser(response);
                    }
                })
                .execute();
    }

    //评论加积分
    private void requestJiFen() {
        // Sends the completion action to LorlaTor with no extra data; it runs after each code-0
        // result.
        LorlaTor.doSDKExtraAction("INTEGRATION_FOR_COMMENT_COMPLETED", null);
    }
}
