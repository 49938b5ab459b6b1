/*
 * Shows in-app messages by adding an inflated ToastLayout over a given view group, or over the
 * current activity's content view, instead of using a system toast. Every static helper goes
 * through one private make chain that sets style, text, icon, duration, parent and touch
 * interception. It then calls show() or showInNext(), which pass the duration and this instance's
 * callback to the SportsToastManager singleton. The manager decides when each toast appears or
 * leaves and calls back; the callback posts to a main-looper handler, so showView and hideView run
 * on the UI thread. showView reports onShown to start the timeout, and hideView reports
 * onDismissed so the manager can promote the queued toast.
 */
package cn.com.galvevio.sports.widget.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.utils.TextViewUtils;
import com.lorlator.toast.ToastLayout;

/**
 * 显示 Toast
 */

public class SportsToast {

    /**
     * Durations go straight to SportsToastManager: positive values are milliseconds, 0 becomes
     * 1500 ms and negative values 2000 ms, while Integer.MAX_VALUE delays the timeout by about
     * 24.8 days.
     */
    public static final int LENGTH_INFINITY = Integer.MAX_VALUE; // 一直展示
    public static final int LENGTH_LONG = -1;
    public static final int LENGTH_SHORT = 0;

    /**
     * Picks which of ToastLayout's two inner layouts is visible; STYLE_EMPTY hides both, leaving
     * only the full-size container.
     */
    public static final int STYLE_EMPTY = 3;
    public static final int STYLE_HORIZONTAL = 1;
    public static final int STYLE_VERTICAL = 2;

    private static final int MSG_DISMISS = 1;
    private static final int MSG_SHOW = 0;
    /**
     * Shared by all instances and bound to the main looper, so manager callbacks made from any
     * thread still touch views on the UI thread; msg.obj carries the toast instance.
     */
    private static final Handler handler;

    static {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW:
                        SportsToast toast = (SportsToast) msg.obj;
                        toast.showView();
                        return true;
                    case MSG_DISMISS:
                        toast = (SportsToast) msg.obj;
                        toast.hideView();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private int duration;
    private ToastLayout toastLayout;

    private int mStyle = STYLE_HORIZONTAL;

    /**
     * When null, showView falls back to the content view of SportsApp's current activity at the
     * moment the toast is shown.
     */
    private ViewGroup parentView;

    private boolean isLoginPolicyToast = false;

    private SportsToast() {

        toastLayout = (ToastLayout) LayoutInflater.from(SportsApp.getContext()).inflate(R.layout.layout_sports_toast, null);

    }


    /**
     * Acts as this toast's identity in SportsToastManager, which matches records by reference to
     * this object. Both methods only post messages, so the manager can call them while holding its
     * lock without running view code synchronously.
     */
    private final SportsToastManager.Callback managerCallback = new SportsToastManager.Callback() {
        @Override
        public void dismiss() {
            handler.sendMessage(handler.obtainMessage(MSG_DISMISS, SportsToast.this));

        }

        @Override
        public void show() {
            handler.sendMessage(handler.obtainMessage(MSG_SHOW, SportsToast.this));

        }
    };

    /**
     * Displaces whatever toast is current: the blank empty-style toast becomes the pending record
     * and the current one is dismissed. The blank toast then times out after the 1500 ms short
     * duration.
     */
    public static void cancelToast(){
        SportsToast.make((ViewGroup) null, 0, "", -1, STYLE_EMPTY,false).show();
    }

    /**
     * Reached through MSG_DISMISS; only a visible layout is detached and reported, otherwise
     * onDismissed is not sent for this callback.
     */
    private void hideView() {
        if (toastLayout.getVisibility() == View.VISIBLE) {
            onViewHidden();
        }
    }

    public static SportsToast make(int duration,
                                   @NonNull CharSequence message,
                                   @DrawableRes int iconResId,
                                   int style) {
        return make((ViewGroup) null, duration, message, iconResId, style);
    }

    /**
     * Tells the manager first, which may promote the next toast and post its MSG_SHOW, then
     * detaches this layout; the next view is added later when that message is handled.
     */
    private void onViewHidden() {

        SportsToastManager.getInstance().onDismissed(managerCallback);

        ViewParent parent = toastLayout.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(toastLayout);
        }

    }

    /**
     * Loads the icon only for STYLE_VERTICAL, so setStyle must run first; other styles leave the
     * icon views untouched.
     */
    private SportsToast setIconRes(@DrawableRes final int res, boolean infinite) {
        if (STYLE_VERTICAL == mStyle) {
            TextViewUtils.show(toastLayout.getIconViewVertical());
            ImageLoader.with(toastLayout.getContext()).load(res).into(toastLayout.getIconViewVertical());
        }
        return this;
    }

    private void show() {
        SportsToastManager.getInstance().show(duration, managerCallback);
    }

    public static void showErrorToast(@StringRes int message) {
        showErrorToast(SportsApp.getContext().getString(message));
    }

    public static void showErrorToastWithDelay(@NonNull final CharSequence text) {
        SportsToast.make(SportsToast.LENGTH_SHORT, text, R.drawable.net_error, SportsToast.STYLE_HORIZONTAL).showInNext();
    }

    public static void showLoadingToast(String message) {
        // -1 selects the default loading drawable inside showVerticalToast.
        showLoadingToast(null, message, -1);
    }

    public static void showLoginPolicyErrorToast() {
        SportsToast toast = SportsToast.make(SportsToast.LENGTH_SHORT, "请您仔细阅读且同意用户协议和隐私政策", SportsToast.LENGTH_LONG, SportsToast.STYLE_HORIZONTAL);
        toast.show();

    }

    public static void showSuccessToast(@StringRes int message) {
        showSuccessToast(SportsApp.getContext().getString(message));
    }

    public static void showSuccessToastWithDelay(@NonNull final CharSequence text) {
        SportsToast.make(SportsToast.LENGTH_SHORT, text, R.drawable.share_suc, SportsToast.STYLE_HORIZONTAL).showInNext();
    }

    public static void showTiLiToast(@StringRes int message) {
        showTiLiToast(SportsApp.getContext().getString(message));
    }

    public static void showToast(@StringRes int message) {
        showToast(message, false);
    }

    public static void showToastWithDelay(@NonNull final CharSequence text) {
        SportsToast.make(SportsToast.LENGTH_SHORT, text, SportsToast.LENGTH_LONG, SportsToast.STYLE_HORIZONTAL).showInNext();
    }

    public static void showVerticalToast(String message) {
        SportsToast.showVerticalToast(null, message);
    }

    /**
     * The parent is resolved when MSG_SHOW is handled, not at creation, so a queued toast appears
     * over whichever activity is current by then.
     */
    private void showView() {
        ViewGroup contentView = parentView;
        if (contentView == null) {
            Activity activity = SportsApp.getCurrentActivity();
            if (activity != null) {
                contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            }
        }

        // With no parent the toast is dropped and onShown is never called, so no timeout is
        // scheduled for its record.
        if (contentView == null) {
            return;
        }

        // Prevents a second MSG_SHOW from adding an already attached layout, which addView would
        // reject because the view already has a parent.
        if (toastLayout.getParent() != null) {
            return;
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);

        contentView.addView(toastLayout, lp);

        // Reported only after attaching, so the timeout counts from when the toast is actually on
        // screen.
        SportsToastManager.getInstance().onShown(managerCallback);

    }

    public SportsToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void setInterceptTouchEvent(boolean bool) {
        toastLayout.setInterceptTouchEvent(bool);
    }

    public void setParentView(ViewGroup viewGroup) {
        parentView = viewGroup;
    }

    /**
     * Must run before setText and setIconRes, which branch on mStyle; unrecognised style values
     * fall through to the horizontal layout.
     */
    public void setStyle(int style) {
        this.mStyle = style;
        switch (style) {
            case SportsToast.STYLE_HORIZONTAL:
            default:
                TextViewUtils.show(toastLayout.getLayoutHorizontal());
                TextViewUtils.hide(toastLayout.getLayoutVertical());
                break;
            case SportsToast.STYLE_VERTICAL:

                TextViewUtils.hide(toastLayout.getLayoutHorizontal());
                TextViewUtils.show(toastLayout.getLayoutVertical());
                break;
            case SportsToast.STYLE_EMPTY:

                TextViewUtils.hide(toastLayout.getLayoutHorizontal());
                TextViewUtils.hide(toastLayout.getLayoutVertical());
                break;
        }
    }

    /**
     * Writes to the message view of the current style; empty or null text then hides both message
     * views.
     */
    public SportsToast setText(@NonNull CharSequence text) {

        if (STYLE_VERTICAL == mStyle) {
            TextViewUtils.show(toastLayout.getMessageViewVertical());
            TextViewUtils.setText(toastLayout.getMessageViewVertical(), text);
        } else {
            TextViewUtils.show(toastLayout.getMessageViewHorizontal());
            TextViewUtils.setText(toastLayout.getMessageViewHorizontal(), text);
        }
        if (TextUtils.isEmpty(text)) {
            TextViewUtils.hide(toastLayout.getMessageViewVertical());
            TextViewUtils.hide(toastLayout.getMessageViewHorizontal());
        }

        return this;
    }

    /**
     * The current toast is still dismissed, but if this record becomes current it is not
     * displayed. It waits until the activity pauses and a different activity resumes, and the
     * manager then queues a copy to show there.
     */
    public void showInNext() {
        SportsToastManager.getInstance().show(duration, managerCallback, true);
    }

    private static SportsToast make(ViewGroup viewGroup, int duration, CharSequence text, int iconResId, int style) {
        return make(viewGroup, duration, text, iconResId, style, false);
    }

    /**
     * Shows an endless vertical loading toast, passing the flag as the touch-interception
     * argument.
     */
    public static void showLoadingToast(String text, boolean interceptTouch) {
        showLoadingToast(null, text, -1, false, interceptTouch);
    }

    public static void showToast(@StringRes int message, boolean isNext) {
        showToast(SportsApp.getContext().getString(message), isNext);
    }

    public static void showVerticalToast(ViewGroup viewGroup, String message) {
        showVerticalToast(viewGroup, message, -1);
    }

    private static SportsToast make(ViewGroup viewGroup, int duration, CharSequence text, int iconResId, int style, boolean infinite) {
        return make(viewGroup, duration, text, iconResId, style, infinite, false);
    }

    /**
     * Rendered in the vertical style with the share_err icon.
     */
    public static void showErrorToast(@NonNull CharSequence message) {
        showVerticalToast(null, message.toString(), R.drawable.share_err);
    }

    public static void showLoadingToast(ViewGroup viewGroup, String message) {
        showLoadingToast(viewGroup, message, -1, false, false);
    }

    public static void showSuccessToast(@NonNull CharSequence message) {
        showSuccessToast(null, message);
    }

    public static void showTiLiToast(@NonNull CharSequence message) {
        SportsToast.make(null, SportsToast.LENGTH_SHORT, message, R.drawable.tili_heart, SportsToast.STYLE_HORIZONTAL).show();
    }

    public static void showVerticalToast(ViewGroup viewGroup, String message, @DrawableRes int iconResId) {
        showVerticalToast(viewGroup, message, iconResId, false);
    }

    /**
     * Style is set before text and icon because both read mStyle; interceptTouch is forwarded to
     * ToastLayout.
     */
    private static SportsToast make(ViewGroup viewGroup, int duration, CharSequence text, int iconResId, int style, boolean infinite, boolean interceptTouch) {

        SportsToast toast = new SportsToast();

        toast.setStyle(style);

        toast.setText(text);

        toast.setIconRes(iconResId, infinite);

        toast.setDuration(duration);

        toast.setParentView(viewGroup);

        toast.setInterceptTouchEvent(interceptTouch);

        return toast;
    }

    public static void showErrorToast(@NonNull ViewGroup viewGroup, @NonNull CharSequence message) {
        showVerticalToast(viewGroup, message.toString(), R.drawable.share_err);
    }

    /**
     * The boolean is passed as interceptTouch, with inNext fixed to false.
     */
    public static void showLoadingToast(ViewGroup viewGroup, String text, boolean inNext) {
        showLoadingToast(viewGroup, text, -1, false, inNext);
    }

    public static void showSuccessToast(@NonNull ViewGroup viewGroup, @NonNull CharSequence message) {
        showVerticalToast(viewGroup, message.toString(), R.drawable.share_suc);
    }

    public static void showTiLiToast(@NonNull ViewGroup viewGroup, @NonNull CharSequence message) {
        SportsToast.make(viewGroup, SportsToast.LENGTH_SHORT, message, R.drawable.tili_heart, SportsToast.STYLE_HORIZONTAL).show();
    }

    public static void showToast(@NonNull CharSequence message) {

        showToast(message, false);

    }

    public static void showVerticalToast(ViewGroup viewGroup, String message, @DrawableRes int iconResId, boolean inNext) {
        showVerticalToast(viewGroup, message, iconResId, inNext, false);
    }

    public static void showLoadingToast(ViewGroup viewGroup, String message, @DrawableRes int iconResId) {
        showLoadingToast(viewGroup, message, iconResId, false);
    }

    /**
     * isNext chooses showInNext over show; both use the horizontal style, no icon and the 1500 ms
     * short duration.
     */
    public static void showToast(@NonNull CharSequence message, boolean isNext) {
        if (isNext) {
            SportsToast.make(null, SportsToast.LENGTH_SHORT, message, -1, SportsToast.STYLE_HORIZONTAL).showInNext();
        } else {
            SportsToast.make(null, SportsToast.LENGTH_SHORT, message, -1, SportsToast.STYLE_HORIZONTAL).show();
        }

    }

    public static void showVerticalToast(ViewGroup viewGroup, String message, @DrawableRes int iconResId, boolean inNext, boolean infinite) {
        showVerticalToast(viewGroup, message, iconResId, inNext, infinite, false);
    }

    public static void showLoadingToast(ViewGroup viewGroup, String message, @DrawableRes int iconResId, boolean inNext) {
        showLoadingToast(viewGroup, message, iconResId, inNext, false);
    }

    public static void showToast(@NonNull CharSequence message, int duration) {

        SportsToast.make((ViewGroup) null, duration, message, -1, SportsToast.STYLE_HORIZONTAL).show();
    }

    public static void showToast(ViewGroup viewGroup, @NonNull CharSequence message) {

        SportsToast.make(viewGroup, SportsToast.LENGTH_SHORT, message, -1, SportsToast.STYLE_HORIZONTAL).show();
    }

    /**
     * An iconResId of -1 is replaced by the loading drawable. infinite picks LENGTH_INFINITY, so
     * for example infinite=false and inNext=false gives a vertical toast removed after 1500 ms.
     */
    public static void showVerticalToast(ViewGroup viewGroup, String message, @DrawableRes int iconResId, boolean inNext, boolean infinite, boolean interceptTouch) {
        if (iconResId == -1) {
            iconResId = R.drawable.loading;
        }

        if (inNext) {
            SportsToast.make(viewGroup, infinite ? LENGTH_INFINITY : LENGTH_SHORT, message, iconResId, STYLE_VERTICAL, infinite, interceptTouch).showInNext();
        } else {
            SportsToast.make(viewGroup, infinite ? LENGTH_INFINITY : LENGTH_SHORT, message, iconResId, STYLE_VERTICAL, infinite, interceptTouch).show();
        }
    }

    /**
     * Every loading toast is infinite, so it stays until another toast displaces it, for instance
     * through cancelToast.
     */
    public static void showLoadingToast(ViewGroup viewGroup, String message, @DrawableRes int iconResId, boolean inNext, boolean interceptTouch) {
        showVerticalToast(viewGroup, message, iconResId, inNext, true, interceptTouch);
    }
}
