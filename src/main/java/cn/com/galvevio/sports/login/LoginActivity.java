/*
 * Shows the sign-in screen and routes each choice to the presenter: phone number plus SMS code, or
 * Weibo, WeChat or QQ authorization, every one gated on the policy checkbox. onCreate binds views
 * and wires listeners, and onPostCreate reads the "type" extra to pick the full panel or the
 * Weibo-only panel. Third-party results come back either through onActivityResult (QQ) or as a
 * ThreeAltEvent on the EventBus; a RefreshUserInfoEvent marks success. The static sLoginListener,
 * set by login(), is the shared state that links callers to the outcome. It gets onComplete on
 * success or onCancel when the screen finishes without a login, and is then cleared.
 */
package cn.com.galvevio.sports.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.data.LoginSuccessEvent;
import cn.com.galvevio.sports.login.event.RefreshUserInfoEvent;
import cn.com.galvevio.sports.login.event.ThreeAltEvent;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.message.MessageCountManager;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.promotion.ActivityPopupManager;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.supergroup.adapter.SuperGroupInitializer;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.PrivacyUtil;

import com.selvolia.annotation.ARouter;
import com.lorlator.base.BaseMvpActivity;
import com.base.util.DensityUtil;
import com.base.util.DeviceUtil;
import com.base.util.ProcessUtil;
import com.base.util.ShadowHelper;
import com.base.util.UIUtil;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.lorlator.LorlaTor;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ARouter(uri = "sinasports://login")
public class LoginActivity extends BaseMvpActivity<LoginProtocal.ILoginPresenter> implements LoginProtocal.ILoginView, View.OnClickListener {
    private ImageView iv_close;
    private RelativeLayout fl_login;
    private ImageView iv_wb_login;
    private ImageView iv_wx_login;
    private ImageView iv_qq_login;
    private ConstraintLayout ll_input_phone_num;
    private ClearEditText et_phone;
    private TextView tv_auth;
    private LinearLayout ll_input_auth_code;
    private ClearEditText et_auth;
    private TextView btn_login;
    private TextView tv_info;
    private LinearLayout ll_only_weibo;
    private TextView tv_only_weibo_tip;
    private LinearLayout btn_only_weibo;
    private ImageView iv_last_login_weibo;
    private ImageView iv_last_login_weixin;
    private ImageView iv_last_login_qq;

    private boolean isBindType;

    private CheckBox checkbox_login_policy_agree;

    @Override
    protected int getLayoutResID() {
        // The enter transition is set here, before the layout is inflated, and pairs with the exit
        // animation applied in finish().
        overridePendingTransition(R.anim.push_login_bottom_in, R.anim.sssdk_non);
        return R.layout.fragment_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must precede any event delivery; it is balanced by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_input_phone_num = (ConstraintLayout) findViewById(R.id.ll_input_phone_num);
        et_phone = (ClearEditText) findViewById(R.id.et_phone);
        tv_auth = (TextView) findViewById(R.id.tv_auth);
        ll_input_auth_code = (LinearLayout) findViewById(R.id.ll_input_auth_code);
        et_auth = (ClearEditText) findViewById(R.id.et_auth);
        btn_login = (TextView) findViewById(R.id.btn_login);
        tv_info = (TextView) findViewById(R.id.tv_info);
        fl_login = (RelativeLayout) findViewById(R.id.fl_login);

        iv_wb_login = (ImageView) findViewById(R.id.iv_wb_login);
        iv_wx_login = (ImageView) findViewById(R.id.iv_wx_login);
        iv_qq_login = (ImageView) findViewById(R.id.iv_qq_login);
        ll_only_weibo = (LinearLayout) findViewById(R.id.ll_only_weibo);
        tv_only_weibo_tip = (TextView) findViewById(R.id.tv_only_weibo_tip);
        btn_only_weibo = (LinearLayout) findViewById(R.id.btn_only_weibo);
        iv_last_login_weibo = (ImageView) findViewById(R.id.iv_last_login_weibo);
        iv_last_login_weixin = (ImageView) findViewById(R.id.iv_last_login_weixin);
        iv_last_login_qq = (ImageView) findViewById(R.id.iv_last_login_qq);

        checkbox_login_policy_agree = findViewById(R.id.checkbox_agree);

        // 42.5dp corner radius and 6dp shadow width are shared by all four rounded panels below
        // and reused in changeStyleOfLoginBtn.
        int radius = DensityUtil.dip2px(getContext(), 42.5f);
        int shadowW = DensityUtil.dip2px(getContext(), 6f);

        ShadowHelper.with(ll_input_phone_num).setColor(Color.parseColor("#FFFFFFFF")).setRadius(radius).setShadowColor(Color.parseColor("#1A000000")).setShadowWidth(shadowW).setType(1).show();
        ShadowHelper.with(ll_input_auth_code).setColor(Color.parseColor("#FFFFFFFF")).setRadius(radius).setShadowColor(Color.parseColor("#1A000000")).setShadowWidth(shadowW).setType(1).show();
        // The login button starts with alpha 7A, the same look changeStyleOfLoginBtn gives it
        // while disabled.
        ShadowHelper.with(btn_login).setColor(new int[]{Color.parseColor("#7AFF4E49"), Color.parseColor("#7AFF3934")}).setRadius(radius).setShadowColor(Color.parseColor("#7AFF3934")).setShadowWidth(shadowW).setType(1).show();

        ShadowHelper.with(btn_only_weibo).setColor(Color.parseColor("#FFFFFFFF")).setRadius(radius).setShadowColor(Color.parseColor("#1A000000")).setShadowWidth(shadowW).setType(1).show();

        initData();

        // Marks the provider used last time with a badge; WECHATV2 and QQV2 map to the same badge
        // as their base values, and any other value hides all three.
        String userFrom = AccountUtils.getLastLoginUserFrom();
        SportsUserInfo.From from = SportsUserInfo.getInstance().getFrom(userFrom);

        switch (from) {
            case WEIBO:
                // 微博
                ViewUtils.VISIBLE(iv_last_login_weibo);
                ViewUtils.GONE(iv_last_login_weixin);
                ViewUtils.GONE(iv_last_login_qq);
                break;
            case WECHAT:
            case WECHATV2:
                // 微信
                ViewUtils.GONE(iv_last_login_weibo);
                ViewUtils.VISIBLE(iv_last_login_weixin);
                ViewUtils.GONE(iv_last_login_qq);
                break;
            case QQ:
            case QQV2:
                // qq
                ViewUtils.GONE(iv_last_login_weibo);
                ViewUtils.GONE(iv_last_login_weixin);
                ViewUtils.VISIBLE(iv_last_login_qq);
                break;
            default:
                ViewUtils.GONE(iv_last_login_weibo);
                ViewUtils.GONE(iv_last_login_weixin);
                ViewUtils.GONE(iv_last_login_qq);
                break;
        }

        int bottom = DensityUtil.dp2px(getContext(), 8);
        int fontBottomPadding = UIUtil.getFontBottomPadding(tv_only_weibo_tip);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv_only_weibo_tip.getLayoutParams();
        // Subtracts the font's bottom padding so the visible gap under the tip text is close to
        // 8dp rather than 8dp plus the glyph padding.
        marginLayoutParams.bottomMargin = bottom - fontBottomPadding;
        tv_only_weibo_tip.setLayoutParams(marginLayoutParams);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing "type" defaults to "0"; only "1" selects the Weibo-only panel. With no
                // extras at all, isBindType stays false and the layout's own visibility is kept.
                String type = bundle.getString("type", "0");
                isBindType = "1".equals(type);
                if (isBindType) {
                    fl_login.setVisibility(View.GONE);
                    ll_only_weibo.setVisibility(View.VISIBLE);
                    SimaManager.getInstance().sendEvent("SYS_khj_enter", "system", "", "", "", "sinasports");
                } else {
                    fl_login.setVisibility(View.VISIBLE);
                    ll_only_weibo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SportsToast.cancelToast();
    }

    //初始化数据
    public void initData() {
        iv_close.setOnClickListener(this);
        tv_auth.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_wb_login.setOnClickListener(this);
        iv_wx_login.setOnClickListener(this);
        iv_qq_login.setOnClickListener(this);
        btn_only_weibo.setOnClickListener(this);

        et_phone.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Formats the number as 3-4-4 digits separated by spaces, so a full 11-digit
                // number is 13 characters long.
                int length = charSequence.toString().length();
                //before 删除的字符数，count 添加的字符数
                // 删除字符
                if (count == 0) {
                    if (length == 4) {
                        et_phone.setText(charSequence.subSequence(0, 3));
                    }
                    if (length == 9) {
                        et_phone.setText(charSequence.subSequence(0, 8));
                    }
                }
                // 添加字符
                if (count == 1) {
                    if (length == 4) {
                        String head = charSequence.subSequence(0, 3).toString();
                        String tail = charSequence.subSequence(3, length).toString();
                        et_phone.setText(head + " " + tail);
                    }
                    if (length == 9) {
                        String head = charSequence.subSequence(0, 8).toString();
                        String tail = charSequence.subSequence(8, length).toString();
                        et_phone.setText(head + " " + tail);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = et_phone.getText().toString().length();
                // 13 characters is 11 digits plus the two inserted spaces, so the code can only be
                // requested for a complete number.
                tv_auth.setEnabled(length >= 13);
                // Rewriting the text from onTextChanged can move the caret, so it is pushed back
                // to the end after every change.
                et_phone.setSelection(length);
            }
        });

        et_phone.setFocusable(true);
        et_phone.setFocusableInTouchMode(true);
        et_phone.requestFocus();

        et_auth.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = et_auth.getText().toString().length();
                // The login button only enables once at least 6 code characters are present, and
                // its colors follow the enabled state.
                boolean enabled = length >= 6;
                btn_login.setEnabled(enabled);
                changeStyleOfLoginBtn(enabled);
                et_auth.setSelection(length);
            }
        });

        // Character offsets pick out the two links: 2 to 6 covers the four characters of 用户协议 and
        // 7 to 11 covers 隐私政策, with 和 at index 6 left plain.
        SpannableStringBuilder s = new SpannableStringBuilder("同意用户协议和隐私政策");
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppNavigator.openUserProtocol(LoginActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff3934"));
                ds.setUnderlineText(false);
            }
        }, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppNavigator.openPrivacyPolicy(LoginActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff3934"));
                ds.setUnderlineText(false);
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_info.setText(s);
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight hides the press color on the link text.
        tv_info.setMovementMethod(LinkMovementMethod.getInstance());
        tv_info.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = R.style.LoginActivityAnimation;
            window.setAttributes(lp);
            // ADJUST_PAN shifts the window up for the keyboard instead of resizing the full-height
            // layout.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        setFullScreen(true, null, new View[]{iv_close});
        setNavigationBarBackgroundColor(Color.parseColor("#FDFFFFFF"));
        setStatusBarColor(true);
    }

    /**
     * Static so the result reaches whoever started the screen, even though the activity is created
     * by the system. A later login() call replaces an earlier listener that has not yet fired.
     */
    private static LoginListener sLoginListener;

    public static void login(Context context, LoginListener listener) {
        login(context, false, listener);
    }

    /**
     * isOnlyWeiBo becomes the "type" extra ("1" or "0") read in onPostCreate. NEW_TASK is added
     * because context may not be an Activity. The listener is stored after startActivity is
     * called.
     */
    public static void login(Context context, boolean isOnlyWeiBo, LoginListener listener) {
        if (context == null) return;
        // Set true when a login starts and reset to false in onRefreshUserInfoEvent after a
        // successful login.
        AccountUtils.canKickOffUserInfo = true;
        Intent intent = new Intent(context, LoginActivity.class);
        if (isOnlyWeiBo) {
            intent.putExtra("type", "1");
        } else {
            intent.putExtra("type", "0");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        sLoginListener = listener;
    }

    @Override
    protected LoginProtocal.ILoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录回调
        if (requestCode == 11101) {
            mPresenter.getQQToken(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks once the activity is being destroyed, and hides the keyboard before
        // handling any of the buttons.
        if (ProcessUtil.assertIsDestroy(this)) {
            return;
        }
        DeviceUtil.closeInputSoft(this, null);

        switch (v.getId()) {
            case R.id.iv_close:
                dismissLoadingTip();
                finish();
                break;
            case R.id.tv_auth: {
                // 获取手机验证码
                String phone = et_phone.getText().toString();
                // 去掉格式化时插入的空格
                phone =  phone.replaceAll(" ", "");
                mPresenter.getVerifyCode(phone);
                break;
            }
            case R.id.btn_login: {
                // 手机号登录
                if (checkbox_login_policy_agree.isChecked()) {
                    // Ticking the box counts as accepting the policy, so the status is stored
                    // before tracking and the presenter call; an unchecked box only shows a toast.
                    PrivacyUtil.setPrivacyStatus(v.getContext(), PrivacyUtil.STATUS.ACCEPT);
                    SimaManager.getInstance().sendEventWithAttribute("CL_login_phone", "custom", "click", "", "", "sinasports", "", "");
                    String phone = et_phone.getText().toString();
                    phone =  phone.replaceAll(" ", "");
                    String auth = et_auth.getText().toString();
                    mPresenter.loginByPhone(phone, auth);
                } else {
                    SportsToast.showLoginPolicyErrorToast();
                }
                break;
            }
            case R.id.iv_wb_login:
            // The icon in the full panel and the button in the Weibo-only panel start the same
            // Weibo authorization.
            case R.id.btn_only_weibo: {
                // 微博登录
                if (checkbox_login_policy_agree.isChecked()) {
                    PrivacyUtil.setPrivacyStatus(v.getContext(), PrivacyUtil.STATUS.ACCEPT);
                    AppStatManager.getInstance().trackEvent("uc_login");
                    SimaManager.getInstance().sendEventWithAttribute("CL_login_weibo", "custom", "click", "", "", "sinasports", "", "");
                    mPresenter.wbAuth();
                } else {
                    SportsToast.showLoginPolicyErrorToast();
                }
                break;
            }
            case R.id.iv_wx_login: {
                // 微信登录
                if (checkbox_login_policy_agree.isChecked()) {
                    PrivacyUtil.setPrivacyStatus(v.getContext(), PrivacyUtil.STATUS.ACCEPT);
                    SimaManager.getInstance().sendEventWithAttribute("CL_login_wechat", "custom", "click", "", "", "sinasports", "", "");
                    mPresenter.wxAuth();
                } else {
                    SportsToast.showLoginPolicyErrorToast();
                }
                break;
            }
            case R.id.iv_qq_login: {
                // QQ登录
                if (checkbox_login_policy_agree.isChecked()) {
                    PrivacyUtil.setPrivacyStatus(v.getContext(), PrivacyUtil.STATUS.ACCEPT);
                    SimaManager.getInstance().sendEventWithAttribute("CL_login_qq", "custom", "click", "", "", "sinasports", "", "");
                    mPresenter.qqAuth();
                } else {
                    SportsToast.showLoginPolicyErrorToast();
                }
                break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Any exit without a logged-in account counts as a cancel. On the success path
        // sLoginListener is already cleared in onRefreshUserInfoEvent, so onCancel cannot fire for
        // it there.
        if (!AccountUtils.isLogin()) {
            // 未登录则视为取消
            onCanceled();
        }
        overridePendingTransition(R.anim.sssdk_non, R.anim.push_login_bottom_out);
    }

    private void onCanceled() {
        // Sends the failure broadcast first, then notifies the listener once and clears it so it
        // cannot be called twice.
        sendLoginEndBroadCast();
        if (sLoginListener != null) {
            sLoginListener.onCancel();
            sLoginListener = null;
        }
    }

    @Override
    public void setVerifyCode(boolean enabled, int count) {
        tv_auth.setEnabled(enabled);
        if (enabled) {
            ViewUtils.setText(tv_auth, "获取验证码");
        } else {
            // While counting down the button shows the seconds left, e.g. count 59 gives
            // "(59)重新获取", and it stays disabled until enabled is true again.
            ViewUtils.setText(tv_auth, String.format("(%s)重新获取", count));
        }
    }

    @Override
    public void verifyCountDown() {
        // Called once a code has been requested: the request button is locked, and focus and the
        // keyboard move to the code field.
        tv_auth.setEnabled(false);

        et_auth.setFocusable(true);
        et_auth.setFocusableInTouchMode(true);
        et_auth.requestFocus();

        DeviceUtil.showInputSoft(this, null);
    }

    @Override
    public void showLoadingTip(boolean isShow) {
        SportsToast.showLoadingToast("正在登录中...");
    }

    @Override
    public void dismissLoadingTip() {
        SportsToast.cancelToast();
    }

    @Override
    public void showTip(boolean isOK, String msg) {
        SportsToast.showVerticalToast(null, msg, isOK ? R.drawable.sssdk_share_suc : R.drawable.sssdk_share_err);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreeAltEvent(ThreeAltEvent threeAltEvent) {
        if (TextUtils.isEmpty(threeAltEvent.alt)) {
            mPresenter.tipLoginFail("校验失败");
            return;
        }

        if ("-1".equals(threeAltEvent.alt)) {
            mPresenter.tipError(AuthStrategy.USER_CANCEL);
            return;
        }
        mPresenter.loginByThree(threeAltEvent.alt, threeAltEvent.from, threeAltEvent.token, threeAltEvent.openid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent e) {
        // Handles a finished login: it refreshes stats and the video SDK's Weibo id, broadcasts
        // and posts the success, resets canKickOffUserInfo and reloads dependent data. It then
        // completes and clears the listener, pushes the account into LorlaTor and closes the
        // screen.
        SimaManager.getInstance().refreshLoginInfo();
        //微博视频微博登录成功的时候更新
        VDApplication.getInstance().setWeiboId(AccountUtils.getUid());
        sendLoginSucBroadCast();
        EventBus.getDefault().post(new LoginSuccessEvent());

        AccountUtils.canKickOffUserInfo = false;
        MessageCountManager.getInstance().requestCounts();
        SuperGroupInitializer.syncWeiBoUser();
        ActivityPopupManager.reloadPendingActivity();
        if (sLoginListener != null) {
            sLoginListener.onComplete();
            sLoginListener = null;
        }
        //维护一个现在持有的登录框架的用户信息
        LorlaTor.setUserInfo(AccountUtils.getUid(), AccountUtils.getNickName(), AccountUtils.getAvatarLarge(), SportsUserInfo.getInstance().getCookies());
        finish();
    }

    private void sendLoginEndBroadCast() {
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("cn.com.galvevio.sports.loginfaild"));
    }

    private void sendLoginSucBroadCast() {
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("cn.com.galvevio.sports.loginsuc"));
    }

    private void changeStyleOfLoginBtn(boolean isEnable) {
        // Only the alpha byte of the two gradient colors changes: enabled gives "#FFFF4E49" and
        // "#FFFF3934", disabled gives "#7AFF4E49" and "#7AFF3934"; the shadow color stays the
        // same.
        String endAlpha = isEnable ? "FF" : "7A";
        int h = DensityUtil.dip2px(getContext(), 42.5f);
        int shadowW = DensityUtil.dip2px(getContext(), 6f);
        ShadowHelper.with(btn_login).setColor(new int[]{Color.parseColor("#" + endAlpha + "FF4E49"), Color.parseColor("#" + endAlpha + "FF3934")}).setRadius(h).setShadowColor(Color.parseColor("#7AFF3934")).setShadowWidth(shadowW).setType(1).show();
    }

}
