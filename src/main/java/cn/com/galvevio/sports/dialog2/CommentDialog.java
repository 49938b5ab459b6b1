/*
 * Shows a bottom-anchored dialog for writing a comment and sends it by one of several routes
 * chosen by a static Builder. Builder.show2 constructs the dialog, whose constructor stores the
 * builder in the static sConfig field, and onCreate reads that field to pick the theme, hint,
 * prefilled text and whether the emotion panel or the keyboard opens first. Tapping send goes
 * through AccountUtils.login; on completion the text goes to an optional TextSender, or else, by
 * mode, to a verification helper or a network request. The verify and network routes feed
 * handleSubmitResult, which splits failures (toast) from success (onSubmitSuccess notifies the
 * listener, posts an EventBus event and logs statistics), and both branches end in dismiss.
 * dismiss hands the current text to onContentSubmit and then clears sConfig, so only one
 * configuration exists at a time.
 */
package cn.com.galvevio.sports.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.request.RequestInteractiveUrl;
import cn.com.galvevio.sports.event.TextHolder;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.helper.CommentVerifyHelper;
import cn.com.galvevio.sports.message.emotion.EmotionItem;
import cn.com.galvevio.sports.message.emotion.EmotionLayout;
import cn.com.galvevio.sports.message.emotion.EmotionParser;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.parser.CommentSubmitInfoData;
import cn.com.galvevio.sports.dialog.PhoneBindDialog;
import cn.com.galvevio.sports.utils.KeyboardUtils;
import cn.com.galvevio.sports.widget.TopicEditText;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.base.widget.SoftEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommentDialog extends Dialog {

    private RelativeLayout rootLayout;
    private View divider;
    private TopicEditText inputEditText;
    private RelativeLayout toolbarLayout;
    private ImageView keyboardIcon;
    private ImageView emotionIcon;
    private EmotionLayout emotionLayout;
    private View keyboardSpace;
    private TextView sendButton;

    /**
     * Static and shared by every instance: set in the constructor, cleared in dismiss. Showing a
     * second dialog before the first is dismissed replaces the first one's configuration, and
     * dismissing either one clears it for both.
     */
    private static Builder sConfig = null;

    /**
     * True from construction through Builder.show2 until the next dismiss.
     */
    public static boolean isActive() {
        return sConfig != null;
    }

    @Override
    public void dismiss() {
        // The listener receives whatever text is still in the box. After a successful submit
        // onSubmitSuccess has already cleared it, so onContentSubmit gets "", while a cancel or a
        // failure passes the unsent text back.
        if (sConfig != null && sConfig.listener != null) {
            Editable editable = inputEditText.getText();
            String text = editable != null ? editable.toString() : "";
            sConfig.listener.onContentSubmit(text);
        }
        inputEditText.setText("");
        KeyboardUtils.hideKeyboard(inputEditText);
        super.dismiss();
        // Cleared after super.dismiss, so any callback arriving later sees a null configuration
        // and falls back to its null branches.
        sConfig = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        divider = findViewById(R.id.divider);
        inputEditText = (TopicEditText) findViewById(R.id.edit_text);
        toolbarLayout = (RelativeLayout) findViewById(R.id.layout_toolbar);
        keyboardIcon = (ImageView) findViewById(R.id.icon_keyboard);
        emotionIcon = (ImageView) findViewById(R.id.icon_emotion);
        emotionLayout = (EmotionLayout) findViewById(R.id.view_emotion);
        keyboardSpace = findViewById(R.id.keyboard_space);
        sendButton = (TextView) findViewById(R.id.button_submit);

        // Any theme value other than THEME_DARK takes the light branch. The branches differ in the
        // edit-box background drawable and in which variant of the two toolbar icons is used.
        if (sConfig != null && Builder.THEME_DARK == sConfig.theme) {
            // 夜间模式
            rootLayout.setBackgroundColor(Color.parseColor(""));
            divider.setBackgroundColor(Color.parseColor(""));
            inputEditText.setBackgroundResource(R.drawable.dialog_comment_dark_edit_bg);
            inputEditText.setTextColor(Color.parseColor(""));
            inputEditText.setHintTextColor(Color.parseColor(""));
            toolbarLayout.setBackgroundColor(Color.parseColor(""));
            keyboardIcon.setImageResource(R.drawable.day_comment_emotion_keyboard_dark);
            emotionIcon.setImageResource(R.drawable.day_comment_emotion_icon);
            emotionLayout.setBackgroundColor(Color.parseColor(""));
            sendButton.setTextColor(Color.parseColor(""));
        } else {
            rootLayout.setBackgroundColor(Color.parseColor(""));
            divider.setBackgroundColor(Color.parseColor(""));
            inputEditText.setBackgroundResource(R.drawable.dialog_comment_edit_bg);
            inputEditText.setTextColor(Color.parseColor(""));
            inputEditText.setHintTextColor(Color.parseColor(""));
            toolbarLayout.setBackgroundColor(Color.parseColor(""));
            keyboardIcon.setImageResource(R.drawable.day_comment_emotion_keyboard);
            emotionIcon.setImageResource(R.drawable.day_comment_emotion_icon_dark);
            emotionLayout.setBackgroundColor(Color.parseColor(""));
            sendButton.setTextColor(Color.parseColor(""));
        }

        // One listener serves all three buttons and dispatches on the view id.
        keyboardIcon.setOnClickListener(clickListener);
        emotionIcon.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        // Event 0 acts as backspace: a synthesized KEYCODE_DEL down event lets the edit text
        // delete exactly as a hardware key would. Event 1 inserts the tapped emotion's text and
        // image. Any other event value is ignored.
        emotionLayout.setOnEmotionEventListener(new EmotionLayout.OnEmotionEventListener() {
            @Override
            public void onEmotionEvent(int event, EmotionItem item) {
                if (event == 0) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    inputEditText.dispatchKeyEvent(keyEvent);
                } else if (1 == event) {
                    EmotionParser.insertEmotion(inputEditText, 0, item.mTxt, item.mResId);
                }
            }
        });

        // The hint is replaced only when one was configured, formatted into the default_reply
        // string; otherwise the layout's own hint stays.
        if (sConfig != null && !TextUtils.isEmpty(sConfig.hint)) {
            inputEditText.setHint(String.format(getContext().getString(R.string.default_reply), sConfig.hint));
        }
        inputEditText.setText(sConfig != null ? sConfig.defaultText : "");
        // Moves the cursor to the end of any prefilled text.
        inputEditText.setSelection(inputEditText.length());

        // Sets the send button's starting state with the same test the watcher below uses, so a
        // prefilled default text can be sent at once. The text is trimmed first: "  " becomes "",
        // 0 bytes, so the button is disabled.
        if (inputEditText.getText() != null) {
            if (inputEditText.getText().toString().trim().getBytes().length > 0) {
                sendButton.setEnabled(true);
                if (sConfig != null && Builder.THEME_DARK == sConfig.theme) {
                    sendButton.setTextColor(Color.parseColor(""));
                } else {
                    sendButton.setTextColor(Color.parseColor(""));
                }
            } else {
                sendButton.setEnabled(false);
                if (sConfig != null && Builder.THEME_DARK == sConfig.theme) {
                    sendButton.setTextColor(Color.parseColor(""));
                } else {
                    sendButton.setTextColor(Color.parseColor(""));
                }
            }
        }
        // Re-evaluates the send button after every edit, so whitespace-only input can never be
        // sent from here.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (s.toString().trim().getBytes().length > 0) {
                        sendButton.setEnabled(true);
                        if (sConfig != null && Builder.THEME_DARK == sConfig.theme) {
                            sendButton.setTextColor(Color.parseColor(""));
                        } else {
                            sendButton.setTextColor(Color.parseColor(""));
                        }
                    } else {
                        sendButton.setEnabled(false);
                        if (sConfig != null && Builder.THEME_DARK == sConfig.theme) {
                            sendButton.setTextColor(Color.parseColor(""));
                        } else {
                            sendButton.setTextColor(Color.parseColor(""));
                        }
                    }
                }
            }
        });
        inputEditText.setOnSoftKeyboardListener(new SoftEditText.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardChanged(int keyboardHeight) {
                // A positive height sizes keyboardSpace to the keyboard to keep the input above it
                // and swaps the emotion panel out; a height of 0 only hides the spacer and leaves
                // the panel to the click handlers.
                if (keyboardHeight > 0) {
                    keyboardSpace.setVisibility(View.VISIBLE);
                    keyboardSpace.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight));
                    emotionLayout.setVisibility(View.GONE);
                    keyboardIcon.setVisibility(View.VISIBLE);
                    emotionIcon.setVisibility(View.GONE);
                } else {
                    keyboardSpace.setVisibility(View.GONE);
                }
            }
        });

        // Sets the opening state by simulating a click 100 ms later, after the dialog is up.
        // Clicking keyboardIcon hides the keyboard and opens the emotion panel; clicking
        // emotionIcon opens the keyboard and hides the panel.
        if (sConfig != null && sConfig.showEmotion) {
            emotionLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyboardIcon.performClick();
                }
            }, 100);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    emotionIcon.performClick();
                }
            }, 100);
        }

        // Anchors the window to the bottom edge at full width and content height.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.button_submit:
					// Sending requires a logged-in user; AccountUtils.login reports back through
					// onComplete or onCancel. A cancel dismisses the dialog, returning the draft
					// through onContentSubmit.
					AccountUtils.login(getContext(), new LoginListener() {
						@Override
						public void onCancel() {
							dismiss();
						}

						@Override
						public void onComplete() {
							Editable editable = inputEditText.getText();
							if (editable == null) {
								return;
							}
							final String content = editable.toString();
							// Whitespace-only content shows a toast and leaves the dialog open,
							// with no request made.
							if (content.trim().length() == 0) {
								SportsToast.showToast(R.string.login_success);
								return;
							}

                            // A configured TextSender takes priority. Returning true means it
                            // handled the text and nothing below runs, including the park event;
                            // false falls through to the mode-based submit.
                            if (sConfig != null && sConfig.sender != null) {
                                if (sConfig.sender.send(inputEditText.getText().toString())) {
                                    return;
                                }
                            }

							if (sConfig != null) {
								switch (sConfig.mode) {
									case Builder.MODE_VERIFY_CONTENT:
										// Neither verify mode sends a submit request here. On
										// success a result object is built locally from the
										// content, filter code "4000", the user's avatar and the
										// nativeCall flag; a failure passes null, so the
										// verifier's message is not shown.
										CommentVerifyHelper.verifyComment(getContext(),
												sConfig.newsId,
												content,
												new CommentVerifyHelper.VerifyCallback() {
													@Override
													public void onResult(boolean success, String message) {
														if (success) {
															CommentSubmitInfoData data = new CommentSubmitInfoData();
															data.setContent(content);
															data.setFilter_code("4000");
															data.setProfileImageUrl(AccountUtils.getAvatarLarge());
                                                            data.setNativeCall(sConfig != null && sConfig.nativeCall);
															handleSubmitResult(data);
														} else {
															handleSubmitResult(null);
														}
													}
												});
										break;
                                    case Builder.MODE_VERIFY_ALL:
                                        // Same as the content check, but verifies the text as a
                                        // reply under parentId.
                                        CommentVerifyHelper.verifyReply(getContext(),
                                                sConfig.newsId,
                                                sConfig.parentId,
                                                content,
                                                new CommentVerifyHelper.VerifyCallback() {
                                                    @Override
                                                    public void onResult(boolean success, String message) {
                                                        if (success) {
                                                            CommentSubmitInfoData data = new CommentSubmitInfoData();
                                                            data.setContent(content);
                                                            data.setFilter_code("4000");
                                                            data.setProfileImageUrl(AccountUtils.getAvatarLarge());
                                                            data.setNativeCall(sConfig != null && sConfig.nativeCall);
                                                            handleSubmitResult(data);
                                                        } else {
                                                            handleSubmitResult(null);
                                                        }
                                                    }
                                                });
                                        break;
									case Builder.MODE_SPORTS_COMMENT:
										// appendText is added after the typed text, e.g. "Great
										// game" plus " #final" is sent as "Great game #final"; a
										// null appendText adds nothing.
										submitSportsComment(content + (sConfig.appendText != null ? sConfig.appendText : ""));
										break;
									case Builder.MODE_NORMAL:
										// A mode value matching none of these cases sends nothing
										// and leaves the dialog open.
										submitCommentText(content);
										break;
								}
							}

                            // Fires as soon as the request or verification has started, before its
                            // result is known, whether or not it later succeeds.
                            if (sConfig != null && sConfig.type == CommentListener.COMMENT_TYPE_PARK) {
                                SimaManager.getInstance().sendDebugEvent("CL_park_reply", "custom", "CLICK", "", "", "demoapp");
                            }
						}
					});
					break;
				case R.id.icon_keyboard:
					// Hides the keyboard first and shows the panel 200 ms later, giving the
					// keyboard time to close before the panel takes its place.
					KeyboardUtils.hideKeyboard(inputEditText);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							emotionLayout.setVisibility(View.VISIBLE);
							keyboardIcon.setVisibility(View.GONE);
							emotionIcon.setVisibility(View.VISIBLE);
						}
					}, 200);
					break;
				case R.id.icon_emotion:
                    // The reverse swap is immediate; the keyboard-height listener also hides the
                    // panel once the keyboard reports its height.
                    KeyboardUtils.showKeyboard(inputEditText);
					emotionLayout.setVisibility(View.GONE);
					keyboardIcon.setVisibility(View.VISIBLE);
					emotionIcon.setVisibility(View.GONE);
					break;
			}
		}
    };

    /**
     * Reached only through Builder.show2. The configuration must be stored before show(), because
     * onCreate reads it.
     */
    private CommentDialog(Context context, Builder config) {
        super(context, R.style.ShareDialog);
        sConfig = config;
    }

    private void trackCommentPage() {
        // Runs after each comment the server accepts, from onSubmitSuccess.
        IntegrationRewardHelper.reward(2,"","");
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The type constants are compared against Builder.type. onContentSubmit is called on every
     * dismiss while a listener is set; onSubmitted only after a successful submit while the dialog
     * is still showing.
     */
    public interface CommentListener {
        int COMMENT_TYPE_MESSAGE = 8;
        int COMMENT_TYPE_PARK = 9;

        void onContentSubmit(String cmnt_info);

        void onSubmitted(CommentSubmitInfoData data);
    }

    /**
     * Return true to consume the text and stop the built-in submit.
     */
    public interface TextSender {
        boolean send(String content);
    }

    /**
     * Posts the comment to the configured url, or to the default endpoint when none is set.
     */
    private void submitCommentText(final String content) {
        String url;
        if (sConfig != null && !TextUtils.isEmpty(sConfig.url)) {
            url = sConfig.url;
        } else {
            url = "http://comment.example/cmnt/submit";
        }
        Map<String, String> map = new HashMap<String, String>();

        // A logged-out user is sent as anonymous; otherwise the auth flag is set instead.
        if (!AccountUtils.isLogin()) {  // 如果未登录,自动使用匿名身份评论
            map.put("anonymous", "1");
        } else {
            map.put("source", "");
            map.put("isauth", "1");
        }

        map.put("format", "json");
        // Without a configuration no channel, newsid or parent entries are added at all.
        if (sConfig != null) {
            map.put("channel", sConfig.channel);

            map.put("newsid", sConfig.newsId);

            map.put("parent", sConfig.parentId);
        }
        map.put("config", "client=demo_android");
        map.put("", "utf-8");
        map.put("", "utf-8");
        map.put("content", content);
        map.put("usertype", "sportsapp");

        RequestBuilder<CommentSubmitInfoData> builder = ObnerenClient.newRequest();
        builder.url(url);
        builder.setMethod(1);
        builder.header("Referer", "http://saga.example");
        // The login cookies come from SportsCookiesUtil.
        builder.addCookie("SUB", SportsCookiesUtil.getSubToken(""));
        builder.addCookie("SUBP", SportsCookiesUtil.getSubPToken(""));
        builder.params(map);
        builder.parser(new CommentSubmitInfoData());
        builder.errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleSubmitResult(null);
            }
        });
        builder.listener(new Response.Listener<CommentSubmitInfoData>() {
            @Override
            public void onResponse(CommentSubmitInfoData response) {
                // A null parsed response is dropped silently: no toast, and the dialog stays open.
                if (response == null) {
                    return;
                }
                response.setContent(content);
                response.setProfileImageUrl(AccountUtils.getAvatarLarge());
                // Resolves to true when there is no configuration, and otherwise equals the
                // configured nativeCall.
                response.setNativeCall(!(sConfig != null && !sConfig.nativeCall));
				handleSubmitResult(response);
            }
        });
        builder.execute();
    }

    /**
     * Sends the comment to the fixed interaction endpoint with only news id, channel and content;
     * unlike submitCommentText it has no anonymous branch. The response is handled the same way.
     */
    private void submitSportsComment(final String content) {
        Map<String, String> map = new HashMap<String, String>();
        if (sConfig != null) {
            map.put("newsid", sConfig.newsId);
            map.put("channel", sConfig.channel);
        }
        map.put("content", content);
        map.put("user_type", "sportsapp");
        map.put("source", "");

        RequestBuilder<CommentSubmitInfoData> builder = ObnerenClient.newRequest();
        builder.url(RequestInteractiveUrl.URL_INTERACT_COMMENT);
        builder.setMethod(1);
        builder.header("Referer", "http://portal.example");
        builder.addCookie("SUB", SportsCookiesUtil.getSubToken(""));
        builder.addCookie("SUBP", SportsCookiesUtil.getSubPToken(""));
        builder.params(map);
        builder.parser(new CommentSubmitInfoData());
        builder.errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleSubmitResult(null);
            }
        });
        builder.listener(new Response.Listener<CommentSubmitInfoData>() {
            @Override
            public void onResponse(CommentSubmitInfoData response) {
                if (response == null) {
                    return;
                }
                response.setContent(content);
                response.setProfileImageUrl(AccountUtils.getAvatarLarge());
                response.setNativeCall(!(sConfig != null && !sConfig.nativeCall));
				handleSubmitResult(response);
            }
        });
        builder.execute();
    }

    private void onSubmitSuccess(final CommentSubmitInfoData inforData) {
        // Only response code 0 counts as success. Listener, text clearing and statistics run only
        // while the dialog is still showing, but the reward and the two success events run
        // whenever the code is 0.
        if (inforData != null && inforData.getCode() == 0) {
            if (isShowing() && getWindow() != null) {
                // The TextHolder event is posted only when a listener is set, right after the box
                // is cleared.
                if (sConfig != null && sConfig.listener != null) {
                    sConfig.listener.onSubmitted(inforData);
                    if (inputEditText != null)
                        inputEditText.setText("");
                    EventBus.getDefault().post(new TextHolder(inforData.getContent()));
                }
                if (sConfig != null) {
                    // newsId + "" turns a null id into the string "null".
                    StatisticsLogger.getInstance().logEvent("Comment_sumbit", String.valueOf(sConfig.type), new String[]{sConfig.newsId + ""});
                    // Type 5 deliberately does nothing; COMMENT_TYPE_MESSAGE also sends the
                    // message-reply event.
                    switch (sConfig.type) {
                        case 5:
                            break;
                        case CommentListener.COMMENT_TYPE_MESSAGE:
                            SimaManager.getInstance().sendEventWithAttribute("CL_usermessage_replysucc", "custom", "CLICK", "", "", "demoapp", "", "");
                            break;
                    }
                }
            }
            trackCommentPage();
            SimaManager.getInstance().sendEventWithAttribute("CL_articlereply_succ", "custom", "click", "", "", "demoapp", "", "");
            SimaManager.getInstance().sendEventWithAttribute("comment_success", "custom", "click", "", "", "demoapp", "doc_id", sConfig != null ? sConfig.newsId : "");
        } else {
            if (isShowing() && getWindow() != null) {
                SportsToast.showErrorToast("");
            }
        }

        // Runs on every outcome, so the dialog closes after both success and failure.
        dismiss();
    }

	/**
	 * Decides the outcome in order: null result, unbound phone, rejected comment, then success.
	 * Each of the first three shows feedback and dismisses without reaching onSubmitSuccess.
	 */
	private void handleSubmitResult(CommentSubmitInfoData data) {
		if (data == null) {
			SportsToast.showErrorToast("");
			dismiss();
			return;
		}

		String filter_msg = data.getFilter_msg();
		if (data.isUnBoundMobile()) {
            // The phone-binding dialog opens on this dialog's context before this one closes.
            new PhoneBindDialog(getContext()).show();
			dismiss();
			return;
		} else if (!data.isCommentSuccess()) {
			String msg = !TextUtils.isEmpty(filter_msg) ? filter_msg : "";
			SportsToast.showErrorToast(msg);
			dismiss();
			return;
		}

		// A missing news id forces code -2, so onSubmitSuccess takes its failure branch. For
		// example, newsId "" with an accepted comment gives an error toast, and the listener is
		// not told.
		if (sConfig != null && TextUtils.isEmpty(sConfig.newsId)) {
			data.setCode(-2);
		}
		onSubmitSuccess(data);
	}

    /**
     * Holds the configuration. Its fields are package-private and are read directly by the dialog
     * while it is open. Defaults: mode 0 (MODE_NORMAL), light theme, no listener or sender.
     */
    public static class Builder {
        public static final int MODE_NORMAL = 0;    // 正常提交
        public static final int MODE_SPORTS_COMMENT = 1;
        public static final int MODE_VERIFY_CONTENT = 2; // 内容检测评论
        public static final int MODE_VERIFY_ALL = 3; // 内容检测评论

        /**
         * Private, so callers outside Builder pass the raw value; only 1 selects the dark theme.
         */
        private static final int THEME_DEFAULT = 0;
        private static final int THEME_DARK = 1;

        CommentListener listener;
        TextSender sender;

        String newsId;
        String parentId;
        String defaultText;
        String hint;
        int type;
        String channel;

        String appendText;
        int mode;
        int subType = -1;
        boolean nativeCall = false;
        int theme = THEME_DEFAULT;
        String url;
        boolean showEmotion;

        Builder() {}

        public Builder setNativeCall(boolean nativeCall) {
            this.nativeCall = nativeCall;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }


        /**
         * @param theme THEME_DEFAULT, THEME_DARK.
         */
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setListener(CommentListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setNewsId(String newsId) {
            this.newsId = newsId;
            return this;
        }

        public Builder setParentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        /**
         * Only "park" maps to a type; any other name, or an empty one, leaves type unchanged.
         */
        public Builder setTypeByName(String typeName) {
            if (!TextUtils.isEmpty(typeName)) {
                if (typeName.equals("park")) {
                    this.type = CommentListener.COMMENT_TYPE_PARK;
                }
            }
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAppendText(String appendText) {
            this.appendText = appendText;
            return this;
        }

        public Builder setDefaultText(String text) {
            this.defaultText = text;
            return this;
        }

        public Builder setSender(TextSender sender) {
            this.sender = sender;
            return this;
        }

        public Builder setSubType(int subType) {
            this.subType = subType;
            return this;
        }

        public Builder setShowEmotion(boolean showEmotion) {
            this.showEmotion = showEmotion;
            return this;
        }

        /**
         * A null context returns null without touching sConfig. Otherwise the new dialog takes
         * this builder as its shared configuration and is shown.
         */
        public CommentDialog show2(Context context) {
            if (context == null) {
                return null;
            }
            CommentDialog dialog = new CommentDialog(context, this);
            dialog.show();
            return dialog;
        }
    }
}
