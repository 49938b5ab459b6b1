package com.sina.wbsupergroup.foundation.unread.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the unread tree: its data and its children.
 */
public class TreeNode<T> {
    private final T data;
    private final List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public List<TreeNode<T>> getChildren() {
        return children;
    }
}
