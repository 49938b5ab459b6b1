/*
 * Keeps the current promotion in static fields that other code fills, and draws one floating
 * entrance image from them. show adds or reuses the entrance in a parent, hide removes it, and
 * hideAdEntrance and showAdEntrance only toggle its visibility. refresh re-runs show on the
 * entrance's current parent. showActivityDialog is separate from the entrance and always ends by
 * notifying its listener, either at once or when the dialog closes.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

/**
 * The running promotion (set by ActivityPopupManager): its floating entrance on the news tab and
 * its start-up dialog.
 */
public class ActivityConfig {

    public static String activityId;
    public static String link;
    public static String pic;
    public static String tips;
    /** The start-up dialog asks the user to take part. */
    public static boolean needConfirm = true;
    /** No promotion runs, or the user closed it. */
    public static boolean activityClosed = true;

    /**
     * Held weakly, so this static field does not keep a closed page's view alive; every method
     * checks whether get() returned null.
     */
    private static WeakReference<ImageView> entrance;

    private static boolean isActive() {
        // Active only when the promotion is not closed and a picture url is set, so an empty pic
        // hides the entrance even while a promotion runs.
        return !activityClosed && !TextUtils.isEmpty(pic);
    }

    /** Adds the entrance at the bottom right of the news tab. */
    public static void show(ViewGroup parent) {
        // On a null parent or an inactive promotion, any existing entrance is removed.
        if (parent == null || !isActive()) {
            hide();
            return;
        }
        ImageView view = entrance == null ? null : entrance.get();
        // The view is reused only within the same parent; moving to another parent removes the old
        // view and builds a new one.
        if (view == null || view.getParent() != parent) {
            hide();
            view = new ImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = ResourceUtils.dp2px(60);
            // FrameLayout params, so the bottom-end gravity takes effect only when the parent is a
            // FrameLayout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            params.setMargins(0, 0, ResourceUtils.dp2px(12), ResourceUtils.dp2px(60));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // link is read at click time, so a later change to it applies to an existing
                    // entrance.
                    JumpUtils.openUrl(v.getContext(), link);
                }
            });
            parent.addView(view, params);
            entrance = new WeakReference<>(view);
        }
        // The picture is loaded again on every show, also for a reused view, so a changed pic url
        // is picked up.
        Glide.with(view).load(pic).into(view);
        view.setVisibility(View.VISIBLE);
    }

    public static void hide() {
        ImageView view = entrance == null ? null : entrance.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Cleared even when the view was already collected, so the next show builds a fresh
        // entrance.
        entrance = null;
    }

    /** Hides the entrance while an ad covers the tab. */
    public static void hideAdEntrance() {
        ImageView view = entrance == null ? null : entrance.get();
        if (view != null) {
            // Set to GONE rather than removed, so showAdEntrance can bring it back without adding
            // it again.
            view.setVisibility(View.GONE);
        }
    }

    public static void showAdEntrance() {
        ImageView view = entrance == null ? null : entrance.get();
        // Stays hidden if the promotion closed while the ad was covering the tab.
        if (view != null && isActive()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Brings the entrance in line with the promotion after the tab is refreshed. */
    public static void refresh() {
        ImageView view = entrance == null ? null : entrance.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            // Re-runs show, which removes the entrance if the promotion is no longer active.
            show((ViewGroup) view.getParent());
        }
    }

    /**
     * Asks the user to take part when the promotion wants it; the listener is told when the
     * dialog closes, or at once when there is none.
     */
    public static void showActivityDialog(Activity activity, final DialogInterface.OnDismissListener listener) {
        // If any condition fails, the dialog is skipped and the listener gets onDismiss(null), so
        // the listener must accept a null dialog.
        if (activity == null || activity.isFinishing() || activityClosed || !needConfirm || TextUtils.isEmpty(tips)) {
            if (listener != null) {
                listener.onDismiss(null);
            }
            return;
        }
        final Activity host = activity;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(tips)
                .setPositiveButton("去看看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // link is read when the button is pressed, not when the dialog is built.
                        JumpUtils.openUrl(host, link);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // The listener fires however the dialog closes: through either button or by being
        // cancelled.
        dialog.setOnDismissListener(listener);
        dialog.show();
    }
}
