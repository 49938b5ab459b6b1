/*
 * Builds and displays in-app toasts as a full-size overlay view, added either to a given container
 * or to the current activity's content view. Static helpers pick a style, text, icon and duration,
 * then call make, which configures a fresh SportsToast with its own inflated ToastLayout. show and
 * showInNext pass the toast's callback to the shared SportsToastManager, which decides when the
 * toast appears and when it times out. The manager's show and dismiss requests are posted to a
 * main-thread Handler that runs showView and hideView. These report back through onShown, which
 * starts the timeout, and onDismissed, which lets the next queued toast appear.
 */
package com.lorlator.toast;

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

import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.util.ViewUtils;

public class SportsToast {
    /**
     * Duration codes read by the manager's timeout: 0 becomes 1500 ms, any negative value becomes
     * 2000 ms, and positive values are used as milliseconds, so LENGTH_INFINITY schedules the hide
     * Integer.MAX_VALUE ms later.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = -1;
    public static final int LENGTH_INFINITY = Integer.MAX_VALUE;
    /**
     * Codes for the static handler below; each message carries the target SportsToast as obj.
     */
    private static final int MSG_SHOW = 0;
    private static final int MSG_DISMISS = 1;
    /**
     * Values for setStyle: VERTICAL shows the icon-plus-text layout, EMPTY hides both layouts, and
     * any other value, HORIZONTAL included, shows the text-only horizontal layout.
     */
    public static final int STYLE_HORIZONTAL = 1;
    public static final int STYLE_VERTICAL = 2;
    public static final int STYLE_EMPTY = 3;
    /**
     * Container to attach to; null means the current activity's android.R.id.content view, looked
     * up only when the toast is actually shown.
     */
    private ViewGroup parentView;
    private int mStyle = STYLE_HORIZONTAL;
    /**
     * Root view of this toast, inflated once per instance and added to or removed from the
     * container as a whole.
     */
    private ToastLayout toastLayout;
    // 显示时长
    private int duration;

    /**
     * Shared by all toasts and bound to the main looper, so view work runs on the UI thread
     * whatever thread the manager call came from. Posting also delays showView and hideView until
     * the manager has released its lock, so their calls back into onShown and onDismissed never
     * happen inside the manager's own show or dismiss call.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW:
                    SportsToast sportsToast = (SportsToast) msg.obj;
                    sportsToast.showView();
                    return true;
                case MSG_DISMISS:
                    SportsToast sportsToast2 = (SportsToast) msg.obj;
                    sportsToast2.hideView();
                    return true;
                default:
                    break;
            }
            return false;
        }
    });

    private boolean isLoginPolicyToast = false;
    /**
     * The manager recognises this toast only by the identity of this object, so each instance
     * keeps one callback for its whole life; both methods only post a message carrying this toast.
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
     * Inflating with a null root ignores layout params on the XML root; showView supplies
     * MATCH_PARENT FrameLayout params when it attaches the view.
     */
    private SportsToast() {
        LayoutInflater inflater = LayoutInflater.from(LorlaTor.getContext());
        toastLayout = (ToastLayout) inflater.inflate(R.layout.sssdk_layout_sports_toast, null);
    }

    /**
     * Blanks out whatever is on screen by queuing a STYLE_EMPTY toast with empty text: the manager
     * dismisses the current toast, then shows this one with both layouts hidden for the short
     * duration of 1500 ms.
     */
    public static void cancelToast(){
        SportsToast sportsToast = make(null, 0, "", -1, STYLE_EMPTY,false);
        sportsToast.show();
    }

    /**
     * Reached through MSG_DISMISS; only a visible layout is reported as dismissed and removed.
     */
    private void hideView() {
        if (toastLayout.getVisibility() == View.VISIBLE) {
            onViewHidden();
        }
    }

    /**
     * The manager is told first, which may promote a queued toast. That toast's show is posted to
     * the handler, so this removal finishes before its showView runs and checks getParent().
     */
    private void onViewHidden() {
        SportsToastManager.getInstance().onDismissed(managerCallback);
        ViewParent parent = toastLayout.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) parent;
            vp.removeView(toastLayout);
        }
    }

    /**
     * Must run before setText and setIconRes, which branch on mStyle to pick the horizontal or
     * vertical views.
     */
    public void setStyle(int style){
        mStyle = style;
        if (STYLE_VERTICAL == mStyle){
            ViewUtils.GONE(toastLayout.getLayoutHorizontal());
            ViewUtils.VISIBLE(toastLayout.getLayoutVertical());
        }else if (STYLE_EMPTY == mStyle){
            ViewUtils.GONE(toastLayout.getLayoutHorizontal());
            ViewUtils.GONE(toastLayout.getLayoutVertical());
        }else {
            ViewUtils.VISIBLE(toastLayout.getLayoutHorizontal());
            ViewUtils.GONE(toastLayout.getLayoutVertical());
        }
    }

    /**
     * The text goes into the message view of the current style, and empty text then hides both
     * message views. For example, setText("") in horizontal style makes the horizontal view
     * visible, then sets it GONE.
     */
    public SportsToast setText(@NonNull CharSequence s) {
        if (STYLE_VERTICAL == mStyle){
            ViewUtils.VISIBLE(toastLayout.getMessageViewVertical());
            ViewUtils.setText(toastLayout.getMessageViewVertical(), s);
        }else {
            ViewUtils.VISIBLE(toastLayout.getMessageViewHorizontal());
            ViewUtils.setText(toastLayout.getMessageViewHorizontal(), s);
        }
        if (TextUtils.isEmpty(s)){
            ViewUtils.GONE(toastLayout.getMessageViewVertical());
            ViewUtils.GONE(toastLayout.getMessageViewHorizontal());
        }
        return this;
    }

    /**
     * Only the vertical layout has an icon view, so for other styles resId is not used; Glide
     * loads the drawable resource into that view asynchronously.
     */
    private SportsToast setIconRes(@DrawableRes int resId, boolean infinity) {
        if (STYLE_VERTICAL == mStyle) {
            ViewUtils.VISIBLE(toastLayout.getIconViewVertical());
            Glide.with(toastLayout.getContext()).load(resId).into(toastLayout.getIconViewVertical());
        }
        return this;
    }

    /**
     * Takes effect only when show or showInNext passes it on; changing it after showing does not
     * reach the manager.
     */
    public SportsToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Requests immediate display; if another toast is current, the manager dismisses it first and
     * shows this one once that dismissal is reported.
     */
    private void show() {
        SportsToastManager.getInstance().show(duration, managerCallback);
    }

    /**
     * 错误 显示样式为图标+文本(竖向)
     * @param resId 文本
     */
    public static void showErrorToast(@StringRes int resId){
        showErrorToast(LorlaTor.getContext().getString(resId));
    }

    /**
     * 错误 显示样式为文本(横向)
     * 无需判断当前Activity生命周期
     * @param s 文本
     */
    public static void showErrorToastWithDelay(@NonNull CharSequence s){
        SportsToast.make(0,
                s,
                R.drawable.sssdk_net_error, SportsToast.STYLE_HORIZONTAL).showInNext();
    }

    /**
     * 错误 显示样式为图标+文本(竖向)
     * @param s 文本
     */
    public static void showErrorToast(@NonNull CharSequence s){
        // Vertical layout with the error icon and duration 0, so it hides after 1500 ms; a null
        // root means the current activity's content view.
        showVerticalToast(null, s.toString(), R.drawable.sssdk_share_err);
    }

    /**
     * 错误 显示样式为图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param s 文本
     */
    public static void showErrorToast(@NonNull ViewGroup rootView,@NonNull CharSequence s){
        showVerticalToast(rootView, s.toString(), R.drawable.sssdk_share_err);
    }

    /**
     * 登录协议未同意提示：显示样式为文本(横向)
     */
    public static void showLoginPolicyErrorToast(){
        // Fixed message text, horizontal style, no icon (-1), duration 0, shown at once in the
        // current activity.
        SportsToast.make(null,
                0,
                "\u8bf7\u60a8\u4ed4\u7ec6\u9605\u8bfb\u4e14\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56",
                -1, STYLE_HORIZONTAL).show();
    }

    /**
     * 红色心形标识：显示样式为文本(横向)
     * @param s 文本
     */
    public static void showTiLiToast(@NonNull CharSequence s){
        // Short (1500 ms) horizontal toast in the current activity's content view.
        SportsToast.make(0,
                s,
                R.drawable.sssdk_tili_heart, SportsToast.STYLE_HORIZONTAL).show();
    }

    /**
     * 红色心形标识：显示样式为文本(横向)
     * @param rootView 根View：一般为rootView
     * @param s 文本
     */
    public static void showTiLiToast(@NonNull ViewGroup rootView,@NonNull CharSequence s){
        // Same as the overload above, but attached to the given container rather than the current
        // activity.
        SportsToast.make(rootView,
                0,
                s,
                R.drawable.sssdk_tili_heart, SportsToast.STYLE_HORIZONTAL).show();
    }

    /**
     * 红色心形标识：显示样式为文本(横向)
     * @param resId 文本
     */
    public static void showTiLiToast(@StringRes int resId){
        // Resolves the string with the context from LorlaTor.getContext() before delegating.
        showTiLiToast(LorlaTor.getContext().getString(resId));
    }

    /**
     * 加载 显示样式为图标+文本(竖向)
     * @param s 文本
     */
    public static void showLoadingToast(String s){
        // Ends in showVerticalToast with isSetDelay true, so the duration becomes LENGTH_INFINITY
        // and -1 selects the loading icon; the toast effectively stays until replaced or
        // dismissed.
        showLoadingToast(null, s, -1);
    }

    /**
     * 加载 显示样式为图标+文本(竖向)
     * @param s 文本
     * @param interceptTouchEvent 是否拦截触摸事件
     */
    public static void showLoadingToast(String s, boolean interceptTouchEvent){
        // With interceptTouchEvent true, the full-size overlay consumes touches and blocks the
        // views beneath while loading is shown.
        showLoadingToast(null, s, -1, false, interceptTouchEvent);
    }

    /**
     * 加载 显示样式为图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param s 文本
     */
    public static void showLoadingToast(ViewGroup rootView,String s){
        showLoadingToast(rootView, s, -1);
    }

    /**
     * 加载 显示样式为图标+文本(竖向)
     * @param s 文本
     * @param interceptTouchEvent 是否拦截触摸事件
     */
    public static void showLoadingToast(ViewGroup rootView,String s, boolean interceptTouchEvent){
        showLoadingToast(rootView, s, -1, false, interceptTouchEvent);
    }

    /**
     * 加载 显示样式为图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param s 文本
     */
    public static void showLoadingToast(ViewGroup rootView,String s, @DrawableRes int iconRes){
        showLoadingToast(rootView,s,iconRes,false);
    }

    /**
     * 加载 显示样式为图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param s 文本
     */
    public static void showLoadingToast(ViewGroup rootView,String s, @DrawableRes int iconRes, boolean showInNext){
        // A true showInNext defers display to the next activity, as described at showInNext.
        showLoadingToast(rootView,s,iconRes,showInNext,false);
    }

    /**
     * 加载 显示样式为图标+文本(竖向)，一直显示
     * @param rootView 根View：一般为rootView
     * @param s 文本
     */
    public static void showLoadingToast(ViewGroup rootView,String s, @DrawableRes int iconRes, boolean showInNext, boolean interceptTouchEvent){
        showVerticalToast(rootView,s,iconRes,showInNext,true, interceptTouchEvent);
    }

    /**
     * 成功 显示样式为图标+文本(竖向)
     * @param resId 文本
     */
    public static void showSuccessToast(@StringRes int resId){
        showSuccessToast(LorlaTor.getContext().getString(resId));
    }

    /**
     * 成功 显示样式为文本(横向)
     * 无需判断当前Activity声明周期
     * @param s 文本
     */
    public static void showSuccessToastWithDelay(@NonNull CharSequence s){
        SportsToast.make(0,
                s,
                R.drawable.sssdk_share_suc, SportsToast.STYLE_HORIZONTAL).showInNext();
    }

    /**
     * 成功 显示样式为图标+文本(竖向)
     * @param s 文本
     */
    public static void showSuccessToast(@NonNull CharSequence s){
        showSuccessToast(null,s);
    }

    /**
     * 成功 显示样式为图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param s 文本
     */
    public static void showSuccessToast(@NonNull ViewGroup rootView,@NonNull CharSequence s){
        showVerticalToast(rootView,s.toString(),R.drawable.sssdk_share_suc);
    }

    /**
     * 显示样式为文本(横向)
     * @param resId 文本
     */
    public static void showToast(@StringRes int resId){
        showToast(resId, false);
    }

    public static void showToast(@StringRes int resId, boolean isNowDelay){
        showToast(LorlaTor.getContext().getString(resId), isNowDelay);
    }

    /**
     * 显示样式为文本(横向)
     * 无需判断当前Activity声明周期
     * @param s 文本
     */
    public static void showToastWithDelay(@NonNull CharSequence s){
        // -1 means no icon; display is deferred through showInNext.
        SportsToast.make(0,
                s,
                -1, SportsToast.STYLE_HORIZONTAL).showInNext();
    }

    /**
     * 显示样式为文本(横向)
     * @param rootView 根View：一般为rootView
     * @param stringResId 文本
     */
    public static void showToast(ViewGroup rootView, @NonNull CharSequence stringResId){
        SportsToast.make(rootView,
                0,
                stringResId,
                -1, SportsToast.STYLE_HORIZONTAL).show();
    }

    /**
     * 显示样式为文本(横向)
     * @param stringResId 文本
     */
    public static void showToast(@NonNull CharSequence stringResId){
        showToast(stringResId, false);
    }

    /**
     * isNowDelay chooses between deferred display (showInNext) and immediate display (show); both
     * use duration 0, i.e. 1500 ms.
     */
    public static void showToast(@NonNull CharSequence stringResId, boolean isNowDelay){
        if (isNowDelay){
            SportsToast.make(null,
                    0,
                    stringResId,
                    -1, SportsToast.STYLE_HORIZONTAL).showInNext();
        }else {
            SportsToast.make(null,
                    0,
                    stringResId,
                    -1, SportsToast.STYLE_HORIZONTAL).show();
        }

    }

    /**
     * 显示样式为文本(横向)
     * @param stringResId 文本
     * @param duration 显示时长
     */
    public static void showToast(@NonNull CharSequence stringResId, int duration){
        // A positive duration is a delay in milliseconds, e.g. 3000 hides after 3 s; 0 and
        // negative values map to 1500 and 2000 ms.
        SportsToast.make(duration,
                stringResId,
                -1, SportsToast.STYLE_HORIZONTAL).show();
    }

    /**
     * 显示图标+文本(竖向)
     * @param resId 文本
     */
    public static void showVerticalToast(String resId){
        showVerticalToast(null, resId, -1);
    }

    /**
     * 显示图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param resId 文本
     */
    public static void showVerticalToast(ViewGroup rootView, String resId){
        showVerticalToast(rootView, resId, -1);
    }

    /**
     * 显示图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param resId 文本
     */
    public static void showVerticalToast(ViewGroup rootView, String resId, @DrawableRes int iconRes){
        showVerticalToast(rootView,resId,iconRes,false);
    }

    /**
     * 显示图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param resId 文本
     */
    public static void showVerticalToast(ViewGroup rootView, String resId, @DrawableRes int iconRes, boolean showInNext){
        showVerticalToast(rootView, resId, iconRes, showInNext,false);
    }

    /**
     * 显示图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param resId 文本
     */
    public static void showVerticalToast(ViewGroup rootView, String resId, @DrawableRes int iconRes, boolean showInNext, boolean isSetDelay){
        showVerticalToast(rootView, resId, iconRes, showInNext,isSetDelay, false);
    }

    /**
     * 显示图标+文本(竖向)
     * @param rootView 根View：一般为rootView
     * @param resId 文本
     */
    public static void showVerticalToast(ViewGroup rootView, String resId, @DrawableRes int iconRes, boolean showInNext, boolean isSetDelay, boolean interceptTouchEvent){
        // isSetDelay true gives LENGTH_INFINITY and false gives 0, i.e. 1500 ms. An iconRes of -1
        // is replaced with the loading drawable, so a vertical toast with no chosen icon shows
        // that one.
        int duration = 0;
        if (isSetDelay){
            duration = LENGTH_INFINITY;
        }
        if (iconRes == -1){
            iconRes = R.drawable.sssdk_loading;
        }

        if (showInNext){
            SportsToast.make(rootView,
                    duration,
                    resId,
                    iconRes, SportsToast.STYLE_VERTICAL, isSetDelay, interceptTouchEvent).showInNext();
        }else {
            SportsToast.make(rootView,
                    duration,
                    resId,
                    iconRes, SportsToast.STYLE_VERTICAL, isSetDelay, interceptTouchEvent).show();
        }

    }

    /**
     * Public entry with no container, so the toast attaches to the current activity's content view
     * when shown.
     */
    public static SportsToast make(int duration, @NonNull CharSequence s, @DrawableRes int resId, int style) {
        return make(null, duration, s, resId, style);
    }


    private static SportsToast make(ViewGroup parent, int duration, CharSequence s, @DrawableRes int resId, int style) {
        return make(parent, duration, s, resId, style, false);
    }

    private static SportsToast make(ViewGroup parent, int duration, CharSequence s, @DrawableRes int resId, int style, boolean infinity) {
        return make(parent, duration, s, resId, style, infinity, false);
    }

    /**
     * setStyle must come first because setText and setIconRes read mStyle; nothing is displayed
     * until show or showInNext is called.
     */
    private static SportsToast make(ViewGroup parent, int duration, CharSequence s, @DrawableRes int resId, int style, boolean infinity, boolean interceptTouchEvent) {
        SportsToast sportsToast = new SportsToast();
        sportsToast.setStyle(style);
        sportsToast.setText(s);
        sportsToast.setIconRes(resId, infinity);
        sportsToast.setDuration(duration);
        sportsToast.setParentView(parent);
        sportsToast.setInterceptTouchEvent(interceptTouchEvent);
        return sportsToast;
    }

    /**
     * Runs on the main thread from MSG_SHOW. The container is resolved now, not at make time, so a
     * null parent uses whichever activity LorlaTor reports at display time. A layout that already
     * has a parent is not added again. onShown is called only after attaching, so the timeout
     * counts from actual display.
     */
    private void showView() {
        ViewGroup rootView;
        if (parentView == null){
            rootView = null;
            Activity activity = LorlaTor.getActivity();
            if (activity != null){
                rootView = activity.findViewById(android.R.id.content);
            }
        }else {
            rootView = parentView;
        }
        if (rootView != null  && toastLayout.getParent() == null) {
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootView.addView(toastLayout, lp);
            SportsToastManager.getInstance().onShown(managerCallback);
        }
    }

    /**
     * The manager stores this record as current without calling show. When a pause is followed by
     * the resume of a different activity, it dismisses the record and re-queues it as a normal
     * toast, which then appears in the new activity.
     */
    public void showInNext() {
        SportsToastManager.getInstance().show(duration, managerCallback,true);
    }

    /**
     * null selects the current activity's content view at display time.
     */
    public void setParentView(ViewGroup container) {
        this.parentView = container;
    }

    /**
     * True makes the overlay consume every touch; see ToastLayout.
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.toastLayout.setInterceptTouchEvent(interceptTouchEvent);
    }
}
