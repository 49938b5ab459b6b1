/*
 * Shows the app's confirm prompts through a single private builder. It skips the prompt when there
 * is no context or when the activity is finishing, and it leaves out any title or button that is
 * null. Both buttons report to the same listener, so callers tell them apart by the which value.
 * Two static flags record a "play on" choice for the process's lifetime.
 */
package cn.com.galvevio.sports.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.WeiboLoginListener;

/**
 * The app's confirm prompts (mobile network before playing or downloading, leaving a post, joining
 * a community, logging in). Buttons answer the given listener with DialogInterface.BUTTON_POSITIVE
 * or BUTTON_NEGATIVE. Once the user has chosen to play on over 3G, the 3G prompts are not shown
 * again while the app runs (getPromt_*).
 */
public class DialogUtil {

    /**
     * Held only in memory: they reset when the process restarts and are never set back to false
     * here.
     */
    private static boolean sPromt3GUnicom;
    private static boolean sPromt3GNotUnicom;

    private DialogUtil() {
    }

    /**
     * Returns null when nothing was shown; otherwise it returns the dialog already showing.
     */
    private static AlertDialog show(Context context, String title, String message, String positive, String negative,
                                    DialogInterface.OnClickListener listener) {
        // A finishing activity can no longer host a dialog window, so nothing is built for it.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        // A null label leaves that button out. A dialog with a null listener still closes when its
        // button is pressed.
        if (positive != null) {
            builder.setPositiveButton(positive, listener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static boolean getPromt_3GUnicom() {
        return sPromt3GUnicom;
    }

    public static boolean getPromt_3GNotUnicom() {
        return sPromt3GNotUnicom;
    }

    /** Unicom 3G with the flow pack, but not on the 3gnet access point: positive opens the APN settings. */
    public static void show3GNetUnicom(Context context, DialogInterface.OnClickListener listener) {
        show(context, "提示", "您已订购联通流量包，请将接入点切换为3gnet后观看，以免产生额外流量费用", "设置", "取消", listener);
    }

    /** Unicom 3G without the flow pack: positive plays on. */
    public static void show3GUnicom(Context context, final DialogInterface.OnClickListener listener) {
        show(context, "提示", "您正在使用3G网络，继续播放将产生流量费用", "继续播放", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button sets the flag; cancelling leaves it false, so the
                // prompt can come back.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    sPromt3GUnicom = true;
                }
                // The flag is set before the caller's listener runs, so the listener already sees
                // it as true.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });
    }

    /** Another carrier's 3G: positive plays on. */
    public static void show3GNotUnicom(Context context, final DialogInterface.OnClickListener listener) {
        show(context, "提示", "您正在使用2G/3G/4G网络，继续播放将产生流量费用", "继续播放", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Works the same way as the other carrier's prompt, but with its own flag, so each
                // prompt is tracked on its own.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    sPromt3GNotUnicom = true;
                }
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });
    }

    /** Tells a Unicom 3G user about the flow pack. */
    public static void showUnicom3G(Activity activity) {
        // One button and no listener: pressing it just closes the prompt.
        show(activity, "提示", "您正在使用联通3G网络，订购联通流量包后观看视频不再产生额外流量费用", "知道了", null, null);
    }

    /** After the first match follow: the match is reminded before it starts. */
    public static void showNotifyDilog(Activity activity) {
        show(activity, "预约成功", "比赛开始前将通过推送提醒您，请保持通知开启", "知道了", null, null);
    }

    /** Video not on Wi-Fi: positive plays on. */
    public static void showNoWifiDilog(Context context, DialogInterface.OnClickListener listener) {
        show(context, "提示", "当前为非Wi-Fi网络，继续播放将消耗流量", "继续播放", "取消", listener);
    }

    /** Update download not on Wi-Fi: positive downloads. */
    public static void showNoWifiDilogDownload(Context context, DialogInterface.OnClickListener listener) {
        show(context, "提示", "当前为非Wi-Fi网络，下载将消耗流量，是否继续？", "下载", "取消", listener);
    }

    /** Leaving an unsent post: positive discards it. */
    public static void showCommunityPostExit(Activity activity, DialogInterface.OnClickListener listener) {
        show(activity, null, "退出后内容将不会保存，确定退出吗？", "退出", "取消", listener);
    }

    /** Posting needs membership: positive joins the community. */
    public static void showCommunityTeamDialog(Activity activity, String title, DialogInterface.OnClickListener listener) {
        // A null title is printed as nothing rather than as "null".
        show(activity, null, "加入" + (title == null ? "" : title) + "后才能发帖，是否加入？", "加入", "取消", listener);
    }

    /**
     * Not logged in: positive starts the Weibo login (loginListener hears its outcome), negative
     * goes on without logging in (listener).
     */
    public static void showWordCupLoginDialog(final Context context, final DialogInterface.OnClickListener listener,
                                              final WeiboLoginListener loginListener) {
        show(context, null, "登录后可保存你的海报，是否登录？", "登录", "跳过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button other than positive goes to listener and stops there; the positive
                // button never calls listener.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    return;
                }
                // With no loginListener, null is passed to the login, so nothing hears its
                // outcome.
                WeiboLogin.login(context, loginListener == null ? null : new LoginListener() {
                    @Override
                    public void onComplete() {
                        loginListener.onComplete();
                    }

                    @Override
                    public void onCancel() {
                        loginListener.onCancel();
                    }
                });
            }
        });
    }
}
