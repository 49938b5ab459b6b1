/*
 * Plain serializable holder of comment-management settings: a nullable button flag, a permission
 * type, an approval switch and an approval-visibility value. It exposes getters and setters and a
 * value equality over all four fields. Only isShowCommentPrivilege derives anything from the
 * stored data.
 */
package com.sina.wbsupergroup.sdk.models;

import java.io.Serializable;

public class CommentManageInfo implements Serializable {
    /**
     * Kept boxed so an absent value stays null and can be told apart from 0;
     * isShowCommentPrivilege and equals both handle the null case explicitly.
     */
    public Integer commentManageButton;
    public int commentPermissionType;
    public static final String KEY_COMMENT_PERMISSION_TYPE = "comment_permission_type";
    public static final String KEY_COMMENT_MANAGE_BUTTON = "comment_manage_button";

    public int approvalCommentType; //审核评论的开关
    /**
     * These are the two values for approvalCommentType; nothing here stops a setter from storing
     * any other int.
     */
    public static final int TYPE_APPROVAL_COMMENT_OFF = 0;
    public static final int TYPE_APPROVAL_COMMENT_ON = 1;

    public int approvalVisible; // 是否有微博审核权限

    /**
     * True only when the flag is set and equals 1. The null check must come first, because
     * comparing a null Integer with == 1 unboxes it and throws NullPointerException.
     */
    public boolean isShowCommentPrivilege() {
        if (commentManageButton != null && commentManageButton == 1) {
            return true;
        } else {
            return false;
        }
    }

    public Integer getCommentManageButton() {
        return commentManageButton;
    }

    public void setCommentManageButton(Integer commentManageButton) {
        this.commentManageButton = commentManageButton;
    }

    public int getCommentPermissionType() {
        return commentPermissionType;
    }

    public void setCommentPermissionType(int commentPermissionType) {
        this.commentPermissionType = commentPermissionType;
    }

    public void setApprovalCommentType(int approvalCommentType) {
        this.approvalCommentType = approvalCommentType;
    }

    public int getApprovalCommentType() {
        return approvalCommentType;
    }

    public void setApprovalVisible(int approvalVisible) {
        this.approvalVisible = approvalVisible;
    }

    public int getApprovalVisible() {
        return approvalVisible;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof CommentManageInfo)) {
            return false;
        }
        CommentManageInfo info = (CommentManageInfo) object;
        // Two null button flags count as equal. If only this side is null the explicit check
        // rejects it, and if only the other side is null Integer.equals(null) returns false.
        if (commentManageButton != null || info.getCommentManageButton() != null) {
            if (commentManageButton == null) {
                return false;
            }
            if (!commentManageButton.equals(info.commentManageButton)) {
                return false;
            }
        }
        // The three int fields are compared directly by value, in the same way for each.
        if (commentPermissionType != info.getCommentPermissionType()) {
            return false;
        }
        if (approvalCommentType != info.getApprovalCommentType()) {
            return false;
        }
        if (approvalVisible != info.getApprovalVisible()) {
            return false;
        }
        return true;
    }
}
