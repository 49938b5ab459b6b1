/*
 * Holds the parsed result of one comment request: the blog it belongs to, the root comment,
 * sub-comments, filter groups, hot-comment insert data and paging ids and cursors. Fields are
 * bound to JSON keys through fastjson's @JSONField, so each annotation name, not the field name,
 * decides which key fills a field. The nested types CallBackStruct, TopHotStructs, FilterInfo and
 * FilterGroupInfo are parsed as parts of the same response. Getters treat null differently: some
 * substitute "" or a new empty list, some pass through WBPreconditions.notNull, and the rest
 * return the field as stored, so callers must know which kind they are calling.
 */
package com.sina.wbsupergroup.display.detail.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.sdk.log.ActionLog;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.network.base.GsonResultParser;
import com.sina.weibo.wcff.network.parser.Parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根评论对象，包含一个评论请求返回的内容（筛选分组，子评论，热门评论等）
 */
@Parser(GsonResultParser.class)
public class RootCommentObject implements Serializable {
    /**
     * These three nonzero values are the ones stateCode is compared with; stateCode is a plain
     * int, so a response without "state_code" leaves it at 0, which matches none of them.
     */
    public static final int STATE_BLOG_DELETED = 1;
    public static final int STATE_ROOTCOMMENT_DELETED = 2;
    public static final int STATE_ANCHORCOMMENT_DELETED = 3;

    //锚点评论的id
    @JSONField(name = "anchorId")
    private String anchorId;

    //返回的评论内容
    @JSONField(name = "datas")
    private List<CommentData> datas;

    //筛选的分组
    @JSONField(name = "filter_group")
    private List<FilterInfo> filterGroup;

    //筛选分组信息
    @JSONField(name = "filter_group_info")
    private FilterGroupInfo filterGroupInfo;

    //总楼层
    @JSONField(name = "floor_count")
    private int floorCount;

    /**
     * Bound to the JSON key "hasvisible" and read through isHasVisible; it stays false when the
     * key is absent.
     */
    @JSONField(name = "hasvisible")
    private boolean hasVisible;

    //头部文字
    @JSONField(name = "header_text")
    private String headerText;

    //返回的maxId
    @JSONField(name = "max_id")
    private String maxId;

    //返回的maxIdType
    @JSONField(name = "max_id_type")
    private int maxIdType;

    /**
     * Both cursor getters turn null into "", so callers test for an empty string rather than null;
     * a response with no "next_cursor" gives getNextCursor() equal to "".
     */
    @JSONField(name = "next_cursor")
    private String nextCursor;

    @JSONField(name = "previous_cursor")
    private String previousCursor;

    //根评论
    @JSONField(name = "rootComment")
    private JsonComment rootComment;

    /**
     * List counterpart of the single rootComment field; getRootComments() substitutes an empty
     * list when this is null, while getRootComment() can return null.
     */
    @JSONField(name = "root_comments")
    private List<JsonComment> rootComments;

    /**
     * 返回的sinceId
     */
    @JSONField(name = "since_id")
    private String sinceId;

    //后台返回的状态码
    @JSONField(name = "state_code")
    private int stateCode;

    //所属微博
    @JSONField(name = "status")
    private Status status;

    //所有的子评论
    @JSONField(name = "comments")
    private List<JsonComment> subComments;

    //热门评论相关的数据
    @JSONField(name = "top_hot_structs")
    private TopHotStructs topHotStructs;

    //总的评论条数
    @JSONField(name = "total_number")
    private int totalNumber;

    /**
     * Goes through WBPreconditions.notNull, unlike getMaxId and getSinceId, which replace null
     * with "" themselves.
     */
    public String getAnchorId() {
        return WBPreconditions.notNull(anchorId);
    }

    /**
     * When datas is null, a new empty ArrayList is built on each call, so items added to it are
     * not kept in this object. When datas is set, the stored list itself is returned, and edits to
     * it change this object.
     */
    public List<CommentData> getDatas() {
        return datas == null ? new ArrayList<CommentData>() : datas;
    }

    public List<FilterInfo> getFilterGroup() {
        return WBPreconditions.notNull(filterGroup);
    }

    /**
     * Returned unchecked, so it is null whenever the response lacks "filter_group_info";
     * getRootComment, getStatus and getTopHotStructs behave the same way.
     */
    public FilterGroupInfo getFilterGroupInfo() {
        return filterGroupInfo;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public String getHeaderText() {
        return headerText == null ? "" : headerText;
    }

    public String getMaxId() {
        return maxId == null ? "" : maxId;
    }

    /**
     * maxIdType is an int here but a String in CallBackStruct, so a value moved between the two
     * needs conversion.
     */
    public int getMaxIdType() {
        return maxIdType;
    }

    public String getNextCursor() {
        return nextCursor == null ? "" : nextCursor;
    }

    public String getPreviousCursor() {
        return previousCursor == null ? "" : previousCursor;
    }

    public JsonComment getRootComment() {
        return rootComment;
    }

    public List<JsonComment> getRootComments() {
        return rootComments == null ? new ArrayList<JsonComment>() : rootComments;
    }

    public String getSinceId() {
        return sinceId == null ? "" : sinceId;
    }

    public int getStateCode() {
        return stateCode;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Follows the same empty-list rule as getDatas; the list is filled from the JSON key
     * "comments".
     */
    public List<JsonComment> getSubComments() {
        return subComments == null ? new ArrayList<JsonComment>() : subComments;
    }

    public TopHotStructs getTopHotStructs() {
        return topHotStructs;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public boolean isHasVisible() {
        return hasVisible;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setDatas(List<CommentData> datas) {
        this.datas = datas;
    }

    public void setFilterGroup(List<FilterInfo> filterGroup) {
        this.filterGroup = filterGroup;
    }

    public void setFilterGroupInfo(FilterGroupInfo filterGroupInfo) {
        this.filterGroupInfo = filterGroupInfo;
    }

    public void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }

    public void setHasVisible(boolean hasVisible) {
        this.hasVisible = hasVisible;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public void setMaxIdType(int maxIdType) {
        this.maxIdType = maxIdType;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public void setPreviousCursor(String previousCursor) {
        this.previousCursor = previousCursor;
    }

    public void setRootComment(JsonComment rootComment) {
        this.rootComment = rootComment;
    }

    public void setRootComments(List<JsonComment> rootComments) {
        this.rootComments = rootComments;
    }

    public void setSinceId(String sinceId) {
        this.sinceId = sinceId;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSubComments(List<JsonComment> subComments) {
        this.subComments = subComments;
    }

    public void setTopHotStructs(TopHotStructs topHotStructs) {
        this.topHotStructs = topHotStructs;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public static class CallBackStruct implements Serializable {
        public static final String KEY_CALLBACK_EXT_PARAMS = "callback_ext_params";
        public static final String KEY_MAX_ID = "max_id";
        public static final String KEY_MAX_ID_TYPE = "max_id_type";
        public static final String KEY_SINCE_ID = "since_id";
        public static final String KEY_SINCE_ID_TYPE = "since_id_type";

        @JSONField(name = KEY_CALLBACK_EXT_PARAMS)
        private String callbackExtParams;

        @JSONField(name = KEY_MAX_ID)
        private String maxId;

        /**
         * Kept as a String, while the outer class stores max_id_type as an int.
         */
        @JSONField(name = KEY_MAX_ID_TYPE)
        private String maxIdType;

        @JSONField(name = KEY_SINCE_ID)
        private String sinceId;

        @JSONField(name = KEY_SINCE_ID_TYPE)
        private String sinceIdType;

        public String getCallbackExtParams() {
            return callbackExtParams;
        }

        public String getMaxId() {
            return WBPreconditions.notNull(maxId);
        }

        public String getMaxIdType() {
            return WBPreconditions.notNull(maxIdType);
        }

        public String getSinceId() {
            return WBPreconditions.notNull(sinceId);
        }

        public String getSinceIdType() {
            return WBPreconditions.notNull(sinceIdType);
        }

        public void setCallbackExtParams(String callbackExtParams) {
            this.callbackExtParams = callbackExtParams;
        }

        public void setMaxId(String maxId) {
            this.maxId = maxId;
        }

        public void setMaxIdType(String maxIdType) {
            this.maxIdType = maxIdType;
        }

        public void setSinceId(String sinceId) {
            this.sinceId = sinceId;
        }

        public void setSinceIdType(String sinceIdType) {
            this.sinceIdType = sinceIdType;
        }
    }

    /**
     * 热门评论相关的数据
     */
    public static class TopHotStructs implements Serializable {
        /**
         * type defaults to 0 in Java, which equals TYPE_ANCHOR_COMMENTS_INSERT, so a TopHotStructs
         * with no "type" key reads as the anchor case; only an explicit 1 selects
         * TYPE_FOLD_COMMENTS_INSERT.
         */
        public static final int TYPE_ANCHOR_COMMENTS_INSERT = 0;
        public static final int TYPE_FOLD_COMMENTS_INSERT = 1;

        @JSONField(name = "call_back_struct")
        private CallBackStruct callBackStruct;

        /**
         * Also defaults to 0 when the key is absent, and the shown code does not check it against
         * any list size.
         */
        @JSONField(name = "insert_position")
        private int insertPosition;

        @JSONField(name = "type")
        private int type;

        public CallBackStruct getCallBackStruct() {
            return callBackStruct;
        }

        public int getInsertPosition() {
            return insertPosition;
        }

        public int getType() {
            return type;
        }

        public void setCallBackStruct(CallBackStruct callBackStruct) {
            this.callBackStruct = callBackStruct;
        }

        public void setInsertPosition(int insertPosition) {
            this.insertPosition = insertPosition;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 评论筛选分组信息，包括title，点击动作，该条选项以及是否默认
     */
    public static final class FilterInfo implements Serializable {
        @JSONField(name = "scheme")
        private String scheme;

        @JSONField(name = "title")
        private String title;

        @JSONField(name = "param")
        private String param;

        /**
         * Stored as the int from JSON "isDefault"; isDefault() reports true only for exactly 1, so
         * 0, 2 or -1 all read as not default.
         */
        @JSONField(name = "isDefault")
        private int isDefault;

        /**
         * The annotation binds this m-prefixed field to "act_log", so the field name does not need
         * to match the key.
         */
        @JSONField(name = "act_log")
        private ActionLog mActionLog;

        public ActionLog getActionLog() {
            return mActionLog;
        }

        public String getParam() {
            return param;
        }

        public String getScheme() {
            return WBPreconditions.notNull(scheme);
        }

        public String getTitle() {
            return WBPreconditions.notNull(title);
        }

        public boolean isDefault() {
            if (1 == isDefault) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * setDefault and setIsDefault both write the same isDefault field, so either one sets the
         * flag.
         */
        public void setDefault(int aDefault) {
            isDefault = aDefault;
        }

        public void setIsDefault(int aIsDefault) {
            isDefault = aIsDefault;
        }

        /**
         * The only setter in this file that routes its argument through WBPreconditions.notNull,
         * while getParam returns the field unchanged. This is the reverse of scheme and title,
         * whose getters wrap the value and whose setters do not.
         */
        public void setParam(String param) {
            this.param = WBPreconditions.notNull(param);
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 评论头部筛选分组，title，icon以及点击事件
     */
    public static final class FilterGroupInfo implements Serializable {
        @JSONField(name = "title")
        private String title;

        @JSONField(name = "icon_scheme")
        private String iconScheme;

        @JSONField(name = "icon")
        private String icon;

        @JSONField(name = "icon_name")
        private String iconName;

        /**
         * All four getters of FilterGroupInfo pass through WBPreconditions.notNull, while the
         * setters store values as given.
         */
        public String getIcon() {
            return WBPreconditions.notNull(icon);
        }

        public String getIconName() {
            return WBPreconditions.notNull(iconName);
        }

        public String getIconScheme() {
            return WBPreconditions.notNull(iconScheme);
        }

        public String getTitle() {
            return WBPreconditions.notNull(title);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setIconScheme(String iconScheme) {
            this.iconScheme = iconScheme;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
