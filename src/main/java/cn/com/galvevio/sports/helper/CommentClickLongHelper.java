/*
 * Shows a small copy, report and delete popup menu for a long-pressed comment, either anchored to
 * a text view or at a fixed spot over a web view. Each show call builds a fresh PopupWindow
 * through createPopup, which stores it and its menu view in fields, so onClick dismisses the
 * latest popup. Copy puts the bean's content on the clipboard, report opens a ReportDialog after
 * login if needed, and delete asks CommentDeleteUtils to confirm, using the channel id, news id
 * and callback set beforehand. A CommentMenuListener, if given, is told on show and hide; without
 * one, the anchor text gets a background highlight while the menu is open.
 */
package cn.com.galvevio.sports.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.dialog.ReportDialog;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.CommentDeleteUtils;

import com.qualevex.BaseWebView;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.sina.news.article.browser.MyBaseWebView;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;

import java.io.Serializable;

public class CommentClickLongHelper implements View.OnClickListener {
    private Context context;
    private CommentClickBean bean;
    private CommentMenuListener listener;
    private PopupWindow popupWindow;
    private View menuView;
    /**
     * Fixed at construction; after layout it decides whether the delete item and its divider show
     * and how wide the menu is.
     */
    private boolean showDelete;
    /**
     * Optional, like newsId and callback: these are only passed to the delete confirm dialog and
     * stay null unless their setters ran before a delete tap.
     */
    private String channelId;
    private String newsId;
    private CommentDeleteUtils.DeleteCallback callback;

    /**
     * Builds a helper whose menu hides the delete item.
     */
    public CommentClickLongHelper(Context context, CommentClickBean bean, CommentMenuListener listener) {
        this(context, bean, listener, false);
    }

    @Override
    public void onClick(View v) {
        // The menu closes first on every tap, even when bean is null and nothing else happens;
        // closing runs the dismiss listener, which ends the highlight or calls onHide.
        popupWindow.dismiss();
        if (this.bean == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_copy) {
            ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("comment_click_long", this.bean.content);
            clipboard.setPrimaryClip(clip);
            SportsToast.showSuccessToast("复制成功");
            LogReporter.reportClick("CL_comment_copy");
        } else if (id == R.id.tv_delete) {
            LogReporter.reportClick("CL_comment_del");
            deleteComment();
        } else if (id == R.id.tv_tipoff) {
            // The dialog is built before the login check so the same instance can be shown once
            // login completes; a cancelled login shows nothing, and the report click is logged
            // either way.
            final ReportDialog reportDialog = new ReportDialog(context, bean.commentId, "comment", bean.content);
            if (AccountUtils.isLogin()) {
                reportDialog.show();
            } else {
                AccountUtils.login(context, new LoginListener() {
                    @Override
                    public void onComplete() {
                        reportDialog.show();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            LogReporter.reportClick("CL_comment_report");
        }
    }

    public enum Orientation {
        TOP, BOTTOM
    }

    public interface CommentMenuListener {
        void onShow();

        void onHide();
    }

    /**
     * Data for one comment; this helper reads only commentId and content from it.
     */
    public static class CommentClickBean implements Serializable {
        public String channel;
        public String commentId;
        public String parentId;
        public String content;

        private static final long serialVersionUID = -3508689092321055133L;
        public String extra;
        public String userName;
        public String time;
        public String newsUrl;
        public String avatarUrl;

        /*
         * What the article, comment list and comment page fill in for the comment share page:
         * the commenter, the like count, and the shared article (title, picture, link, id).
         */
        public String nick;
        public String avatar;
        public String profileImg;
        public String agree;
        public String agreeCount;
        public String newsId;
        public String title;
        public String pic;
        public String link;
        public String desc;
        public String img;
        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        public String shareImageUrl;
        public String sharePic;
        public String shareLink;
        // What the message rows fill in: the commented article's title and its guide icon.
        public String newsTitle;
        public String guideIconUrl;
    }

    /**
     * Main constructor; showDelete true adds the delete item and widens the menu.
     */
    public CommentClickLongHelper(Context context, CommentClickBean bean, CommentMenuListener listener, boolean showDelete) {
        this.context = context;
        this.bean = bean;
        this.listener = listener;
        this.showDelete = showDelete;
    }

    /**
     * Without a listener the anchor must be a TextView, because it is cast for highlighting.
     * BOTTOM drops the menu 2 dp below the anchor. For TOP the y offset is negative, so the menu
     * ends 2 dp above the anchor's top: a 40 px menu, a 60 px anchor and 2 dp = 6 px give -106.
     */
    public void showAnchored(Orientation orientation, View anchor) {
        if (listener != null) {
            listener.onShow();
        } else {
            highlight((TextView) anchor, "#e7ecf6");
        }
        createPopup(orientation, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onHide();
                } else {
                    highlight((TextView) anchor, "#ffffff");
                }
            }
        });
        // measure(0, 0) asks for the natural size with no limits, so the offsets below can use the
        // menu's size before it is ever shown.
        menuView.measure(0, 0);
        int offsetY = UIUtils.dp2px(2);
        if (orientation == Orientation.TOP) {
            offsetY = -(menuView.getMeasuredHeight() + anchor.getMeasuredHeight() + offsetY);
        }
        // The x offset is added to the anchor's left edge: half the screen width minus half the
        // menu width minus 56 dp. For example, a 1080 px screen, a 300 px menu and 56 dp = 168 px
        // give 540 - 150 - 168 = 222.
        int offsetX = ScreenUtils.getScreenWidth(context) / 2 - menuView.getMeasuredWidth() / 2 - UIUtils.dp2px(56);
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    public void setOffset(int offset) {

    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Places the menu at an absolute window position. The menu is centered across the screen. y is
     * the status bar height plus secondOffset in dp plus a gap: 5 dp for TOP, or the menu height
     * plus 2 dp for BOTTOM. For example, at 3x with a 72 px bar, secondOffset 100 and TOP, y = 72
     * + 300 + 15 = 387.
     */
    public void showInWebView(Orientation orientation, MyBaseWebView webView, int firstOffset, int secondOffset) {
        if (listener != null) {
            listener.onShow();
        }
        createPopup(orientation, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onHide();
                }
            }
        });
        menuView.measure(0, 0);
        int x = ScreenUtils.getScreenWidth(context) / 2 - menuView.getMeasuredWidth() / 2;
        int offsetY;
        if (orientation == Orientation.BOTTOM) {
            offsetY = menuView.getMeasuredHeight() + UIUtils.dp2px(2);
        } else {
            offsetY = UIUtils.dp2px(5);
        }
        offsetY = ScreenUtils.getStatusBarHeight(UIUtils.getResources()) + UIUtils.dp2px(secondOffset) +
                offsetY;

        popupWindow.showAtLocation(webView, Gravity.NO_GRAVITY, x, offsetY);
        // Any scroll of the web view dismisses the current popup.
        webView.setOnScrollChangedListener(new BaseWebView.OnScrollChangedListener() {
            @Override
            public void scrollChanged(int x, int y, int oldX, int oldY) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Inflates the bottom or top layout variant, wires all three items to this helper's onClick,
     * and replaces the popupWindow field. The popup is not focusable, so the window underneath
     * keeps input, and outside touches close it.
     */
    private void createPopup(Orientation orientation, PopupWindow.OnDismissListener listener) {
        if (orientation == Orientation.BOTTOM) {
            menuView = View.inflate(context, R.layout.comment_copy_bottom, null);
        } else {
            menuView = View.inflate(context, R.layout.comment_copy_top, null);
        }
        final LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.layout);
        TextView tvCopy = (TextView) menuView.findViewById(R.id.tv_copy);
        TextView tvTipOff = (TextView) menuView.findViewById(R.id.tv_tipoff);
        final TextView tvDelete = (TextView) menuView.findViewById(R.id.tv_delete);
        final View line = menuView.findViewById(R.id.line);
        tvCopy.setOnClickListener(this);
        tvTipOff.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // On older Android versions outside-touch dismissal needs a background drawable; this one
        // is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); //popwindow 背景
        popupWindow.setOnDismissListener(listener);
        // Outside touches dismiss the popup explicitly; returning false leaves every event to the
        // popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return false;
                }
                return false;
            }
        });
        // Posted so it runs after the layout pass, when the root's layout params exist. The menu
        // is 98 dp wide with only copy and report, and 148 dp wide when delete is shown too.
        layout.post(new Runnable() {
            @Override
            public void run() {
                if (!showDelete) {
                    tvDelete.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    layout.getLayoutParams().width = DensityUtil.dip2px(context, 98);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    layout.getLayoutParams().width = DensityUtil.dip2px(context, 148);
                }
            }
        });
    }

    /**
     * Sends the comment id, with type "news", to the confirm dialog together with the fields set
     * through the setters.
     */
    private void deleteComment() {
        if (bean == null) {
            return;
        }
        CommentDeleteUtils.showDeleteConfirmDialog(context, channelId, bean.commentId, newsId, "news", callback);
    }


    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setCallback(CommentDeleteUtils.DeleteCallback callback) {
        this.callback = callback;
    }

    /**
     * Wraps the current text in a new builder, keeping any spans already on it, and adds one
     * background span over the full length.
     */
    public void highlight(TextView tv, String color) {
        SpannableStringBuilder style = new SpannableStringBuilder(tv.getText());
        style.setSpan(new BackgroundColorSpan(Color.parseColor(color)), 0, tv.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }
}
