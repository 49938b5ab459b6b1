/*
 * Provides a small centered status dialog for login that shows either a spinning progress view or
 * a success/failure face image, with optional text. The setters return the dialog so they can be
 * chained before show. Visibility of the progress view acts as the loading flag: show(int) skips
 * auto-dismiss while it is visible, and dismiss or any face or content setter stops and hides it.
 */
package cn.com.galvevio.sports.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.widget.CircularProgressView;

import com.lorlator.util.ViewUtils;

public class LoginAuthDialog extends Dialog {

    private ImageView iv_face;
    private CircularProgressView iv_progress;
    private TextView tv_content;

    public LoginAuthDialog(Context context) {
        super(context, R.style.ablsdk_AlertDialogStyle);
        init(context);
    }

    public LoginAuthDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_auth_layout);
        iv_face = findViewById(R.id.iv_face);
        iv_progress = findViewById(R.id.iv_progress);
        tv_content = findViewById(R.id.tv_content);

        setCanceledOnTouchOutside(true);
        // A tap anywhere on the content container closes the dialog, even when setModel(true)
        // blocks back and outside taps.
        findViewById(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            // A dim amount of 0 leaves the screen behind undarkened.
            getWindow().setDimAmount(0);
        }
    }

    public LoginAuthDialog setModel(boolean modal) {
        // modal true disables both back-press and outside-tap cancelling; false enables both.
        setCancelable(!modal);
        setCanceledOnTouchOutside(!modal);
        return this;
    }

    public LoginAuthDialog setLoading(boolean isToast, String content) {
        ViewUtils.GONE(iv_face);
        ViewUtils.VISIBLE(iv_progress);
        startAnimationThreadStuff();

        // Text is shown only when isToast is true and content is non-empty; otherwise the text
        // view is hidden and only the spinner shows.
        if (isToast && !TextUtils.isEmpty(content)) {
            ViewUtils.setText(tv_content, content);
            ViewUtils.VISIBLE(tv_content);
        } else {
            ViewUtils.GONE(tv_content);
        }
        return this;
    }

    public LoginAuthDialog setLoading() {
        ViewUtils.GONE(iv_face);
        ViewUtils.VISIBLE(iv_progress);
        startAnimationThreadStuff();

        ViewUtils.GONE(tv_content);
        return this;
    }

    public LoginAuthDialog setFace(boolean isSuccess) {
        dismissLoading();
        ViewUtils.VISIBLE(iv_face);
        iv_face.setBackgroundResource(isSuccess ? R.drawable.login_successful : R.drawable.login_faild);
        return this;
    }

    public LoginAuthDialog setContent(String content) {
        dismissLoading();
        ViewUtils.setText(tv_content, content);
        ViewUtils.VISIBLE(tv_content);
        return this;
    }

    public void show(int time) {
        show();
        // A loading dialog stays open until dismissed explicitly; any other state closes itself
        // after time milliseconds on the main handler if it is still showing.
        if (isLoadingStatus()) return;
        SportsApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, time);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the spinner, so a later show starts from a non-loading state.
        dismissLoading();
    }

    private void dismissLoading() {
        if (ViewUtils.isShow(iv_progress)) {
            iv_progress.stopAnimation();
            ViewUtils.GONE(iv_progress);
        }
    }

    public boolean isLoadingStatus() {
        return ViewUtils.isShow(iv_progress);
    }

    /**
     * 通过 Handler 投递到当前线程的消息队列后再启动进度动画
     */
    private void startAnimationThreadStuff() {
        // new Handler() binds to the calling thread's Looper, so callers must be on a Looper
        // thread, normally the main thread.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                iv_progress.startAnimation();
            }
        });
    }
}
