/*
 * Holds three private builders of routing tables as raw Map objects, each filled with string
 * literals and built anew on every call. uriInit maps custom-scheme URI strings to target class
 * names. activityInit maps those class names to a host class name or to an empty string. The
 * tables chain: each value in uriInit is also a key in activityInit, so a URI can be resolved to a
 * target and then to its host. methodInit builds no table.
 */
package com.selvolia;

import java.util.HashMap;
import java.util.Map;

public class ARouterConfigFile {
    /**
     * The result is always null, not an empty map.
     */
    private Map methodInit() {
        Map map = null;
        
        return map;
    }

    /**
     * Each call returns a new HashMap with 51 distinct keys, which are names of fragments, dialogs
     * and activities. Values are a host class name or an empty string. Because put replaces the
     * value on a repeated key, a duplicate key added later would silently override an earlier
     * line.
     */
    private Map activityInit() {
        Map map = new HashMap();
        
        // SubActivityTitle is the value shared by the largest group of keys in this table, 19 of
        // them, starting with these three fragments.
        map.put("cn.com.galvevio.sports.personal.teamattention.host.HostTeamFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.fragment.PushTestFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.fragment.LogcatDetailFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        // Empty values mark keys with no host. There are 12 of them: activity classes such as this
        // one, the two dialog classes, and the fragments BadgeFragment and VideoTagDetailFragment.
        map.put("cn.com.galvevio.sports.app.VideoDetailActivity", "");
        map.put("cn.com.galvevio.sports.fragment.SubscribeMoreFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        // ShortVideoActivity hosts six keys in this table.
        map.put("cn.com.galvevio.sports.fragment.ShortVideoFragment", "cn.com.galvevio.sports.app.ShortVideoActivity");
        map.put("com.sina.special.SpecialTabFragment2", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.app.ImageTouchActivity", "");
        map.put("cn.com.galvevio.sports.fragment.NewCommentReplyFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.app.MainActivity", "");
        map.put("cn.com.galvevio.sports.fragment.RecommendChaohuaFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.fragment.InfoBaseFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        // BaseVideoActivity hosts five keys, including FragmentArticle and WeiboDetailFragment.
        map.put("cn.com.galvevio.sports.fragment.HotTabFragment", "cn.com.galvevio.sports.base.BaseVideoActivity");
        map.put("cn.com.galvevio.sports.fragment.CommunitySquareFragment", "cn.com.galvevio.sports.app.ShortVideoActivity");
        map.put("cn.com.galvevio.sports.personal.teamattention.attention.AttentionTeamFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.fragment.AppPermissionInfoFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        // The only key mapped to SubActivityTitleBack.
        map.put("cn.com.galvevio.sports.message.MessageMainFragment", "cn.com.galvevio.sports.app.SubActivityTitleBack");
        map.put("cn.com.galvevio.sports.fragment.PrivacySettingFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.login.LoginActivity", "");
        map.put("cn.com.galvevio.sports.fragment.NewCommentListFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        // PhotoGalleryFragment, ShareLongImgFragment and AlbumFragment each have a host used by no
        // other key.
        map.put("cn.com.galvevio.sports.fragment.PhotoGalleryFragment", "cn.com.galvevio.sports.app.GalleryActivity");
        map.put("cn.com.galvevio.sports.fragment.PushSubSettings", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.app.HotAuthorActivity", "");
        // SubActivity is a separate value from SubActivityTitle. It is shared by three keys: this
        // one, ChaohuaUserAttentionAndHomeTeamFragment and MyCheerTabFragment.
        map.put("cn.com.galvevio.sports.fragment.GifFragment", "cn.com.galvevio.sports.app.SubActivity");
        map.put("cn.com.galvevio.sports.fragment.BadgeFragment", "");
        map.put("cn.com.galvevio.sports.dialog.CommentReplyListDialog", "");
        map.put("cn.com.galvevio.sports.fragment.VideoTagDetailFragment", "");
        map.put("cn.com.galvevio.sports.fragment.AboutUsFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.fragment.FileDetailFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.fragment.ReSetPrivacyFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.feed.news.fragment.MatchVideoCollectFragment", "cn.com.galvevio.sports.base.BaseVideoActivity");
        map.put("cn.com.galvevio.sports.fragment.ShareLongImgFragment", "cn.com.galvevio.sports.app.ShareLongImgActivity");
        map.put("cn.com.galvevio.sports.dialog.CommentListDialog", "");
        map.put("cn.com.galvevio.sports.supergrouppersonal.SuperGroupPersonalFragment", "cn.com.galvevio.sports.app.ShortVideoActivity");
        map.put("cn.com.galvevio.sports.fragment.NewVideoFragment", "cn.com.galvevio.sports.app.ShortVideoActivity");
        map.put("cn.com.galvevio.sports.match.live.fragment.RichRankFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.fragment.HttpCookieDetailFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        // The only key hosted by SubActivityWeb.
        map.put("cn.com.galvevio.sports.base.BaseWebFragment", "cn.com.galvevio.sports.app.SubActivityWeb");
        map.put("cn.com.galvevio.sports.fragment.DirectoryFragment", "cn.com.galvevio.sports.app.SubActivityTitle");
        map.put("cn.com.galvevio.sports.fragment.CommunityCategoryFragment", "cn.com.galvevio.sports.app.ShortVideoActivity");
        map.put("cn.com.galvevio.sports.weibo.WeiboDetailFragment", "cn.com.galvevio.sports.base.BaseVideoActivity");
        map.put("cn.com.galvevio.sports.fragment.AlbumFragment", "cn.com.galvevio.sports.app.AlbumActivity");
        map.put("com.sina.news.article.FragmentArticle", "cn.com.galvevio.sports.base.BaseVideoActivity");
        map.put("cn.com.galvevio.sports.fragment.ChaohuaUserAttentionAndHomeTeamFragment", "cn.com.galvevio.sports.app.SubActivity");
        map.put("cn.com.galvevio.sports.feed.news.fragment.NewsListFocusFeedFragment", "cn.com.galvevio.sports.base.BaseVideoActivity");
        map.put("cn.com.galvevio.sports.fragment.NewBlackVideoListFragment", "cn.com.galvevio.sports.app.ShortVideoActivity");
        // The only host taken from a different package than the other hosts.
        map.put("cn.com.galvevio.sports.personal.teamattention.main.MyAttentionTeamFragment", "com.lorlator.base.SubSingleActivityTitle");
        map.put("cn.com.galvevio.sports.app.RegexWebActivity", "");
        map.put("cn.com.galvevio.sports.match.live.fragment.MyCheerTabFragment", "cn.com.galvevio.sports.app.SubActivity");
        map.put("cn.com.galvevio.sports.app.UserGuideActivity", "");
        map.put("cn.com.galvevio.sports.app.TransferActivity", "");
        

        return map;
    }

    /**
     * Each call returns a new HashMap of 67 URI keys naming 51 distinct targets, so several URIs
     * lead to one class. As HashMap keys, they match only by exact, case-sensitive string
     * equality.
     */
    private Map uriInit() {
        Map map = new HashMap();
        
        // Example chain: this URI names ShortVideoFragment, and activityInit gives
        // ShortVideoActivity as its host.
        map.put("sinasports://shortvideo.detail", "cn.com.galvevio.sports.fragment.ShortVideoFragment");
        map.put("sinasports://permission", "cn.com.galvevio.sports.fragment.AppPermissionInfoFragment");
        // This key and video.detail/new are distinct entries with different targets. Here the
        // target is VideoDetailActivity, and below it is NewVideoFragment.
        map.put("sinasports://video.detail", "cn.com.galvevio.sports.app.VideoDetailActivity");
        map.put("sinasports://info/base", "cn.com.galvevio.sports.fragment.InfoBaseFragment");
        map.put("sinasports://privacy/reset", "cn.com.galvevio.sports.fragment.ReSetPrivacyFragment");
        map.put("sinasports://team/choosehost", "cn.com.galvevio.sports.personal.teamattention.host.HostTeamFragment");
        // The gif URI resolves to GifFragment, whose host in activityInit is SubActivity.
        map.put("sinasports://gif", "cn.com.galvevio.sports.fragment.GifFragment");
        map.put("sinasports://videotagdetail", "cn.com.galvevio.sports.fragment.VideoTagDetailFragment");
        map.put("sinasports://mycheer", "cn.com.galvevio.sports.match.live.fragment.MyCheerTabFragment");
        map.put("sinasports://comment.reply.page", "cn.com.galvevio.sports.dialog.CommentReplyListDialog");
        // This key and feed both resolve to NewsListFocusFeedFragment.
        map.put("sinasports://videofeedlist", "cn.com.galvevio.sports.feed.news.fragment.NewsListFocusFeedFragment");
        map.put("sinasports://image", "cn.com.galvevio.sports.app.ImageTouchActivity");
        // This key and main both resolve to MainActivity.
        map.put("sinasports://push202", "cn.com.galvevio.sports.app.MainActivity");
        map.put("sinasports://logcat", "cn.com.galvevio.sports.fragment.LogcatDetailFragment");
        map.put("sinasports://photogallery", "cn.com.galvevio.sports.fragment.PhotoGalleryFragment");
        map.put("sinasports://info/cookie", "cn.com.galvevio.sports.fragment.HttpCookieDetailFragment");
        map.put("sinasports://team/attention/do", "cn.com.galvevio.sports.personal.teamattention.attention.AttentionTeamFragment");
        map.put("sinasports://tab.hot", "cn.com.galvevio.sports.fragment.HotTabFragment");
        // web.page leads to BaseWebFragment, hosted by SubActivityWeb. web.detail leads instead to
        // RegexWebActivity, whose host value is empty.
        map.put("sinasports://web.page", "cn.com.galvevio.sports.base.BaseWebFragment");
        map.put("sinasports://login", "cn.com.galvevio.sports.login.LoginActivity");
        // NewVideoFragment is reached from four URIs: push10, video.detail/new, push1061 and
        // push5.
        map.put("sinasports://push10", "cn.com.galvevio.sports.fragment.NewVideoFragment");
        map.put("sinasports://match.detail.old.courtState", "cn.com.galvevio.sports.feed.news.fragment.MatchVideoCollectFragment");
        map.put("sinasports://supergroup/personal", "cn.com.galvevio.sports.supergrouppersonal.SuperGroupPersonalFragment");
        map.put("sinasports://video.detail/new", "cn.com.galvevio.sports.fragment.NewVideoFragment");
        map.put("sinasports://message", "cn.com.galvevio.sports.message.MessageMainFragment");
        map.put("sinasports://comment.reply.list", "cn.com.galvevio.sports.fragment.NewCommentReplyFragment");
        map.put("sinasports://directory", "cn.com.galvevio.sports.fragment.DirectoryFragment");
        // VideoDetailActivity is reached from three URIs: video.detail, push132 and push101.
        map.put("sinasports://push132", "cn.com.galvevio.sports.app.VideoDetailActivity");
        map.put("sinasports://community.square", "cn.com.galvevio.sports.fragment.CommunitySquareFragment");
        map.put("sinasports://community.category", "cn.com.galvevio.sports.fragment.CommunityCategoryFragment");
        // FragmentArticle is reached from four URIs: push130, article.detail, push3 and push2. Its
        // host is BaseVideoActivity.
        map.put("sinasports://push130", "com.sina.news.article.FragmentArticle");
        map.put("sinasports://blackvideo", "cn.com.galvevio.sports.fragment.NewBlackVideoListFragment");
        // AlbumFragment is reached from three URIs: push131, ablum and push4. Its host is
        // AlbumActivity.
        map.put("sinasports://push131", "cn.com.galvevio.sports.fragment.AlbumFragment");
        map.put("sinasports://main", "cn.com.galvevio.sports.app.MainActivity");
        map.put("sinasports://hotauthor", "cn.com.galvevio.sports.app.HotAuthorActivity");
        map.put("sinasports://comment.list", "cn.com.galvevio.sports.fragment.NewCommentListFragment");
        map.put("sinasports://feed", "cn.com.galvevio.sports.feed.news.fragment.NewsListFocusFeedFragment");
        map.put("sinasports://chaohua.list", "cn.com.galvevio.sports.fragment.RecommendChaohuaFragment");
        map.put("sinasports://team/attention/my", "cn.com.galvevio.sports.personal.teamattention.main.MyAttentionTeamFragment");
        map.put("sinasports://push101", "cn.com.galvevio.sports.app.VideoDetailActivity");
        map.put("sinasports://richrank.detail", "cn.com.galvevio.sports.match.live.fragment.RichRankFragment");
        map.put("sinasports://special.detail", "com.sina.special.SpecialTabFragment2");
        map.put("sinasports://longImgShare", "cn.com.galvevio.sports.fragment.ShareLongImgFragment");
        map.put("sinasports://about.us", "cn.com.galvevio.sports.fragment.AboutUsFragment");
        map.put("sinasports://weibo.detail", "cn.com.galvevio.sports.weibo.WeiboDetailFragment");
        map.put("sinasports://subscribe.more", "cn.com.galvevio.sports.fragment.SubscribeMoreFragment");
        // RegexWebActivity has the most URIs of any target, five: push106, push103, web.detail,
        // push113 and push110.
        map.put("sinasports://push106", "cn.com.galvevio.sports.app.RegexWebActivity");
        map.put("sinasports://push103", "cn.com.galvevio.sports.app.RegexWebActivity");
        map.put("sinasports://web.detail", "cn.com.galvevio.sports.app.RegexWebActivity");
        map.put("sinasports://team/attention/other", "cn.com.galvevio.sports.fragment.ChaohuaUserAttentionAndHomeTeamFragment");
        map.put("sinasports://push1061", "cn.com.galvevio.sports.fragment.NewVideoFragment");
        map.put("sinasports://push/sub/set", "cn.com.galvevio.sports.fragment.PushSubSettings");
        map.put("sinasports://article.detail", "com.sina.news.article.FragmentArticle");
        map.put("sinasports://ablum", "cn.com.galvevio.sports.fragment.AlbumFragment");
        map.put("sinasports://comment.page", "cn.com.galvevio.sports.dialog.CommentListDialog");
        map.put("sinasports://privacy/set", "cn.com.galvevio.sports.fragment.PrivacySettingFragment");
        map.put("sinasports://push113", "cn.com.galvevio.sports.app.RegexWebActivity");
        map.put("sinasports://push110", "cn.com.galvevio.sports.app.RegexWebActivity");
        map.put("sinasports://push5", "cn.com.galvevio.sports.fragment.NewVideoFragment");
        // push4 and push5 name different targets, AlbumFragment and NewVideoFragment, so the
        // number in each push key must match its own entry exactly.
        map.put("sinasports://push4", "cn.com.galvevio.sports.fragment.AlbumFragment");
        map.put("sinasports://pushtest", "cn.com.galvevio.sports.fragment.PushTestFragment");
        map.put("sinasports://file", "cn.com.galvevio.sports.fragment.FileDetailFragment");
        map.put("sinasports://push3", "com.sina.news.article.FragmentArticle");
        map.put("sinasports://badge", "cn.com.galvevio.sports.fragment.BadgeFragment");
        map.put("sinasports://push2", "com.sina.news.article.FragmentArticle");
        map.put("sinasports://guide.detail", "cn.com.galvevio.sports.app.UserGuideActivity");
        // transfer resolves to TransferActivity, which activityInit maps to an empty string.
        map.put("sinasports://transfer", "cn.com.galvevio.sports.app.TransferActivity");

        return map;
    }
}
