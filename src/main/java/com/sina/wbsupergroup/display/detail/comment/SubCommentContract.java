/*
 * Pairs the presenter and view of the sub comment screen on top of the shared list contract. The
 * presenter supplies the root comment and its source, sets an anchor comment, reloads counts and
 * starts a comment. The view handles the header, visibility, page progress and removal of a
 * deleted row, and takes a title delegate that the hosting screen installs.
 */
package com.sina.wbsupergroup.display.detail.comment;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.display.detail.ListContract;
import com.sina.wbsupergroup.sdk.models.JsonComment;

public class SubCommentContract {

    public interface Presenter extends ListContract.ParentPresenter {

        String getRootCommentFrom();

        void setAnchorId(String commentId);

        void reloadCRnum();

        JsonComment getRootComment();

        void doComment(android.view.View view);

    }

    public interface View<T> extends ListContract.View<T> {
        void initSkin();

        void preLoadingList();

        void setHeadVisible(boolean visible);

        void setVisible(boolean visible);

        void setPageProgressVisible(boolean visible);

        /**
         * Redraws the header from the given root comment data.
         */
        void updateHeader(JsonComment updateData);

        android.view.View getLayoutView();

        interface UpdateTitleDelegate {
            void updateTitle(String title);
        }

        void setUpdateTitleDelegate(UpdateTitleDelegate delegate);

        /**
         * Called after a delete succeeds; position is the removed row and deleteId is the removed
         * comment's id, which may not be null.
         */
        void deleteItemDone(int position, @NonNull String deleteId);

    }
}
