/*
 * Bottom-sheet dialog that asks the user to confirm a follow or an unfollow, with the confirm
 * label picked by the following flag passed at construction. onCreate inflates the layout, places
 * and sizes the window through configureWindow, then paints a rounded bitmap into a header image
 * that spans the screen width. A touch listener on the drag handle slides that header and the
 * scroll view down together with the finger, and closes the dialog once the drag passes a
 * threshold. Confirm runs the caller's listener and then closes; cancel only closes.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.BitmapUtils2;
import com.base.util.DimenUtil;
import com.base.util.ScreenUtils;
import com.sina.wbsupergroup.main.R;

public class FollowConfirmDialog extends Dialog {
    /**
     * Read once in onCreate to choose the button label; changing it after creation does not
     * relabel the button.
     */
    private boolean following;
    /**
     * Pixel value of 109 dp, set in onCreate; subtracted from the header height to get the drag
     * distance that closes the dialog.
     */
    private int dismissOffset;
    /**
     * Both views are looked up in onCreate and moved together by the drag handler, so they stay
     * null until the dialog has been created.
     */
    private View scrollTarget;
    private ImageView headerImage;

    /**
     * May be null, in which case the confirm click only dismisses.
     */
    private View.OnClickListener confirmListener;

    public FollowConfirmDialog(Context context, boolean following, View.OnClickListener confirmListener) {
        super(context, R.style.TransparentNoTitleDialog);

        this.confirmListener = confirmListener;
        this.following = following;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_relation_follow_confirm);

        // Window setup lives in configureWindow, which does nothing when the dialog has no window.
        configureWindow();

        dismissOffset = DimenUtil.dpToPx(getContext(), 109);
        headerImage = findViewById(R.id.iv_shadow_background);
        scrollTarget = findViewById(R.id.sv_scroll_view);
        View dragView = findViewById(R.id.v_drag);
        TextView confirm = findViewById(R.id.tv_confirm);

        if (following) confirm.setText("取消关注");
        else confirm.setText("关注");

        // The header is forced to the full screen width and 124 dp high. The drag threshold below
        // is measured against this height, so 124 dp minus the 109 dp dismissOffset leaves a 15 dp
        // drag before closing, which is 30 px at a density of 2.
        int height = DimenUtil.dpToPx(getContext(), 124);
        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = height;
        headerImage.setLayoutParams(params);

        // The bitmap is made at exactly the header's pixel size, so it has to be built after
        // params are filled in.
        Bitmap shadow = BitmapUtils2.createColorBitmap(params.width, params.height, Color.parseColor("#faf8f8f8"));
        shadow = BitmapUtils2.roundCornersMasked(shadow, 20, 3);
        headerImage.setImageBitmap(shadow);

        // Dragging moves the header down with the finger; past the threshold the dialog closes.
        dragView.setOnTouchListener(
                new View.OnTouchListener() {
                    // Raw screen Y where the current gesture went down. It is kept on this
                    // listener between events and reset to 0 on release.
                    int startY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                headerImage.getTop();
                                headerImage.getBottom();
                                startY = (int) event.getRawY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Positive when the finger has moved down from where it went down.
                                int offset = (int) event.getRawY() - startY;
                                // Upward drags snap both views back to rest, and drags at or past
                                // header height minus dismissOffset close the dialog. Anything in
                                // between moves the header down by offset and scrolls the scroll
                                // view to -offset, so its content follows by the same amount. At
                                // density 2 the height is 248 px and dismissOffset is 218 px, so a
                                // 20 px drag moves both views 20 px and a 30 px drag dismisses.
                                if (offset < 0 || offset >= headerImage.getHeight() - dismissOffset) {
                                    if (offset >= headerImage.getHeight() - dismissOffset) dismiss();
                                    else {
                                        headerImage.layout(0, 0, headerImage.getWidth(), headerImage.getHeight());
                                        scrollTarget.scrollTo(0, 0);
                                    }
                                } else {
                                    headerImage.layout(0, offset, headerImage.getWidth(), headerImage.getHeight() + offset);
                                    scrollTarget.scrollTo(0, -offset);
                                }
                                break;
                            // Release or cancel puts both views back at rest, so a drag that stops
                            // short of the threshold always springs back.
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                startY = 0;
                                headerImage.layout(0, 0, headerImage.getWidth(), headerImage.getHeight());
                                scrollTarget.scrollTo(0, 0);
                                break;
                        }
                        // Consuming every event, including the down, keeps the later move and up
                        // events coming to this listener; any other action value matches no case
                        // but is still consumed.
                        return true;
                    }
                }
        );

        confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's listener runs before dismiss and receives the confirm
                        // TextView.
                        if (confirmListener != null) confirmListener.onClick(v);
                        dismiss();
                    }
                }
        );

        findViewById(R.id.tv_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window == null) return;

        int gravity = Gravity.BOTTOM;
        window.setGravity(gravity);
        int style = R.style.share_dialog_push_bottom;

        window.setWindowAnimations(style);
        WindowManager.LayoutParams lp = window.getAttributes();
        View decor = window.getDecorView();
        // Zero decor padding keeps the content from being inset inside the full-width window.
        decor.setPadding(0, 0, 0, 0);

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y = 0;

        // The attributes object is edited in place and only takes effect once it is handed back
        // here.
        window.setAttributes(lp);
    }
}
