/*
 * Shows a full-screen, toast-like dialog whose window by default ignores touches, so they fall
 * through to what lies beneath. show(true) makes the window take touches and records the time.
 * changeMessageAndMiss posts a message with code 1, held back until at least one second has passed
 * since that time. The handler then calls showNewMessage, which updates or shows the text and
 * queues a message with code 2 that dismisses the dialog 2000 ms later. show and dismiss do
 * nothing while the context is a finishing Activity.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public class PromptDialog extends Dialog {
    private Context mContext;
    private TextView mTextView;
    private CharSequence message;
    private long times;

    /**
     * Bound to the looper of the thread that constructs the dialog, so both message codes are
     * handled on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    PromptDialog.this.dismiss();
                    break;
                // msg.obj holds the CharSequence sent through changeMessageAndMiss and is
                // converted to a String here.
                case 1:
                    showNewMessage(String.valueOf(msg.obj));
                    break;
            }
        }
    };

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            PromptDialog.this.dismiss();
        }
    };

    public PromptDialog(Context context, CharSequence message) {
        super(context, R.style.prompt_dialog);
        this.mContext = context;
        this.message = message;
        mContext = context;
        //不拦截点击事件
        setFocus(false);
        if (getWindow() != null) {
            //设置动画
            getWindow().setWindowAnimations(R.style.toast_alpha);
        }
    }

    /**
     * Called from the handler for code 1. If the dialog is showing, onCreate has already set
     * mTextView, so the text can be replaced directly.
     */
    private void showNewMessage(String str){
        //不拦截点击事件
        setFocus(false);
        if (isShowing()) {
            mTextView.setText(str);
        } else {
            // Storing the text in message lets onCreate pick it up on the first show. If the view
            // already exists from an earlier show, it is updated directly as well.
            message = str;
            if (mTextView != null) {
                mTextView.setText(str);
            }
            show();
        }
        handler.removeCallbacks(dismissRunnable);
        handler.sendEmptyMessageDelayed(2, 2000);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置contentView
        setContentView(R.layout.toast_error);
        //赋值
        mTextView = findViewById(R.id.message);
        mTextView.setText(message);
        //点击外面不消失
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            //设置window高宽
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Both dimensions are MATCH_PARENT, so the window covers the screen. This is why
            // touches must be let through by the NOT_TOUCHABLE flag rather than by the window's
            // size.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void show() {
        //添加判断，防止提示被私接在finish的Activity上外呈报错
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    /**
     * @param fouce true为拦截，false为不拦
     */
    public void show(boolean fouce) {
        //设置是否拦截点击
        setFocus(fouce);
        show();
        // times is recorded only on the touch-taking path, and it is what changeMessageAndMiss
        // measures its one-second delay from.
        if (fouce) {
            times = System.currentTimeMillis();
        }
    }

    @Override
    public void dismiss() {
        // When the dialog is not showing, or the context is null or a finishing Activity, this
        // call does nothing.
        if (isShowing() && mContext != null) {
            if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
                super.dismiss();
            }
        }
    }

    /**
     * false adds only FLAG_NOT_TOUCHABLE, which lets touches reach the windows below. true clears
     * that flag together with FLAG_NOT_FOCUSABLE.
     */
    public void setFocus(boolean isFomus) {
        if (getWindow() != null) {
            if (isFomus) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager
                        .LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    /**
     * 更新提示文字，并在2秒后消失
     * @param info
     */
    public void changeMessageAndMiss(CharSequence info){
        Message message = Message.obtain();
        message.obj = info;
        message.what = 1;
        // elapsed is the time since show(true). Example: a call 300 ms after show
        // delays the text by 700 ms. If show(true) never ran, times is 0, the result is far above
        // 1000, and the message is sent at once.
        long elapsed = System.currentTimeMillis()-times;
        if(elapsed<1000){
            handler.sendMessageDelayed(message,1000-elapsed);
        } else {
            handler.sendMessage(message);
        }

    }
}
