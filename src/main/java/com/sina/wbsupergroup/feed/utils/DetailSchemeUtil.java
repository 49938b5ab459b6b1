package com.sina.wbsupergroup.feed.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.router.Route;
import com.sina.weibo.router.Router;

public class DetailSchemeUtil {
    /**
     * Builds the bundle that the detail screen reads through the `DetailConstants` keys; a null
     * status is stored as a null string instead of being skipped.
     */
    public static Route getDetailRoute(Context context, Status status, int defaultTab,
                                         boolean needScroolToTab, boolean needReloadData){
        Bundle bundle = new Bundle();
        bundle.putString(DetailConstants.KEY_MBLOG, status == null ? null : status.toJSONString());
        // A negative tab leaves `KEY_TAB` out, so the receiver falls back to its own default.
        if(defaultTab >= 0) {
            bundle.putInt(DetailConstants.KEY_TAB, defaultTab);
        }
        bundle.putBoolean(DetailConstants.KEY_NEED_SCROOLTAB, needScroolToTab);
        bundle.putBoolean(DetailConstants.KEY_NEED_READLOAD_DATA, needReloadData);
        Route route = Router.getInstance().build("detail").with(bundle);
        return route;
    }

    public static Uri createSubCmtSchemeUri(@NonNull String commentId, @Nullable String anchorId, @NonNull String isShowBulletin, @Nullable String rootCommentFrom){
        //直接构造scheme
        WBPreconditions.checkNotNull(commentId);
        WBPreconditions.checkNotNull(isShowBulletin);

        StringBuilder scheme = new StringBuilder("chaohua://detailbulletincomment?");
        scheme.append("comment_id").append("=").append(commentId);
        //是否在评论项上显示博文内容
        scheme.append("&").append("is_show_bulletin").append("=").append(isShowBulletin);
        // Empty or null optional values add no parameter at all.
        if(!TextUtils.isEmpty(rootCommentFrom)){
            scheme.append("&").append("root_comment_from").append("=").append(rootCommentFrom);
        }
        if(!TextUtils.isEmpty(anchorId)) {
            //高亮评论anchorId
            scheme.append("&").append("anchor_id").append("=").append(anchorId);
        }
        return Uri.parse(scheme.toString());
    }

    /**
     * Fluent builder for the detail URI; every setter returns the builder so calls can be chained
     * before `build`.
     */
    public static class DetailSchemeBuidler {

        public static final String DETAIL_SCHEME = "chaohua://detail?mblogid=";

        /**
         * mblogid：博文id
         */
        private String blogId;

        /**
         * tab：打开的tab标签位置
         */
        private int tab;

        /**
         * need_scroll_to_tab：是否需要自助滚动到对应tab
         */
        private boolean needScrollToTab;

        /**
         * anchor_id：需要高亮的评论id
         */
        private String anchorId;

        /**
         * mark:业务相关
         */
        private String mark;

        /**
         * blogtype：与 mark 一起传递的博文类型
         */
        private int blogType;

        /**
         * is_show_bulletin：博文内容显示类型，小于 0 时不拼接
         */
        private int bulletinType = -1;

        /**
         * analysisextra：业务相关
         */
        private String analysisExtra;

        public Uri build(){
            WBPreconditions.checkNotNull(blogId);

            StringBuilder scheme = new StringBuilder(DETAIL_SCHEME).append(blogId);
            // Tab 0, the default, is omitted, just like any negative tab.
            if(tab > 0){
                scheme.append("&").append("tab").append("=").append(tab);
            }
            // Always present, written as 1 or 0.
            scheme.append("&").append("need_scroll_to_tab").append("=").append(needScrollToTab?1:0);

            if(!TextUtils.isEmpty(anchorId)) {
                scheme.append("&").append("anchor_id").append("=").append(anchorId);
            }

            // `mark` and `blogtype` appear together or not at all; because `blogType` defaults to
            // 0, setting a mark alone still adds blogtype=0.
            if (!TextUtils.isEmpty(mark) && blogType >= 0) {
                scheme.append("&").append("mark").append("=").append(mark);
                scheme.append("&").append("blogtype").append("=").append(blogType);
            }

            if(!TextUtils.isEmpty(analysisExtra)) {
                scheme.append("&").append("analysisextra").append("=").append(analysisExtra);
            }

            // The default of -1 keeps is_show_bulletin out of the URI.
            if(bulletinType >= 0){
                scheme.append("&").append("is_show_bulletin").append("=").append(bulletinType);
            }

            return Uri.parse(scheme.toString());
        }


        public DetailSchemeBuidler setBlogId(String blogId) {
            this.blogId = blogId;
            return this;
        }

        public DetailSchemeBuidler setTabIndex(int tab) {
            this.tab = tab;
            return this;
        }

        public DetailSchemeBuidler isNeedScrollToTab(boolean needScrollToTab) {
            this.needScrollToTab = needScrollToTab;
            return this;
        }

        public DetailSchemeBuidler setAnchorId(String anchorId) {
            this.anchorId = anchorId;
            return this;
        }

        public DetailSchemeBuidler setMarkAndBlogType(String mark, int blogType) {
            this.mark = mark;
            this.blogType = blogType;
            return this;
        }

        public DetailSchemeBuidler setAnalysisExtra(String analysisExtra) {
            this.analysisExtra = analysisExtra;
            return this;
        }

        public DetailSchemeBuidler setBulletinType(int bulletinType) {
            this.bulletinType = bulletinType;
            return this;
        }
    }

}
