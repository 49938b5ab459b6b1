/*
 * Collects a user's real name, ID number and mobile number, checks them locally and submits them
 * to the server as a real-name certification request. An SMS code may be requested first. onCreate
 * wires the views and click listeners, pre-fills the phone field and sends an initial query whose
 * reply can relabel the submit button. The send-code click issues request 1028 and the submit
 * click issues request 27; both replies go to responseHandler. On success, that handler either
 * stores the entered values in UserSession or starts CountdownThread. The thread posts a tick each
 * second to countdownHandler, which counts down on the main thread and re-enables the send button
 * at zero. The flags running, countingDown, requesting and submitting are shared by the listeners,
 * both handlers and the thread.
 */
package com.cysabex.sdk.ui.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.parser.common.ConnectParser;
import com.cysabex.sdk.parser.common.CancelParser;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.ServiceCode;
import com.cysabex.sdk.data.result.ResponseResult;
import com.cysabex.sdk.data.request.RequestFactory;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Common;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.tool.InputWatcher;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.dialog.ConfirmDialog;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * 用户实名信息提交
 */
public class UserSubinfoUI extends BaseUI {
   

    /**
     * Holds the last reply passed to responseHandler; each request-27 or request-1028 reply
     * overwrites it.
     */
    private NetResponse response;
    
    private LinearLayout codeLayout;

    private TextView backView;
    private TextView closeView;
    private LinearLayout infoLayout;
    private TextView titleView;

    EditText nameInput;
    EditText certNoInput;
    EditText phoneInput;
    EditText codeInput;
    TextView sendCodeButton;
    private Button submitButton;
    private CountdownThread timerThread;

    String userName;
    String certNo;
    String phone;
    String code = "";
    String pageType = "";
    String errorMessage;
    
    private final int countdownMsg = 1005; //倒计时消息标识
    /**
     * Decremented once per tick and reset to 60 on every successful code request, so the button
     * shows 59 down to 0 and is re-enabled on the tick after that.
     */
    private int countdown = 60;  //发送间隔
    /**
     * True from the moment a code request is sent until its reply fails or the countdown reaches
     * zero; while true, further send-code clicks send nothing.
     */
    boolean requesting;
    boolean countingDown = true; //是否进行倒计时
    /**
     * Loop condition of CountdownThread; cleared in onDestroy, so the thread exits after its
     * current one-second sleep.
     */
    public boolean running = true;
    /**
     * Set just before a certification request is sent and cleared in responseHandler.onFinish, so
     * a second tap during a request only shows a toast.
     */
    public boolean submitting = false;
    /**
     * Replaced in onCreate by the "isPhoneReg" intent extra; "1" selects the submit path that
     * sends no SMS code and the phone autofill from UserSession.
     */
    String isPhoneReg = "0";
    
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getId("layout", "aicaisdk_usersubinfo"));
        initBase();
        Common.sendPending = true;

        pageType = getIntent().getStringExtra("pagetype");
        isPhoneReg = getIntent().getStringExtra("isPhoneReg");
        codeLayout = (LinearLayout) findViewById(ResourceUtil.getId("id", "linearyanzhenghaoma"));
        infoLayout = (LinearLayout) findViewById(ResourceUtil.getId("id", "subinfolayout"));
        backView = (TextView) findViewById(ResourceUtil.getId("id", "dialogback"));
        closeView = (TextView) findViewById(ResourceUtil.getId("id", "dialogclose"));
        titleView = (TextView) findViewById(ResourceUtil.getId("id", "titleline"));
        nameInput = (EditText) findViewById(ResourceUtil.getId("id", "etAuthenName"));
        certNoInput = (EditText) findViewById(ResourceUtil.getId("id", "etAuthenCertNo"));
        phoneInput = (EditText) findViewById(ResourceUtil.getId("id", "etAuthenMobile"));
        codeInput = (EditText) findViewById(ResourceUtil.getId("id", "etAuthenyanzhengma"));
        sendCodeButton = (TextView) findViewById(ResourceUtil.getId("id", "tvsendyanzhengmaSubmit"));
        submitButton = (Button) findViewById(ResourceUtil.getId("id", "btnAuthenSubmit"));

        // With pageType "1" the close button, title and info layout are hidden, and the back
        // button then finishes context instead of this screen.
        if(pageType.equals("1")){
            closeView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
        }else{
            closeView.setVisibility(View.VISIBLE);
        }
        
        if(shouldAutoFillPhone())
        {
            phoneInput.setText(UserSession.userInfo.getPhone());
        }
        
        // When the phone comes from UserSession, no watcher and no click listener are attached, so
        // the send-code control does nothing on that path.
        if (!shouldAutoFillPhone()) {
            phoneInput.addTextChangedListener(new InputWatcher.PhoneWatcher(phoneInput, sendCodeButton, codeLayout));
            sendCodeButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phone = phoneInput.getText().toString();
                    phone = phone.replace(" ", "");
                    // Disabled before the request is sent so repeated taps cannot queue duplicate
                    // requests; responseHandler re-enables it on a failed reply, and
                    // countdownHandler re-enables it when the countdown ends.
                    sendCodeButton.setClickable(false);
                    if (AppUtils2.isNotEmpty(phone)) {
                        if (!requesting) {
                            requesting = true;
                            String Url = Constants.BASE_URL + Constants.SERVICE_PATH;
                            // The URL is base plus service path plus the phone-code path, followed
                            // by the digits-only phone and "&tag=1". It passes through
                            // AppUtils2.encode, and the reply comes back under request code 1028.
                            Url = new StringBuffer().append(Url).append(Constants.PHONE_CODE_PATH).append(phone).append("&tag=").append("1").toString();
                            Url = AppUtils2.encode(Url);
                            NetRequest netRequest = new NetRequest(context, Url, new CancelParser(), responseHandler, 1028);
                            netConnect.send(netRequest);
                        }
                    } else {
                    	 AppUtils2.showToast(context,"请输入手机号码");
                    }
                }
            });
        }
        

        submitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtils2.isFastClick(1000L) reports a fast click, the tap is dropped
                // before any input is read.
                if (AppUtils2.isFastClick(1000L)) {
                    return;
                }
                if (submitting) {
                	AppUtils2.showToast(context,"正在请求中");
                } else {
                    userName = nameInput.getText().toString();
                    certNo = certNoInput.getText().toString();
                    code = codeInput.getText().toString();
                    phone = phoneInput.getText().toString();
                    phone = phone.replace(" ", "");
                    // Both branches use request code 27 and differ only in whether an SMS code is
                    // required and in the last buildCertRequest argument, "0" or "1".
                    if ("1".equals(isPhoneReg)) {
                        if (validateInput(userName, certNo, phone)) {
                            submitting = true;
                            // The dialog is created cancelable and indeterminate; onFinish
                            // dismisses it.
                            progressDialog = ProgressDialog.show(UserSubinfoUI.this, "", getString(ResourceUtil.getId("string", "aicaisdk_connection")), true, true);
                            //实名时不校验短信验证码
                            String data="";
                            data = RequestFactory.buildCertRequest(userName, certNo, phone, "", "0");
                            CancelParser parser = new CancelParser();
                            NetRequest netRequest = new NetRequest(context, data, parser, responseHandler, 27);
                            netConnect.send(netRequest);
                        } else {
                        	AppUtils2.showToast(context, errorMessage);
                        }
                    } else {
                        if (validateInput(userName, certNo, phone)) {
                            if (AppUtils2.isNotEmpty(code)) {
                                submitting = true;
                                progressDialog = ProgressDialog.show(UserSubinfoUI.this, "", getString(ResourceUtil.getId("string", "aicaisdk_connection")), true, true);
                                //实名时校验短信验证码
                                String data = "";
                                data = RequestFactory.buildCertRequest(userName, certNo, phone, code, "1");
                                CancelParser parser = new CancelParser();
                                NetRequest netRequest = new NetRequest(context, data, parser, responseHandler, 27);
                                netConnect.send(netRequest);
                            } else {
                            	AppUtils2.showToast(context, "请输入验证码！");
                            }
                        } else {
                        	AppUtils2.showToast(context, errorMessage);
                        }
                    }
                }
            }
        });

        closeView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSubinfoUI.this.finish();
            }
        });
        backView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageType.equals("1")) {
                    UserSubinfoUI.this.context.finish();
                } else {
                    UserSubinfoUI.this.finish();
                }
            }
        });

        // Runs after the session autofill above, so a stored "PhoneNum" or a SIM number replaces
        // any text set from UserSession.
        phone = AppUtils2.loadString(context, "PhoneNum");
        if (AppUtils2.isNotEmpty(phone)) {
            phoneInput.setText(phone);
        } else {
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phone = manager.getLine1Number();
            if (AppUtils2.isNotEmpty(phone)) {
                phone = phone.trim();
                // Keeps only the last 11 characters. For example, a 14-character "+86" followed by
                // 11 digits loses its first 3 characters, leaving a number that can match the
                // pattern below.
                if (phone.length() > 11) {
                    phone = phone.substring(phone.length() - 11, phone.length());
                }
            }
            // A SIM number is saved as "PhoneNum" and shown only when it is "1" followed by 10
            // digits; otherwise the field is left as it was.
            if (AppUtils2.isNotEmpty(phone) && AppUtils2.matches("^1\\d{10}$", phone.trim())) {
            	AppUtils2.saveString(context, "PhoneNum", phone);
                phoneInput.setText(phone);
            }
        }
		
		// Initial query built from service code "27"; its reply arrives at queryHandler with what
		// = 1.
		String url = ServiceCode.getCode("27");
		NetRequest netRequest = new NetRequest(this, url, new ConnectParser(), this.queryHandler, 1);
		this.netConnect.send(netRequest);
    }



    /**
     * On a success code with a non-empty message, uses that message as the submit button text; any
     * other result leaves the button unchanged.
     */
    private Handler queryHandler = new Handler() {
    	   @Override
    	   public void handleMessage(Message msg) {
    		   ResponseResult result ;
    	          switch(msg.what){
    	          case 1:
    	        	   result = (ResponseResult)msg.obj;
    	               if(result != null && Constants.RESP_CODE_SUCCESS.equals(result.getRespCode())){
    	                   if(submitButton != null && AppUtils2.isNotEmpty(result.getMessage())){
    	                	   submitButton.setText(result.getMessage());
    	                   }
    	               }
    	            break;
    	          }
    	   }
    };

    /**
     * Dispatches replies by the request code given when each NetRequest was built; replies for
     * other codes are ignored.
     */
    Handler responseHandler = new NetHandler(context) {
        @Override
        public void onResponse(int requestCode, NetResponse response) {
            switch (requestCode) {
                case 27:
                    UserSubinfoUI.this.response = response;
                    if (UserSubinfoUI.this.response != null) {
                        // This local code shadows the field of the same name, which still holds
                        // the SMS code typed at the last submit.
                        String code = UserSubinfoUI.this.response.getRespCode();

                        // On success the entered name, ID number and phone are kept in
                        // UserSession.userInfo for later use.
                        if (code.equalsIgnoreCase(Constants.RESP_CODE_SUCCESS)) {
                        	//实名成功，保存传入的姓名、身份证号、手机号到内存
                        	UserSession.userInfo.setUserName(userName);
                        	// Stores the values read at the last submit tap, not the current
                        	// contents of the inputs.
                        	UserSession.userInfo.setCertNo(certNo);
                        	UserSession.userInfo.setPhone(phone);
                        	
                            final ConfirmDialog dialog = new ConfirmDialog(
                            		UserSubinfoUI.this.context, ResourceUtil.getId("style", "aicaisdk_custom_dialog"));
                            dialog.setup("提示信息", "信息完善成功！", "确定");
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.setOnConfirmListener(new android.view.View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // After the confirmation, pageType "0" closes only this
                                    // screen; any other value finishes context.
                                    if (pageType.equals("0")) {
                                        UserSubinfoUI.this.finish();
                                    } else {
                                        UserSubinfoUI.this.context.finish();
                                    }
                                }
                            });

                        } else if (code.equalsIgnoreCase(Constants.RESP_CODE_FAIL)) {
                            // A fail code shows a dialog and an error code a toast; any other code
                            // shows nothing.
                            AppUtils2.showDialog(context, "提示信息", response.getRespMesg());
                        } else if (code.equalsIgnoreCase(Constants.RESP_CODE_ERROR)) {
                        	AppUtils2.showToast(context, response.getRespMesg());
                        }
                    } else {
                        AppUtils2.showDialog(context, "提示信息", "网络繁忙！请稍后再试。。");
                    }
                    break;
                case 1028:
                    UserSubinfoUI.this.response = response;
                    if (UserSubinfoUI.this.response != null) {
                        String code = UserSubinfoUI.this.response.getRespCode();

                        if (code.equalsIgnoreCase(Constants.RESP_CODE_SUCCESS)) {
                        	AppUtils2.showToast(context, "验证码已发出，请等待获取。");
                            // 倒计时线程仍在运行时只重置计数，不能再次启动同一线程
                            if (timerThread == null || !timerThread.isAlive())
                                timerThread = new CountdownThread();
                            // countingDown was cleared when the previous countdown reached zero;
                            // setting it again makes an already running thread resume posting
                            // ticks.
                            countingDown = true;
                            running = true;
                            countdown = 60;
                            // Only a freshly created thread is in state NEW; a thread that is
                            // still alive keeps looping and picks up the reset countdown.
                            if (timerThread.getState() == Thread.State.NEW)
                                timerThread.start();
                            // 倒计时结束后才允许再次请求
                            return;
                        } else if (code.equalsIgnoreCase(Constants.RESP_CODE_FAIL)) {
                            sendCodeButton.setClickable(true);
                            AppUtils2.showDialog(context, "提示信息", response.getRespMesg());
                        } else if (code.equalsIgnoreCase(Constants.RESP_CODE_ERROR)) {
                            sendCodeButton.setClickable(true);
                            AppUtils2.showToast(context, response.getRespMesg());
                        }
                    } else {
                        sendCodeButton.setClickable(true);
                    	AppUtils2.showDialog(context, "提示信息", "验证码获取失败");
                    }
                    // Reached only for non-success or missing replies, so another code can be
                    // requested at once; the success path returns early and leaves requesting set
                    // until the countdown clears it.
                    requesting = false;
                    break;

            }
        }

        @Override
        public void onFinish() {
            // Clears submitting and closes the progress dialog for every request code, including
            // code requests that never showed a dialog.
            submitting = false;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    };

    /**
     * Created on the activity's thread, so its ticks run on the UI thread and may touch views.
     * Starting from 60, the first tick shows 59; the tick after the counter reaches 0 re-enables
     * the button, shows the underlined resend text and stops further ticks.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case countdownMsg:
                    // Counting down also keeps the button non-clickable on every tick, in case
                    // something re-enabled it.
                    if (countdown > 0) {
                        countdown--;
                        sendCodeButton.setText(countdown + "秒后重新获取");
                        sendCodeButton.setClickable(false);
                    } else {
                        countingDown = false;
                        sendCodeButton.setClickable(true);
                        sendCodeButton.setText(Html.fromHtml("<u>重发验证码</u>"));
                        requesting = false;
                    }
                    break;
            }
        }

    };

    /**
     * Posts one countdownMsg per second while countingDown is true, keeps sleeping idle while it
     * is false, and ends only when running becomes false.
     */
    final class CountdownThread extends Thread {
        @Override
        public final void run() {
            while (running) {
                if (countingDown) {
                    Message msg = new Message();
                    msg.what = countdownMsg;
                    countdownHandler.sendMessage(msg);
                }
                try {
                    sleep(1000L);
                } catch (InterruptedException e) {
                    // An interrupt only skips the rest of that sleep; the loop continues and
                    // checks running again.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets CountdownThread leave its loop; without this it would keep posting to
        // countdownHandler after the screen is gone.
        running = false;
    }
    
    /**
     * 是否自动填入手机号：手机号注册且已有手机号时为true
     */
    private boolean shouldAutoFillPhone()
    {
        // UserSession.userInfo is checked for null before its phone is read.
        return "1".equals(isPhoneReg) && UserSession.userInfo != null && AppUtils2.isNotEmpty(UserSession.userInfo.getPhone());
    }

    /**
     * Checks name, then ID number, then phone, and stops at the first failure: it stores the
     * message in errorMessage for the caller's toast and usually focuses the offending field. It
     * returns true only when all three pass.
     */
    public final boolean validateInput(String user, String certno, String phone) {
        boolean flag = false;
        String nameValue = user;
        // Carriage returns and line feeds are removed after trimming, so a name made only of
        // spaces and line breaks counts as empty.
        nameValue = nameValue.trim().replace("\r", "").replace("\n", "");

        if(nameValue.replace("\r", "").replace("\n", "")==null ||"".equals(nameValue.replace("\r", "").replace("\n", "").trim())){
        	errorMessage = context.getString(ResourceUtil.getId("string", "aicaisdk_enter_name"));
            nameInput.requestFocus();
            return false;
        }
        // Accepts only characters from U+4E00 to U+9FFF, so spaces, Latin letters and middle dots
        // all fail; this failure sets no focus.
        String NamePattern = "^[\u4e00-\u9fff]+$";
        boolean  NamePatternFlag = AppUtils2.matches(NamePattern, nameValue);
        if(!NamePatternFlag){
        	errorMessage = context.getString(ResourceUtil.getId("string", "aicaisdk_name_enterChar"));
            return false;
        }
        
        if (certno == null || "".equals(certno.trim())) {
            errorMessage = context.getString(ResourceUtil.getId("string", "aicaisdk_enter15_18_cardid"));
            certNoInput.requestFocus();
            return false;
        }
        nameValue = certno;
        nameValue = nameValue.trim();
        // Accepts, as passed to AppUtils2.matches, 18 digits, 17 digits followed by X or x, or 15
        // digits. Uppercasing turns a trailing x into X before the check.
        String CertNo15_18Pattern = "\\d{18}|\\d{17}[xX]{1}|\\d{15}";
        boolean isIDCard = AppUtils2.matches(CertNo15_18Pattern, nameValue.toUpperCase());
        if (!isIDCard) {
            errorMessage = context.getString(ResourceUtil.getId("string", "aicaisdk_enter_rightCardid"));
            certNoInput.requestFocus();
            return false;
        }
        if (phone == null || "".equals(phone.trim())) {
            errorMessage = context.getString(ResourceUtil.getId("string", "aicaisdk_enter_mobile11"));
            phoneInput.requestFocus();
            return false;
        }
        nameValue = phone;
        String Mobile11Pattern = "^1\\d{10}$";
        // The phone must be "1" followed by exactly 10 more digits after trimming; callers have
        // already stripped spaces.
        boolean isMobile = AppUtils2.matches(Mobile11Pattern, nameValue.trim());
        if (!isMobile) {
            errorMessage = context.getString(ResourceUtil.getId("string", "aicaisdk_enter_rightMobile"));
            phoneInput.requestFocus();
            return false;
        } else {
            flag = true;
        }
        return flag;
    }



}
