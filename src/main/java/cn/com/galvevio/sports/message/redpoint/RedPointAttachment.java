/*
 * Sits between RedpointManager, which calls the RedPointAble methods when a group changes, and the
 * RedPointViewHelper that draws the badge. The shown flag remembers the last showPoint or
 * hindPoint. onRefresh uses that flag to bring back a badge the helper hid. The constructor links
 * this attachment to the helper, so each helper has one attachment.
 */
package cn.com.galvevio.sports.message.redpoint;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.lorlator.widget.redpoint.RedPointAble;
import com.lorlator.widget.redpoint.RedPointDragDismissDelegate;
import com.lorlator.widget.redpoint.RedpointManager;

/**
 * Ties a RedPointHost's badge to red-point groups of the RedpointManager (the message types that
 * MessageCountManager shows and the message screens clear): a shown group shows the badge (the
 * helper's number, or a dot), a hidden one hides it. On refresh() the helper asks it again.
 */
public class RedPointAttachment implements RedPointAble {

    private final RedPointHost host;
    private final RedPointViewHelper helper;
    private boolean shown;

    public RedPointAttachment(RedPointHost host, RedPointViewHelper helper) {
        this.host = host;
        this.helper = helper;
        helper.setAttachment(this);
    }

    /** After the helper hid the badge: shows it again while one of the groups is shown. */
    public void onRefresh(RedPointHost host) {
        if (shown) {
            helper.showRedPoint();
        }
    }

    @Override
    public void registerRedGroup(int... groupIds) {
        for (int groupId : groupIds) {
            // Registers this attachment under each id in turn. An empty array registers nothing.
            RedpointManager.register(this, groupId);
        }
    }

    @Override
    public void unregisterRedGroup() {
        RedpointManager.unregister(this);
    }

    @Override
    public void redPointPostInvalidate() {
        // Asks the host view to redraw, and the helper draws the badge in that pass.
        host.redraw();
    }

    @Override
    public boolean callSuperOnTouchEvent(MotionEvent event) {
        return host.onSuperTouchEvent(event);
    }

    /** Dragging the badge away is the helper's own (RedPointDragHelper). */
    @Override
    public void setDragDismissDelegage(RedPointDragDismissDelegate dragDismissDelegage) {
    }

    @Override
    public void showCircleRedPoint() {
        helper.showRedPoint(null);
    }

    /** The message badge draws text or a dot only: a picture shows as the dot. */
    @Override
    public void showDrawableRedPoint(Bitmap drawable) {
        helper.showRedPoint(null);
    }

    @Override
    public void showTextRedPoint(String num) {
        helper.showRedPoint(num);
    }

    @Override
    public void showPoint() {
        shown = true;
        helper.showRedPoint();
    }

    @Override
    public void hindPoint() {
        shown = false;
        helper.hideRedPoint();
    }

    /**
     * Hides the badge but leaves shown unchanged. The next onRefresh therefore shows it again, and
     * isShowRedPoint still reports it as shown.
     */
    @Override
    public void hiddenRedPoint() {
        helper.hideRedPoint();
    }

    @Override
    public boolean isShowRedPoint() {
        return shown;
    }

    /** The badge is drawn by the message RedPointViewHelper, not by a com.lorlator one. */
    @Override
    public com.lorlator.widget.redpoint.RedPointViewHelper getRedPointViewHelper() {
        return null;
    }
}
