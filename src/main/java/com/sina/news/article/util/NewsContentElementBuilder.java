/*
 * Turns one parsed article into the ordered element list that NewsContentElement carries. The body
 * text is split on "<br/>". Each piece is either a comment marker or a text paragraph. A marker is
 * resolved by its 1-based suffix to an entry in one of the data's module lists, and fixed
 * placeholder elements are added before and after the body. The private process helpers rewrite
 * image URLs through ImageElementUrlUtil and size images from ArticleLayoutConfig, unless the data
 * is flagged as already processed; in that case they only copy the stored URL into localPic. The
 * helpers change the module objects in place, and isNativeDeal flags on those objects keep a
 * module from being added twice.
 */
package com.sina.news.article.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.bean.AppSpreadBean;
import cn.com.galvevio.sports.parser.AuthorInfo;

import com.sina.news.article.ArticleSdk;
import com.sina.news.article.bean.NewsContentData;
import com.sina.news.article.bean.element.NewsElement;
import com.sina.news.article.bean.element.NewsTitle;
import com.sina.news.article.bean.jsprotocol.NewsContentElement;
import com.sina.news.article.constants.ImageElementType;
import com.sina.news.article.constants.SinaDateFormat;
import com.sina.news.article.metrics.ArticleLayoutConfig;
import com.sina.news.article.parser.ArticleMatchCard;

import java.util.ArrayList;
import java.util.List;

public class NewsContentElementBuilder {
    /**
     * Read only by processChannel, which takes the subscribe button text from an app string
     * resource.
     */
    private Context context;
    /**
     * Source of every layout size used here: getTopMargin() serves as the screen width and the
     * target width for large images, and the card, item and text-size getters size the other
     * cards.
     */
    private ArticleLayoutConfig layoutHelper;
    private NewsContentData contentData;
    /**
     * Lazy cache for getScreenWidth(); 0 means the value has not been read yet.
     */
    private int screenWidth;
    /**
     * When true, the image URLs in the data were already rewritten by an earlier pass. Each
     * process helper then skips URL rewriting and resizing and only mirrors kpic into localPic.
     */
    private boolean isProcessed = false;

    public NewsContentElementBuilder(NewsContentData data) {
        this.context = ArticleSdk.getInstance().getConfig().getContext();
        this.layoutHelper = ArticleSdk.getInstance().getController();
        contentData = data;
        // The stored flag counts only when there is body content; without data or content the
        // builder treats everything as unprocessed.
        if (data == null || contentData.data == null || TextUtils.isEmpty(contentData.data.content)) {
            isProcessed = false;
        } else {
            isProcessed = contentData.isProcessed;
        }
    }

    /**
     * Lists the markers whose trailing "_N" number selects an entry in a module list. SUBTITLE,
     * TITLEPIC, LIVE_MODULE and EDIT_QUESTION are not listed, so those lines leave the current
     * moduleIndex unchanged.
     */
    private boolean isModuleMarker(String str) {
        if (TextUtils.isEmpty(str)) return false;
        if (str.startsWith("<!--{AUDIO_MODULE")
                || str.startsWith("<!--{VIDEO_MODULE")
                || str.startsWith("<!--{IMG")
                || str.startsWith("<!--{SINGLE")
                || str.startsWith("<!--{DEEP_READ_MODULE")
                || str.startsWith("<!--{PIC_MODULE")
                || str.startsWith("<!--{PIC_GROUP")
                || str.startsWith("<!--{HDPIC_GROUP")
                || str.startsWith("<!--{WEIBO_GROUP")
                || str.startsWith("<!--{HDPIC_MODULE")
                || str.startsWith("<!--{SPECIALCONTENT")
                || str.startsWith("<!--{VOTE")
                || str.startsWith("<!--{YOUKU_MODULE")) {
            return true;
        }

        return false;
    }

    /**
     * Returns null only when there is no data. Empty content still yields an element whose list
     * holds the title and all the fixed placeholder cards.
     */
    public NewsContentElement buildContentElement(boolean sinaWhEnable) {
        if (contentData == null || contentData.data == null) return null;

        boolean isWeiboArticle = "weibo".equals(contentData.data.category);
        NewsContentElement element = new NewsContentElement();
        List<Object> list;
        String content = contentData.data.content;
        String[] contents = null;
        // mce-plugin-matchDataCard_docplugin
        if (!TextUtils.isEmpty(content)) {
            String replaceMatchDataCard = "<br/><!--mce-plugin-matchDataCard_docplugin";
            // Puts a "<br/>" before the match-card opening marker and after its closing marker, so
            // the split below yields the card block as its own piece starting with the marker,
            // which buildElements turns into "player_card". It applies only if no "<br/>" already
            // precedes an opening marker anywhere. Example:
            // "a<!--mce-plugin-matchDataCard_docplugin x mce-plugin-matchDataCard_docplugin-->b"
            // splits into "a", the marker block, and "b".
            if (!content.contains(replaceMatchDataCard) && content.contains("<!--mce-plugin-matchDataCard_docplugin")) {
                content = content.replace("<!--mce-plugin-matchDataCard_docplugin", replaceMatchDataCard);
                content = content.replace("mce-plugin-matchDataCard_docplugin-->", "mce-plugin-matchDataCard_docplugin--><br/>");
            }
            // String.split drops trailing empty pieces but keeps inner empty ones; buildElements
            // skips empty pieces anyway.
            contents = content.split("<br/>");
        }

        // The list may be null only if contentData lost its data after the check above;
        // buildElements repeats the same guard.
        list = buildElements(contents, sinaWhEnable);

        element.setData(list);
        return element;
    }

    /**
     * 根据新闻内容，把所有的元素分别创建出来
     */
    private List<Object> buildElements(String[] contents, boolean sinaWhEnable) {
        // Element order matters to the consumer: optional top banner, title, fixed top
        // placeholders, optional live element, body elements in content order, then the fixed and
        // optional trailing cards.
        if (contentData == null || contentData.data == null) return null;
        List<Object> list = new ArrayList<>();
        NewsContentData.Data data = contentData.data;

        //topbanner 需要放在第一位
        if (data.topBanner != null && data.topBanner.data != null && !TextUtils.isEmpty(data.topBanner.data.kpic)) {
            // Processing happens before the add, so the banner already carries its rewritten kpic,
            // fixed height and localPic when it reaches the list.
            processTopBanner(data.topBanner);
            list.add(data.topBanner);
        }

        // 添加标题
        NewsTitle title = new NewsTitle();
        // The swh flag is set only when the caller enables it and a long title exists; otherwise
        // it stays at its default.
        if (sinaWhEnable && !TextUtils.isEmpty(data.longTitle)) {
            title.setSwh(1);
        }
        title.setLongTitle(data.longTitle);
        title.setTitle(data.title);
        title.setSource(data.source);
        if (!TextUtils.isEmpty(data.pubDate)) {
            try {
                // pubDate is read as seconds and multiplied by 1000 into milliseconds, e.g.
                // "1500000000" gives 1500000000000. A non-numeric value throws
                // NumberFormatException, which is caught, and the title then has no date.
                long time = Long.valueOf(data.pubDate);
                String date = SinaDateFormat.YyyyMMDdHHMm.format(time * 1000L);
                title.setDate(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The title is always present, even when the title fields are null.
        list.add(new NewsElement("title", title));

        // 增加对热点事件主线卡片类型的默认支持。
        list.add(new NewsElement("WC_topCard", ""));

        // 增加对记者关注卡片类型的默认支持。
        list.add(new NewsElement("watch_author", ""));

        // 直播
        if (data.live != null && !TextUtils.isEmpty(data.live.matchId)) {
            // Added only when a match id exists, so an empty live block produces no element.
            list.add(new NewsElement("live", data.live));
        }

        // 当前模块在对应数据列表中的索引，由模板里的IMG_1、 IMG_2……解析而来
        int moduleIndex = -1;

        // 加文字和图片
        if (contents != null && contents.length > 0) {
            for (String strLine : contents) {
                // 重置索引
                if (isModuleMarker(strLine)) {
                    // The trimmed line is parsed, but the prefix checks below test the untrimmed
                    // line, so a marker with leading whitespace sets the index yet matches no
                    // branch and becomes a text element.
                    moduleIndex = parseModuleIndex(strLine.trim());
                }
                if (strLine.startsWith("<!--{SUBTITLE")) {
                    // Strips the marker prefix and the four-character "}-->" suffix, so
                    // "<!--{SUBTITLEabc}-->" gives "abc". The line must be at least prefix plus
                    // suffix long for the substring to succeed.
                    String subtitle = strLine.substring("<!--{SUBTITLE".length(), strLine.length()
                            - "}-->".length());

                    list.add(new NewsElement("subtitle", subtitle));
                    continue;
                }
                if (strLine.startsWith("<!--{EDIT_QUESTION")) {
                    // Skipped when an edit question with data exists. Otherwise the line falls
                    // through to the generic "<!--{" check at the end and is dropped there, so it
                    // never becomes an element.
                    if (data.editQuestion != null && !TextUtils.isEmpty(data.editQuestion.data)) {
                        continue;
                    }
                }
                // 音频模块不在正文中展示，直接跳过
                if (strLine.startsWith("<!--{AUDIO_MODULE")) {
                    List<NewsContentData.AudioData> videoModules = data.audioModule;
                    // With an audio list present, any index below its size, including -1, skips
                    // the line. A larger index falls through and is dropped by the generic marker
                    // check.
                    if (videoModules != null && moduleIndex < videoModules.size()) {
                        continue;
                    }
                }
                if (strLine.startsWith("<!--{IMG")) {
                    List<NewsContentData.PicModule> picModules = data.pics;
                    NewsContentData.PicModule picModule;
                    // Only an index inside the list adds a picture. An out-of-range marker is
                    // still consumed by the continue below, so it never becomes text.
                    if (picModules != null && moduleIndex >= 0 && moduleIndex < picModules.size()) {
                        picModule = data.pics.get(moduleIndex);
                        if (picModule != null
                                && !picModule.isNativeDeal) {
                            NewsContentData.Pic pic = picModule.data;
                            // A hidden picture is skipped before isNativeDeal is set, so it stays
                            // unflagged.
                            if (isPicHidden(pic)) {
                                continue;
                            }
                            processPic(pic);
                            list.add(picModule);
                            // The flag is stored on the shared data object. A repeated marker in
                            // this pass is ignored, and a later build from the same
                            // NewsContentData skips this module too.
                            picModule.isNativeDeal = true;
                        }
                    }
                    continue;
                }
                if (strLine.startsWith("<!--{VIDEO_MODULE")) {
                    List<NewsContentData.VideoModule> videoModules = data.videosModule;
                    NewsContentData.VideoModule video;
                    if (videoModules != null) {
                        // Video modules carry no isNativeDeal flag, so a repeated marker adds the
                        // same object again and processVideoModule runs on it again.
                        if (moduleIndex >= 0 && moduleIndex < videoModules.size()) {
                            video = data.videosModule.get(moduleIndex);
                            processVideoModule(video, moduleIndex);
                            list.add(video);
                        }
                    }
                    continue;
                }
                // When a single-post object exists the line is skipped; without one it falls
                // through and the generic marker check drops it.
                if (strLine.startsWith("<!--{SINGLE") && data.singleWeibo != null) {
                    continue;
                }
                if (strLine.startsWith("<!--{DEEP_READ_MODULE")) {
                    List<NewsContentData.DeepReadModuleData> readModuleDatas = data.deepReadModule;
                    // The continue is inside the range check. An out-of-range index falls through
                    // the remaining branches and is dropped at the generic marker check.
                    if (readModuleDatas != null && moduleIndex >= 0 && moduleIndex < readModuleDatas.size()) {
                        NewsContentData.DeepReadModuleData readModuleData = data.deepReadModule.get(moduleIndex);
                        if (readModuleData != null) {
                            processDeepRead(readModuleData, moduleIndex);
                            if (TextUtils.isEmpty(readModuleData.title)) {
                                // The default title is applied after processDeepRead and only when
                                // the title is empty; it is written back onto the data object.
                                readModuleData.title = "深度解读";
                            }
                            list.add(readModuleData);
                        }
                        continue;
                    }
                }
                if (strLine.startsWith("<!--{SPECIALCONTENT")) {
                    List<NewsContentData.SpecialContentData> specialContentDatas = data.specialContent;
                    // An entry whose content reports isInvalid() is consumed without adding
                    // anything.
                    if (specialContentDatas != null && moduleIndex >= 0 && moduleIndex < specialContentDatas.size()) {
                        NewsContentData.SpecialContentData specialContentData = data.specialContent.get(moduleIndex);
                        if (specialContentData != null && specialContentData.data != null
                                && !specialContentData.data.isInvalid()) {
                            processSpecialContent(specialContentData);
                            list.add(specialContentData);
                        }
                        continue;
                    }
                }
                // 显示首图作为文章的一部分。
                if (strLine.startsWith("<!--{TITLEPIC")) {
                    // Uses the shared title picture, not an indexed module. Every TITLEPIC line
                    // with a usable kpic adds the same object again.
                    if (data.titlePic != null
                            && !TextUtils.isEmpty(data.titlePic.data.kpic)) {
                        processTitlePic(data.titlePic.data);
                        list.add(data.titlePic);
                    }
                    continue;
                }
                if (strLine.startsWith("<!--{PIC_MODULE")) {
                    List<NewsContentData.PicsModule> picsModules = data.picsModule;
                    NewsContentData.PicsModule picsModule;
                    if (picsModules != null && moduleIndex >= 0 && moduleIndex < picsModules.size()) {
                        picsModule = data.picsModule.get(moduleIndex);
                        // A picture module is added only when it has at least one picture, and
                        // only the first time its marker is seen.
                        if (picsModule != null && !picsModule.isNativeDeal) {
                            if (picsModule.data != null && !picsModule.data.isEmpty()) {
                                processPicsModule(picsModule, moduleIndex);
                                list.add(picsModule);
                                picsModule.isNativeDeal = true;
                            }
                        }
                    }
                    continue;
                }
                if (strLine.startsWith("<!--{PIC_GROUP")) {
                    List<NewsContentData.PicsGroup> picsGroups = data.picsGroup;
                    NewsContentData.PicsGroup group;
                    if (picsGroups != null && moduleIndex >= 0 && moduleIndex < picsGroups.size()) {
                        group = data.picsGroup.get(moduleIndex);
                        // Group pictures are sized by processPicsGroup and flagged so the group is
                        // added only once.
                        if (group != null && !group.isNativeDeal) {
                            processPicsGroup(group, moduleIndex);
                            list.add(group);
                            group.isNativeDeal = true;
                        }
                    }
                    continue;
                }
                if (strLine.startsWith("<!--{HDPIC_MODULE")) {
                    List<NewsContentData.HdpicModuleData> hdpicModuleDatas = data.hdpicsModule;
                    if (hdpicModuleDatas != null && moduleIndex >= 0 && moduleIndex < hdpicModuleDatas.size()) {
                        NewsContentData.HdpicModuleData hdpicModuleData = data.hdpicsModule.get(moduleIndex);
                        // As with deep read, the continue sits inside the range check, so an
                        // out-of-range marker reaches the generic drop.
                        if (hdpicModuleData != null && !hdpicModuleData.isNativeDeal) {
                            processHdpicModule(hdpicModuleData, moduleIndex);
                            list.add(hdpicModuleData);
                            hdpicModuleData.isNativeDeal = true;
                        }
                        continue;
                    }
                }
                if (strLine.startsWith("<!--{WEIBO_GROUP")) {
                    List<NewsContentData.WeiboGroupData> weiboGroupDatas = data.weiboGroup;
                    // Same rule as the audio branch: any index below the list size, including -1,
                    // consumes the line.
                    if (weiboGroupDatas != null && moduleIndex < weiboGroupDatas.size()) {
                        continue;
                    }
                }
                if (strLine.startsWith("<!--{HDPIC_GROUP")) {
                    List<NewsContentData.PicsGroup> picsGroups = data.hdpicsGroup;
                    NewsContentData.PicsGroup group;
                    if (picsGroups != null && moduleIndex >= 0 && moduleIndex < picsGroups.size()) {
                        group = data.hdpicsGroup.get(moduleIndex);
                        // Uses the same processPicsGroup sizing as PIC_GROUP, but reads from a
                        // separate list with its own indices.
                        if (group != null && !group.isNativeDeal) {
                            processPicsGroup(group, moduleIndex);
                            list.add(group);
                            group.isNativeDeal = true;
                        }
                    }
                    continue;
                }
                if (strLine.startsWith("<!--{VOTE")) {
                    List<NewsContentData.VoteData> votesDatas = data.votes;
                    if (votesDatas != null && moduleIndex >= 0 && moduleIndex < votesDatas.size()) {
                        NewsContentData.VoteData voteData = data.votes.get(moduleIndex);
                        if (voteData != null) {
                            // Rewrites the voter count in place before the vote is added, so
                            // counts of 10000 or more arrive already shortened.
                            formatVoterNum(voteData.data);
                            list.add(voteData);
                        }
                        continue;
                    }
                }
                // 如果在一个帖子中有直播卡, 把liveModule添加到正文中
                if (strLine.startsWith("<!--{LIVE_MODULE")) {
                    // The live module is added only if it has a non-empty type, and again for each
                    // LIVE_MODULE line.
                    if (data.liveModule != null && !TextUtils.isEmpty(data.liveModule.type)) {
                        processLiveModule(data.liveModule);
                        list.add(data.liveModule);
                    }
                    continue;
                }

                // 比赛
                if (strLine.startsWith("<!--mce-plugin-matchDataCard_docplugin")) {
                    // The payload is empty; the match data itself is not part of this element.
                    list.add(new NewsElement("player_card", ""));
                    continue;
                }
                //优酷视频
                if (strLine.startsWith("<!--{YOUKU_MODULE")) {
                    List<NewsContentData.YouKuModule> youKuModules = data.youkuModule;
                    // Entries are added as stored, with no URL rewriting or sizing.
                    if (youKuModules != null && moduleIndex >= 0 && moduleIndex < youKuModules.size()) {
                        NewsContentData.YouKuModule youKuModule = youKuModules.get(moduleIndex);
                        if (youKuModule != null) {
                            list.add(youKuModule);
                        }
                        continue;
                    }
                }

                // Any marker line not consumed above is discarded here. The text branch treats a
                // whitespace-only line as non-empty and adds it as a paragraph.
                if (strLine.startsWith("<!--{")) {
                    // 如果是注释，或图片，则直接丢弃该行
                } else if (!TextUtils.isEmpty(strLine)) {
                    // 如果是文本，则分段落添加
                    NewsElement text = new NewsElement("text",
                            strLine);
                    list.add(text);
                }
            }
        }
        // The trailing placeholders are always added, in this order, regardless of content.
        list.add(new NewsElement("special_dec", ""));

        // 添加错误反馈
        list.add(new NewsElement(
                "report_err", ""));

        //记者相关报道
        list.add(new NewsElement("watch_article_list", ""));

        //记者关注前看后看新版推荐
        list.add(new NewsElement("WC_listCard", ""));

        //相关关键字
        list.add(new NewsElement("txt_Keyword", ""));

        list.add(new NewsElement("ad_activity", ""));

        // 添加选项卡
        List<NewsContentData.AdChip> hasChips = contentData.data.adChip;
        if (hasChips != null && hasChips.size() > 0) {
            // Only the first chip in the list is used.
            list.add(new NewsElement("ad_chip", contentData.data.adChip.get(0)));
        }
        // 添加态度
        list.add(new NewsElement(
                "attitude", ""));


        // 添加下载广告条
        list.add(new NewsElement("iSupport", ""));
        // 从配置文件中获取
        if (ConfigModel.getInstance().getConfigInfo() != null
                && ConfigModel.getInstance().getConfigInfo().appSpreadBeanList != null
                && ConfigModel.getInstance().getConfigInfo().appSpreadBeanList.size() > 0) {
            int appSpreadSize = ConfigModel.getInstance().getConfigInfo().appSpreadBeanList.size();
            // Each config entry whose media equals the article source adds its own download
            // element, so several matches add several "openApp" elements.
            for (int i = 0; i < appSpreadSize; i++) {
                AppSpreadBean appSpreadBean = ConfigModel.getInstance().getConfigInfo().appSpreadBeanList.get(i);
                if (appSpreadBean != null
                        && !TextUtils.isEmpty(appSpreadBean.media)
                        && data.source != null
                        && data.source.equals(appSpreadBean.media)) {
                    NewsContentData.OpenApp openApp = new NewsContentData.OpenApp();
                    openApp.icon = appSpreadBean.image;
                    openApp.dlBtnText = "下载";
                    // The chained assignments give the open and download states the same text and
                    // the same intro.
                    openApp.openText = openApp.dlText = appSpreadBean.app_name;
                    openApp.openIntro = openApp.dlIntro = appSpreadBean.summary;
                    NewsContentData.AppDownInfo appDownInfo = new NewsContentData.AppDownInfo();
                    appDownInfo.appName = appSpreadBean.app_name;
                    appDownInfo.dlUrl = appSpreadBean.url;
                    // The download URL and the only open URL are both the configured url.
                    appDownInfo.openUrl = new ArrayList<>();
                    appDownInfo.openUrl.add(appSpreadBean.url);
                    openApp.android = appDownInfo;
                    list.add(new NewsElement("openApp", openApp));
                }
            }
        }

        //分阶段广告
        if (data.adBanner != null
                && data.adBanner.data != null
                && !TextUtils.isEmpty(data.adBanner.data.kpic)) {
            // The ad banner is added only when it has an image URL, after processAdBanner has
            // sized it.
            processAdBanner(data.adBanner);
            list.add(data.adBanner);
        }

        //订阅频道
        if (data.extInfo != null && data.extInfo.channel != null && data.extInfo.channel.data != null) {
            NewsContentData.Subscribe subscribe = data.extInfo.channel.data;
            final String subscribeId = subscribe.id;
            // processChannel runs before the id check and returns early itself on an empty id. The
            // channel reaches the list only with a non-empty id.
            processChannel(data.extInfo.channel);
            if (!TextUtils.isEmpty(subscribeId)) {
                list.add(data.extInfo.channel);
            }
        }

        // 广告软文
        list.add(new NewsElement("ad_spread_text", ""));

        //专题、导航等人工干预卡
        list.add(new NewsElement("newspage_zhuanti", ""));

        // 添加比赛卡
        list.add(new NewsElement("match_card", ""));

        // 添加推荐新闻卡
        list.add(new NewsElement("recommends", ""));

        //广告接口
        list.add(new NewsElement("ad_spread_pic", ""));

        //精彩评论跳转
        list.add(new NewsElement("people_comments", ""));

        // The returned list mixes NewsElement wrappers with raw module objects from the data;
        // consumers must handle both kinds.
        return list;
    }


    /**
     * Gives a body picture its display URL and size. localPic always ends up equal to the final
     * kpic, or to the untouched kpic when already processed.
     */
    private void processPic(NewsContentData.Pic pic) {
        if (pic == null) {
            return;
        }
        String kpicUrl = pic.kpic;
        if (!isProcessed) {
            // Height is parsed before width, so a bad height leaves width at 0 and forces the
            // small-image branch.
            int width = 0;
            int height = 0;
            try {
                if (!TextUtils.isEmpty(pic.height)) {
                    height = Integer.valueOf(pic.height);
                }
                if (!TextUtils.isEmpty(pic.width)) {
                    width = Integer.valueOf(pic.width);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A width of 0 (missing or unparsable) takes this branch as long as the screen width
            // is not negative, so the division below sees only a width above the screen width.
            if (width <= getScreenWidth()) {// 是否小图
                kpicUrl = ImageElementUrlUtil.getUrlForType(kpicUrl, ImageElementType.SinglePic);
                pic.isSmall = "1";
            } else {
                int reqHeight;
                // All operands are int, so the division truncates before Math.ceil runs. Example:
                // screen width 1080, image 1440x600 gives 1080*600/1440 = 450. Only the height is
                // changed; width keeps the source value.
                reqHeight = (int) Math.ceil(layoutHelper.getTopMargin() * height / width);
                kpicUrl = ImageElementUrlUtil.getUrlForType(kpicUrl, ImageElementType.SinglePic);
                pic.height = String.valueOf(reqHeight);
            }
            //如果docInfo中带gif图，拿gif图
            if (ImageUrlUtil.isGif(pic.gif)) {
                // gifKpic gets the original kpic, since kpicUrl is written back to pic.kpic only
                // below.
                pic.gifKpic = pic.kpic;
                kpicUrl = pic.gif;
            }
            pic.kpic = kpicUrl;
        }
        pic.localPic = kpicUrl;
    }

    /**
     * Expects a trimmed marker ending in the four-character "}-->" suffix, reads the digits after
     * the last "_", and converts 1-based to 0-based. Example: "<!--{IMG_3}-->" has "_" at 8 and
     * length 14, so substring(9, 10) = "3" and the result is 2.
     */
    private int parseModuleIndex(String strLine) {
        if (TextUtils.isEmpty(strLine)) return -1;
        int lastIndex = strLine.lastIndexOf("_");
        String subStr = strLine.substring(lastIndex + 1,
                strLine.length() - 1 - 3);
        // A marker without "_" takes its text from the start, which fails to parse and returns -1,
        // as does any non-numeric suffix.
        if (TextUtils.isEmpty(subStr)) return -1;
        int index;
        try {
            index = Integer.parseInt(subStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }

        return index - 1;
    }

    /**
     * Each video with a cover gets its rewritten cover URL and its position, both within the
     * module and of the module, used later to locate it. A video with no kpic gets nothing, not
     * even localPic.
     */
    private void processVideoModule(NewsContentData.VideoModule video, int groupIndex) {
        if (video == null) {
            return;
        }
        List<NewsContentData.VideoList> list = video.data;
        if (list == null) {
            return;
        }
        for (int i = 0, len = list.size(); i < len; i++) {
            NewsContentData.VideoList videoList = list.get(i);
            if (videoList == null || videoList.videoInfo == null) {
                continue;
            }
            String kpic = videoList.videoInfo.kpic;
            if (TextUtils.isEmpty(kpic)) {
                continue;
            }
            if (!isProcessed) {
                // 只有一个视频
                if (list.size() < 2) {
                    kpic = ImageElementUrlUtil.getUrlForType(kpic, ImageElementType.SingleVideoPic);
                    videoList.videoInfo.kpic = kpic;
                    videoList.videoInfo.index = i;
                    videoList.videoInfo.groupIndex = groupIndex;
                    // A lone video is sized from getTopMargin() and getTextSize(); videos in a
                    // group use the card size instead.
                    videoList.videoInfo.width = layoutHelper.getTopMargin();
                    videoList.videoInfo.height = layoutHelper.getTextSize();
                } else {
                    kpic = ImageElementUrlUtil.getUrlForType(kpic, ImageElementType.VideoGroupPic);
                    videoList.videoInfo.kpic = kpic;
                    videoList.videoInfo.index = i;
                    videoList.videoInfo.groupIndex = groupIndex;
                    videoList.videoInfo.width = layoutHelper.getCardWidth();
                    videoList.videoInfo.height = layoutHelper.getCardHeight();
                }
            }
            videoList.videoInfo.localPic = kpic;
        }
    }

    /**
     * A module with several entries treats each entry as one picture. A module with one entry is
     * laid out from its cover list: fewer than three covers as a single image, three or more as a
     * cover grid.
     */
    private void processHdpicModule(NewsContentData.HdpicModuleData module, int groupIndex) {
        if (module == null) {
            return;
        }
        List<NewsContentData.HdpicModule> list = module.data;
        if (list == null) {
            return;
        }
        for (int i = 0, len = list.size(); i < len; i++) {
            NewsContentData.HdpicModule newsElement = list.get(i);
            if (newsElement == null) {
                continue;
            }
            NewsContentData.Pic pic = newsElement.pic;


            // hdpics_module多张图片卡片
            int hdpicModuleSize = list.size();
            if (hdpicModuleSize > 1) {
                processHdpicSinglePic(groupIndex, list, i, pic);
            } else {
                List<NewsContentData.Pic> covers = newsElement.covers;
                // The single-entry path reads covers.size() directly, so that entry must have a
                // non-null covers list.
                int size = covers.size();
                boolean small = size < 3;
                if (small) {
                    processHdpicCover(groupIndex, list, i, size);
                } else {// 多张图片卡
                    processHdpicCoverList(groupIndex, list, i, covers);
                }
            }
        }
    }

    /**
     * 封面少于三张时按单图处理
     */
    private void processHdpicCover(int groupIndex, List<NewsContentData.HdpicModule> list, int index, int size) {
        // Guards against an index outside the list; the caller passes 0 for a one-entry module.
        if (list == null || list.size() == 0 || index >= list.size()) {
            return;
        }

        NewsContentData.Pic pic;
        // With no covers the entry's own pic is used, and on an unprocessed pass it is wrapped
        // into a new one-item covers list so later readers find a cover.
        if (size == 0) {
            pic = list.get(0).pic;
        } else {
            pic = list.get(index).covers.get(0);
        }
        String picPath;
        if (!isProcessed) {
            if (size == 0) {
                List<NewsContentData.Pic> pics = new ArrayList<>();
                pics.add(pic);
                list.get(index).covers = pics;
            }

            int width = 0;
            int height = 0;
            try {
                if (!TextUtils.isEmpty(pic.width)) {
                    width = Integer.valueOf(pic.width);
                }
                if (!TextUtils.isEmpty(pic.height)) {
                    height = Integer.valueOf(pic.height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 是否小图
            if (width <= getScreenWidth()) {
                pic.isSmall = "1";
                picPath = pic.kpic;
                picPath = ImageElementUrlUtil.getUrlForType(picPath, ImageElementType.SingleHdPicModule);
                pic.kpic = picPath;
            } else {
                int reqHeight = (int) Math.ceil(layoutHelper.getTopMargin() * height / width);
                list.get(index).groupIndex = groupIndex;
                list.get(index).index = index;
                pic.height = String.valueOf(reqHeight);
                picPath = pic.kpic;
                picPath = ImageElementUrlUtil.getUrlForType(picPath, ImageElementType.SingleHdPicModule);
                pic.kpic = picPath;
            }
        } else {
            picPath = pic.kpic;
        }
        pic.localPic = picPath;
    }

    /**
     * Used for multi-entry modules. A missing width or one not above the screen width marks the
     * picture small; a larger width replaces its size with the card size.
     */
    private void processHdpicSinglePic(int groupIndex, List<NewsContentData.HdpicModule> list, int index, NewsContentData.Pic pic) {
        if (pic == null) {
            return;
        }
        String picPath;
        String kpic = pic.kpic;
        if (!isProcessed) {
            try {
                // 是否小图
                if (TextUtils.isEmpty(pic.width)
                        || !TextUtils.isEmpty(pic.width)
                        && Integer.valueOf(pic.width) <= getScreenWidth()) {
                    pic.isSmall = "1";
                } else {
                    int w = layoutHelper.getCardWidth();
                    if (list != null && index < list.size()) {
                        list.get(index).groupIndex = groupIndex;
                        list.get(index).index = index;
                    }
                    pic.width = String.valueOf(w);
                    pic.height = String.valueOf(layoutHelper.getCardHeight());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            picPath = kpic;
            picPath = ImageElementUrlUtil.getUrlForType(picPath, ImageElementType.HdPicModuleGroup);
            pic.kpic = picPath;
        } else {
            picPath = pic.kpic;
        }
        pic.localPic = picPath;
    }

    /**
     * 多张图片卡
     */
    private void processHdpicCoverList(int groupIndex, List<NewsContentData.HdpicModule> list, int index, List<NewsContentData.Pic> covers) {
        if (covers == null) {
            return;
        }
        String kpicUrl;
        for (int j = 0; j < covers.size(); j++) {
            if (!isProcessed) {
                kpicUrl = ImageElementUrlUtil.getCoversUrl(covers.size(), covers.get(j), j);
                // kpic is kept when the helper returns an empty URL, but localPic below still
                // receives that empty value.
                if (!TextUtils.isEmpty(kpicUrl)) {
                    covers.get(j).kpic = kpicUrl;
                }
                if (list != null && index < list.size()) {
                    list.get(index).groupIndex = groupIndex;
                    list.get(index).index = index;
                }
            } else {
                kpicUrl = covers.get(j).kpic;
            }
            covers.get(j).localPic = kpicUrl;
        }
    }

    /**
     * Shortens counts of 10000 and above to whole units of ten thousand, rounded half up, followed
     * by a unit suffix. Example: 12345 gives 1.2345 + 0.5, which truncates to 1; 15000 gives 2.
     * Smaller counts, non-numbers and values beyond int range are left as they are.
     */
    private void formatVoterNum(NewsContentData.Vote voteData) {
        if (voteData == null) {
            return;
        }
        String voterNum = voteData.voterNum;
        if (!TextUtils.isEmpty(voterNum)) {
            try {
                int value = Integer.valueOf(voterNum);
                if (value < 10000) {
                    return;
                }
                voterNum = (int) (value * 1.0 / 10000 + 0.5) + "万";
                voteData.voterNum = voterNum;
            } catch (NumberFormatException e) {
                // 非数字时保持原值
            }
        }
    }

    /**
     * The banner height is set to the item height on every pass, processed or not; only the URL
     * rewrite depends on isProcessed.
     */
    private void processTopBanner(NewsContentData.TopBannerData topBanner) {
        if (topBanner == null || topBanner.data == null) {
            return;
        }
        int itemHeight = layoutHelper.getItemHeight();
        topBanner.data.height = String.valueOf(itemHeight);
        String tempTopBanner;
        if (!isProcessed) {
            tempTopBanner = topBanner.data.kpic;
            tempTopBanner = ImageElementUrlUtil.getUrlForType(tempTopBanner, ImageElementType.TopBanner);
            topBanner.data.kpic = tempTopBanner;
        } else {
            tempTopBanner = topBanner.data.kpic;
        }
        topBanner.data.localPic = tempTopBanner;
    }

    /**
     * Builds an element with the same type name as the "recommends" placeholder. A null argument
     * gives an element with a null list. The rewritten URL replaces kpic only when non-empty,
     * while localPic always receives it.
     */
    public NewsElement buildRecommendElement(NewsContentData.RecommendData recommendData) {
        List<NewsContentData.Recommend> recommends = null;
        if (recommendData != null) {
            recommends = recommendData.data;
            for (int i = 0, size = recommends.size(); i < size; i++) {
                NewsContentData.Recommend item = recommends.get(i);
                String tempCoverImg = item.kpic;
                tempCoverImg = ImageElementUrlUtil.getUrlForType(tempCoverImg, ImageElementType.RecommendImage);
                if (!ArticleTextUtils.isEmpty(tempCoverImg)) {
                    item.kpic = tempCoverImg;
                }
                item.localPic = tempCoverImg;
            }
        }
        return new NewsElement("recommends", recommends);
    }

    /**
     * Uses the same type name as the "watch_author" placeholder added at the top of the body.
     */
    public NewsElement buildAuthorElement(AuthorInfo authorInfo) {
        return new NewsElement("watch_author", authorInfo);
    }

    /**
     * Uses the same type name as the "match_card" placeholder in the trailing cards.
     */
    public NewsElement buildMatchCardElement(ArticleMatchCard.ArticleMatchItem article) {
        return new NewsElement("match_card", article);
    }

    /**
     * Rewrites the ad image URL and, when a width is known, rescales the stored height to
     * getTopMargin(); the stored width is left as it is.
     */
    private void processAdBanner(NewsContentData.AdBannerData adBanner) {
        if (adBanner == null || adBanner.data == null) {
            return;
        }
        String tempAdBanner;
        if (!isProcessed) {
            tempAdBanner = adBanner.data.kpic;
            int reqWidth = 0;
            try {
                if (!TextUtils.isEmpty(adBanner.data.width)) {
                    reqWidth = Integer.valueOf(adBanner.data.width);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int height = 0;
            try {
                if (!TextUtils.isEmpty(adBanner.data.height)) {
                    height = Integer.valueOf(adBanner.data.height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int ratio = layoutHelper.getTopMargin();
            // A width that does not parse to a non-zero value leaves the stored height, since it
            // is the divisor here and there is no small-image branch.
            tempAdBanner = ImageElementUrlUtil.getUrlForType(tempAdBanner, ImageElementType.AdBanner);
            adBanner.data.kpic = tempAdBanner;
            if (reqWidth != 0) {
                // Integer arithmetic with no rounding up. Example: ratio 1080, banner 720x200
                // gives 1080*200/720 = 300.
                int reqHeight = ratio * height / reqWidth;
                adBanner.data.height = String.valueOf(reqHeight);
            }
        } else {
            tempAdBanner = adBanner.data.kpic;
        }
        adBanner.data.localPic = tempAdBanner;
    }

    /**
     * Gives three known style types a default heading when modelName is empty; any other style
     * type, or a non-empty name, stays as it is. styleType must be non-null for the equals calls.
     */
    private void processSpecialContent(NewsContentData.SpecialContentData specialContentData) {
        if (specialContentData != null && specialContentData.data != null) {
            NewsContentData.SpecialContent specialContent = specialContentData.data;
            // 未指定标题时使用默认标题
            if (specialContent.styleType.equals("summary")) {
                if (TextUtils.isEmpty(specialContent.modelName)) {
                    specialContent.modelName = "摘要";
                } else {
                    specialContent.modelName = specialContent.modelName;
                }
            } else if (specialContent.styleType.equals("background")) {
                if ((TextUtils.isEmpty(specialContent.modelName))) {
                    specialContent.modelName = "背景";
                } else {
                    specialContent.modelName = specialContent.modelName;
                }
            } else if (specialContent.styleType.equals("conclusion")) {
                if (TextUtils.isEmpty(specialContent.modelName)) {
                    specialContent.modelName = "结语";
                } else {
                    specialContent.modelName = specialContent.modelName;
                }
            }
        }
    }

    /**
     * The cover is rewritten only when present; an unprocessed entry without a cover gets an empty
     * localPic. The author picture is copied to localAuthorPic unchanged on every pass.
     */
    private void processDeepRead(NewsContentData.DeepReadModuleData deepReadModuleData, int groupIndex) {
        if (deepReadModuleData == null) {
            return;
        }
        List<NewsContentData.DeepRead> list = deepReadModuleData.data;
        if (list == null) {
            return;
        }
        String kpic;
        String authorLocalPic;

        for (NewsContentData.DeepRead deepReadData : list) {
            kpic = deepReadData.kpic;
            authorLocalPic = deepReadData.authorPic;
            if (!isProcessed) {
                if (!TextUtils.isEmpty(kpic)) {
                    kpic = ImageElementUrlUtil.getUrlForType(kpic, ImageElementType.DeepRead);
                    deepReadData.kpic = kpic;
                } else {
                    kpic = "";
                }
            }else {
                kpic = deepReadData.kpic;
            }
            deepReadData.localAuthorPic = authorLocalPic;
            deepReadData.localPic = kpic;
        }
    }

    /**
     * The height is set on every pass from the controller's getScale(), the same controller object
     * held in layoutHelper.
     */
    private void processTitlePic(NewsContentData.TitlePic titlePic) {
        if (titlePic == null) {
            return;
        }
        String coverImagePath = titlePic.kpic;
        if (!isProcessed) {
            coverImagePath = ImageElementUrlUtil.getUrlForType(coverImagePath, ImageElementType.TitlePic);
            titlePic.kpic = coverImagePath;
        }
        titlePic.height = ArticleSdk.getInstance().getController().getScale();
        titlePic.localPic = coverImagePath;
    }

    /**
     * Collects the positions of pictures whose isCover is "1". Example: covers on pictures 1 and 4
     * give [1, 4]. Returns null only for a missing module or an empty picture list, which
     * processPicsModule rules out before calling.
     */
    private List<Integer> findCoverIndices(NewsContentData.PicsModule picsModule) {
        if (picsModule == null) {
            return null;
        }
        List<NewsContentData.Pic> dataList = picsModule.data;
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(dataList.get(i).isCover) && "1".equals(dataList.get(i).isCover)) {
                indices.add(i);
            }
        }
        return indices;
    }

    private void processPicsModule(NewsContentData.PicsModule element, int groupIndex) {
        if (element == null) {
            return;
        }
        List<NewsContentData.Pic> dataList = element.data;
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        List<Integer> indices = findCoverIndices(element);
        // Example: covers [1, 4] lay out picture 1 as a single image; covers [0, 2, 5] go through
        // processCoverPics.
        boolean small = indices.size() < 3;
        // 数量小于3个则当作普通图片来处理,等于0的时候是由于服务器没指定Cover，取第一张图片作为封面。
        if (small) {
            NewsContentData.Pic pic = null;
            if (indices.size() == 0) {
                pic = dataList.get(0);
                if (pic != null){
                    // Marks the first picture as the cover on the data object, so later passes
                    // find one cover and choose the same picture.
                    pic.isCover = "1";
                }
            } else {
                pic = dataList.get(indices.get(0));
            }
            processPicModulePic(pic, groupIndex, dataList.size());
        } else {
            processCoverPics(indices, dataList, groupIndex);
        }
    }

    /**
     * Only pictures at the cover positions are touched. Each gets a grid URL from getCoversUrl
     * given the cover count and its rank i among the covers, and records the module index and the
     * module's total picture count, not the cover count.
     */
    private void processCoverPics(List<Integer> indices, List<NewsContentData.Pic> dataList, int groupIndex) {
        if (indices == null) {
            return;
        }
        for (int i = 0; i < indices.size(); i++) {
            int index = indices.get(i);
            if (dataList != null) {
                NewsContentData.Pic pic = dataList.get(index);
                if (pic != null) {
                    String picPath;
                    if (!isProcessed) {
                        picPath = ImageElementUrlUtil.getCoversUrl(indices.size(), pic, i);
                        if (!TextUtils.isEmpty(picPath)) {
                            pic.kpic = picPath;
                        }
                        // Here index holds the module's position as a string; processPicsGroup
                        // instead stores the picture's own position in index and the module in
                        // groupIndex.
                        pic.index = String.valueOf(groupIndex);
                        pic.count = dataList.size();
                    } else {
                        picPath = pic.kpic;
                    }
                    pic.localPic = picPath;
                }
            }
        }
    }

    /**
     * Same small/large rule as processPic but with the picture-module URL type, and it also
     * records the module index and total picture count. Example: screen 1080, picture 1620x900
     * gives height 1080*900/1620 = 600.
     */
    private void processPicModulePic(NewsContentData.Pic pic, int groupIndex, int size) {
        if (pic == null) {
            return;
        }
        String picPath;
        if (!isProcessed) {
            int width = 0;
            int height = 0;
            try {
                if (!TextUtils.isEmpty(pic.height)) {
                    height = Integer.valueOf(pic.height);
                }
                if (!TextUtils.isEmpty(pic.width)) {
                    width = Integer.valueOf(pic.width);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (width <= getScreenWidth()) {// 是否小图
                pic.isSmall = "1";
                picPath = ImageElementUrlUtil.getUrlForType(pic.kpic, ImageElementType.PicModule);
            } else {
                int reqHeight;
                reqHeight = (int) Math.ceil(layoutHelper.getTopMargin() * height / width);
                picPath = ImageElementUrlUtil.getUrlForType(pic.kpic, ImageElementType.PicModule);
                pic.height = String.valueOf(reqHeight);
            }
            pic.kpic = picPath;
            pic.index = String.valueOf(groupIndex);
            pic.count = size;
        } else {
            picPath = pic.kpic;
        }
        pic.localPic = picPath;
    }

    /**
     * Fits every picture in the group to one shared row height and scales its width by the source
     * aspect ratio, then writes the new size and URL back into both url and kpic.
     */
    private void processPicsGroup(NewsContentData.PicsGroup element, int groupIndex) {
        if (element == null) {
            return;
        }
        List<NewsContentData.Pic> list = element.data;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            NewsContentData.Pic pic = list.get(i);
            if (pic == null) {
                continue;
            }
            String picPath;
            if (!isProcessed) {
                String kpic = pic.kpic;
                int width = 0;
                int height = 0;
                try {
                    if (!TextUtils.isEmpty(pic.width)) {
                        width = Integer.valueOf(pic.width);
                    }
                    if (!TextUtils.isEmpty(pic.height)) {
                        height = Integer.valueOf(pic.height);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A ratio of 1 when the height is 0 avoids a division by zero and yields a square
                // slot. A width that fails to parse is 0, giving ratio 0 and a width of 0 before
                // clamping.
                float ratio = 1f;

                if (height != 0) {
                    ratio = (float) width / height;
                }
                // Example: an 800x600 picture has ratio 1.333; with a group style height of 300
                // the width becomes 400 before clampWidth bounds it.
                int reqWidth = (int) (ImageElementUrlUtil.getGroupStyleHeight() * ratio);
                reqWidth = ImageElementUrlUtil.clampWidth(reqWidth);
                int resHeight = ImageElementUrlUtil.getGroupStyleHeight();
                picPath = ImageElementUrlUtil.getUrlForTypeSized(kpic, ImageElementType.PicGroup, reqWidth, resHeight);
                pic.groupIndex = groupIndex;
                pic.index = String.valueOf(i);
                pic.height = String.valueOf(resHeight);
                pic.width = String.valueOf(reqWidth);
                pic.url = picPath;
                pic.kpic = picPath;
            } else {
                picPath = pic.kpic;
            }
            pic.localPic = picPath;
        }
    }

    /**
     * Sets the subscribe button text on every pass with a non-empty id. The URL rewrite and the
     * intro truncation to width 26 happen only on unprocessed data, so the intro is not shortened
     * twice.
     */
    private void processChannel(NewsContentData.ChannelData channel) {
        if (channel == null) {
            return;
        }
        NewsContentData.Subscribe subscribe = channel.data;
        final String id = subscribe.id;
        if (TextUtils.isEmpty(id)) {
            return;
        }
        subscribe.btnText = context.getString(R.string.subscribe_text);
        String picPath;
        if (!isProcessed) {
            String tempTopBanner = subscribe.kpic;
            tempTopBanner = ImageElementUrlUtil.getUrlForType(tempTopBanner, ImageElementType.MediaChannel);
            subscribe.kpic = tempTopBanner;
            picPath = subscribe.kpic;
            String introduce = subscribe.intro;
            if (!TextUtils.isEmpty(introduce)) {
                introduce = ArticleTextUtils.truncateByWidth(introduce, 26);
                subscribe.intro = introduce;
            }
        } else {
            picPath = subscribe.kpic;
        }
        subscribe.localPic = picPath;
    }

    /**
     * Only the video cover is touched; without a cover URL the method returns before setting
     * localPic.
     */
    private void processLiveModule(NewsContentData.LiveModule liveModule) {
        if (liveModule == null ||
                liveModule.data == null) {
            return;
        }
        NewsContentData.LiveModuleData videoPics = liveModule.data;
        NewsContentData.LiveVideo video = videoPics.video;
        String url = video.pic;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String localPic = video.pic;
        if (!isProcessed) {
            localPic = ImageElementUrlUtil.getUrlForType(localPic, ImageElementType.LiveModule);
            video.pic = localPic;
        }
        video.localPic = localPic;
    }

    /**
     * Reads getTopMargin() once and caches it. If that value is 0, the cache never fills and every
     * call reads the layout again.
     */
    public int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = layoutHelper.getTopMargin();
        }
        return screenWidth;
    }

    /**
     * A null picture counts as hidden. On processed data the stored isHidden flag decides. On
     * unprocessed data an invalid picture is flagged hidden, so a later pass over processed data
     * skips it without repeating the validity check.
     */
    private boolean isPicHidden(NewsContentData.Pic pic) {
        if (null == pic) {
            return true;
        }
        if (isProcessed) {
            if (!pic.isHidden) {
                return false;
            }
        } else {
            if (pic.isValid()) {
                return false;
            }
            pic.isHidden = true;
        }
        return true;
    }
}
