/*
 * Bottom-sheet dialog with relation actions on a user: an optional extra action row, one of block
 * or unblock chosen by isBlocked, and cancel. onCreate shows or hides those rows and grows the
 * header image when the extra row is visible. It then paints a rounded bitmap of that size into
 * the header. The drag handle slides the header and scroll view down with the finger and closes
 * the dialog past a threshold taken from the header height. Each action row hands its click to one
 * shared listener and then closes.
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

import com.base.util.BitmapUtils2;
import com.base.util.DimenUtil;
import com.base.util.ScreenUtils;
import com.sina.wbsupergroup.main.R;

public class RelationActionDialog extends Dialog {
    /**
     * Both flags are read once in onCreate to decide which rows are visible; changing them later
     * has no effect on a created dialog.
     */
    private boolean showExtraAction;
    private boolean isBlocked;
    /**
     * Pixel value of 109 dp; the drag closes the dialog once it reaches the header height minus
     * this.
     */
    private int dismissOffset;
    private View scrollTarget;
    private ImageView headerImage;

    /**
     * One listener serves the extra action, block and unblock rows. It receives the clicked view,
     * so it must tell the rows apart by that view. It may be null, and then a click only closes
     * the dialog.
     */
    private View.OnClickListener actionListener;

    public RelationActionDialog(Context context, boolean showExtraAction, boolean isBlocked, View.OnClickListener actionListener) {
        super(context, R.style.TransparentNoTitleDialog);
        this.showExtraAction = showExtraAction;
        this.isBlocked = isBlocked;
        this.actionListener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_relation_more_action);

        configureWindow();

        dismissOffset = DimenUtil.dpToPx(getContext(), 109);
        headerImage = findViewById(R.id.iv_shadow_background);
        scrollTarget = findViewById(R.id.sv_scroll_view);
        View dragView = findViewById(R.id.v_drag);
        View action = findViewById(R.id.v_action);
        View divider = findViewById(R.id.v_divider);
        View blockAction = findViewById(R.id.v_block_action);
        View unblockAction = findViewById(R.id.v_unblock_action);

        // The header height starts at 124 dp and grows by 45.5 dp when the extra row is visible,
        // each value converted to pixels on its own. The divider is hidden only together with that
        // row; otherwise it keeps its inflated visibility.
        int height = DimenUtil.dpToPx(getContext(), 124);
        if (showExtraAction) {
            action.setVisibility(View.VISIBLE);
            height += DimenUtil.dpToPx(getContext(), 45.5f);
        } else {
            action.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // Exactly one of block and unblock is visible, so the shared listener only ever gets the
        // one that fits the current state.
        if (isBlocked) {
            blockAction.setVisibility(View.GONE);
            unblockAction.setVisibility(View.VISIBLE);
        } else {
            blockAction.setVisibility(View.VISIBLE);
            unblockAction.setVisibility(View.GONE);
        }

        // The header spans the screen width at the computed height, and the drag threshold later
        // reads this height back through getHeight.
        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = height;
        headerImage.setLayoutParams(params);

        // The bitmap is built after params are set so that it matches the header's final pixel
        // size, including the extra row's share.
        Bitmap shadowBitmap = BitmapUtils2.createColorBitmap(params.width, params.height, Color.parseColor("#faf8f8f8"));
        shadowBitmap = BitmapUtils2.roundCornersMasked(shadowBitmap, 20, 3);
        headerImage.setImageBitmap(shadowBitmap);
        // Dragging moves the header down with the finger; past the threshold the dialog closes.
        dragView.setOnTouchListener(
                new View.OnTouchListener() {
                    // Raw screen Y where the current gesture went down, kept on this listener
                    // between events and reset to 0 on release.
                    int startY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Inside onTouch this action is the event's action code and shadows the
                        // row view of the same name.
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                headerImage.getTop();
                                headerImage.getBottom();
                                startY = (int) event.getRawY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // The closing distance is the header height minus dismissOffset.
                                // At density 2 that is 248 - 218 = 30 px without the extra row and
                                // 339 - 218 = 121 px with it, so the taller sheet needs a longer
                                // drag.
                                int offset = (int) event.getRawY() - startY;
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
                            // Release or cancel returns both views to rest, so any drag short of
                            // the threshold springs back.
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                startY = 0;
                                headerImage.layout(0, 0, headerImage.getWidth(), headerImage.getHeight());
                                scrollTarget.scrollTo(0, 0);
                                break;
                        }
                        // Consuming the down event keeps the following move and up events coming
                        // to this listener.
                        return true;
                    }
                }
        );
        action.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss, so it can still read dialog state; a
                        // null listener just closes the sheet.
                        if (actionListener != null) actionListener.onClick(v);
                        dismiss();
                    }
                }
        );
        blockAction.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) actionListener.onClick(v);
                        dismiss();
                    }
                }
        );
        unblockAction.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) actionListener.onClick(v);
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
        // Without a window nothing is configured, and the dialog keeps its theme's placement.
        if (window == null) return;

        int gravity = Gravity.BOTTOM;
        window.setGravity(gravity);
        int style = R.style.share_dialog_push_bottom;

        window.setWindowAnimations(style);
        WindowManager.LayoutParams lp = window.getAttributes();
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y = 0;

        // Changes to the attributes object only apply once it is passed back to the window here.
        window.setAttributes(lp);
    }
}
