package com.sina.wbsupergroup.foundation.unread;

import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.unread.tree.TreeNode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the unread tree by node id: looks nodes up, marks them read, and tags action logs with
 * the unread id they came from.
 */
public class DotManager {
    private static volatile DotManager sInstance;

    private final Map<String, TreeNode<NodeData>> mNodes = new HashMap<>();

    private DotManager() {
    }

    public static DotManager getInstance() {
        if (sInstance == null) {
            synchronized (DotManager.class) {
                if (sInstance == null) {
                    sInstance = new DotManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized TreeNode<NodeData> getTreeNode(String id) {
        return TextUtils.isEmpty(id) ? null : mNodes.get(id);
    }

    /**
     * Clears the count of the node and of its children.
     */
    public synchronized void readDot(String id) {
        clear(getTreeNode(id));
    }

    private void clear(TreeNode<NodeData> node) {
        if (node == null) {
            return;
        }
        if (node.getData() != null) {
            node.getData().setShowNum(0);
        }
        for (TreeNode<NodeData> child : node.getChildren()) {
            clear(child);
        }
    }

    /**
     * A copy of the action log with the unread id added; the log itself when there is no id.
     */
    public JSONObject appendLog(JSONObject actionLog, String unReadId) {
        if (actionLog == null || TextUtils.isEmpty(unReadId)) {
            return actionLog;
        }
        try {
            JSONObject log = new JSONObject(actionLog.toString());
            log.put("unread_id", unReadId);
            return log;
        } catch (JSONException e) {
            return actionLog;
        }
    }
}
