package com.sina.wbsupergroup.foundation.unread;

import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.unread.tree.TreeNode;

/**
 * Joins a card with the unread node of its id: shows the node's count on the bound view and marks
 * it read when the card is opened.
 */
public class DotModelHelper {
    private final String unReadId;
    private DotView dotView;

    private DotModelHelper(String unReadId) {
        this.unReadId = unReadId;
    }

    /**
     * Null when the card has no unread id.
     */
    public static DotModelHelper create(String unReadId) {
        return TextUtils.isEmpty(unReadId) ? null : new DotModelHelper(unReadId);
    }

    public void bindView(DotView view) {
        dotView = view;
        update();
    }

    public void unBindView() {
        dotView = null;
    }

    public void readDot() {
        DotManager.getInstance().readDot(unReadId);
        update();
    }

    private void update() {
        if (dotView == null) {
            return;
        }
        TreeNode<NodeData> node = DotManager.getInstance().getTreeNode(unReadId);
        int showNum = node == null || node.getData() == null ? 0 : node.getData().getShowNum();
        if (showNum > 0) {
            dotView.showNumberTips(String.valueOf(showNum), 0);
        } else {
            dotView.disappearRemindTip(unReadId);
        }
    }
}
