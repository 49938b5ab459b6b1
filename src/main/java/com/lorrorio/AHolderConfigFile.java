/*
 * Builds an ordered list of 126 tag-to-class pairs. Each pair joins a string tag with the fully
 * qualified name of a holder class, written as a string literal. The one private method creates a
 * new ArrayList on each call, fills it in a fixed order and returns it, so no state is kept
 * between calls. Many tags point at the same class, so the mapping is many-to-one. Nothing in this
 * file checks that the named classes exist.
 */
package com.lorrorio;

import com.lorrorio.processor.TagClassPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or constructor of its own. All of its content is the table built by tagInit.
 */
public class AHolderConfigFile {

    /**
     * Because the List is raw, any object can be added and elements come out as Object, so a
     * reader must cast each one to TagClassPair. Pairs come back in insertion order: index 0 is
     * the "tili_detail" pair and index 125 is the "tpl_1600" pair.
     */
    private List tagInit() {
        // A new list is made on every call, so a caller can sort or change the result without
        // affecting later calls.
        List tagList = new ArrayList();
        // ArrayList keeps duplicates, so adding a tag that is already present would leave two
        // pairs for it. This method does nothing to prevent that.
        tagList.add(new TagClassPair("tili_detail", "cn.com.galvevio.sports.personal.tili.TiliDetailHolder"));
        tagList.add(new TagClassPair("tpl_hotcomment", "cn.com.galvevio.sports.hotcomment.HotCommentNewsHolder"));
        // WeiboTextHolder, WeiboVideoHolder and WeiboHolder each take two tags (tpl_1500 and
        // tpl_1503, tpl_1502 and tpl_1505, tpl_1501 and tpl_1504). The entries are therefore
        // grouped by class, not in tag order.
        tagList.add(new TagClassPair("tpl_1500", "cn.com.galvevio.sports.feed.holder.WeiboTextHolder"));
        tagList.add(new TagClassPair("tpl_1503", "cn.com.galvevio.sports.feed.holder.WeiboTextHolder"));
        tagList.add(new TagClassPair("tpl_1502", "cn.com.galvevio.sports.feed.holder.WeiboVideoHolder"));
        tagList.add(new TagClassPair("tpl_1505", "cn.com.galvevio.sports.feed.holder.WeiboVideoHolder"));
        tagList.add(new TagClassPair("tpl_1501", "cn.com.galvevio.sports.feed.holder.WeiboHolder"));
        tagList.add(new TagClassPair("tpl_1504", "cn.com.galvevio.sports.feed.holder.WeiboHolder"));
        tagList.add(new TagClassPair("tpl_1506", "cn.com.galvevio.sports.feed.holder.WeiboSquareImagesHolder"));
        tagList.add(new TagClassPair("record_holder", "cn.com.galvevio.sports.personal.suggestion.view.viewholder.RecordHolder"));
        tagList.add(new TagClassPair("ChaoHua_0", "cn.com.galvevio.sports.personal.ChaohuaUserTeamAttentionItemHolder"));
        tagList.add(new TagClassPair("TeamAttention_0", "cn.com.galvevio.sports.personal.teamattention.main.TeamAttentionItemHolder"));
        tagList.add(new TagClassPair("tpl_park_msg_date", "cn.com.galvevio.sports.message.MessageSysParkDateHolder"));
        tagList.add(new TagClassPair("tpl_park_msg", "cn.com.galvevio.sports.message.MessageSysParkHolder"));
        tagList.add(new TagClassPair("PERSONAL_PAGE_NBA_HERO", "cn.com.galvevio.sports.adapter.holder.PersonalPageNBAHeroHolder"));
        tagList.add(new TagClassPair("kan_dian_author_item", "cn.com.galvevio.sports.adapter.holder.SubscribeAuthorHolder"));
        // Plain numeric strings are tags just like named ones. "171" and "66" both name
        // SpecialTopicHolder.
        tagList.add(new TagClassPair("171", "cn.com.galvevio.sports.adapter.holder.SpecialTopicHolder"));
        tagList.add(new TagClassPair("66", "cn.com.galvevio.sports.adapter.holder.SpecialTopicHolder"));
        tagList.add(new TagClassPair("CHAOHUA_RECOMMEND_TITLE_ITEM", "cn.com.galvevio.sports.adapter.holder.ChaoHuaRecommendTitleViewHolder"));
        tagList.add(new TagClassPair("videodetaillisttitleholder", "cn.com.galvevio.sports.adapter.holder.VideoDetailListTitleHolder"));
        tagList.add(new TagClassPair("PERSONAL_PAGE_SINGLE_QUICK_ENTRANCE", "cn.com.galvevio.sports.adapter.holder.PersonalPageSingleQuickEntranceHolder"));
        // NewsHolder has more tags than any other class in the table. Ten tags, from "1" down to
        // "miaopai", name it, so renaming or moving that class leaves all ten strings stale.
        tagList.add(new TagClassPair("1", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        tagList.add(new TagClassPair("61", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        tagList.add(new TagClassPair("68", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        tagList.add(new TagClassPair("150", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        tagList.add(new TagClassPair("160", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        tagList.add(new TagClassPair("170", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        tagList.add(new TagClassPair("webview", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        tagList.add(new TagClassPair("new_community", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        // Tags are compared as exact strings. "kandian" here and "kan_dian" further down are
        // different keys, naming NewsHolder and WatchFocusHolder respectively.
        tagList.add(new TagClassPair("kandian", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        tagList.add(new TagClassPair("miaopai", "cn.com.galvevio.sports.adapter.holder.NewsHolder"));
        tagList.add(new TagClassPair("PERSONAL_PAGE_SINGLE_AD", "cn.com.galvevio.sports.adapter.holder.PersonalPageSingleAdHolder"));
        tagList.add(new TagClassPair("2", "cn.com.galvevio.sports.adapter.holder.NewsAlbumHolder"));
        tagList.add(new TagClassPair("64", "cn.com.galvevio.sports.adapter.holder.NewsAlbumHolder"));
        tagList.add(new TagClassPair("PERSONAL_PAGE_MY_TEAM", "cn.com.galvevio.sports.adapter.holder.PersonalPageMyTeamHolder"));
        tagList.add(new TagClassPair("CHAOHUA_FOLLOW_NEED_LOGIN_ITEM", "cn.com.galvevio.sports.adapter.holder.ChaoHuaFollowNeedLoginViewHolder"));
        tagList.add(new TagClassPair("PERSONAL_PAGE_QUICK_ENTRANCES", "cn.com.galvevio.sports.adapter.holder.PersonalPageQuickEntrancesHolder"));
        tagList.add(new TagClassPair("COMMUNITY_FEED_RECOMMEND_CATEGORY_CHAOHUA_ITEM", "cn.com.galvevio.sports.adapter.holder.CommunityFeedRecommendCategoryChaoHuaViewHolder"));
        tagList.add(new TagClassPair("headerholder", "cn.com.galvevio.sports.adapter.holder.HeaderHolder"));
        tagList.add(new TagClassPair("COMMUNITY_CATEGORY_CHAOHUA_ITEM", "cn.com.galvevio.sports.adapter.holder.CommunityCategoryChaoHuaViewHolder"));
        tagList.add(new TagClassPair("CHAOHUA_FOLLOW_EMPTY_ITEM", "cn.com.galvevio.sports.adapter.holder.ChaoHuaFollowEmptyViewHolder"));
        tagList.add(new TagClassPair("PERSONAL_PAGE_TWO_AD", "cn.com.galvevio.sports.adapter.holder.PersonalPageTwoAdHolder"));
        tagList.add(new TagClassPair("PERSONAL_PAGE_HEADER", "cn.com.galvevio.sports.adapter.holder.NewPersonalPageHeaderHolder"));
        // Package paths differ across the table (adapter.holder, holder.*, feed.*, personal.*,
        // message, hotcomment). Each literal must match the class's real package, because these
        // strings are not checked here against actual classes.
        tagList.add(new TagClassPair("tpl_new_video_info", "cn.com.galvevio.sports.holder.newvideoinfo.NewVideoInfoHolder"));
        tagList.add(new TagClassPair("Video_Album_Slider_Item", "cn.com.galvevio.sports.holder.newvideoinfo.holder.VideoAlbumSliderItemHolder"));
        tagList.add(new TagClassPair("tpl_208", "cn.com.galvevio.sports.holder.videogroup.VideoGroupHolderView"));
        tagList.add(new TagClassPair("tpl_refresh_toast", "cn.com.galvevio.sports.holder.refreshtoast.RefreshToastHolder"));
        tagList.add(new TagClassPair("tpl_603", "cn.com.galvevio.sports.holder.verticalVideo.VerticalVideoHolder"));
        // "tpl_701", "tpl_702" and "tpl_w1104" all name SliderGroupHolder. Each of the three
        // "slide_item_" tags below names a different class in the slide.holder package.
        tagList.add(new TagClassPair("tpl_701", "cn.com.galvevio.sports.holder.slide.SliderGroupHolder"));
        tagList.add(new TagClassPair("tpl_702", "cn.com.galvevio.sports.holder.slide.SliderGroupHolder"));
        tagList.add(new TagClassPair("tpl_w1104", "cn.com.galvevio.sports.holder.slide.SliderGroupHolder"));
        tagList.add(new TagClassPair("slide_item_little_video", "cn.com.galvevio.sports.holder.slide.holder.LittleVideoHolder"));
        tagList.add(new TagClassPair("slide_item_video", "cn.com.galvevio.sports.holder.slide.holder.VideoSliderItemHolder"));
        tagList.add(new TagClassPair("slide_item_normal", "cn.com.galvevio.sports.holder.slide.holder.ImageTextSliderItemHolder"));
        tagList.add(new TagClassPair("dan_mu", "cn.com.galvevio.sports.holder.danmu.DanMuHolder"));
        tagList.add(new TagClassPair("tpl_single_text", "cn.com.galvevio.sports.holder.singletext.SingleTextHolder"));
        tagList.add(new TagClassPair("tpl_news_comment_message", "cn.com.galvevio.sports.holder.message.OldStyleNewsCommentMessageViewHolder"));
        tagList.add(new TagClassPair("tpl_message_1", "cn.com.galvevio.sports.holder.message.MessageViewHolder"));
        tagList.add(new TagClassPair("tpl_more", "cn.com.galvevio.sports.holder.more.MoreViewHolder"));
        tagList.add(new TagClassPair("Video_Album_List_Item", "cn.com.galvevio.sports.holder.newvideorecommend.VideoAlbumListItemHolder"));
        tagList.add(new TagClassPair("tpl_206", "cn.com.galvevio.sports.holder.newvideorecommend.NewVideoRecommendHolder"));
        tagList.add(new TagClassPair("tpl_1201", "cn.com.galvevio.sports.holder.team.TeamViewHolder"));
        tagList.add(new TagClassPair("tpl_menu", "cn.com.galvevio.sports.holder.menu.MenuViewHolder"));
        tagList.add(new TagClassPair("tpl_message_2", "cn.com.galvevio.sports.holder.message2.MessageSuperGroupViewHolder"));
        tagList.add(new TagClassPair("HORIZONTAL_CHAOHUA", "cn.com.galvevio.sports.holder.chaohuaSpecial.HorizontalChaohuaHolder"));
        tagList.add(new TagClassPair("tpl_chaohua1", "cn.com.galvevio.sports.holder.chaohuaSpecial.FocusedChaohuaHolder"));
        tagList.add(new TagClassPair("tpl_comment1", "cn.com.galvevio.sports.holder.chaohuaSpecial.NewsCommentMessageViewHolder"));
        // "tpl_703" names NewsHotHolder, while "tpl_704" and "tpl_705" near the end name
        // HorizontalChaohuaListHolder. Adjacent tag numbers do not imply the same class.
        tagList.add(new TagClassPair("tpl_703", "cn.com.galvevio.sports.holder.hot.NewsHotHolder"));
        tagList.add(new TagClassPair("tpl_5031", "cn.com.galvevio.sports.holder.tpl5031.SmallVideoGroupHolderView"));
        // Eight tags name NewCommentHolder: four base names and the same four with a "_black"
        // suffix. The suffix changes only the tag, not the class.
        tagList.add(new TagClassPair("tpl_comment_new", "cn.com.galvevio.sports.holder.newcomment.NewCommentHolder"));
        tagList.add(new TagClassPair("tpl_comment_new_first", "cn.com.galvevio.sports.holder.newcomment.NewCommentHolder"));
        tagList.add(new TagClassPair("tpl_comment_reply_new", "cn.com.galvevio.sports.holder.newcomment.NewCommentHolder"));
        tagList.add(new TagClassPair("tpl_comment_reply_new_curr", "cn.com.galvevio.sports.holder.newcomment.NewCommentHolder"));

        tagList.add(new TagClassPair("tpl_comment_new_black", "cn.com.galvevio.sports.holder.newcomment.NewCommentHolder"));
        tagList.add(new TagClassPair("tpl_comment_new_first_black", "cn.com.galvevio.sports.holder.newcomment.NewCommentHolder"));
        tagList.add(new TagClassPair("tpl_comment_reply_new_black", "cn.com.galvevio.sports.holder.newcomment.NewCommentHolder"));
        tagList.add(new TagClassPair("tpl_comment_reply_new_curr_black", "cn.com.galvevio.sports.holder.newcomment.NewCommentHolder"));
        tagList.add(new TagClassPair("VIDEO_ALBUM_CHILD_CHANNEL", "cn.com.galvevio.sports.holder.videoalbumsubchannel.VideoAlbumSubChannelHolder"));

        // "tpl_w4401" and "tpl_w4402" both name QuickAccessHolder.
        tagList.add(new TagClassPair("tpl_w4401", "cn.com.galvevio.sports.holder.quickaccess.QuickAccessHolder"));
        tagList.add(new TagClassPair("tpl_w4402", "cn.com.galvevio.sports.holder.quickaccess.QuickAccessHolder"));
        tagList.add(new TagClassPair("tpl_5030", "cn.com.galvevio.sports.holder.newvideo.NewVideoHolder"));

        tagList.add(new TagClassPair("tpl_1202", "cn.com.galvevio.sports.holder.player.PlayerViewHolder"));
        tagList.add(new TagClassPair("tpl_160", "cn.com.galvevio.sports.holder.videoalbumrow.VideoAlbumRowHolder"));

        // Upper-case tags such as "TPL_QUICK_FEED" sit beside lower-case "tpl_" ones. A tag
        // differing only in case would be a separate key.
        tagList.add(new TagClassPair("TPL_QUICK_FEED", "cn.com.galvevio.sports.feed.shortcut.ShortcutItemHolder"));
        tagList.add(new TagClassPair("TPL_SEARCH_SUPER_GROUP", "cn.com.galvevio.sports.feed.shortcut.SuperGroupSearchItemHolder"));
        // "tpl_1101", "tpl_1102" and "tpl_vslide1" all name ShortcutHolder, even though the last
        // tag has a different naming pattern.
        tagList.add(new TagClassPair("tpl_1101", "cn.com.galvevio.sports.feed.shortcut.ShortcutHolder"));
        tagList.add(new TagClassPair("tpl_1102", "cn.com.galvevio.sports.feed.shortcut.ShortcutHolder"));
        tagList.add(new TagClassPair("tpl_vslide1", "cn.com.galvevio.sports.feed.shortcut.ShortcutHolder"));
        // MatchCardHolder takes "tpl_w1102" and "tpl_w1103". Each of the four horizontal and
        // vertical match item tags that follow has its own class.
        tagList.add(new TagClassPair("tpl_w1102", "cn.com.galvevio.sports.feed.match.MatchCardHolder"));
        tagList.add(new TagClassPair("tpl_w1103", "cn.com.galvevio.sports.feed.match.MatchCardHolder"));
        tagList.add(new TagClassPair("HORIZONTAL_NON_AGAINST_MATCH_ITEM", "cn.com.galvevio.sports.feed.match.HorizontalItemNonAgainstMatchItemHolder"));
        tagList.add(new TagClassPair("VERTICAL_AGAINST_MATCH_ITEM", "cn.com.galvevio.sports.feed.match.VerticalItemAgainstMatchItemHolder"));
        tagList.add(new TagClassPair("VERTICAL_NON_AGAINST_MATCH_ITEM", "cn.com.galvevio.sports.feed.match.VerticalItemNonAgainstMatchItemHolder"));
        tagList.add(new TagClassPair("HORIZONTAL_AGAINST_MATCH_ITEM", "cn.com.galvevio.sports.feed.match.HorizontalItemAgainstMatchItemHolder"));
        // "Match_Card_1" and "Match_Card_2" name different classes in the match2nd package, and
        // "tpl_903" between them names a third.
        tagList.add(new TagClassPair("Match_Card_1", "cn.com.galvevio.sports.feed.match2nd.Match2ndNonAgainstMatchHolder"));
        tagList.add(new TagClassPair("tpl_903", "cn.com.galvevio.sports.feed.match2nd.Match2ndHolder"));
        tagList.add(new TagClassPair("Match_Card_2", "cn.com.galvevio.sports.feed.match2nd.Match2ndAgainstMatchHolder"));
        tagList.add(new TagClassPair("tpl_1002", "cn.com.galvevio.sports.feed.holder.TokyoOlympicMedalRankFeedHolder"));
        // "TPL_FOCUS_FEED" and "TPL_FOCUS_FEED_FULL" share NewsFeedFocusHolder. The suffix changes
        // only the tag.
        tagList.add(new TagClassPair("TPL_FOCUS_FEED", "cn.com.galvevio.sports.feed.holder.NewsFeedFocusHolder"));
        tagList.add(new TagClassPair("TPL_FOCUS_FEED_FULL", "cn.com.galvevio.sports.feed.holder.NewsFeedFocusHolder"));
        tagList.add(new TagClassPair("tpl_1003", "cn.com.galvevio.sports.feed.holder.TokyoOlympicMedalRankFeedV2Holder"));
        // "tpl_503", "tpl_505" and "tpl_506" name NewsFeedVideoHolder. "tpl_504", which falls in
        // that numeric range, names NewsGeneralHolder instead.
        tagList.add(new TagClassPair("tpl_503", "cn.com.galvevio.sports.feed.holder.NewsFeedVideoHolder"));
        tagList.add(new TagClassPair("tpl_505", "cn.com.galvevio.sports.feed.holder.NewsFeedVideoHolder"));
        tagList.add(new TagClassPair("tpl_506", "cn.com.galvevio.sports.feed.holder.NewsFeedVideoHolder"));
        tagList.add(new TagClassPair("tpl_301", "cn.com.galvevio.sports.feed.holder.NewsThreeImgHolder"));
        tagList.add(new TagClassPair("tpl_304", "cn.com.galvevio.sports.feed.holder.NewsThreeImgHolder"));
        tagList.add(new TagClassPair("HOT_SEARCH_NEWS_ITEM", "cn.com.galvevio.sports.feed.holder.HotSearchNewsItemHolder"));
        // "tpl_201", "tpl_203", "tpl_205" and "tpl_504" share NewsGeneralHolder. "tpl_206",
        // "tpl_207" and "tpl_208" each name a different class elsewhere in the table.
        tagList.add(new TagClassPair("tpl_201", "cn.com.galvevio.sports.feed.holder.NewsGeneralHolder"));
        tagList.add(new TagClassPair("tpl_203", "cn.com.galvevio.sports.feed.holder.NewsGeneralHolder"));
        tagList.add(new TagClassPair("tpl_205", "cn.com.galvevio.sports.feed.holder.NewsGeneralHolder"));
        tagList.add(new TagClassPair("tpl_504", "cn.com.galvevio.sports.feed.holder.NewsGeneralHolder"));
        tagList.add(new TagClassPair("tpl_single_image", "cn.com.galvevio.sports.feed.holder.NewsSingleImageHolder"));
        tagList.add(new TagClassPair("kan_dian_menu", "cn.com.galvevio.sports.feed.holder.WatchFocusSubscribeHolder"));
        tagList.add(new TagClassPair("COMMUNITY_FEED_RECOMMEND_CATEGORY_ITEM", "cn.com.galvevio.sports.feed.holder.CommunityFeedRecommendCategoryItemHolder"));
        tagList.add(new TagClassPair("tpl_bottom_1", "cn.com.galvevio.sports.feed.holder.NewsBottomOneHolder"));
        tagList.add(new TagClassPair("tpl_403", "cn.com.galvevio.sports.feed.holder.NewsBigImgHolder"));
        tagList.add(new TagClassPair("kan_dian", "cn.com.galvevio.sports.feed.holder.WatchFocusHolder"));
        tagList.add(new TagClassPair("tpl_001", "cn.com.galvevio.sports.feed.holder.NewsSingleADHolder"));
        tagList.add(new TagClassPair("sina_gold_menu", "cn.com.galvevio.sports.feed.holder.GoldGuideHolder"));
        tagList.add(new TagClassPair("tpl_1001", "cn.com.galvevio.sports.feed.holder.AgMedalHolder"));
        tagList.add(new TagClassPair("tpl_207", "cn.com.galvevio.sports.feed.holder.PersonalKandianFeedItemHolder"));
        tagList.add(new TagClassPair("tpl_top_1", "cn.com.galvevio.sports.feed.holder.NewsTopOneHolder"));
        tagList.add(new TagClassPair("tpl_tmp1", "cn.com.galvevio.sports.feed.holder.AgGuideHolder"));
        // "tpl_704" and "tpl_705" share HorizontalChaohuaListHolder.
        tagList.add(new TagClassPair("tpl_704", "cn.com.galvevio.sports.feed.holder.HorizontalChaohuaListHolder"));
        tagList.add(new TagClassPair("tpl_705", "cn.com.galvevio.sports.feed.holder.HorizontalChaohuaListHolder"));
        // This is the last pair. Appending after it leaves every earlier index unchanged, while
        // inserting anywhere above shifts the index of every later pair by one.
        tagList.add(new TagClassPair("tpl_1600", "cn.com.galvevio.sports.feed.holder.CommunityFeedRecommendCategoryListHolder"));
        // Returns the list it just filled. No reference to it is kept, so this call is its only
        // owner until the caller takes it.
        return tagList;
    }
}
