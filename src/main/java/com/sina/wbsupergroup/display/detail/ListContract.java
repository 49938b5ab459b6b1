/*
 * Defines the contract between a detail page's list view, a parent presenter and per-tab list
 * presenters, plus the parameter object used for list loads. ParentPresenter holds the post, root
 * comment and anchor state, exposes loadList overloads that take a tab type, load type and
 * optional page, and hands out a Presenter for a tab type through getListPresenter. Each Presenter
 * keeps a typed list with page, page count, total and selection, takes results through
 * finishLoadingList, and merges pages with mergeList. The View is told to preload, finish or
 * cancel loading and to refresh its adapter.
 */
package com.sina.wbsupergroup.display.detail;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.feed.model.HotItemData;
import com.sina.wbsupergroup.feed.model.RelatedItemData;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.base.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ListContract {

    interface View<T> extends BaseView<T> {

        void preLoadingList(int type);
        void fixListViewSelection();
        void setListViewSelection(int position);
        int getCurrentTab();

        void anchorItem(String id);

        void setSeletecedItem(Object item);
        Object getSelectedItem();

        void finishLoadingList(int type, Object data, Throwable err);

        void notifyAdapterDataSetChanged();
        void cancelLoadingList();
        void setLoadingShowTop();
        void deleteItemDone(int tabType, @NonNull String commentId);
    }

    interface ParentPresenter {
        void init();

        void start();

        void release();

        String getClassName();

        void copyContent(String text, List<MblogCard> mblogCards);

        void deleteComment();

        void likeComment(JsonComment item);

        Presenter<?> getListPresenter(int tabType);

        boolean isLoading(int tabType, int type);

        void loadList(int tabType, int type);

        void loadList(int tabType, int type, int page);
        void setBlog(@NonNull Status blog);
        void setRootComment(@NonNull JsonComment rootComment);
        void setActivity(AbstractActivity abstractActivity);
        Status getBlog();
        List<MblogCard> getCurrentUrlList();
        String getCommentId();
        String getId();
        int isShowBulletin();
        String getAnchorId();
        boolean needAnchord();
        boolean isBlogForwardable();
        boolean isNeedHighlightedAndArchored();
    }

    interface Presenter<T> {
        List<T> getList();

        void loadList(Repository.ListParam param);
        boolean isTaskRunning();
        void cancel(boolean interrupt);

        int getPage();

        int getPageCount();
        int getTotal();

        void updateSection(Object section);

        void finishLoadingList(Object data, Throwable t);

        boolean isEndPage();
        boolean isCurrentTab();

        int getSelection();
        void setSelection(int selection);

        HotItemData getHotItemData();

        void mergeList(List<T> newList);

        void setPage(int page);
        void setTotal(int total);

        void setOnListItemClickListener(OnListItemClickListener<T> listener);

        void onItemClick(int position, android.view.View view, Status blog);

        RelatedItemData getRelatedItemData();

        boolean showHotEntrance();
        int getTab();
    }

    interface Repository {
        /**
         * A mutable parameter bag. Its fields are public, so they can still be changed after
         * build.
         */
        class ListParam {
            private String anchorId;

            public static class Builder {
                private ListParam param;

                /**
                 * build returns this same instance on every call, so setters called after build,
                 * or a second build, all change one shared ListParam.
                 */
                public Builder() {
                    param = new ListParam();
                }

                public ListParam.Builder setId(@NonNull String id) {
                    // The id is passed through WBPreconditions.checkNotNull before it is stored.
                    param.id = WBPreconditions.checkNotNull(id);
                    return this;
                }

                public ListParam.Builder setLoadType(int loadType) {
                    param.loadType = loadType;
                    return this;
                }

                public ListParam.Builder setPage(int page) {
                    param.page = page;
                    return this;

                }

                public ListParam.Builder setRelatedUser(int relatedUser) {
                    param.related_user = relatedUser;
                    return this;
                }

                public ListParam.Builder setNeedStatus(boolean needStatus) {
                    param.needStatus = needStatus;
                    return this;
                }

                public ListParam.Builder setWm(String wm) {
                    param.wm = wm;
                    return this;
                }

                public ListParam.Builder setUser(@NonNull User user) {
                    param.user = user;
                    return this;
                }

                public ListParam.Builder appendExt(String key, String value) {
                    // Entries go into the final ext map, and a repeated key replaces the earlier
                    // value, as HashMap does.
                    param.ext.put(key, value);
                    return this;
                }

                public ListParam.Builder setAnchorId(String anchorId) {
                    param.setAnchorId(anchorId);
                    return this;
                }

                public ListParam build() {
                    return param;
                }
            }

            public String id;
            public int page;
            public int related_user;
            /**
             * Fields not set through the builder keep their defaults: 0 for the ints, false for
             * needStatus, and null for id, wm and user. isFirstLoadComment is a boxed Boolean that
             * starts at false and has no builder setter.
             */
            public boolean needStatus = false;
            public Boolean isFirstLoadComment = false;
            public String wm;
            public int loadType;
            public User user;
            public final Map<String, String> ext = new HashMap<>(2);

            public String getAnchorId() {
                // anchorId is private, unlike the other fields, and stays null until setAnchorId
                // runs. The getter passes it through WBPreconditions.notNull.
                return WBPreconditions.notNull(anchorId);
            }

            public void setAnchorId(String anchorId) {
                this.anchorId = anchorId;
            }
        }
    }

    /**
     * Interface constants are implicitly public static final, with RELOAD = 1, LOADMORE = 2 and
     * INSERT = 3.
     */
    int LOADMORE = 2;
    int INSERT = 3;
    int RELOAD = 1;
    /**
     * Receives a row's item of type T together with the clicked view.
     * Presenter.setOnListItemClickListener accepts a listener with the same T.
     */
    interface OnListItemClickListener<T> {
        void doItemClick(T tag, android.view.View view);
    }

}
