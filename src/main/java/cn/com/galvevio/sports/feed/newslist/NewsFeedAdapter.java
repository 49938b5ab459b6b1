/*
 * Converts feed items (NewsDataItemBean and its subclasses) into the holder beans that the base
 * recycler adapter renders, choosing a holder type from each item's display template string.
 * transform does the core work. A long chain of string comparisons picks one branch per template,
 * and that branch copies fields from the item, or from a nested bean on it, into a new holder
 * bean. Afterwards transform writes a UI namespace built from beyondSection and beyondChannel onto
 * both the item and the result, and sets the result's theme. The adapter also listens on the
 * default EventBus for Feedback events and removes the first item whose identifiers match; it
 * registers in the constructor and unregisters on detach.
 */
package cn.com.galvevio.sports.feed.newslist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.feed.commonguide.GuideViewHolderBean;
import cn.com.galvevio.sports.feed.holder.AgGuideHolderBean;
import cn.com.galvevio.sports.feed.holder.AgMedalHolderBean;
import cn.com.galvevio.sports.feed.holder.CommunityFeedRecommendCategoryListHolderBean;
import cn.com.galvevio.sports.feed.holder.GoldGuideHolderBean;
import cn.com.galvevio.sports.feed.holder.NewsBigImgViewHolderBean;
import cn.com.galvevio.sports.feed.holder.NewsBottomOneHolderBean;
import cn.com.galvevio.sports.feed.holder.NewsFeedVideoHolderBean;
import cn.com.galvevio.sports.feed.holder.NewsGeneralViewHolderBean;
import cn.com.galvevio.sports.feed.holder.NewsSingleADHolderBean;
import cn.com.galvevio.sports.feed.holder.NewsSingleImageHolderBean;
import cn.com.galvevio.sports.feed.holder.NewsThreeImgViewHolderBean;
import cn.com.galvevio.sports.feed.holder.NewsTopOneHolderBean;
import cn.com.galvevio.sports.feed.holder.PersonalKandianFeedItemHolderBean;
import cn.com.galvevio.sports.feed.holder.TokyoOlympicMedalRankFeedHolderBean;
import cn.com.galvevio.sports.feed.holder.TokyoOlympicMedalRankFeedV2HolderBean;
import cn.com.galvevio.sports.feed.holder.WeiboViewHolderBean;
import cn.com.galvevio.sports.feed.match2nd.Match2ndViewHolderBean;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedFocusItemBean;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedFocusViewHolderBean;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchViewHolderBean;
import cn.com.galvevio.sports.feed.newsbean.GoldGuideBean;
import cn.com.galvevio.sports.feed.newsbean.NewsSingleImageBean;
import cn.com.galvevio.sports.feed.shortcut.ShortcutViewHolderBean;
import cn.com.galvevio.sports.fragment.VideoOwnChannelFragment;
import cn.com.galvevio.sports.holder.chaohuaSpecial.FocusedChaohuaAHolderBean;
import cn.com.galvevio.sports.holder.hot.NewsHotAHolderBean;
import cn.com.galvevio.sports.holder.menu.MenuDataBean;
import cn.com.galvevio.sports.holder.menu.MenuHolderBean;
import cn.com.galvevio.sports.holder.message.MessageHolderBean;
import cn.com.galvevio.sports.holder.message2.MessageSuperGroupHolderBean;
import cn.com.galvevio.sports.holder.more.MoreDataBean;
import cn.com.galvevio.sports.holder.more.MoreHolderBean;
import cn.com.galvevio.sports.holder.newcomment.NewCommentHolderBean;
import cn.com.galvevio.sports.holder.newcomment.NewCommentItemBean;
import cn.com.galvevio.sports.holder.newvideo.NewVideoHolderBean;
import cn.com.galvevio.sports.holder.newvideoinfo.NewVideoInfoHolderBean;
import cn.com.galvevio.sports.holder.newvideorecommend.NewVideoRecommendHolderBean;
import cn.com.galvevio.sports.holder.player.PlayerDataBean;
import cn.com.galvevio.sports.holder.player.PlayerHolderBean;
import cn.com.galvevio.sports.holder.quickaccess.QuickAccessHolderBean;
import cn.com.galvevio.sports.holder.singletext.SingleTextHolderBean;
import cn.com.galvevio.sports.holder.slide.SliderGroupViewHolderBean;
import cn.com.galvevio.sports.holder.team.TeamDataBean;
import cn.com.galvevio.sports.holder.team.TeamHolderBean;
import cn.com.galvevio.sports.holder.tpl5031.SmallVideoGroupHolderBean;
import cn.com.galvevio.sports.holder.videoalbumrow.VideoAlbumRowHolderBean;
import cn.com.galvevio.sports.holder.videoalbumsubchannel.VideoAlbumSubChannelHolderBean;
import cn.com.galvevio.sports.holder.videogroup.VideoGroupHolderBean;
import cn.com.galvevio.sports.hotcomment.HotNewsItemBean;
import cn.com.galvevio.sports.hotcomment.HotNewsItemHolderBean;
import cn.com.galvevio.sports.message.CommentItemBean;
import cn.com.galvevio.sports.message.supergroup.SuperGroupItemBean;
import cn.com.galvevio.sports.message.weibo.WeiBoItemBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.DateUtil;
import com.lorlator.trends.bean.AgMedalBean;
import com.lorlator.trends.bean.CommunityRecommendCategoryListParser;
import com.lorlator.trends.bean.Feedback;
import com.lorlator.trends.bean.FocusedChaohuaFeedBean;
import com.lorlator.trends.bean.HorizontalChaohuaListHolderBean;
import com.lorlator.trends.bean.HotDetailBean;
import com.lorlator.trends.bean.ImageBean;
import com.lorlator.trends.bean.InteractionData;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.OpenParamsData;
import com.lorlator.trends.bean.ShareInfoData;
import com.lorlator.trends.bean.SliderItemBean;
import com.lorlator.trends.bean.TokyoOlympicMedalRankFeedBean;
import com.lorlator.trends.bean.TokyoOlympicMedalRankFeedV2Bean;
import com.lorlator.trends.bean.UserData;
import com.lorlator.trends.bean.WeiboCardBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the bundle, the adapter holds three public strings that callers set before items are
 * transformed. beyondSection and beyondChannel form the UI namespace written on each item and
 * holder in transform. beyondChannel is also copied into the match and focus holders, and
 * beyondSimaChannel into the match and tpl_705 holders. interceptItemClick is only stored here and
 * read back through its getter.
 */
public class NewsFeedAdapter extends ARecyclerViewHolderAdapter<NewsDataItemBean> {


    /**
     * 拦截item点击事件
     */
    private boolean interceptItemClick;
    /**
     * 内容主要展示位置，即：section
     */
    public String beyondSection = "";
    /**
     * 内容主要展示位置，即：channel
     */
    public String beyondChannel = "";
    /**
     * 内容主要展示位置，即：sima_channel
     */
    public String beyondSimaChannel = "";
    /**
     * Stays null until setViewHolderShowBundle is called with a Bundle. While non-null,
     * setAHolderViewShowBundle hands this same Bundle out for every template instead of asking the
     * base class.
     */
    private Bundle bundle;

    /**
     * Subscribes to the default EventBus right away so Feedback events reach onItemDelete. The
     * isRegistered check prevents a second register call for the same instance. Registration
     * happens only here, so once onDetachedFromRecyclerView unregisters, this instance gets no
     * further events, even if it is attached to a RecyclerView again later.
     */
    public NewsFeedAdapter(Context context) {
        super(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns true when id equals any one of the item's three identifiers: content_id, mid or
     * weibo_mid. TextUtils.equals treats two nulls as equal, so a null id matches any item in
     * which one of those three fields is null.
     */
    private boolean checkItem(String id, NewsDataItemBean bean) {
        return TextUtils.equals(id, bean.content_id) || TextUtils.equals(id, bean.mid) || TextUtils.equals(id, bean.weibo_mid);
    }

    public boolean isInterceptItemClick() {
        return interceptItemClick;
    }

    /**
     * Undoes the constructor's EventBus registration when the RecyclerView releases the adapter.
     * Any later Feedback events are no longer delivered to onItemDelete.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, which is where notifyItemRemoved has to
     * be called. It walks the list from the start and removes only the first item that checkItem
     * matches. For example, with items [A, B, C] where B matches, B is removed and position 1 is
     * reported; a later duplicate of B stays in place. If nothing matches, the list and the
     * adapter are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemDelete(Feedback feedback) {
        List<NewsDataItemBean> beanList = getBeanList();
        for (int i = 0; i < beanList.size(); i++) {
            if (checkItem(feedback.id, beanList.get(i))) {
                // The removal and the notify use the same index i, so the list and the adapter's
                // positions stay in step. The break right after ends the loop, so at most one item
                // goes per event, and the loop never keeps indexing a list that has just shrunk.
                beanList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Uses the item's display_tpl string, such as "tpl_201", as its view holder tag. This is the
     * same kind of template key that transform compares against when choosing a holder type.
     */
    @Override
    public String getItemViewHolderTag(NewsDataItemBean bean) {
        return bean.display_tpl;
    }

    /**
     * Once a Bundle has been set, displayTpl is ignored and every template gets that same Bundle.
     * When none is set, the choice is left to the base class's per-template behavior.
     */
    @Override
    protected Bundle setAHolderViewShowBundle(String displayTpl) {
        if(this.bundle != null){
            return this.bundle;
        }
        return super.setAHolderViewShowBundle(displayTpl);
    }

    /**
     * Only stores the flag. Other code reads it back through isInterceptItemClick; nothing in this
     * class acts on it.
     */
    public void setInterceptItemClick(boolean interceptItemClick) {
        this.interceptItemClick = interceptItemClick;
    }

    /**
     * Passing null returns setAHolderViewShowBundle to the base class's per-template bundles.
     */
    public void setViewHolderShowBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Builds the holder bean for one item. Branches match displayTpl with case-sensitive equals,
     * and several templates can share a branch; for example "tpl_201", "tpl_203", "tpl_205" and
     * "tpl_504" all yield a general news holder. The result is null in these cases: the item is
     * null; no branch matches; a branch needs a subclass or nested bean the item lacks; or the
     * tpl_1002 or tpl_1003 card has no rank bean. Most branches fall through to the namespace and
     * theme step at the end, but tpl_704, tpl_705 and tpl_1600 return early and skip it.
     */
    @Override
    public AHolderBean transform(String displayTpl, NewsDataItemBean in) {
        AHolderBean out = null;
        // Checked before anything else, since every branch and the closing namespace step read
        // fields of in.
        if (in == null) {
            return null;
        }
        // General article card built from plain field copies. The item's media, ctime, clearIcon
        // and clearTitle land in media_source, publish_time, addition_icon and addition_title, and
        // exposeHotComment lands in hotComment.
        if ("tpl_201".equals(displayTpl) || "tpl_203".equals(displayTpl) || "tpl_205".equals(displayTpl) || "tpl_504".equals(displayTpl)) {
            NewsGeneralViewHolderBean tempOut = new NewsGeneralViewHolderBean();
            out = tempOut;
            tempOut.comment_show = in.comment_show;
            tempOut.content_tag = in.content_tag;
            tempOut.image = in.image;
            tempOut.short_summary = in.short_summary;
            tempOut.short_title = in.short_title;
            tempOut.title = in.title;
            tempOut.url = in.url;
            tempOut.media_source = in.media;
            tempOut.publish_time = in.ctime;
            tempOut.isShowPublishTime = in.isShowPublishTime;
            tempOut.addition_icon = in.clearIcon;
            tempOut.addition_title = in.clearTitle;
            tempOut.isToShowCheckStyle = in.isToShowCheckStyle;
            tempOut.isChecked = in.isChecked;
            tempOut.feedback = in.feedback;
            tempOut.hotComment = in.exposeHotComment;
        } else if ("tpl_703".equals(displayTpl)) {
            NewsHotAHolderBean tempOut = new NewsHotAHolderBean();
            out = tempOut;
            HotDetailBean hotDetailBean = in.hotDetailBean;
            if (hotDetailBean != null) {
                tempOut.hotIconLight = hotDetailBean.title_pic_new_light;
                tempOut.hotIconDark = hotDetailBean.title_pic_new_dark;
                SliderItemBean slider = hotDetailBean.slider;
                if (slider != null) {
                    // The null check on the local slider also covers the later reads through
                    // hotDetailBean.slider, because both refer to the same object here.
                    tempOut.comment_show = slider.getCmnt_show();
                    tempOut.content_tag = hotDetailBean.slider.getTag();
                    tempOut.image = hotDetailBean.slider.getPic();
                    tempOut.title = hotDetailBean.slider.getTitle();
                    tempOut.url = hotDetailBean.slider.getLink();
                    tempOut.media_source = hotDetailBean.slider.getMedia();
                    tempOut.openType = hotDetailBean.slider.getOt();
                }
            }
            tempOut.isShowPublishTime = in.isShowPublishTime;
            tempOut.isToShowCheckStyle = in.isToShowCheckStyle;
            tempOut.isChecked = in.isChecked;
            tempOut.feedback = in.feedback;
            tempOut.hotComment = in.exposeHotComment;
        } else if ("tpl_301".equals(displayTpl) || "tpl_304".equals(displayTpl)) {
            NewsThreeImgViewHolderBean tempOut = new NewsThreeImgViewHolderBean();
            out = tempOut;
            tempOut.url = in.url;
            tempOut.comment_show = in.comment_show;
            tempOut.image_count = in.image_count;
            tempOut.image_data = in.image_data;
            tempOut.short_title = in.short_title;
            tempOut.title = in.title;
            tempOut.media_source = in.media;
            tempOut.publish_time = in.ctime;
            tempOut.isShowPublishTime = in.isShowPublishTime;
            tempOut.content_tag = in.content_tag;
            tempOut.content_id = in.content_id;
            tempOut.isToShowCheckStyle = in.isToShowCheckStyle;
            tempOut.isChecked = in.isChecked;
            tempOut.hotComment = in.exposeHotComment;
        } else if ("tpl_403".equals(displayTpl)) {
            {
                // Big-image card for tpl_403. It differs from the three-image card mainly in
                // guaranteeing a non-empty image list, and it also carries the short summary.
                NewsBigImgViewHolderBean tempOut = new NewsBigImgViewHolderBean();
                out = tempOut;
                tempOut.url = in.url;
                tempOut.comment_show = in.comment_show;
                tempOut.image_count = in.image_count;
                tempOut.image_data = in.image_data;
                // The holder always ends up with a non-null, non-empty image list. A null list is
                // replaced by a new one, and an empty list receives the item's single image; for
                // example, image_data null and image "a.jpg" gives ["a.jpg"]. When the item's own
                // list is empty but not null, tempOut.image_data is that same list object, so the
                // add also appears in the item. A null image becomes one null entry.
                if (tempOut.image_data == null) {
                    tempOut.image_data = new ArrayList<>();
                }
                if (tempOut.image_data.isEmpty()) {
                    tempOut.image_data.add(in.image);
                }
                tempOut.short_title = in.short_title;
                tempOut.title = in.title;
                tempOut.short_summary = in.short_summary;
                tempOut.media_source = in.media;
                tempOut.publish_time = in.ctime;
                tempOut.isShowPublishTime = in.isShowPublishTime;
                tempOut.content_tag = in.content_tag;
                tempOut.isToShowCheckStyle = in.isToShowCheckStyle;
                tempOut.isChecked = in.isChecked;
            }
        } else if ("tpl_503".equals(displayTpl) || "tpl_505".equals(displayTpl) || "tpl_506".equals(displayTpl)) {
            {
                // Video card shared by three templates. It mirrors the general card but takes its
                // source from media, not media_source, and its video_length from the item's
                // videoLength.
                NewsFeedVideoHolderBean tempOut = new NewsFeedVideoHolderBean();
                out = tempOut;
                tempOut.title = in.title;
                tempOut.url = in.url;
                tempOut.short_summary = in.short_summary;
                tempOut.comment_show = in.comment_show;
                tempOut.content_tag = in.content_tag;
                tempOut.image = in.image;
                tempOut.media = in.media;
                tempOut.publish_time = in.ctime;
                tempOut.isShowPublishTime = in.isShowPublishTime;
                tempOut.video_length = in.videoLength;
                tempOut.isToShowCheckStyle = in.isToShowCheckStyle;
                tempOut.isChecked = in.isChecked;
                tempOut.feedback = in.feedback;
                tempOut.hotComment = in.exposeHotComment;
            }
        } else if ("tpl_5030".equals(displayTpl)) {
            // tpl_5030 gathers user data, interaction counts, open parameters and share info, each
            // from its own nested bean. It copies fields only from the beans that are present and
            // leaves the rest of the holder at its defaults.
            NewVideoHolderBean tempOut = new NewVideoHolderBean();
            out = tempOut;
            tempOut.image = in.image;
            tempOut.stitle = in.short_title;
            UserData user = in.user;
            if (user != null) {
                tempOut.userId = user.id;
                tempOut.userHeader = user.avatar_large;
                tempOut.userName = user.screen_name;
            }
            InteractionData interaction = in.interaction;
            if (interaction != null) {
                // Counts arrive as strings. A null or non-numeric value such as "1.5k" makes
                // parseInt throw, which is caught and turned into 0, so a bad count never stops
                // the card from being built.
                try {
                    tempOut.commentNum = Integer.parseInt(interaction.comments_count);
                } catch (Exception e) {
                    tempOut.commentNum = 0;
                    e.printStackTrace();
                }
                try {
                    // The like count follows the same rule, and the two counts fail independently.
                    // For example, comments "12" with likes "" gives commentNum 12 and greatNum 0.
                    tempOut.greatNum = Integer.parseInt(in.interaction.attitudes_count);
                } catch (Exception e) {
                    tempOut.greatNum = 0;
                    e.printStackTrace();
                }
                // Boolean.parseBoolean never throws. It yields true only for "true" in any letter
                // case, and false for null or anything else.
                tempOut.isGreat = Boolean.parseBoolean(in.interaction.favorited);
            }
            OpenParamsData openParams = in.openParams;
            if (openParams != null) {
                tempOut.mid = openParams.mid;
                tempOut.comment_sort = openParams.comment_sort;
                tempOut.news_id = openParams.news_id;
                tempOut.news_url = openParams.url;
            }
            tempOut.video_type = in.video_type;
            tempOut.seeNum = in.videoPlayTimes;
            tempOut.video_length = in.videoLength;
            ShareInfoData shareInfo = in.shareInfo;
            if (shareInfo != null) {
                tempOut.shareIntro = shareInfo.intro;
                tempOut.shareLink = shareInfo.link;
                tempOut.sharePic = shareInfo.pic;
                tempOut.shareNews_id = shareInfo.news_id;
                tempOut.shareTitle = shareInfo.title;
            }
            tempOut.weiBoVideoAlbum = in.weiBoVideoAlbum;
        }else if ("tpl_001".equals(displayTpl)) {
            {
                // Single ad card: only the item's link and image are carried over.
                NewsSingleADHolderBean tempOut = new NewsSingleADHolderBean();
                out = tempOut;
                tempOut.url = in.url;
                tempOut.imageUrl = in.image;
            }
        }else if("tpl_top_1".equals(displayTpl)){
            {
                // Top card: copies the show and type values, tag, title and top_ad_pic unchanged.
                NewsTopOneHolderBean tempOut = new NewsTopOneHolderBean();
                out = tempOut;
                tempOut.show_top = in.show_top;
                tempOut.top_type = in.top_type;
                tempOut.tag = in.tag;
                tempOut.title = in.title;
                tempOut.top_ad_pic = in.top_ad_pic;
            }
        }else if("tpl_bottom_1".equals(displayTpl)){
            {
                // Bottom card: copies its show and type values, title, url, enter_tag, ad picture,
                // ad url and open_type unchanged.
                NewsBottomOneHolderBean tempOut = new NewsBottomOneHolderBean();
                out = tempOut;
                tempOut.show_bottom = in.show_bottom;
                tempOut.bottom_type = in.bottom_type;
                tempOut.title = in.title;
                tempOut.url = in.url;
                tempOut.enter_tag = in.enter_tag;
                tempOut.ad_pic = in.ad_pic;
                tempOut.ad_url = in.ad_url;
                tempOut.open_type = in.open_type;
            }
        }else if("tpl_w1102".equals(displayTpl) || "tpl_w1103".equals(displayTpl)){
            // Match cards. Besides the item's data, the adapter's current beyondChannel and
            // beyondSimaChannel are stamped in, so they must be set before transform runs for
            // these holders to carry them.
            NewsFeedMatchViewHolderBean tempOut = new NewsFeedMatchViewHolderBean();
            out = tempOut;
            tempOut.matchItemList = in.matchCardList;
            tempOut.jumpUrl = in.more;
            tempOut.column = in.column;
            tempOut.beyondChannel = beyondChannel;
            tempOut.beyondSimaChannel = beyondSimaChannel;
            tempOut.display_tpl = in.display_tpl;
        }else if("tpl_1001".equals(displayTpl)){
            {
                // tpl_1001 copies the medal list, picture and text from agMedalBean only when that
                // bean exists. The url always comes from the item.
                AgMedalHolderBean tempOut = new AgMedalHolderBean();
                out = tempOut;
                AgMedalBean agMedalBean = in.agMedalBean;
                if (agMedalBean != null) {
                    tempOut.medalList = agMedalBean.medalList;
                    tempOut.pic = agMedalBean.pic;
                    tempOut.text = agMedalBean.text;
                }
                tempOut.url = in.url;
            }
        }else if("tpl_tmp1".equals(displayTpl)){
            {
                // tpl_tmp1 always yields a holder; without agGuideBean the holder simply has no
                // navigation list.
                AgGuideHolderBean tempOut = new AgGuideHolderBean();
                out = tempOut;
                if (in.agGuideBean != null) {
                    tempOut.navigationList = in.agGuideBean.navigationList;
                }
            }
        } else if ("tpl_guide".equals(displayTpl)) {
            // The guide item list is handed over through the setter, not by direct field
            // assignment.
            GuideViewHolderBean tempOut = new GuideViewHolderBean();
            out = tempOut;
            tempOut.setGuideItemBeans(in.guideItemBeans);
        } else if ("TPL_FOCUS_FEED".equals(displayTpl) || "TPL_FOCUS_FEED_FULL".equals(displayTpl)) {
            // Focus feeds need the item to be a NewsFeedFocusItemBean; a plain NewsDataItemBean
            // with either template gives null. display_tpl is copied so the holder keeps which of
            // the two templates was used.
            if (in instanceof NewsFeedFocusItemBean) {
                NewsFeedFocusItemBean bean = (NewsFeedFocusItemBean) in;
                NewsFeedFocusViewHolderBean tempOut = new NewsFeedFocusViewHolderBean();
                out = tempOut;
                tempOut.focusBeans = bean.focusBeans;
                tempOut.focusImgIndex = bean.focusImgIndex;
                tempOut.pdps = bean.pdps;
                tempOut.beyondChannel = beyondChannel;
                tempOut.display_tpl = bean.display_tpl;
            }
        } else if ("tpl_903".equals(displayTpl)) {
            {
                // tpl_903 sets open type, url and the second-level match cards through setters.
                Match2ndViewHolderBean tempOut = new Match2ndViewHolderBean();
                out = tempOut;
                tempOut.setOpenType(in.open_type);
                tempOut.setUrl(in.url);
                tempOut.setMatch2ndItemBeanList(in.match2ndCard);
            }
        }else if("tpl_1101".equals(displayTpl) || "tpl_1102".equals(displayTpl) || "tpl_vslide1".equals(displayTpl)){
            // All three templates map to the same shortcut holder and carry only shortcutCard.
            ShortcutViewHolderBean tempOut = new ShortcutViewHolderBean();
            out = tempOut;
            tempOut.setShortcutItemBeanList(in.shortcutCard);
        }else if("tpl_single_image".equals(displayTpl)){
            // Only NewsSingleImageBean items produce this holder. The subclass's imageType becomes
            // imageResID and linkUrl becomes ek, while url comes from the base fields.
            if(in instanceof NewsSingleImageBean){
                NewsSingleImageBean singleImageData = (NewsSingleImageBean) in;
                out = new NewsSingleImageHolderBean();
                ((NewsSingleImageHolderBean)out).url = in.url;
                ((NewsSingleImageHolderBean)out).imageResID = singleImageData.imageType;
                ((NewsSingleImageHolderBean)out).imageUrl = singleImageData.imageUrl;
                ((NewsSingleImageHolderBean)out).ek = singleImageData.linkUrl;
            }

        } else if ("tpl_701".equals(displayTpl) || "tpl_702".equals(displayTpl) || "tpl_w1104".equals(displayTpl)) {
            {
                // Slider group for three templates. Without sliderGroupBean the holder is still
                // returned, with no title, link, items, title picture or tail.
                SliderGroupViewHolderBean tempOut = new SliderGroupViewHolderBean();
                out = tempOut;
                if (in.sliderGroupBean != null) {
                    tempOut.setTitle(in.sliderGroupBean.getTitle());
                    tempOut.setLink(in.sliderGroupBean.getLink());
                    tempOut.setOpenType(in.sliderGroupBean.getOt());
                    tempOut.setSliderItems(in.sliderGroupBean.getSlider());
                    tempOut.title_pic = in.sliderGroupBean.title_pic;
                    tempOut.tail = in.sliderGroupBean.tail;
                }
            }
        } else if ("sina_gold_menu".equals(displayTpl)) {
            // The gold menu branch requires a GoldGuideBean and copies its left and right entries
            // field for field.
            if (in instanceof GoldGuideBean) {
                GoldGuideBean bean = (GoldGuideBean) in;
                GoldGuideHolderBean tempOut = new GoldGuideHolderBean();
                out = tempOut;
                tempOut.nameLeft = bean.nameLeft;
                tempOut.sloganLeft = bean.sloganLeft;
                tempOut.logoLeft = bean.logoLeft;
                tempOut.urlLeft = bean.urlLeft;
                tempOut.ekLeft = bean.ekLeft;
                tempOut.nameRight = bean.nameRight;
                tempOut.sloganRight = bean.sloganRight;
                tempOut.logoRight = bean.logoRight;
                tempOut.urlRight = bean.urlRight;
                tempOut.ekRight = bean.ekRight;
            }
        } else if ("tpl_1201".equals(displayTpl)) {
            // tpl_1201 requires a TeamDataBean and copies league id, id, emblem, both team names
            // and league.
            if (in instanceof TeamDataBean) {
                TeamDataBean bean = (TeamDataBean) in;
                TeamHolderBean tempOut = new TeamHolderBean();
                out = tempOut;
                tempOut.lid = bean.lid;
                tempOut.id = bean.id;
                tempOut.emblem = bean.emblem;
                tempOut.team = bean.team;
                tempOut.team_cn = bean.team_cn;
                tempOut.league = bean.league;
            }
        } else if ("tpl_1202".equals(displayTpl)) {
            // tpl_1202 requires a PlayerDataBean and copies league id, id, head, both player names
            // and team.
            if (in instanceof PlayerDataBean) {
                PlayerDataBean bean = (PlayerDataBean) in;
                PlayerHolderBean tempOut = new PlayerHolderBean();
                out = tempOut;
                tempOut.lid = bean.lid;
                tempOut.id = bean.id;
                tempOut.head = bean.head;
                tempOut.player = bean.player;
                tempOut.player_cn = bean.player_cn;
                tempOut.team = bean.team;
            }
        } else if ("tpl_menu".equals(displayTpl)) {
            // Menu rows require MenuDataBean and carry the text and whether to draw a bottom line.
            if (in instanceof MenuDataBean) {
                MenuDataBean bean = (MenuDataBean) in;
                MenuHolderBean tempOut = new MenuHolderBean();
                out = tempOut;
                tempOut.menuText = bean.menuText;
                tempOut.isShowBottomLine = bean.isShowBottomLine;
            }
        } else if ("tpl_more".equals(displayTpl)) {
            // More rows require MoreDataBean and carry the text plus the keyword.
            if (in instanceof MoreDataBean) {
                MoreDataBean bean = (MoreDataBean) in;
                MoreHolderBean tempOut = new MoreHolderBean();
                out = tempOut;
                tempOut.menuText = bean.menuText;
                tempOut.keyWord = bean.keyWord;
            }
        } else if ("tpl_refresh_toast".equals(displayTpl)) {
            // tpl_refresh_toast gets a bare AHolderBean with no content of its own. It still
            // passes through the namespace and theme step below.
            out = new AHolderBean();
        } else if ("tpl_hotcomment".equals(displayTpl)) {
            // Hot comment rows require a HotNewsItemBean. A missing shareInfo or commentCIG
            // becomes an empty string, the rank becomes newsIndex, and the quoted comment's
            // content, news id, channel and nick are copied only when getHotComment returns one.
            if (in instanceof HotNewsItemBean) {
                HotNewsItemBean bean = (HotNewsItemBean) in;
                HotNewsItemHolderBean tempOut = new HotNewsItemHolderBean();
                out = tempOut;
                tempOut.setTitle(bean.title);
                tempOut.setImage(bean.image);
                tempOut.setSharedIntro(bean.shareInfo == null ? "" : bean.shareInfo.intro);
                tempOut.setSharedNewsID(bean.shareInfo == null ? "" : bean.shareInfo.news_id);
                tempOut.setCommentCIG(bean.commentCIG == null ? "" : bean.commentCIG);
                tempOut.setMedia(bean.media);
                tempOut.setCommentCount(bean.comment_show);
                tempOut.setNewsIndex(bean.getRank());
                tempOut.setUrl(bean.url);
                tempOut.setContentId(bean.content_id);
                tempOut.setOpenType(bean.open_type);
                if (bean.getHotComment() != null) {
                    tempOut.setCommentContent(bean.getHotComment().content);
                    tempOut.setNewsId(bean.getHotComment().newsid);
                    tempOut.setChannel(bean.getHotComment().channel);
                    tempOut.setNick(bean.getHotComment().nick);
                }
            }
        } else if ("tpl_1500".equals(displayTpl) || "tpl_1503".equals(displayTpl) || "tpl_1501".equals(displayTpl) || "tpl_1504".equals(displayTpl) || "tpl_1506".equals(displayTpl) || "tpl_1502".equals(displayTpl) || "tpl_1505".equals(displayTpl)) {
            // Seven card templates share this branch. A holder is built only when weiboCardBean
            // exists and has a non-empty mid; otherwise the result is null.
            WeiboCardBean weiboCardBean = in.weiboCardBean;
            if (weiboCardBean != null && !TextUtils.isEmpty(weiboCardBean.mid)) {
                WeiboViewHolderBean tempOut = new WeiboViewHolderBean();
                out = tempOut;
                tempOut.setDisplay_tpl(in.display_tpl);

                tempOut.setOpenType(in.open_type);
                tempOut.setUrl(in.weiboCardBean.url);
                tempOut.setMid(in.weiboCardBean.mid);
                tempOut.setCreatedAt(in.weiboCardBean.createdAt);
                tempOut.setEditAt(in.weiboCardBean.editAt);
                tempOut.setText(in.weiboCardBean.text);
                tempOut.setLongText(in.weiboCardBean.longText);
                tempOut.setLongText(in.weiboCardBean.isLongText);
                tempOut.setRepostCount(in.weiboCardBean.repostCount);
                tempOut.setAttitudesCount(in.weiboCardBean.attitudesCount);
                tempOut.setCommentCount(in.weiboCardBean.commentCount);
                tempOut.setFavorited(in.weiboCardBean.favorited);
                tempOut.setChaohuaBean(in.weiboCardBean.chaohuaBean);
                tempOut.setUserBean(in.weiboCardBean.userBean);
                tempOut.setType(in.weiboCardBean.type);
                tempOut.setLike_at(in.weiboCardBean.like_at);
                tempOut.setShareText(in.weiboCardBean.shareText);
                tempOut.setShareImage(in.weiboCardBean.shareImage);
                tempOut.setShareUrl(in.weiboCardBean.shareUrl);
                tempOut.feedback = in.feedback;
                tempOut.hotComment = in.exposeHotComment;

                // Converts each picture to the other ImageBean type, skipping null entries. A null
                // or empty list leaves the holder's image list unset rather than empty.
                List<ImageBean> pictures = in.weiboCardBean.picList;
                if (pictures != null && pictures.size() > 0) {
                    ArrayList<cn.com.galvevio.sports.park.bean.ImageBean> images = new ArrayList<>();
                    for (ImageBean picture : pictures) {
                        if (picture == null) {
                            continue;
                        }
                        cn.com.galvevio.sports.park.bean.ImageBean image = new cn.com.galvevio.sports.park.bean.ImageBean();
                        image.url = picture.url;
                        image.mimetype = picture.ext;
                        // Width and height arrive as strings that may contain decimals. Parsing as
                        // a float and then truncating turns "640.0" into 640 and "99.9" into 99.
                        // An empty string leaves the field at its default, and an unparseable one
                        // sets 0.
                        if (!TextUtils.isEmpty(picture.width)) {
                            try {
                                image.width = (int) Float.parseFloat(picture.width);
                            } catch (Exception e) {
                                e.printStackTrace();
                                image.width = 0;
                            }
                        }
                        if (!TextUtils.isEmpty(picture.height)) {
                            try {
                                image.height = (int) Float.parseFloat(picture.height);
                            } catch (Exception e) {
                                e.printStackTrace();
                                image.height = 0;
                            }
                        }
                        // A picture counts as a GIF when its mimetype is exactly "gif" or its url
                        // ends in ".gif", compared case-sensitively, so "x.GIF" with no ext is not
                        // caught. Its mimetype is then rewritten to "image/gif", and a LargeImage
                        // pointing at the same url is attached.
                        if ("gif".equals(image.mimetype) || (!TextUtils.isEmpty(image.url) && image.url.endsWith(".gif"))) {
                            image.mimetype = "image/gif";
                            cn.com.galvevio.sports.park.bean.ImageBean.LargeImage largeImageInfo = new cn.com.galvevio.sports.park.bean.ImageBean.LargeImage();
                            largeImageInfo.url = image.url;
                            image.large = largeImageInfo;
                        }
                        images.add(image);
                    }
                    tempOut.setImageList(images);
                }

                // Video cover conversion. One try block covers both sizes with height first, so an
                // unparseable height leaves width at its default as well. isVideo is set whether
                // or not parsing succeeded.
                ImageBean videoImage = in.weiboCardBean.videoImage;
                if (videoImage != null) {
                    cn.com.galvevio.sports.park.bean.ImageBean imageBean = new cn.com.galvevio.sports.park.bean.ImageBean();
                    imageBean.url = videoImage.url;
                    try {
                        imageBean.height = TextUtils.isEmpty(videoImage.height) ? 0 : (int) Float.parseFloat(videoImage.height);
                        imageBean.width = TextUtils.isEmpty(videoImage.width) ? 0 : (int) Float.parseFloat(videoImage.width);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imageBean.isVideo = true;
                    tempOut.setVideoImage(imageBean);
                }
                tempOut.setVideoInfo(in.weiboCardBean.videoInfo);
                tempOut.setPicsCount(in.weiboCardBean.picsCount);
            }
        } else if ("tpl_message_1".equals(displayTpl)) {
            // tpl_message_1 requires a WeiBoItemBean and renames its fields onto the message
            // holder; for example, profileImg goes to profile_img, messageMid to mid and
            // weiBoDetailId to weiBoDetailID.
            if (in instanceof WeiBoItemBean) {
                WeiBoItemBean item = (WeiBoItemBean) in;
                MessageHolderBean tempOut = new MessageHolderBean();
                out = tempOut;
                tempOut.tabName = item.tabName;
                tempOut.profile_img = item.profileImg;
                tempOut.nick = item.nickName;
                tempOut.time = item.time;
                tempOut.area = item.area;
                tempOut.uid = item.uid;
                tempOut.content = item.content;
                tempOut.agree = item.agree;
                tempOut.is_agree = item.isAgree;
                tempOut.channel = item.channel;
                tempOut.newsid = item.newsId;
                tempOut.mid = item.messageMid;
                tempOut.newsTitle = item.newsTitle;
                tempOut.newsUrl = item.newsUrl;
                tempOut.weiBoDetailID = item.weiBoDetailId;
                tempOut.replyNick = item.replyNick;
                tempOut.replyContent = item.replyContent;
            }
        } else if ("tpl_comment1".equals(displayTpl) || "tpl_news_comment_message".equals(displayTpl)) {
            // Both comment-message templates require a CommentItemBean and fill the same message
            // holder. extraInfo goes into tabName, and the news title, url, guide icon and quoted
            // reply are taken from nested beans only when those beans exist.
            if (in instanceof CommentItemBean) {
                CommentItemBean bean = (CommentItemBean) in;
                MessageHolderBean tempOut = new MessageHolderBean();
                out = tempOut;
                tempOut.tabName = bean.extraInfo;
                tempOut.profile_img = bean.profile_img;
                tempOut.nick = bean.nick;
                tempOut.time = bean.time;
                tempOut.area = bean.area;
                tempOut.uid = bean.uid;
                tempOut.content = bean.content;
                tempOut.agree = bean.agree;
                tempOut.is_agree = bean.is_agree;
                tempOut.channel = bean.channel;
                tempOut.newsid = bean.newsid;
                tempOut.mid = bean.mid;
                if (bean.messageNewsItem != null) {
                    tempOut.newsTitle = bean.messageNewsItem.title;
                    tempOut.newsUrl = bean.messageNewsItem.url;
                    if (bean.messageNewsItem.sport_pic != null) {
                        tempOut.guideIconUrl = bean.messageNewsItem.sport_pic.imgUrl;
                    }
                }
                if (bean.quotedComment != null) {
                    tempOut.replyNick = bean.quotedComment.nick;
                    tempOut.replyContent = bean.quotedComment.content;
                }
                // The verified icon type is filled only for tpl_comment1. tpl_news_comment_message
                // leaves it unset even when userVerifiedInfo is present.
                if ("tpl_comment1".equals(displayTpl)) {
                    if (bean.userVerifiedInfo != null) {
                        tempOut.verified_ic_type = bean.userVerifiedInfo.verifiedCategory;
                    }
                }
            }
        } else if ("tpl_message_2".equals(displayTpl)) {
            // tpl_message_2 requires a SuperGroupItemBean and copies id, creation time, title,
            // avatar, content and media list.
            if (in instanceof SuperGroupItemBean) {
                SuperGroupItemBean bean = (SuperGroupItemBean) in;
                MessageSuperGroupHolderBean tempOut = new MessageSuperGroupHolderBean();
                out = tempOut;
                tempOut.id = bean.itemId;
                tempOut.created_at = bean.createdAt;
                tempOut.title = bean.groupTitle;
                tempOut.avatar_pic = bean.avatarPic;
                tempOut.content_id = bean.contentId;
                tempOut.content_text = bean.contentText;
                tempOut.scheme = bean.scheme;
                tempOut.mediaList = bean.mediaList;
            }
        } else if ("tpl_chaohua1".equals(displayTpl)) {
            // Built only when focusedChaohuaFeedBean is present. The int count is turned into its
            // decimal string, so 12 becomes "12".
            FocusedChaohuaFeedBean focusedChaohuaFeedBean = in.focusedChaohuaFeedBean;
            if (focusedChaohuaFeedBean != null) {
                FocusedChaohuaAHolderBean tempOut = new FocusedChaohuaAHolderBean();
                out = tempOut;
                tempOut.moreUrl = focusedChaohuaFeedBean.moreUrl;
                tempOut.title = focusedChaohuaFeedBean.title;
                tempOut.count = Integer.toString(focusedChaohuaFeedBean.count);
                tempOut.focusedItems = focusedChaohuaFeedBean.focusedItems;
            }
        } else if ("tpl_new_video_info".equals(displayTpl)) {
            // Always builds a holder. The user-derived fields, including videoAlbumInfo, are
            // filled only when user is present.
            NewVideoInfoHolderBean tempOut = new NewVideoInfoHolderBean();
            out = tempOut;
            UserData user = in.user;
            if (user != null) {
                tempOut.userId = user.id;
                tempOut.userScreenName = user.screen_name;
                tempOut.userAvatar = user.avatar_hd;
                tempOut.userVerified_ic_type = user.verified_ic_type;
                // A null or non-numeric followers_count leaves followerCount at its default. The
                // display string followers_count_str is copied separately and is not affected.
                try {
                    tempOut.followerCount = Integer.parseInt(user.followers_count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tempOut.followerCountStr = in.user.followers_count_str;
                try {
                    tempOut.isFollowing = Boolean.parseBoolean(in.user.following);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tempOut.verifiedInfo = in.user.verified_reason;
                tempOut.videoAlbumInfo = in.weiboVideoAlbumInfo;
            }
            // ctime is treated as seconds and multiplied by 1000 before formatting with
            // DateUtil.SDF_MM_DD; for example, "1600000000" becomes 1600000000000 milliseconds. A
            // null or non-numeric ctime leaves publishTime unset.
            try {
                long time = Long.parseLong(in.ctime);
                tempOut.publishTime = DateUtil.SDF_MM_DD.format(time * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tempOut.playTimes = in.videoPlayTimes;
            // title receives the item's short_title, while summary receives the item's full title.
            tempOut.title = in.short_title;
            tempOut.summary = in.title;
            tempOut.labels = in.labels;
            tempOut.mid = in.mid;
        } else if ("tpl_206".equals(displayTpl)) {
            // tpl_206 takes the user id and name and the open parameters when present. The item's
            // image serves as the first-frame url.
            NewVideoRecommendHolderBean tempOut = new NewVideoRecommendHolderBean();
            out = tempOut;
            UserData user = in.user;
            if (user != null) {
                tempOut.userId = user.id;
                tempOut.userScreenName = user.screen_name;
            }
            OpenParamsData openParams = in.openParams;
            if (openParams != null) {
                tempOut.mid = openParams.mid;
                tempOut.news_id = openParams.news_id;
                tempOut.url = openParams.url;
                tempOut.comment_id = openParams.comment_id;
            }
            tempOut.videoFirstFrameUrl = in.image;
            tempOut.videoLength = in.videoLength;
            tempOut.title = in.short_title;
            tempOut.playTimes = in.videoPlayTimes;
        } else if ("tpl_single_text".equals(displayTpl)) {
            // Single text rows show only the item's title.
            SingleTextHolderBean tempOut = new SingleTextHolderBean();
            out = tempOut;
            tempOut.text = in.title;
        } else if ("tpl_comment_new".equals(displayTpl) || "tpl_comment_new_first".equals(displayTpl) || "tpl_comment_reply_new".equals(displayTpl) || "tpl_comment_reply_new_curr".equals(displayTpl) || "tpl_comment_new_black".equals(displayTpl) || "tpl_comment_new_first_black".equals(displayTpl) || "tpl_comment_reply_new_black".equals(displayTpl) || "tpl_comment_reply_new_curr_black".equals(displayTpl)) {
            // Eight comment templates share this branch, and only NewCommentItemBean items produce
            // a holder. display_tpl records which template was used.
            if (in instanceof NewCommentItemBean) {
                NewCommentItemBean bean = (NewCommentItemBean) in;
                NewCommentHolderBean tempOut = new NewCommentHolderBean();
                out = tempOut;
                tempOut.user = bean.user;
                tempOut.thread = bean.thread;
                tempOut.is_author = bean.is_author;
                // A null or empty count becomes "0", so the holder never carries an empty like
                // count.
                if (TextUtils.isEmpty(bean.attitudes_count)) {
                    tempOut.attitudes_count = "0";
                } else {
                    tempOut.attitudes_count = bean.attitudes_count;
                }
                tempOut.cid = bean.cid;
                tempOut.root_id = bean.root_id;
                tempOut.ctime = bean.ctime;
                tempOut.islike = bean.islike;
                tempOut.parent_nick = bean.parent_nick;
                tempOut.parent_uid = bean.parent_uid;
                tempOut.text = bean.text;
                tempOut.threadNum = bean.threadNum;
                tempOut.display_tpl = displayTpl;
                tempOut.mid = bean.mid;
                tempOut.commentCIG = bean.commentCIG;
                tempOut.commentID = bean.commentID;
                tempOut.commentChannel = bean.commentChannel;
                tempOut.commentImage = bean.imgUrl;
                // type is "news" when mid is null or empty, and the other literal whenever mid has
                // text.
                tempOut.type = TextUtils.isEmpty(tempOut.mid) ? "news" : "weibo";
                tempOut.isHot = bean.isHot;
            }
        } else if ("tpl_207".equals(displayTpl)) {
            // tpl_207 copies title, cover image, ctime and comment count directly from the item.
            PersonalKandianFeedItemHolderBean tempOut = new PersonalKandianFeedItemHolderBean();
            out = tempOut;
            tempOut.title = in.title;
            tempOut.coverUrl = in.image;
            tempOut.time = in.ctime;
            tempOut.commentCount = in.comment_show;
        } else if ("tpl_208".equals(displayTpl)) {
            // The left video comes from index 0. The right video is filled only when there are
            // exactly two entries, so a list of one or of three gives only the left video and
            // leaves rightBean null. Each entry used is expected to carry openParams, since its
            // fields are read directly.
            List<NewsDataItemBean> videoGroup = in.videoGroup;
            if (videoGroup != null && videoGroup.size() > 0) {
                VideoGroupHolderBean tempOut = new VideoGroupHolderBean();
                out = tempOut;
                NewsDataItemBean leftVideo = in.videoGroup.get(0);
                tempOut.leftBean = new VideoGroupHolderBean.VideoItemBean();
                tempOut.leftBean.image = leftVideo.image;
                tempOut.leftBean.playTimes = leftVideo.videoPlayTimes;
                tempOut.leftBean.videoLength = leftVideo.videoLength;
                tempOut.leftBean.title = leftVideo.short_title;
                tempOut.leftBean.mid = leftVideo.openParams.mid;
                tempOut.leftBean.newsId = leftVideo.openParams.news_id;
                tempOut.leftBean.url = leftVideo.openParams.url;
                tempOut.leftBean.uid = leftVideo.openParams.uid;

                if (in.videoGroup.size() == 2) {
                    NewsDataItemBean rightVideo = in.videoGroup.get(1);
                    tempOut.rightBean = new VideoGroupHolderBean.VideoItemBean();
                    tempOut.rightBean.image = rightVideo.image;
                    tempOut.rightBean.playTimes = rightVideo.videoPlayTimes;
                    tempOut.rightBean.videoLength = rightVideo.videoLength;
                    tempOut.rightBean.title = rightVideo.short_title;
                    tempOut.rightBean.mid = rightVideo.openParams.mid;
                    tempOut.rightBean.newsId = rightVideo.openParams.news_id;
                    tempOut.rightBean.url = rightVideo.openParams.url;
                    tempOut.rightBean.uid = rightVideo.openParams.uid;
                }
            }
        } else if ("tpl_5031".equals(displayTpl)) {
            // Same layout as tpl_208, plus each side's like count from
            // interaction.attitudes_count, kept as a string. interaction is read directly on each
            // entry used, just as openParams is.
            List<NewsDataItemBean> smallVideoGroup = in.smallVideoGroup;
            if (smallVideoGroup != null && smallVideoGroup.size() > 0) {
                SmallVideoGroupHolderBean tempOut = new SmallVideoGroupHolderBean();
                out = tempOut;
                NewsDataItemBean leftVideo = in.smallVideoGroup.get(0);
                tempOut.leftBean = new SmallVideoGroupHolderBean.SmallVideoItemBean();
                tempOut.leftBean.image = leftVideo.image;
                tempOut.leftBean.playTimes = leftVideo.videoPlayTimes;
                tempOut.leftBean.videoLength = leftVideo.videoLength;
                tempOut.leftBean.title = leftVideo.short_title;
                tempOut.leftBean.mid = leftVideo.openParams.mid;
                tempOut.leftBean.newsId = leftVideo.openParams.news_id;
                tempOut.leftBean.url = leftVideo.openParams.url;
                tempOut.leftBean.uid = leftVideo.openParams.uid;
                tempOut.leftBean.attitudesCount = leftVideo.interaction.attitudes_count;
                if (in.smallVideoGroup.size() == 2) {
                    NewsDataItemBean rightVideo = in.smallVideoGroup.get(1);
                    tempOut.rightBean = new SmallVideoGroupHolderBean.SmallVideoItemBean();
                    tempOut.rightBean.image = rightVideo.image;
                    tempOut.rightBean.playTimes = rightVideo.videoPlayTimes;
                    tempOut.rightBean.videoLength = rightVideo.videoLength;
                    tempOut.rightBean.title = rightVideo.short_title;
                    tempOut.rightBean.mid = rightVideo.openParams.mid;
                    tempOut.rightBean.newsId = rightVideo.openParams.news_id;
                    tempOut.rightBean.url = rightVideo.openParams.url;
                    tempOut.rightBean.uid = rightVideo.openParams.uid;
                    tempOut.rightBean.attitudesCount = rightVideo.interaction.attitudes_count;
                }
            }
        } else if ("VIDEO_ALBUM_CHILD_CHANNEL".equals(displayTpl)) {
            // The sub-channel list is taken only from a VideoOwnChannelFragment.SubChannelsData
            // item; any other item gives null.
            if(in instanceof VideoOwnChannelFragment.SubChannelsData){
                VideoOwnChannelFragment.SubChannelsData subChannelsData = (VideoOwnChannelFragment.SubChannelsData) in;
                VideoAlbumSubChannelHolderBean tempOut = new VideoAlbumSubChannelHolderBean();
                out = tempOut;
                tempOut.subChannelItemList = subChannelsData.subChannelItems;
            }
        } else if ("tpl_160".equals(displayTpl)) {
            // Album rows require VideoOwnChannelFragment.AlbumRowBean and pass its left and right
            // albums through as they are.
            if(in instanceof VideoOwnChannelFragment.AlbumRowBean){
                VideoOwnChannelFragment.AlbumRowBean albumRowBean = (VideoOwnChannelFragment.AlbumRowBean) in;
                VideoAlbumRowHolderBean tempOut = new VideoAlbumRowHolderBean();
                out = tempOut;
                tempOut.leftItem = albumRowBean.leftAlbum;
                tempOut.rightItem = albumRowBean.rightAlbum;
            }
        } else if ("tpl_w4401".equals(displayTpl) || "tpl_w4402".equals(displayTpl)) {
            // Both quick-access templates hand over quickAccessArray unchanged.
            QuickAccessHolderBean tempOut = new QuickAccessHolderBean();
            out = tempOut;
            tempOut.quickAccessArray = in.quickAccessArray;
        } else if ("tpl_1002".equals(displayTpl)) {
            // out is assigned only inside the null check, so an item without
            // tokyoOlympicMedalRankFeedBean yields null. The first three rank entries fill the
            // top, second and third slots; with five entries, indexes 3 and 4 are ignored, and
            // with one entry the second and third slots stay null.
            TokyoOlympicMedalRankFeedHolderBean tempOut = new TokyoOlympicMedalRankFeedHolderBean();
            TokyoOlympicMedalRankFeedBean bean = in.tokyoOlympicMedalRankFeedBean;
            if (bean != null) {
                tempOut.chnMedalInfoBean = bean.chn;
                List<TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean> rankListBean = bean.rank;
                if (rankListBean != null) {
                    for (int i = 0; i < rankListBean.size(); i++) {
                        TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean rankItemBean = rankListBean.get(i);
                        if (i == 0) {
                            tempOut.topRankMedalInfo = rankItemBean;
                        } else if (i == 1) {
                            tempOut.secondRankMedalInfo = rankItemBean;
                        } else if (i == 2) {
                            tempOut.thirdRankMedalInfo = rankItemBean;
                        }
                    }
                }
                // Only the background picture is used from pics, as the chn background url; the
                // jump url comes from the item.
                TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankFeedCardPicInfoBean pics = in.tokyoOlympicMedalRankFeedBean.pics;
                if (pics != null) {
                    tempOut.chnBgUrl = pics.background;
                }
                tempOut.jumpUrl = in.url;
                out = tempOut;
            }
        } else if ("tpl_1003".equals(displayTpl)) {
            // Same pattern as tpl_1002 with the V2 beans: null rank bean gives null and at most
            // three rank slots are filled. The pictures supply the tip icon and the background
            // image.
            TokyoOlympicMedalRankFeedV2HolderBean tempOut = new TokyoOlympicMedalRankFeedV2HolderBean();
            TokyoOlympicMedalRankFeedV2Bean bean = in.tokyoOlympicMedalRankFeedV2Bean;
            if (bean != null) {
                List<TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankItemV2Bean> rankListBean = bean.rank;
                if (rankListBean != null) {
                    for (int i = 0; i < rankListBean.size(); i++) {
                        TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankItemV2Bean rankItemBean = rankListBean.get(i);
                        if (i == 0) {
                            tempOut.topRankMedalInfo = rankItemBean;
                        } else if (i == 1) {
                            tempOut.secondRankMedalInfo = rankItemBean;
                        } else if (i == 2) {
                            tempOut.thirdRankMedalInfo = rankItemBean;
                        }
                    }
                }

                TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankFeedCardPicInfoV2Bean pics = in.tokyoOlympicMedalRankFeedV2Bean.pics;
                if (pics != null) {
                    tempOut.medalRankTipImageUrl = pics.icon;
                    tempOut.medalRankBgImageUrl = pics.bgimg;
                }
                tempOut.jumpUrl = in.url;
                out = tempOut;
            }
        } else if ("tpl_704".equals(displayTpl)) {
            // tpl_704 ignores the item's content entirely. It returns a fresh holder marked with
            // its template and needRefresh set to true, and it skips the namespace and theme step.
            HorizontalChaohuaListHolderBean horizontalHolderBean = new HorizontalChaohuaListHolderBean();
            horizontalHolderBean.tpl = "tpl_704";
            horizontalHolderBean.needRefresh = true;
            return horizontalHolderBean;
        } else if ("tpl_705".equals(displayTpl)) {
            // tpl_705 reuses the item's own nested bean instead of building a new one, so the tpl
            // and beyondSimaChannel written here are visible through the item too. A missing bean
            // returns null, and the namespace and theme step is skipped either way.
            HorizontalChaohuaListHolderBean bean = in.horizontalChaohuaListHolderBean;
            if (bean == null) {
                return null;
            }
            bean.tpl = "tpl_705";
            bean.beyondSimaChannel = beyondSimaChannel;
            return bean;
        } else if ("tpl_1600".equals(displayTpl)) {
            // tpl_1600 returns its holder even when recommendCategoryListBean is null, with title,
            // moreBtnTitle and cateList left unset. The title and more text come from the item,
            // not the nested bean, and the early return skips the namespace step.
            CommunityFeedRecommendCategoryListHolderBean tempOut = new CommunityFeedRecommendCategoryListHolderBean();
            CommunityRecommendCategoryListParser bean = in.recommendCategoryListBean;
            if (bean != null) {
                tempOut.title = in.title;
                tempOut.moreBtnTitle = in.moreText;
                tempOut.cateList = bean.getCateList();
            }
            return tempOut;
        }

        //为每个元素设置UI命名空间
        in.uiNameSpace = beyondSection + "/" + beyondChannel;

        // The namespace has already been written on the item even when no holder was built, for
        // example for an unmatched template. The theme and namespace are copied to out only when a
        // branch produced one.
        if (out != null) {
            //section与channel均为空时沿用数据自带的主题，否则使用默认主题
            if ("/".equals(in.uiNameSpace)) {
                // The namespace is exactly "/" only when beyondSection and beyondChannel are both
                // empty. Section "" with channel "" keeps the item's themeType, while section ""
                // with channel "x" gives "/x" and forces theme 0.
                out.themeType = in.themeType;
            } else {
                out.themeType = 0;
            }
            // themeCommentType is copied from the item in every case, unlike themeType, which
            // depends on the namespace.
            out.themeCommentType = in.themeCommentType;
            //为AholderBean设置UI命名空间
            out.uiNameSpace = in.uiNameSpace;
        }
        // null here means no branch built a holder for this template and item.
        return out;
    }
}
