/*
 * Flattens a RootCommentObject into one ordered list of FloorCommentViewData rows for a comment
 * screen. The constructor stores the bulletin flag and bottom-button mode, then convert builds the
 * list in order: an optional filter row, floors from convertFloor and insertFloor (root row, child
 * rows from convertChild, a more row from convertChildMore, then a button row), flat sub-comment
 * rows from convertSub, and last the hot-comment insert row. A row with showDivider set closes a
 * floor, and the insert placement counts those rows to find its position. Callers read the rows,
 * counts and parent comment through the getters.
 */
package com.sina.wbsupergroup.display.detail.model;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FloorCommentList {
    private int stateCode;
    /**
     * Like floorNum, set only through its setter; convert leaves it at 0.
     */
    private int loadType;
    private String anchorId;
    /**
     * When true, each floor ends with a type 7 button row, non-comment CommentData entries are
     * kept, and the more row leaves its divider to the button row.
     */
    private boolean useBottomButtons;
    private int floorNum;
    private JsonComment parentComment;
    private int isShowBulletin;
    /**
     * Hot-comment insert row; stays null when no rows were built or the source has no top hot
     * struct.
     */
    private FloorCommentViewData insertData;
    /**
     * Type 4 row placed at index 0; null unless both the filter group and its info are present.
     */
    private FloorCommentViewData filterData;
    /**
     * Rows in display order. setDatas swaps this list, so filterData and insertData may then refer
     * to rows that are not in it.
     */
    private List<FloorCommentViewData> datas = new ArrayList<>();

    private int mTotalNum;
    private Status blog;

    /**
     * isShowBulletin and useBottomButtons are stored before convert because the row builders read
     * both.
     */
    public FloorCommentList(@NonNull RootCommentObject data, int isShowBulletin, boolean useBottomButtons) {
        WBPreconditions.checkNotNull(data);
        this.isShowBulletin = isShowBulletin;
        this.useBottomButtons = useBottomButtons;
        convert(data);
    }

    private void convert(@NonNull RootCommentObject data) {
        WBPreconditions.checkNotNull(data);
        stateCode = data.getStateCode();
        blog = data.getStatus();
        anchorId = WBPreconditions.notNull(data.getAnchorId());
        // Lets the insert placement below step past the filter row.
        boolean hasFilterData = false;
        if (data.getFilterGroup() != null && data.getFilterGroupInfo() != null) {
            hasFilterData = true;
            filterData = new FloorCommentViewData(4, null);
            filterData.setExtData(data);
            filterData.setText(data.getHeaderText());
            filterData.setShowDivider(true);
            datas.add(filterData);//过滤数据置于动态列表第一项
        }
        // Floors are built before sub-comments, so the flat sub-comment rows always follow every
        // floor.
        if (!data.getRootComments().isEmpty() || !CollectionUtil.isEmpty(data.getDatas()))
            convertFloor(datas, data.getRootComments(), data.getDatas());
        if (!data.getSubComments().isEmpty())
            convertSub(datas, data.getSubComments());

        // The filter row alone is enough to make datas non-empty here.
        if (!datas.isEmpty() && data.getTopHotStructs() != null) {
            insertData = new FloorCommentViewData(5, null);
            insertData.setExtData(data.getTopHotStructs());
            insertData.setText(Utils.getContext().getResources().getString(R.string.comment_insert_more));
            // With roots or CommentData present, the insert position counts divider rows; with
            // only sub-comments it is a plain row index.
            if (!data.getRootComments().isEmpty() || !data.getDatas().isEmpty()) {
                //根据插入位置插入数据(插入位置是根评论的下标)
                int index = 0;
                int insertPos = 0;
                // insertPos stops at the divider row whose 0-based count equals the target.
                // Example without a filter: rows [X, Y(divider), Z(divider)] and position 1 give X
                // -> 1, Y is divider 0 -> 2, Z is divider 1 and matches, so insertPos is 2. If no
                // divider matches, insertPos ends at datas.size().
                for (FloorCommentViewData viewData : datas) {
                    if (viewData.isShowDivider()) {
                        if (index == data.getTopHotStructs().getInsertPosition()) {
                            break;
                        }
                        index++;
                    }
                    insertPos++;
                }
                // A negative insert position leaves the row out of the list, though insertData is
                // still kept.
                if (data.getTopHotStructs().getInsertPosition() >= 0 && insertPos >= 0) {
                    if (useBottomButtons && hasFilterData) { //detail页面增加过滤项，在根评论前，不能在过滤项前
                        insertPos += 1;
                    }
                    // The row before the target loses its divider and takes the bottom-button
                    // flag, so the insert row closes that floor instead. In the example, Y loses
                    // its divider and the list becomes [X, Y, insert, Z]. When insertPos equals
                    // the size, add(size, ...) appends.
                    if (insertPos > 0 && insertPos - 1 < datas.size()) {
                        datas.get(insertPos - 1).setShowDivider(false);
                        datas.get(insertPos - 1).setUseBottomButtons(useBottomButtons);
                        datas.add(insertPos, insertData);
                    } else if (insertPos > 0) {
                        datas.add(insertData);
                    }
                }
            } else if (!data.getSubComments().isEmpty()) {//如果没有根评论只有子评论则更具插入位置插入一个插入项

                // datas has at least one row here because of the check before building insertData.
                // A filter row at index 0 shifts the target by one so the insert item lands after
                // it. A position past the current size appends the item.
                if (datas.get(0).getType() == 4) {  ///有过滤项
                    // A position of -1 also passes this check and maps to index 0.
                    if (data.getTopHotStructs().getInsertPosition() + 1 >= 0) {
                        datas.add(Math.min(data.getTopHotStructs().getInsertPosition() + 1, datas.size()), insertData);
                    }
                } else if (data.getTopHotStructs().getInsertPosition() >= 0) {//防止越界
                    datas.add(Math.min(data.getTopHotStructs().getInsertPosition(), datas.size()), insertData);
                }
            }

        }
        // The total comes from the source object and does not depend on how many rows were built.
        setTotalNum(data.getTotalNumber());
        parentComment = data.getRootComment();
        if (parentComment != null) {
            // The parent comment gets the same bulletin flag as every comment put in a row.
            parentComment.setIsShowBulletin(isShowBulletin);
        }
    }

    /**
     * Adds one type 1 row per child, links each to rootComment and marks only the first as first
     * sub-comment. When the root has no more info, the last child row takes the divider and
     * bottom-button flag and closes the floor; otherwise the rows added after it do.
     */
    private void convertChild(@NonNull JsonComment rootComment, List<FloorCommentViewData> datas,
                              @NonNull List<JsonComment> list) {
        WBPreconditions.checkNotNull(rootComment);
        WBPreconditions.checkNotNull(list);
        int count = 0;
        for (JsonComment comment : list) {
            comment.setIsShowBulletin(isShowBulletin);
            FloorCommentViewData viewData = new FloorCommentViewData(1, comment);
            if (count == 0) {
                viewData.setFirstSubComment(true);
            } else {
                viewData.setFirstSubComment(false);
            }
            viewData.setParentComment(rootComment);
            datas.add(viewData);
            count++;
        }

        if (!list.isEmpty() && rootComment.getMoreInfo() == null) {
            datas.get(datas.size() - 1).setShowDivider(true);
            datas.get(datas.size() - 1).setUseBottomButtons(useBottomButtons);
        }
    }


    //有子评论且有后续内容，append子评论更多项
    private void convertChildMore(List<FloorCommentViewData> datas, @NonNull JsonComment comment) {
        WBPreconditions.checkNotNull(comment);
        if (comment.getMoreInfo() != null) {
            FloorCommentViewData bean = new FloorCommentViewData(2, comment);
            // With no children, the more row sits directly under the root, so it counts as the
            // first sub-comment.
            if (comment.getComments() != null && comment.getComments().size() > 0) {
                bean.setFirstSubComment(false);
            } else {
                bean.setFirstSubComment(true);
            }
            bean.setUseBottomButtons(useBottomButtons);
            bean.setParentComment(comment);
            String text = Utils.getContext().getResources().getString(R.string.sub_comment_total_number, String.valueOf(comment.getTotalNumber()));
            bean.setText(text);
            // In bottom-button mode the type 7 row added next by insertFloor carries the divider
            // instead.
            if (!useBottomButtons) {
                bean.setShowDivider(true);
            }
            datas.add(bean);
        }
    }

    //转换根评论状态评论列表
    private void convertFloor(List<FloorCommentViewData> datas, @NonNull List<JsonComment> list, List<CommentData> dataList) {
        WBPreconditions.checkNotNull(list);
        if (CollectionUtil.isEmpty(dataList) && list.isEmpty()) {//异常情况
            return;
        }
        // A non-empty CommentData list takes precedence, and the plain root list is then ignored.
        if (!CollectionUtil.isEmpty(dataList)) {
            for (CommentData cmData : dataList) {//详情页进来
                if (cmData == null) continue;
                if (cmData.getType() == 0 && cmData.getData() instanceof JsonComment) {
                    insertFloor((JsonComment) cmData.getData(), datas);
                } else {
                    // Entries that are not type 0 comments are kept only in bottom-button mode and
                    // are dropped otherwise.
                    if (useBottomButtons) {
                        if (cmData.getData() instanceof Status) {
                            Status bulletinData = (Status) cmData.getData();
                            FloorCommentViewData viewData = new FloorCommentViewData();
                            // Only type 5 Status entries give a row: a type 8 marker with a
                            // divider and no comment attached.
                            if (cmData.getType() == 5) {
                                viewData.setType(8);
                                viewData.setShowDivider(true);
                                datas.add(viewData);
                            }
                        } else if (cmData.getData() instanceof CommentDividerData) {
                            CommentDividerData dividerData = (CommentDividerData) cmData.getData();
                            // Occupied type 11 becomes a type 9 divider row, and type 10 a type 5
                            // row showing the action name, the same row type as the hot insert
                            // row. Other types add nothing.
                            if (dividerData.getOccupiedType() == 11) {
                                FloorCommentViewData viewData = new FloorCommentViewData(9, null);
                                viewData.setShowDivider(true);
                                viewData.setExtData(dividerData);
                                datas.add(viewData);
                            } else if (dividerData.getOccupiedType() == 10) {
                                FloorCommentViewData viewData = new FloorCommentViewData(5, null);
                                viewData.setText(dividerData.getActionName());
                                viewData.setShowDivider(true);
                                viewData.setExtData(dividerData);
                                datas.add(viewData);
                            }
                        }
                    }
                }
            }
        } else {
            for (JsonComment comment : list) {
                insertFloor(comment, datas);
            }
        }
    }


    /**
     * Appends each second-floor comment as a flat type 1 row with no parent link, first-sub flag
     * or divider.
     */
    private void convertSub(List<FloorCommentViewData> datas, @NonNull List<JsonComment> secondFloorList) {
        WBPreconditions.checkNotNull(secondFloorList);
        if (secondFloorList.isEmpty()) {
            return;
        }
        for (JsonComment comment : secondFloorList) {
            comment.setIsShowBulletin(isShowBulletin);
            FloorCommentViewData viewData = new FloorCommentViewData(1, comment);
            viewData.setUseBottomButtons(useBottomButtons);
            datas.add(viewData);
        }
    }

    /**
     * Adds a type 7 row only in bottom-button mode; its divider closes the floor.
     */
    private void insertBottomButtons(List<FloorCommentViewData> datas, JsonComment comment) {
        if (useBottomButtons) {
            FloorCommentViewData viewData = new FloorCommentViewData(7, comment);
            viewData.setShowDivider(true);
            viewData.setUseBottomButtons(true);
            datas.add(viewData);
        }
    }

    /**
     * Builds one floor in the order root, children, more row, button row. getComments is called
     * without a null check, so each root comment must carry a list.
     */
    private void insertFloor(JsonComment comment, List<FloorCommentViewData> datas) {
        comment.setIsShowBulletin(isShowBulletin);
        FloorCommentViewData viewData = new FloorCommentViewData(0, comment);
        viewData.setUseBottomButtons(useBottomButtons);
        datas.add(viewData);
        if (comment.getComments().isEmpty()) {
            if (comment.getMoreInfo() != null) { //没有子评论,有后续内容，append
                convertChildMore(datas, comment);
            } else {
                // A bare root closes its own floor. In bottom-button mode the button row after it
                // has a divider too, so this floor holds two divider rows, and the insert
                // placement counts both.
                viewData.setShowDivider(true);
            }
            insertBottomButtons(datas, comment);
        } else {
            convertChild(comment, datas, comment.getComments());
            convertChildMore(datas, comment);
            insertBottomButtons(datas, comment);
        }
    }

    public String getAnchorId() {
        return WBPreconditions.notNull(anchorId);
    }

    public Status getBlog() {
        return blog;
    }

    public List<FloorCommentViewData> getDatas() {
        return WBPreconditions.notNull(datas);
    }

    public FloorCommentViewData getFilterData() {
        return filterData;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public FloorCommentViewData getInsertData() {
        return insertData;
    }

    public int getLoadType() {
        return loadType;
    }

    public JsonComment getParentComment() {
        return parentComment;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getTotalNum() {
        return mTotalNum;
    }

    public void setBlog(Status blog) {
        this.blog = blog;
    }

    /**
     * Replaces the row list without touching filterData, insertData or the totals.
     */
    public void setDatas(List<FloorCommentViewData> datas) {
        this.datas = datas;
    }


    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setTotalNum(int num) {
        mTotalNum = num;
    }

}
