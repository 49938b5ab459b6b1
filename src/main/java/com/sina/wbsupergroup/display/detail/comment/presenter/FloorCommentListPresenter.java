/*
 * Loads, merges and handles clicks for a paged list of comments and their replies, shown as list
 * tab 1. loadList starts a FetchDataTask that builds a query from the paging cursor in mSegment,
 * the fetch level and the chosen filter. It parses the JSON reply into a RootCommentObject and
 * wraps it in a FloorCommentList. onPostExecute copies the new cursor and root data to shared
 * state, then finishLoadingList merges the rows into mList before telling the view. Tapping a row
 * either opens a choice dialog, built by getMenuContent and run by doItemMenu, which match entries
 * by their label text, or loads more rows in place of a type 5 row. The setters are meant to run
 * before the first loadList, because every request reads the fields they set.
 */
package com.sina.wbsupergroup.display.detail.comment.presenter;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.BaseListPresenter;
import com.sina.wbsupergroup.display.detail.ListContract;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.display.detail.comment.view.FloorCommentHeaderView;
import com.sina.wbsupergroup.display.detail.model.FloorCommentList;
import com.sina.wbsupergroup.display.detail.model.ListSegment;
import com.sina.wbsupergroup.display.detail.model.RootCommentObject;
import com.sina.wbsupergroup.display.detail.utils.SubCommentUtil;
import com.sina.wbsupergroup.display.detail.view.FeedUnreadFlagView;
import com.sina.wbsupergroup.feed.business.FeedBizHelper;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.sdk.composer.ComposerLauncherUtil;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.sdk.models.PicInfos;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.SchemeUtils;
import com.sina.weibo.wcff.utils.SharePrefManager;
import com.sina.weibo.wcff.utils.StaticInfo;
import com.sina.weibo.wcff.utils.WeiboDialog;
import com.sina.weibo.wcff.utils.WeiboDialog.ChoiceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

public class FloorCommentListPresenter extends BaseListPresenter<FloorCommentViewData> implements FloorCommentHeaderView.OnFilterSelectedListener {
    /**
     * Preference key. Each response's filter group entry flagged as default has its param saved
     * under this key.
     */
    public static final String DETAIL_ORDER_SHAREPREF = "detail_order";

    /**
     * Sent as "count" on every request, so each page asks for 20 rows.
     */
    private static final int FLOOR_PAGE_NUM = 20;
    /**
     * Holds the most recent dialog from showItemMenu. The choice listener ignores taps while this
     * is null and passes it to doItemMenu so the cancel entry can dismiss it.
     */
    private Dialog cmtDialog;
    /**
     * Paging cursor shared by all tasks. onPostExecute writes it; the next page request and
     * isEndPage read it.
     */
    private final ListSegment mSegment = new ListSegment();
    private boolean mIsFromDetailWeibo = false;
    private boolean mBottomButtonsEnable = false;

    /**
     * When false, getMenuContent never offers the re-approval entry, whatever the status allows.
     */
    private boolean mCommentApprovalEnable = false;
    /**
     * When true, a refresh removes the first type 9 row before loading and puts it back if the
     * load fails or returns nothing.
     */
    private boolean mCommentListAppendBlogEnable = false;
    /**
     * It also sends refresh_type=1. Both onCancelled and onPostExecute reset it, so it affects
     * only one request.
     */
    private boolean mIsCommentTabDefault = false;// 是否以评论tab为默认tab

    /**
     * Passed to the view in every callback and compared with the view's current tab.
     */
    private static final int TAB = 1;
    /**
     * Only the newest task is kept here; cancel and isTaskRunning act on this one alone.
     */
    private ExtendedAsyncTask mTask;
    /**
     * Sent as fetch_level and copied into the type 5 expand request; when it equals "0", the item
     * menu also lists links found in the comment.
     */
    private String mFetchLevel;
    /**
     * A single "key=value" string from the filter header. It becomes a query parameter only when
     * splitting on '=' gives exactly two parts, e.g. "is_asc=0" adds is_asc=0.
     */
    private String filterParam;
    /**
     * Set only by refresh loads (load type 1); later page loads leave it as it was.
     */
    private FloorCommentViewData mFilterData;
    private ListContract.OnListItemClickListener<FloorCommentViewData> onListItemClickListener;
    /**
     * Parent comment of the last loaded page. getMenuContent uses it to grant delete rights to the
     * owner of this floor.
     */
    private JsonComment mParentComment;

    /**
     * Counts calls to loadList. Together with INVALIDATE_COUNT it decides the isFirstLoadComment
     * flag.
     */
    private int invalidateCount = 0;
    private static final int INVALIDATE_COUNT = 2;

    public FloorCommentListPresenter(WeiboContext weiboContext, ListContract.View view, ListContract.ParentPresenter parentPresenter) {
        super(weiboContext, view, parentPresenter);
    }

    @Override
    public void cancel(boolean mayInterrupt) {
        // Cancels only the newest task; a task whose reference was already replaced keeps running.
        if (mTask != null) {
            mTask.cancel(mayInterrupt);
        }
    }

    @Override
    public void finishLoadingList(Object obj, Throwable throwable) {
        // Merge rules: an empty list takes the page as it is. Page 1 or lower replaces the list.
        // Later pages either expand the hot entry (load type 3) or are appended without repeating
        // hot rows. An empty page clears the list on page 1 and steps later pages back.
        if (obj instanceof FloorCommentList) {
            FloorCommentList data = (FloorCommentList) obj;
            // Replaced on every page, before the null check on its rows, so a page with no row
            // list still updates the parent comment.
            mParentComment = data.getParentComment();
            updateSection(obj);
            if (data.getDatas() != null) {
                if (mList.isEmpty()) {
                    mList.addAll(data.getDatas());
                } else {
                    if (!data.getDatas().isEmpty()) {
                        if (mPage <= 1) {
                            mList.clear();
                            mList.addAll(data.getDatas());
                        } else {
                            // Scans for the first type 5 row, counting the rows before it.
                            // Example: [A, B, H, C] with H of type 5 gives position 2. B gets a
                            // divider, H is removed, and the page goes in at index 2, giving [A,
                            // B, new…, C]. If no type 5 row exists, position ends at mList.size()
                            // and the page is appended.
                            if (data.getLoadType() == 3) {
                                Iterator<FloorCommentViewData> iterator = mList.iterator();
                                int position = 0;
                                // 查找热门回复
                                while (iterator.hasNext()) {
                                    FloorCommentViewData viewData = iterator.next();
                                    if (viewData.getType() != 5) {
                                        position++;
                                        continue;
                                    }
                                    if (position > 0 && (position - 1) < mList.size()) {
                                        mList.get(position - 1).setShowDivider(true);
                                        mList.get(position - 1).setUseBottomButtons(mBottomButtonsEnable);
                                    }
                                    iterator.remove();
                                    break;
                                }
                                mergeList(data.getDatas(), position);
                            } else {
                                mergeList(data.getDatas());
                            }
                        }
                    } else {
                        // Example: an empty page 4 brings mPage back to 3 and pushes it through
                        // setPage. An empty page 1 empties the list.
                        if (mPage == 1) {
                            mList.clear();
                        }
                        if (mPage > 1) {
                            mPage--;
                            setPage(mPage);
                        }
                    }
                }
            }
        }

        // Called on every outcome, including a null result from a failed task, so the view always
        // leaves its loading state and receives any error.
        mView.finishLoadingList(TAB, obj, throwable);
    }

    @Override
    public void updateSection(Object obj) {
    }

    /**
     * Does nothing unless a user is logged in, the status has a user and the comment is non-null.
     * status itself must be non-null because getUser is called on it.
     */
    public void forwardComment(Status status, JsonComment comment) {
        if (StaticInfo.getLoginUser() == null) {
            return;
        }
        if (status.getUser() == null || comment == null) {
            return;
        }
        ComposerLauncherUtil.startComposerForForwardReply(mWeiboContext, status, comment);
    }

    /**
     * Same guards as forwardComment, but opens the composer as a reply to the comment. Reached
     * from the reply menu entry and from postComment.
     */
    private void doPostComment(JsonComment comment, Status status) {
        if (StaticInfo.getLoginUser() == null) {
            return;
        }
        if (status.getUser() == null || comment == null) {
            return;
        }

        ComposerLauncherUtil.startComposerForCommentReply(mWeiboContext, status, comment);
    }

    @Override
    public List<FloorCommentViewData> getList() {
        // Returns the list held in mList, so callers see and change the same rows this presenter
        // merges into.
        return mList;
    }

    @Override
    public int getTab() {
        return TAB;
    }

    @Override
    public boolean isCurrentTab() {
        return mView.getCurrentTab() == TAB;
    }

    @Override
    public boolean isEndPage() {
        // The list counts as finished once the cursor's max id is "0", the same value a refresh
        // request sends.
        return mSegment.getMaxId().equals("0");
    }

    @Override
    public boolean isTaskRunning() {
        return isTaskRunning(mTask);
    }

    @Override
    public void loadList(@NonNull ListContract.Repository.ListParam listParam) {
        // Example: the first three calls see invalidateCount 0, 1 and 2, all no greater than 2, so
        // they set the flag true. The fourth call sees 3 and sets it false.
        super.loadList(listParam);
        if (invalidateCount <= INVALIDATE_COUNT) {
            listParam.isFirstLoadComment = true;
        } else {
            listParam.isFirstLoadComment = false;
        }
        invalidateCount++;

        // Each call starts a new task at maximum priority and replaces mTask.
        mTask = new FetchDataTask(listParam);
        mTask.setmPriority(AsyncUtils.Priority.MAX_PRIORITY);
        ConcurrentManager.getInsance().execute(mTask);
    }

    @Override
    public void mergeList(List<FloorCommentViewData> list) {
        // Null or empty pages change nothing. Into an empty mList, the page is added whole, with
        // no hot-row trimming.
        if (list == null || list.isEmpty()) {
            return;
        }

        if (mList.isEmpty()) {
            mList.addAll(list);
            return;
        }
        // 跳过已展示的热门条目
        if (mHotItem.getHotDisplayCount() > 0) {
            // Removes rows from the caller's own list. Example: with a hot display count of 2, a
            // page of 5 rows loses its first 2 and the other 3 are appended.
            Iterator<FloorCommentViewData> iterator = list.iterator();
            int pos = 0;
            while (iterator.hasNext() && pos < mHotItem.getHotDisplayCount()) {
                iterator.next();
                iterator.remove();
                pos++;
            }
        }
        mList.addAll(list);
    }

    /**
     * Inserts the page at position; position must lie between 0 and mList.size(), as the type 5
     * scan guarantees.
     */
    private void mergeList(List<FloorCommentViewData> list, int position) {
        if (list != null && !list.isEmpty()) {
            mList.addAll(position, list);
        }
    }

    @Override
    public void onItemClick(int position, View view, @NonNull Status blog) {
        // Out-of-range positions are ignored. For types 0 and 1, placeholder comments get no
        // action.
        WBPreconditions.checkNotNull(blog);

        if (mList != null && mList.size() > position) {

            FloorCommentViewData item = mList.get(position);

            switch (item.getType()) {
                case 0:
                    if (isPlaceComment(position)) {
                        return;
                    }
                    showItemMenu(position, blog, 0, view);
                    break;
                case 2:
                    // Type 2 opens the sub-comment screen; the launch variant depends on whether
                    // this list was opened from the detail page.
                    if (mIsFromDetailWeibo) {
                        SubCommentUtil.startSubCommentActivityFromDetailWeibo(mWeiboContext.getActivity(), item,
                                mParentPresenter.getBlog(), false);
                    } else {
                        SubCommentUtil.startSubCommentActivityFromOther(mWeiboContext.getActivity(), item,
                                mParentPresenter.getBlog(), false);
                    }
                    break;
                case 1:
                    if (isPlaceComment(position)) {
                        return;
                    }
                    // A listener set through setOnListItemClickListener takes precedence over the
                    // built-in menu for type 1 rows.
                    if (onListItemClickListener != null) {
                        onListItemClickListener.doItemClick(item, view);
                    } else {
                        showItemMenu(position, blog, 1, view);
                    }
                    break;
                case 5:
                    // Acts only when the row's extra data is a TopHotStructs with a callback
                    // struct. The expand request is built from the struct's since and max cursors
                    // and sent as load type 3. finishLoadingList then puts its rows in place of
                    // this row. onPostExecute leaves mSegment's max id unchanged for this load
                    // type.
                    if (mList.get(position).getExtData() instanceof RootCommentObject.TopHotStructs) {
                        // The view passed in for a type 5 row must be a FeedUnreadFlagView, or the
                        // cast fails.
                        FeedUnreadFlagView unReadFlagView = (FeedUnreadFlagView) view;
                        RootCommentObject.TopHotStructs topHotStructs = (RootCommentObject.TopHotStructs) mList.get(position).getExtData();
                        if (topHotStructs != null && topHotStructs.getCallBackStruct() != null) {

                            RootCommentObject.CallBackStruct callBackStruct = topHotStructs.getCallBackStruct();
                            // Stored first so that getPage() feeds the same value into the request
                            // below.
                            setPage(3);
                            ListContract.Repository.ListParam listParam = new ListContract.Repository.ListParam.Builder()
                                    .setId(mParentPresenter.getId())
                                    .setUser(StaticInfo.getUser())
                                    .setPage(getPage())
                                    .setLoadType(3)
                                    .setAnchorId(mParentPresenter.getAnchorId())
                                    .appendExt("fetch_level",mFetchLevel)
                                    .appendExt("since_id", callBackStruct.getSinceId())
                                    .appendExt("max_id", callBackStruct.getMaxId())
                                    .appendExt("since_id_type", callBackStruct.getSinceIdType())
                                    .appendExt("max_id_type", callBackStruct.getMaxIdType())
                                    .appendExt("callback_ext_params", callBackStruct.getCallbackExtParams())
                            .build();

                            mTask = new FetchDataTask(listParam);
                            // Runs on the LOW_IO lane with default priority, unlike loadList,
                            // which uses maximum priority.
                            ConcurrentManager.getInsance().execute(mTask, AsyncUtils.Business.LOW_IO);

                            // The flag view switches to mode 2 when the struct type is 0,
                            // otherwise to mode 7. This happens as soon as the task is queued, not
                            // when it finishes.
                            if (topHotStructs.getType() == 0) {
                                unReadFlagView.setMode(2);
                            } else {
                                unReadFlagView.setMode(7);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Ignores invalid positions, null rows and placeholder comments, then replies to the row's
     * comment.
     */
    public void postComment(int position, Status blog, View view) {
        WBPreconditions.checkNotNull(blog);

        if (mList != null && mList.size() > position) {
            FloorCommentViewData item = mList.get(position);
            if (item == null) {
                return;
            }
            if (isPlaceComment(position)) {
                return;
            }
            postComment(item, blog, view);
        }
    }

    public void postComment(FloorCommentViewData item, Status blog, View view) {
        WBPreconditions.checkNotNull(item);
        WBPreconditions.checkNotNull(blog);
        // Throws if item or blog is null. A null comment inside the item is silently dropped by
        // doPostComment.
        doPostComment(item.getComment(), blog);
    }

    /**
     * The order of entries is: reply, copy, cancel, re-approval, delete in red, then links.
     * doItemMenu dispatches on these exact label texts, so any new entry needs a matching branch
     * there. A placeholder comment returns copy alone, and a null comment yields at most the link
     * entries.
     */
    protected List<ChoiceItem> getMenuContent(final JsonComment comment, final Status blog) {
        final Resources resources = Utils.getContext().getResources();
        final List<ChoiceItem> topics = new ArrayList<>();
        final User user = StaticInfo.getUser();

        if (comment != null && comment.isPlaceComment()) {
            // 占位评论只提供复制
            topics.add(ChoiceItem.string2ChoiceItem(resources.getString(R.string.copy)));
            return topics;
        }

        // 如果此微博禁止评论，则不显示回复一项
        if (!blog.isCommentForbidden()) {
            if (comment != null && comment.isReplyDisable() == false) {// 这条评论可以回复
                topics.add(ChoiceItem.string2ChoiceItem(resources.getString(R.string.sg_wcff_reply)));
            }
        }

        if (comment != null) {
            topics.add(ChoiceItem.string2ChoiceItem(resources.getString(R.string.copy)));
            topics.add(ChoiceItem.string2ChoiceItem("\u53d6\u6d88"));
            StaticInfo.getLoginUser();
            // 处理重新审核评论
            if (mCommentApprovalEnable && FeedBizHelper.isMyBlog(blog)
                    && FeedBizHelper.isBlogCommentApprovalEnable(blog)
                    && !comment.isMyComment()) {
                topics.add(ChoiceItem.string2ChoiceItem(resources.getString(R.string.comment_approval_again)));
            }
            ChoiceItem item = null;
            // 删除按钮逻辑
            if (blog.isMyselfStatus(user)) {
                // 如果是自己的微博，则这则评论总有删除权限
                item = ChoiceItem.string2ChoiceItem(resources.getString(R.string.sg_wcff_delete), false);
            } else if (comment.getUid() != null && user != null && comment.getUid().equals(user.getUid())) {
                // 如果是自己的评论，则有删除权限
                item = ChoiceItem.string2ChoiceItem(resources.getString(R.string.sg_wcff_delete), false);
            } else if (mParentComment != null && user != null && mParentComment.getUid().equals(user.getUid())
                    && comment.getUid() != null && !comment.getUid().equals(blog.getUserId())) {
                // 如果是自己评楼中的评论，且不是博主的评论，则有删除权限
                item = ChoiceItem.string2ChoiceItem(resources.getString(R.string.sg_wcff_delete), false);
            }
            if (item != null) {
                item.itemTextColor = Utils.getContext().getResources().getColor(R.color.common_prompt_red);
                topics.add(item);
            }
        }

        if ("0".equals(mFetchLevel)) {// 为评论中的链接添加跳转项
            if (comment != null) {
                // Short URLs that have url cards are removed first. Each remaining web-pattern
                // match then becomes its own entry, so a link that appears twice adds two entries.
                String content = com.sina.wbsupergroup.sdk.utils.Utils.removeShortUrlFromString(comment.content, comment.getUrlCards());
                final String target = content;
                Matcher m = com.sina.wbsupergroup.sdk.utils.Utils.getWebPattern().matcher(target);
                while (m.find()) {
                    topics.add(ChoiceItem.string2ChoiceItem(m.group()));
                }
            }
        }
        return topics;
    }

    public void appendCommentInfo(WeiboDialog.Builder cdBuilder, JsonComment selectedCmt) {
        // Example: for poster "Ann" and text "hi", a root comment, or one whose show-colon flag is
        // positive, shows "Ann: hi"; any other shows "Annhi". With no remark and no user name,
        // only "hi" is shown.
        if (cdBuilder == null || selectedCmt == null) {
            return;
        }
        String userName = getCommentPosterUsername(selectedCmt);
        if (TextUtils.isEmpty(userName)) {
            cdBuilder.setContentText(selectedCmt.content);
        } else {
            if (isRootComment(selectedCmt) || selectedCmt.getShouldShowColon() > 0) {
                cdBuilder.setContentText(userName + ": " + selectedCmt.content);
            } else {
                cdBuilder.setContentText(userName + selectedCmt.content);
            }
        }
    }

    private boolean isRootComment(JsonComment comment) {
        if (comment == null) {
            return false;
        }

        // A comment is a root when its id equals its root id; getId must not return null.
        return comment.getId().equals(comment.getRootId());
    }

    private boolean isPlaceComment(int position) {
        // position must be a valid index into mList.
        return isPlaceComment(mList.get(position).getComment());
    }

    private boolean isPlaceComment(JsonComment comment) {
        if(comment != null){
            return comment.isPlaceComment();
        }else{
            return false;
        }
    }

    private void showItemMenu(final int position, final Status blog, final int menuType, final View agentView) {
        // Tells the view which comment is selected before the dialog opens, so the view holds it
        // while an entry is chosen.
        final JsonComment selectedItem = mList.get(position).getComment();
        mView.setSeletecedItem(selectedItem);
        List<ChoiceItem> topics = getMenuContent(selectedItem, blog);
        WeiboDialog.Builder cdBuilder = WeiboDialog.Builder.createSingleChoiceDialogStyle13(mWeiboContext.getActivity(),
                new WeiboDialog.OnExtSingleChoiceDialogClickListener() {
                    @Override
                    public void onClick(ChoiceItem choiceItem, View view) {
                        // The tapped entry's label is the key that doItemMenu matches on.
                        String context = choiceItem.itemText;
                        if (cmtDialog == null) {
                            return;
                        }
                        doItemMenu(selectedItem, blog, context, menuType, agentView, cmtDialog);
                    }

                    @Override
                    public void onClick(String checkContent, View v) {

                    }
                });
        cdBuilder.setSingleChoiceStringMenus(topics.toArray(new ChoiceItem[0]));
        if (selectedItem != null) {
            appendCommentInfo(cdBuilder, selectedItem);
        }
        // The builder's result is kept so the click callback can hand this dialog to doItemMenu.
        cmtDialog = cdBuilder.show();
    }

    /**
     * 具体评论项菜单的执行
     */
    private void doItemMenu(JsonComment selectedCmt, Status blog, String itemText, int menuType, View agentView,
                            Dialog dialog) {
        // Labels are tested in a fixed order. The web-pattern test comes before copy, so any label
        // that fully matches a link is opened as a scheme.
        Resources resources = Utils.getContext().getResources();
        // 回复
        if (itemText.equals(resources.getString(R.string.sg_wcff_reply))) {
            doPostComment(selectedCmt, blog);
            // 取消
        } else if (itemText.equals("\u53d6\u6d88")) {
            dialog.dismiss();
            // 查看资料
        } else if (itemText.equals(resources.getString(R.string.itemmenu_userinfo))) {
            LaunchUtils.goProfileWithId(Utils.getContext(), selectedCmt.getUid());
            // 删除
        } else if (itemText.equals(resources.getString(R.string.sg_wcff_delete))) {
            // Deleting only asks the activity to show dialog 1005; no request is made here.
            mWeiboContext.getActivity().showDialog(1005);
        } else if (com.sina.wbsupergroup.sdk.utils.Utils.getWebPattern().matcher(itemText).matches()) {
            // 跳转
            SchemeUtils.openScheme(mWeiboContext, itemText);
        } else if (itemText.equals(resources.getString(R.string.copy))) {
            String userName = selectedCmt.getNick();
            // Copies as "@nick: text", using the comment's nick rather than the remark used in the
            // dialog header.
            String content = "@" + userName + ": " + selectedCmt.content;
            mParentPresenter.copyContent(content, mParentPresenter.getCurrentUrlList());
        } else if (itemText.equals(resources.getString(R.string.praise))
                || itemText.equals(resources.getString(R.string.btn_detailweibo_liked_cancelled))) { // 点赞
            // 取消赞
            mParentPresenter.likeComment(selectedCmt);
        }

    }

    /**
     * A remark takes precedence over the user name, and a null comment or missing names give "".
     */
    private String getCommentPosterUsername(JsonComment comment) {
        if (comment == null) {
            return "";
        }
        if (!TextUtils.isEmpty(comment.getRemark())) {
            return comment.getRemark();
        }

        if (!TextUtils.isEmpty(comment.getUserName())) {
            return comment.getUserName();
        }

        return "";
    }

    @Override
    public void onSelected(RootCommentObject.FilterInfo item) {
        // An empty param is ignored. Otherwise the filter is stored before the parent reloads, so
        // the new request carries it.
        if (!TextUtils.isEmpty(item.getParam())) {
            filterParam = item.getParam();
            mParentPresenter.loadList(1, 1);
            mView.setLoadingShowTop();
            // Picks the log code from the key and value. "is_asc=0" logs 2922, any other is_asc
            // value logs 2921, and a "flow" key logs 2923. Other keys are not logged.
            String[] filters = filterParam.split("=");
            if (filters != null && filters.length == 2) {
                if(filters[0].equals("is_asc")){
                    if(filters[1].equals("0")){
                        LogHelper.log(Utils.getContext(), "2922", item.getActionLog() != null ? item.getActionLog().getLog() : null);
                    }else{
                        LogHelper.log(Utils.getContext(), "2921", item.getActionLog() != null ? item.getActionLog().getLog() : null);
                    }
                }else if(filters[0].equals("flow")){
                    LogHelper.log(Utils.getContext(), "2923", item.getActionLog() != null ? item.getActionLog().getLog() : null);
                }
            }
        }
    }

    /**
     * Performs one list request. doInBackground stores cursor values in its own fields, and
     * onPostExecute copies them to mSegment and the parent presenter.
     */
    private class FetchDataTask extends ExtendedAsyncTask<Integer, Object, FloorCommentList> {

        private ListContract.Repository.ListParam param;
        /**
         * Any failure in doInBackground is kept here and passed to finishLoadingList.
         */
        private Throwable mThr;
        private int mTotalNumber;
        private String mMaxId;
        private int mMaxIdType;
        /**
         * The type 9 row taken out by onPreExecute, and the index it had, so onPostExecute can put
         * it back.
         */
        private FloorCommentViewData mPlaceHolderData;
        private int mPlaceHolderInsertPosition;


        public FetchDataTask(ListContract.Repository.ListParam param) {
            this.param = param;
        }

        @Override
        protected void onCancelled() {
            // The loading indicator is hidden only when this tab is showing. The default-tab flag
            // is cleared either way.
            if (isCurrentTab()) {
                mView.cancelLoadingList();
            }
            mIsCommentTabDefault = false;
        }

        @Override
        protected void onPreExecute() {
            // Only refreshes do this, and only the first type 9 row is removed. The index stays -1
            // when there is none, which turns off the restore step.
            if (mCommentListAppendBlogEnable && param.loadType == 1) {
                mPlaceHolderInsertPosition = -1;
                for (int i = 0; i < mList.size(); i++) {
                    FloorCommentViewData data = mList.get(i);
                    if (data.getType() == 9) {
                        mPlaceHolderInsertPosition = i;
                        mPlaceHolderData = data;
                        break;
                    }

                }
                if (mPlaceHolderInsertPosition >= 0) {
                    mList.remove(mPlaceHolderInsertPosition);
                }
            }
            mView.preLoadingList(TAB);
        }

        @Override
        protected FloorCommentList doInBackground(Integer... params) {
            try {
                NetWorkManager netWorkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", param.id);
                bundle.putString("anchor_id", param.getAnchorId());
                // Load type 1 restarts at max_id "0" and marks a reload, and load type 2 continues
                // from the cursor. Any other type sends no max_id, while max_id_type always comes
                // from the cursor.
                if (param.loadType == 1) { // 刷新
                    bundle.putString("max_id", "0");
                    bundle.putString("is_reload", "1");
                } else if (param.loadType == 2) { // 加载下一页
                    bundle.putString("max_id", mSegment.getMaxId());
                }
                bundle.putInt("max_id_type", mSegment.getMaxIdType());
                bundle.putString("since_id", WBPreconditions.notNull(param.ext.get("since_id")));
                bundle.putString("since_id_type", WBPreconditions.notNull(param.ext.get("since_id_type")));
                bundle.putString("fetch_level", mFetchLevel);
                bundle.putInt("count", FLOOR_PAGE_NUM);
                // page is always 0 here; paging is driven by max_id, not by the presenter's page
                // number.
                bundle.putInt("page", 0);
                bundle.putInt("is_append_blogs", 1);
                bundle.putInt("is_mix", 1);
                if (mIsCommentTabDefault) {
                    bundle.putString("refresh_type", "1");
                }
                bundle.putInt("is_show_bulletin", mParentPresenter.isShowBulletin());

                // 添加过滤参数
                if (!TextUtils.isEmpty(filterParam) && filterParam.contains("=")) {
                    String[] filters = filterParam.split("=");
                    if (filters.length == 2) {
                        bundle.putString(filters[0], filters[1]);
                    }
                }
                IResponse response = netWorkManager.get(new RequestParam.Builder(mWeiboContext)
                        .enableCommonHttpClient()
                        .setUrl("https://api.example" + "/comment/list")
                        .addGetParam(bundle)
                        .build());

                // fastjson calls this for JSON keys that have no matching property. When the
                // target is a PicInfos, the value must be a JSONObject; it becomes a one-item
                // PicInfo list that replaces the current one. A WeiboParseException leaves the old
                // list in place.
                ExtraProcessor extraProcessor = new ExtraProcessor() {
                    @Override
                    public void processExtra(Object object, String key, Object value) {
                        if (object instanceof PicInfos) {
                            PicInfos pic = (PicInfos) object;
                            com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) value;
                            try {
                                String jsonStr = jsonObject.toJSONString();
                                PicInfo picinfo = new PicInfo(jsonStr);
                                List<PicInfo> list = new ArrayList<>();
                                list.add(picinfo);
                                pic.setmPicInfos(list);
                            } catch (WeiboParseException e) {

                            }
                        }
                    }
                };
                RootCommentObject jsonMblogData = JSON.parseObject(response.getString(), RootCommentObject.class, extraProcessor);
                if (jsonMblogData != null) {
                    // Only refresh and next-page loads capture a new max id. The total count and
                    // max id type are taken for every load type.
                    if (param.loadType == 1 || param.loadType == 2) {
                        mMaxId = jsonMblogData.getMaxId();
                    }
                    mTotalNumber = jsonMblogData.getTotalNumber();
                    mMaxIdType = jsonMblogData.getMaxIdType();
                    List<RootCommentObject.FilterInfo> list = jsonMblogData.getFilterGroup();
                    // If several entries are flagged default, each overwrites the preference and
                    // the last one wins.
                    for (RootCommentObject.FilterInfo filterInfo : list) {
                        if (filterInfo.isDefault()) {
                            String param = filterInfo.getParam();
                            SharePrefManager sharePrefManager = SharePrefManager.getDefaultInstance(Utils.getContext());
                            sharePrefManager.putString(DETAIL_ORDER_SHAREPREF, param);
                        }
                    }
                    FloorCommentList jsonData = new FloorCommentList(jsonMblogData, mParentPresenter.isShowBulletin(), mBottomButtonsEnable);
                    // Filter data is taken only from refreshes.
                    if (param.loadType == 1) {
                        mFilterData = jsonData.getFilterData();
                    }
                    jsonData.setLoadType(param.loadType);

                    return jsonData;
                }
            } catch (Throwable e) {
                // Every exception and error lands here, so a failed request returns null, and
                // onPostExecute still runs the merge and the view callback.
                mThr = e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(FloorCommentList result) {
            if (null != result) {
                if(result.getBlog() != null){
                    // Replaces the parent's status only when the parent presenter is a
                    // SubCommentPresenter, matched by class name.
                    if(mParentPresenter.getClassName().equals(SubCommentPresenter.class.getName())){
                        mParentPresenter.setBlog(result.getBlog()); // 变更status数据
                    }
                }

                if (result.getParentComment() != null) {
                    mParentPresenter.setRootComment(result.getParentComment());
                }

                mTotal = result.getTotalNum();

                // The cursor is updated before finishLoadingList runs, so isEndPage already
                // reflects this page when the view is told.
                if (param.loadType == 1 || param.loadType == 2) {
                    mSegment.setMaxId(this.mMaxId);
                    mSegment.setTotalNumber(this.mTotalNumber);
                }
                mSegment.setMaxIdType(this.mMaxIdType);
            }

            // 加载失败或无数据时恢复占位项
            if (mCommentListAppendBlogEnable && mPlaceHolderInsertPosition >= 0 && mPlaceHolderData != null) {
                // Restores the removed row at its old index when the load returned nothing,
                // returned no rows, or failed.
                if(result==null || CollectionUtil.isEmpty(result.getDatas()) || mThr != null){
                    mList.add(mPlaceHolderInsertPosition, mPlaceHolderData);
                }
            }

            // Clears the default-tab flag after one request, so only one request sends
            // refresh_type.
            mIsCommentTabDefault = false;

            finishLoadingList(result, mThr);
            Log.e("devlog","loadlist");
            param.isFirstLoadComment.booleanValue();
        }
    }

    public void setFetchLevel(String fetchLevel) {
        // Must be set before loadList; it is read on the worker thread when each request is built.
        mFetchLevel = fetchLevel;
    }

    public void setIsCommentTabDefault(boolean isDefault) {
        mIsCommentTabDefault = isDefault;
    }

    // 是否从详情页跳转
    public void setIsFromDetailWeibo(boolean value) {
        // Read only when a type 2 row is tapped, to choose how the sub-comment screen opens.
        mIsFromDetailWeibo = value;
    }

    public void setBottomButtonsEnable(boolean enable) {
        // Passed to each FloorCommentList built from a response, and applied to the row above an
        // expanded type 5 entry.
        mBottomButtonsEnable = enable;
    }

    public void setCommentApprovalEnable(boolean mCommentApprovalEnable) {
        // One of several conditions, all of which must hold, before the re-approval entry is
        // offered.
        this.mCommentApprovalEnable = mCommentApprovalEnable;
    }

    @Override
    public void setOnListItemClickListener(ListContract.OnListItemClickListener<FloorCommentViewData> listener) {
        this.onListItemClickListener = listener;
    }

}
