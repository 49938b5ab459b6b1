package com.sina.news.article;

import android.text.TextUtils;

import cn.com.galvevio.sports.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsContentData {

    /**
     * Every inline marker in the body starts with this prefix. Text chunks that start with it but
     * match none of the known tags are dropped instead of shown as text.
     */
    private static final String ELEM_TAG_COMMON = "<!--{";
    private static final String ELEM_TAG_TITLEPIC       = ELEM_TAG_COMMON + "TITLEPIC";
    private static final String ELEM_TAG_IMAGE          = ELEM_TAG_COMMON + "IMG";
    private static final String ELEM_TAG_SINGLE         = ELEM_TAG_COMMON + "SINGLE";
    private static final String ELEM_TAG_WEIBO_GROUP    = ELEM_TAG_COMMON + "WEIBO_GROUP";
    private static final String ELEM_TAG_PIC_MODULE     = ELEM_TAG_COMMON + "PIC_MODULE";
    private static final String ELEM_TAG_PIC_GROUP      = ELEM_TAG_COMMON + "PIC_GROUP";
    private static final String ELEM_TAG_HDPIC_MODULE   = ELEM_TAG_COMMON + "HDPIC_MODULE";
    private static final String ELEM_TAG_HDPIC_GROUP    = ELEM_TAG_COMMON + "HDPIC_GROUP";
    private static final String ELEM_TAG_VIDEO          = ELEM_TAG_COMMON + "VIDEO_MODULE";
    private static final String ELEM_TAG_AUDIO          = ELEM_TAG_COMMON + "AUDIO_MODULE";
    private static final String ELEM_TAG_VOTE           = ELEM_TAG_COMMON + "VOTE";
    private static final String ELEM_TAG_LIVE_VIDEO     = ELEM_TAG_COMMON + "LIVE_MODULE";
    private static final String ELEM_TAG_DEEP_READ      = ELEM_TAG_COMMON + "DEEP_READ_MODULE";
    private static final String ELEM_TAG_LEAD           = ELEM_TAG_COMMON + "LEAD";
    private static final String ELEM_TAG_SUBTITLE       = ELEM_TAG_COMMON + "SUBTITLE";
    private static final String ELEM_TAG_EDIT_QUESTION  = ELEM_TAG_COMMON + "EDIT_QUESTION";
    private static final String ELEM_TAG_CONCLUSION     = ELEM_TAG_COMMON + "CONCLUSION";
    /**
     * Closing marker; its length (4) is cut from the end of a chunk when the subtitle text or the
     * list index is taken out.
     */
    private static final String ELEM_TAG_END            = "}-->";

    // attribute for news
    private String title;
    private String link;
    private String cmtChannel;
    private String cmtId;
    /**
     * Output list. Entries are appended in display order, and many of them are the same JSONObject
     * instances taken from the parsed input, changed in place.
     */
    private JSONArray mList = new JSONArray();

    private JSONArray pics_group;  //图片组数据
    /**
     * Holds each pic_module's raw picture array at the slot given by its tag number, with null in
     * slots no tag reached. Its elements are JSONArray or null.
     */
    private List mPicsList = new ArrayList(); //图集数据
    private JSONArray weibo_group;  //微博组数据
    private JSONArray single_weibo;  //单个微博数据
    private JSONArray hdpics_group;
    /**
     * Same layout as mPicsList, for hdpic_module arrays.
     */
    private List mHdPicsList = new ArrayList(); // 高清单图和图集数据
    private JSONArray videos_module; //视频组数据
    private JSONArray deep_read_data;
    /**
     * Set to true once a multi-item video group, a deep-read block, a picture group, a
     * multi-picture hdpic module, an hdpic group or a weibo group is added. It is never reset to
     * false.
     */
    private boolean isContainsGroupData; //是否包含图组，微博组，视频组
    /**
     * Set from the article category each time a SINGLE tag is handled. initSingleWeiboData reads
     * it to pick between article and embedded-weibo handling.
     */
    private boolean mIsWeiboContent;
    private String title_pic;
    private boolean hasTitlePic;
    /**
     * Zero until getSmallpicWidth first runs, which then sets it to PICTURE_WIDTH.
     */
    private int smallpicWidth;

    public boolean isHasTitlePic() {
        return hasTitlePic;
    }
    public boolean isContainsGroupData() {
        return isContainsGroupData;
    }

    public String getTitle_pic() {
        return title_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getCommentChannel() {
        return cmtChannel;
    }

    public String getCommentId() {
        return cmtId;
    }

    public JSONArray getElementList() {
        return mList;
    }

    /**
     * A null argument leaves the object unchanged. The comment channel and id stay null when
     * "commentinfo" is absent.
     */
    public void parse(JSONObject newsData) {
        if (newsData == null) {
            return;
        }

        title = newsData.optString("long_title");
        link  = newsData.optString("original_link");

        JSONObject comment = newsData.optJSONObject("commentinfo");
        if(comment != null){
            cmtChannel = comment.optString("channel");
            cmtId = comment.optString("newsid");
        }

        // The add* calls run in display order. A JSONException from any of them stops the rest,
        // but entries already added stay in mList, so a failure leaves a shortened list.
        try{
            addTopBanner(newsData.optJSONObject("top_banner"));

            addTitle(newsData);

            addLive(newsData.optJSONObject("live"));

            addContent(newsData);

            // The placeholder entries only mark a position by type name; their data is an empty
            // string.
            addPlaceHolder("attitude");

            // addOpenApp and addChannel both read "extInfo". They add different entries, with the
            // ad banner between them.
            addOpenApp(newsData.optJSONObject("extInfo"));

            addAdBanner(newsData.optJSONObject("ad_banner"));

            addChannel(newsData.optJSONObject("extInfo"));

            addPlaceHolder("ad_spread_text");

            addRecommend(newsData.optJSONObject("recommend")); //推荐流

            addKeys(newsData.optJSONObject("keys"));  //关键词

            addPlaceHolder("ad_spread_pic");

            //精彩评论、热门评论
            addPlaceHolder("people_comments");
            addPlaceHolder("hot_comments");
        } catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The keywords object is added unchanged and only when its "data" array has at least one
     * entry. Recommend below follows the same rule.
     */
    private void addKeys(JSONObject keys) {
        if(keys != null){
            JSONArray arr = keys.optJSONArray("data");
            if(arr != null && arr.length() > 0){
                mList.put(keys);
            }
        }
    }

    private void addRecommend(JSONObject recommend) {
        if(recommend != null){
            JSONArray arr = recommend.optJSONArray("data");
            if(arr != null && arr.length() > 0){
                mList.put(recommend);
            }
        }
    }

    /**
     * The channel object is added only when its "data" has a non-empty "id". It is put into mList
     * before its data is changed, which works because the list holds the same object.
     */
    private void addChannel(JSONObject extInfo) throws JSONException{
        if (extInfo == null) {
            return;
        }

        JSONObject channel = extInfo.optJSONObject("channel");
        if (channel != null){
            JSONObject data = channel.optJSONObject("data");
            if(data != null && !TextUtils.isEmpty(data.optString("id"))){
                mList.put(channel);

                String kpic = data.optString("kpic");
                if(!TextUtils.isEmpty(kpic)){ //重组图片地址
                    kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.MediaChannel);
                    data.put("local_pic", kpic);
                }

                String intro = data.optString("intro");
                // Keeps at most the first 26 UTF-16 chars. A 40-char intro becomes its first 26
                // chars, and a 10-char intro is written back unchanged.
                if(!TextUtils.isEmpty(intro)){ //超过 26 个字则截取至 26 个字
                    int len = intro.length() > 26 ? 26 : intro.length();
                    intro = intro.substring(0, len);
                    data.put("intro", intro);
                }
            }
        }
    }

    /**
     * Requires a non-empty "kpic". The banner height is scaled so the image fills PICTURE_WIDTH
     * while keeping its aspect ratio.
     */
    private void addAdBanner(JSONObject adBanner) throws JSONException{
        if (adBanner != null){
            JSONObject data = adBanner.optJSONObject("data");
            if(data != null && !TextUtils.isEmpty(data.optString("kpic"))){
                String kpic = data.optString("kpic");
                int originalWidth = data.optInt("width");
                int originalheight = data.optInt("height");
                int width = NewsUtil.ContentImageSizeConstant.PICTURE_WIDTH;
                // Example: width 600 and height 200 give PICTURE_WIDTH * 200 / 600, which is a
                // third of PICTURE_WIDTH. A missing or zero width gives height 0 instead of
                // dividing by zero.
                int height = originalWidth > 0 ? width * originalheight / originalWidth : 0;
                kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.AdBanner);
                data.put("local_pic", kpic);
                data.put("height", height);
                mList.put(adBanner);
            }
        }
    }

    /**
     * Adds one "openApp" placeholder for each entry in extInfo.openApp.data. Three entries give
     * three placeholders in a row, and a missing or empty array gives none.
     */
    private void addOpenApp(JSONObject extInfo) throws JSONException{
        if (extInfo == null) {
            return;
        }

        JSONObject openApp = extInfo.optJSONObject("openApp");
        if (openApp != null){
            JSONArray data = openApp.optJSONArray("data");
            int count = (data == null ? 0 : data.length());
            if(count == 0){
                return;
            }
            for(int i = 0; i < count; i++){
                addPlaceHolder("openApp");
            }

        }

    }

    private void addPlaceHolder(String type) throws JSONException{
        JSONObject obj = new JSONObject();
        obj.put("type", type);
        obj.put("data", "");
        mList.put(obj);
    }

    /**
     * 生成顶图的数据
     * @throws JSONException
     */
    private void addTopBanner(JSONObject topBanner) throws JSONException{
        if (topBanner != null){
            JSONObject data = topBanner.optJSONObject("data");
            if(data != null && !TextUtils.isEmpty(data.optString("kpic"))){
                String kpic = data.optString("kpic");
                kpic = ImageUrlHelper.refactorImageUrl_1_0(kpic);
                data.put("local_pic", kpic);

                int height = NewsUtil.ContentImageSizeConstant.TOP_BANNER_HEIGHT;
                data.put("height", height);
                mList.put(topBanner);
            }
        }
    }

    /**
     * Builds a new "title" element instead of reusing an input object. "swh" is 1 when long_title
     * is non-empty and 0 otherwise.
     */
    private void addTitle(JSONObject newsData) throws JSONException{
        if (newsData != null){
            JSONObject obj = new JSONObject();
            JSONObject data = new JSONObject();

            obj.put("type", "title");
            obj.put("data", data);

            String long_title = newsData.optString("long_title");
            data.put("swh", TextUtils.isEmpty(long_title) ? 0 : 1);
            data.put("long_title", long_title);
            data.put("title",  newsData.optString("title"));
            data.put("source",  newsData.optString("source"));

            long pubdate = newsData.optLong("pub_date");
            // pub_date is in seconds and is multiplied by 1000 to get milliseconds. For example 1
            // becomes 1000 ms. A value of 0 or a missing value adds no "date" key.
            if(0 != pubdate){
                //该时间以秒为单位，按东八区格式化
                String date = DateFormatUtil.getGMT8Format().format(pubdate * 1000L);
                data.put("date", date);
            }

            mList.put(obj);
        }
    }

    /**
     * @param live
     */
    @Deprecated
    public void addLive(JSONObject live){
        if(live != null){
            String match_id = live.optString("match_id");
            if(!TextUtils.isEmpty(match_id)){
                mList.put(live);
            }
        }
    }

    /**
     * 生成正文内容
     * @throws JSONException
     */
    public void addContent(JSONObject newsData) throws JSONException {
        final String content = newsData.optString("content");
        if(TextUtils.isEmpty(content)){
            return;
        }
        int index;
        JSONObject obj;
        JSONObject data;
        final String[] elemList = content.split("<br/>");
        // index carries over between chunks. Only list tags update it, so a non-list tag that
        // reads it sees the value left by the last list tag, or -1 before any.
        index = -1; //初始化为 -1
        for (final String elem : elemList) {
            // The index is parsed from the trimmed chunk, while the startsWith checks below use
            // the chunk as it is, so leading spaces make a chunk fall through to plain text.
            if(isListElement(elem)){ //说明是个列表元素，获取元素的index值, 当不是列表元素时，就不在这里设置index值（可能是其他列表元素的引用）。
                index = getElementIndex(elem.trim());
                if(index == -1){ //找不到下标的列表元素不处理
                    continue;
                }
            }

            // The title picture is added only when its data has a non-empty kpic. It also records
            // hasTitlePic and keeps the rewritten URL in title_pic.
            if(elem.startsWith(ELEM_TAG_TITLEPIC)){
                obj = newsData.optJSONObject("title_pic");
                if(obj != null){
                    data = obj.optJSONObject("data");
                    if(data == null || TextUtils.isEmpty(data.optString("kpic"))){
                        continue;
                    }
                    hasTitlePic = true;
                    initTitlePicData(data);
                    title_pic = data.optString("pic");
                    mList.put(obj);
                }
            }else if(elem.startsWith(ELEM_TAG_LEAD)){
                final String text = newsData.optString("lead");
                final String lead_title = newsData.optString("lead_title");
                if(!TextUtils.isEmpty(text)){
                    JSONObject lead = new JSONObject();
                    lead.put("type", "lead");
                    lead.put("data", text);
                    // Falls back to a default heading when lead_title is empty. An empty lead text
                    // adds nothing.
                    lead.put("title", TextUtils.isEmpty(lead_title) ? "摘要" : lead_title);
                    mList.put(lead);
                }
            }else if(elem.startsWith(ELEM_TAG_SUBTITLE)){
                JSONObject sub_title = new JSONObject();
                sub_title.put("type", "subtitle");
                // The subtitle text sits between the tag and the closing marker. For example
                // "<!--{SUBTITLEAbc}-->" gives "Abc". A chunk shorter than tag plus closing marker
                // makes substring throw.
                final String txt = elem.substring(ELEM_TAG_SUBTITLE.length(), elem.length() - ELEM_TAG_END.length());
                sub_title.put("data", txt);
                mList.put(sub_title);
            }else if(elem.startsWith(ELEM_TAG_EDIT_QUESTION)){
                obj = newsData.optJSONObject("edit_question");
                if(obj != null){
                    final String data_ = obj.optString("data");
                    // The heading comes from the article's "title" and not from the question
                    // object, unlike the conclusion branch below, which reads the object's own
                    // title.
                    String title_ = newsData.optString("title");
                    if(!TextUtils.isEmpty(data_)){
                        final String titleQuestion = "小编提问";
                        title_ = TextUtils.isEmpty(title_) ? titleQuestion : title_;
                        obj.put("title", title_);
                        mList.put(obj);
                    }
                }
            }else if(elem.startsWith(ELEM_TAG_CONCLUSION)){
                obj = newsData.optJSONObject("conclusion");
                if(obj != null){
                    final String data_ = obj.optString("data");
                    String title_ = obj.optString("title");
                    if(!TextUtils.isEmpty(data_)){
                        final String titleConclusion = "结语";
                        title_ = TextUtils.isEmpty(title_) ? titleConclusion : title_;
                        obj.put("title", title_);
                        mList.put(obj);
                    }
                }
            }else if(elem.startsWith(ELEM_TAG_AUDIO)){
                // Audio, like the other list tags, uses the 0-based index parsed from the tag. An
                // index at or past the array length skips the tag silently.
                JSONArray details = newsData.optJSONArray("audio_module");
                if(details != null && index < details.length()){
                    obj = details.optJSONObject(index);
                    data = obj.optJSONObject("data");
                    if(data == null){
                        continue;
                    }
                    data.put("index", index);
                    data.put("local_icon", data.optString("icon"));
                    mList.put(obj);
                }

            }else if(elem.startsWith(ELEM_TAG_VIDEO)){
                // The field is reassigned from the same key each time, so after parsing it holds
                // the whole videos_module array for getVideos.
                videos_module = newsData.optJSONArray("videos_module");
                if(null != videos_module){
                    if(index < videos_module.length()){
                        obj = videos_module.optJSONObject(index);
                        JSONArray videos = obj.optJSONArray("data");
                        if(videos == null || videos.length() <= 0){
                            continue; //不添加该视频组
                        }

                        initVideoData(videos, index);
                        mList.put(obj);

                        // Only a video group with two or more videos counts as group data. A
                        // single video does not.
                        if(videos.length() > 1){
                            isContainsGroupData = true;
                        }

                    }
                }
            }else if(elem.startsWith(ELEM_TAG_DEEP_READ)){
                JSONArray deep_read = newsData.optJSONArray("deep_read_module");
                if(null != deep_read){
                    if(index < deep_read.length()){
                        obj = deep_read.optJSONObject(index);

                        // A missing or empty title is set to the default heading before the data
                        // check, so the object is changed even when it is then skipped.
                        if(TextUtils.isEmpty(obj.optString("title"))){
                            obj.put("title", "深度解读");
                        }

                        // deep_read_data ends up holding the data array of the last deep-read
                        // block reached, not all of them.
                        deep_read_data = obj.optJSONArray("data");
                        if(deep_read_data == null || deep_read_data.length() <= 0){
                            continue; //不添加该深度解读
                        }
                        initDeepReadData(deep_read_data, index);
                        mList.put(obj);

                        isContainsGroupData = true;
                    }
                }
            }else if(elem.startsWith(ELEM_TAG_IMAGE)){
                JSONArray imgs = newsData.optJSONArray("pics");
                if(imgs != null && index < imgs.length()){
                    obj = imgs.optJSONObject(index);
                    data = obj.optJSONObject("data");
                    if(data == null){
                        continue;
                    }
                    initImageData(data);
                    mList.put(obj);
                }
            }else if(elem.startsWith(ELEM_TAG_PIC_MODULE)){
                JSONArray array = newsData.optJSONArray("pic_module");
                if(array != null && index < array.length()){
                    obj = array.optJSONObject(index);
                    JSONArray data_group = obj.optJSONArray("data");
                    // Pads with nulls so set(index) is legal. For example, a first tag with index
                    // 2 on an empty list adds three nulls and then stores the array at slot 2.
                    while(mPicsList.size() <= index){
                        mPicsList.add(null);
                    }
                    // The raw array is stored even when it is null or empty, but only a non-empty
                    // group produces a list element.
                    mPicsList.set(index, data_group);
                    if(data_group != null && data_group.length() > 0){
                        data = data_group.optJSONObject(0);
                        initPicModuleData(data, index, data_group.length());
                        // Replaces the module's "data" array with its first picture, now marked
                        // with index and total count. The full array stays reachable only through
                        // mPicsList.
                        obj.put("data", data);
                        mList.put(obj);
                    }
                }
            }else if(elem.startsWith(ELEM_TAG_PIC_GROUP)){
                pics_group = newsData.optJSONArray("pic_group");
                if(null != pics_group){
                    if(index < pics_group.length()){
                        obj = pics_group.optJSONObject(index);
                        JSONArray pic_group = obj.optJSONArray("data");
                        if(pic_group == null || pic_group.length() <= 0){
                            continue; //不添加该组图组
                        }

                        initPicsGroupData(pic_group, index);

                        mList.put(obj);

                        isContainsGroupData = true;
                    }
                }
            }else if(elem.startsWith(ELEM_TAG_HDPIC_MODULE)){
                JSONArray array  = newsData.optJSONArray("hdpic_module");
                if(null != array){
                    if(index < array.length()){
                        obj = array.optJSONObject(index);
                        JSONArray pic_group = obj.optJSONArray("data");
                        // Same padding and store-before-check rule as the pic_module branch, with
                        // mHdPicsList.
                        while(mHdPicsList.size() <= index){
                            mHdPicsList.add(null);
                        }
                        mHdPicsList.set(index, pic_group);
                        if(pic_group == null || pic_group.length() <= 0){
                            continue; //不添加该图集
                        }

                        initHdpicsData(pic_group, index);
                        mList.put(obj);

                        if(pic_group.length() > 1){
                            isContainsGroupData = true;
                        }

                    }
                }
            }else if(elem.startsWith(ELEM_TAG_HDPIC_GROUP)){
                // Handled like PIC_GROUP, but from the "hdpics_group" array. It also goes through
                // initPicsGroupData.
                hdpics_group = newsData.optJSONArray("hdpics_group");
                if(null != hdpics_group){
                    if(index < hdpics_group.length()){
                        obj = hdpics_group.optJSONObject(index);
                        JSONArray pic_group = obj.optJSONArray("data");
                        if(pic_group == null || pic_group.length() <= 0){
                            continue; //不添加该组图组
                        }

                        initPicsGroupData(pic_group, index);

                        mList.put(obj);

                        isContainsGroupData = true;
                    }
                }
            }else if(elem.startsWith(ELEM_TAG_SINGLE)){
                // Recomputed on every SINGLE tag. It must be set before initSingleWeiboData, which
                // branches on it.
                mIsWeiboContent = "weibo".equals(newsData.optString("category"));
                single_weibo = newsData.optJSONArray("single_weibo");
                if(null != single_weibo){
                    //微博文章的第一条微博，增加weibo_article字段标识该为微博文章
                    if(mIsWeiboContent && index == 0){
                        if(single_weibo.length() == 0){ //表示已经被删除
                            obj = new JSONObject();
                            data = new JSONObject();
                            obj.put("type", "single_weibo");
                            obj.put("data", data);
                            data.put("deleted", 1);
                            data.put("weibo_article", 1); //区分文章与组图
                            mList.put(obj);
                        }else{
                            // index is 0 here and the array is non-empty, so no bounds check is
                            // needed.
                            obj = single_weibo.optJSONObject(index);
                            data = obj.optJSONObject("data");
                            if(data == null){
                                continue;
                            }
                            data.put("weibo_article", 1); //区分文章与组图
                            initSingleWeiboData(data, index);
                            mList.put(obj);
                        }
                    }else{
                        if(index < single_weibo.length()){
                            obj = single_weibo.optJSONObject(index);
                            data = obj.optJSONObject("data");
                            if(data == null){
                                continue;
                            }
                            initSingleWeiboData(data, index);
                            mList.put(obj);
                        }
                    }

                }
            }else if(elem.startsWith(ELEM_TAG_WEIBO_GROUP)){
                weibo_group = newsData.optJSONArray("weibo_group");
                if(null != weibo_group){
                    if(index < weibo_group.length()){
                        obj = weibo_group.optJSONObject(index);
                        JSONArray weibos = obj.optJSONArray("data");
                        if(weibos == null || weibos.length() <= 0){
                            continue; //不添加该微博组
                        }

                        initWeiboGroupData(weibos, index);

                        mList.put(obj);

                        isContainsGroupData = true;
                    }
                }
            }else if(elem.startsWith(ELEM_TAG_VOTE)){
                // Votes come from a single object, not an array, so the tag index is not used. The
                // object is added only when it has a "data" object.
                obj = newsData.optJSONObject("votes");
                if(obj == null){ //不添加该投票的元素
                    continue;
                }
                data = obj.optJSONObject("data");
                if(data == null){
                    continue;
                }

                initVotesData(data);

                mList.put(obj); // vote
            }else if(elem.startsWith(ELEM_TAG_LIVE_VIDEO)){
                // LIVE_MODULE is not among the list tags, so the index here is whatever the last
                // list tag set.
                JSONArray array = newsData.optJSONArray("lives_module");
                if(array != null && index < array.length()){
                    obj = array.optJSONObject(index);
                    data = obj.optJSONObject("data");
                    if(data == null){
                        continue;
                    }
                    initLiveModuleData(data);
                    mList.put(obj);
                }

            }else if(!elem.startsWith(ELEM_TAG_COMMON) && !TextUtils.isEmpty(elem)){ //添加正文
                final JSONObject text = new JSONObject();
                text.put("type", "text");
                text.put("data", elem);
                mList.put(text);
            }
        }
    }

    /**
     * "local_pic" is written even when kpic is empty, and then holds the empty string.
     */
    private void initLiveModuleData(JSONObject data) throws JSONException{
        JSONObject video = data.optJSONObject("video");
        if(video != null){
            String kpic  = video.optString("kpic");
            if(!TextUtils.isEmpty(kpic)){
                kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.LiveModule);
            }
            video.put("local_pic", kpic);
        }
    }


    /**
     * Counts of 10000 or more become a rounded count of ten-thousands followed by a suffix. For
     * example 25000 gives 2.5 + 0.5 = 3.0, so "3万", and 14000 gives 1.9, truncated to 1. Smaller
     * counts stay numeric.
     */
    private void initVotesData(JSONObject data) throws JSONException{
        float wangCount = 10 * 1000f;
        int voternum = data.optInt("voternum");
        if(voternum >= wangCount){
            voternum = (int) (voternum / wangCount + 0.5);
            data.put("voternum", voternum + "万");
        }
    }



    /**
     * Writes the rewritten URL under both "pic" and "local_pic". addContent later copies "pic"
     * into title_pic.
     */
    private void initTitlePicData(JSONObject data) throws JSONException{
        // title pic
        String kpic = data.optString("kpic");
        if(!TextUtils.isEmpty(kpic)){
            kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.TitlePic);
        }
        data.put("pic", kpic);
        data.put("local_pic", kpic);

        // 图片高度采用屏幕宽度
        final int height = (int) NewsUtil.getScreenWidthDpi();
        data.put("height", height);
    }

    /**
     * For each item it adds the rewritten kpic and copies both author-picture keys to local_
     * names. An item without a given key gets an empty string for it.
     */
    private void initDeepReadData(JSONArray array, int groupIndex) throws JSONException{
        for(int index = 0; index < array.length(); ++index){
            final JSONObject data = array.optJSONObject(index);
            String kpic = data.optString("kpic");
            if(!TextUtils.isEmpty(kpic)){
                kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.DeepRead);
            }
            data.put("local_pic", kpic);
            data.put("local_author_pic", data.optString("author_pic"));
            data.put("local_authorPic", data.optString("authorPic"));
        }
    }

    /**
     * Items without video_info or with an empty url are left untouched. A group of one uses the
     * article picture size, while larger groups use a fixed 250 x 188 thumbnail.
     */
    private void initVideoData(JSONArray array, int groupIndex) throws JSONException{
        for(int index = 0; index < array.length(); ++index){
            final JSONObject data = array.optJSONObject(index);
            final JSONObject video_info = data.optJSONObject("video_info");
            if(video_info != null && !TextUtils.isEmpty(video_info.optString("url"))){

                String kpic = video_info.optString("kpic"); // video kpic
                int width = 0;
                int height = 0;
                if(array.length() < 2){
                    kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.SingleVideoPic);
                    width  = NewsUtil.ContentImageSizeConstant.PICTURE_WIDTH;
                    height = NewsUtil.ContentImageSizeConstant.PICTURE_HEIGHT;
                }else{
                    kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.VideoGroupPic);
                    width  = 250;
                    height = 188;
                }
                video_info.put("local_pic", kpic);

                video_info.put("width", width);
                video_info.put("height", height);

                // groupIndex is the position of the video block in videos_module, and index is the
                // position within the block. Together they locate the clip again through
                // getVideos.
                video_info.put("groupIndex", groupIndex);  // 最外层的下标index
                video_info.put("index", index);
            }
        }
    }

    /**
     * Fills a weibo's own data and its retweet with index, formatted dates, avatar copies and
     * picture URLs and sizes. The retweet's text link rewriting and avatar copy are skipped for
     * weibo-category articles.
     */
    private void initSingleWeiboData(JSONObject data, int index) throws JSONException{
        data.put("index", index);

        JSONObject retweeted_status = data.optJSONObject("retweeted_status");
        if(retweeted_status != null && !TextUtils.isEmpty(retweeted_status.optString("weibo_id"))){
            if(!mIsWeiboContent){
                String text = retweeted_status.optString("text");
                if(!TextUtils.isEmpty(text)){ //正文中的URL转换成<a>标签
                    text = NewsUtil.displaceUrlToLink(text);
                    retweeted_status.put("text", text);
                }

                JSONObject user = retweeted_status.optJSONObject("user");
                if(user != null){ //缓存 profile_image_url 用户头像
                    String profile_image_url = user.optString("profile_image_url");
                    user.put("local_profile_image_url", profile_image_url);
                }
            }
            JSONArray pics = retweeted_status.optJSONArray("pics");
            if( pics != null){
                int length = pics.length();
                for(int i = 0; i < length; i++){
                    JSONObject pic = pics.optJSONObject(i);
                    pic.put("groupIndex", i);
                    // A retweet with exactly one picture gets the big-picture sizing. Two or more
                    // get fixed small thumbnails.
                    if(length == 1){
                        processWeiboPicBig(pic);
                    }else{
                        processWeiboPicSmall(pic);
                    }
                }
            }

            // The retweet date is written to jsPubDate first. If the weibo's own pub_date is
            // positive, it overwrites that value further down.
            long pubdate = retweeted_status.optLong("pub_date");
            if(pubdate > 0){
                //该时间以秒为单位，按东八区格式化
                String date = DateFormatUtil.getGMT8Format().format(pubdate * 1000L);
                data.put("jsPubDate", date);
            }
        }

        JSONArray pics = data.optJSONArray("pics");
        if(pics != null){
            int length = pics.length();
            if(mIsWeiboContent){
                //图片数大于3个采用图集展现
                if(length <= 3){ //重新构造数据，均作为原生元素来展现
                    for(int i = 0; i < length; ++i){
                        final JSONObject pic = pics.optJSONObject(i);
                        initImageData(pic);
                    }
                }else{
                    JSONObject pic = pics.optJSONObject(0);
                    initPicModuleData(pic, 0, length);
                }
            }else{
                // Outside weibo articles, pictures follow the same one-big or many-small rule as
                // retweet pictures. Each gets its position as groupIndex.
                for(int i = 0; i < length; i++){
                    JSONObject pic = pics.optJSONObject(i);
                    pic.put("groupIndex", i);
                    if(length == 1){
                        processWeiboPicBig(pic);
                    }else{
                        processWeiboPicSmall(pic);
                    }
                }
            }

        }

        long pubdate = data.optLong("pub_date");
        if(pubdate > 0){
            //该时间以秒为单位，按东八区格式化
            String date = DateFormatUtil.getGMT8Format().format(pubdate * 1000L);
            data.put("jsPubDate", date);
        }

        JSONObject user = data.optJSONObject("user");
        if(user != null){ //缓存 profile_image_url 用户头像
            String profile_image_url = user.optString("profile_image_url");
            user.put("local_profile_image_url", profile_image_url);
        }

    }

    /**
     * Sizes a lone weibo picture from its original size. Ratios up to 4:1 fit the long side to
     * WEIBO_MAX_SIZE. Wider ratios set the short side to WEIBO_MIN_SIZE, and the wrap size caps
     * the long side at WEIBO_MAX_SIZE.
     */
    private void processWeiboPicBig(JSONObject pic) throws JSONException{
        String kpic = pic.optString("kpic"); // small kpic
        if(!TextUtils.isEmpty(kpic)){
            int originalWidth = pic.optInt("width"); // 支持等比适配
            int originalHeight = pic.optInt("height");

            int width = 0;
            int height;
            int wrapWidth;
            int wrapHeight;
            double ratio = getPicRatio(originalWidth, originalHeight);
            // Example: 800 x 600 has ratio 1.33, so the width is WEIBO_MAX_SIZE and the height is
            // three quarters of it, rounded up. A 0 x 0 picture has ratio 0 and lands here too:
            // the height is set to WEIBO_MAX_SIZE and the width stays 0.
            if(ratio <= 4){
                if(originalWidth > originalHeight){
                    width = NewsUtil.ContentImageSizeConstant.WEIBO_MAX_SIZE;
                    height = (int)Math.ceil(width * 1.0 * originalHeight / originalWidth);
                }else{
                    height = NewsUtil.ContentImageSizeConstant.WEIBO_MAX_SIZE;
                    if(originalHeight > 0){
                        width = (int)Math.ceil(height * 1.0 * originalWidth / originalHeight);
                    }
                }
                wrapWidth = width;
                wrapHeight = height;
                kpic = ImageUrlHelper.refactorImageUrl_2_0(kpic);
            }else if(originalWidth > originalHeight){
                //长宽比较大且宽较大：高度取最小目标值，宽度等比适配，展现宽度不超过最大值
                height = NewsUtil.ContentImageSizeConstant.WEIBO_MIN_SIZE;
                width = (int)Math.ceil(height * 1.0 * originalWidth / originalHeight);
                wrapHeight = height;
                wrapWidth = Math.min(width, NewsUtil.ContentImageSizeConstant.WEIBO_MAX_SIZE);
                kpic = ImageUrlHelper.refactorImageUrl_2_0(kpic);
            }else{
                //长宽比较大且高较大：宽度取最小目标值，高度等比适配，展现高度不超过最大值
                width = NewsUtil.ContentImageSizeConstant.WEIBO_MIN_SIZE;
                height = (int)Math.ceil(width * 1.0 * originalHeight / originalWidth);
                wrapWidth = width;
                wrapHeight = Math.min(height, NewsUtil.ContentImageSizeConstant.WEIBO_MAX_SIZE);
                kpic = ImageUrlHelper.refactorImageUrl_4_0(kpic); //如果宽较小，则使用4:0切
            }
            pic.put("local_pic", kpic);

            pic.put("width", width);
            pic.put("height", height);
            pic.put("wrap_width", wrapWidth);
            pic.put("wrap_height", wrapHeight);

        }
    }

    /**
     * Small thumbnails get only a rewritten URL. Width and height are set to 0, so they are not
     * taken from the source.
     */
    private void processWeiboPicSmall(JSONObject pic) throws JSONException{
        String kpic = pic.optString("kpic"); // small kpic
        if(!TextUtils.isEmpty(kpic)){
            kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.WeiboSmall);
        }
        pic.put("local_pic", kpic);
        pic.put("width", 0);
        pic.put("height", 0);
    }

    /**
     * Gives the long side divided by the short side, whichever is width. For example 300 x 1200
     * gives 4.0. If either side is 0 or negative, it returns 0.0.
     */
    public static double getPicRatio(int w, int h){
        int max_w = Math.max(w, h);
        int min_w = Math.min(w, h);
        double ratio = 0.0;
        if(min_w > 0){
            ratio = 1.0 * max_w / min_w;
        }
        return ratio;
    }

    /**
     * Adds groupIndex and index to each weibo so a group entry can be traced back through
     * getWeibo_group. It also formats the date and copies the avatar URL as the other weibo paths
     * do.
     */
    private void initWeiboGroupData(JSONArray weibos, int groupIndex) throws JSONException{
        final int length = weibos.length();
        for(int index = 0; index < length; ++index){
            final JSONObject weibo = weibos.optJSONObject(index);
            weibo.put("groupIndex", groupIndex);
            weibo.put("index", index);

            long pubdate = weibo.optLong("pub_date");
            if(pubdate > 0){
                //该时间以秒为单位，按东八区格式化
                String date = DateFormatUtil.getGMT8Format().format(pubdate * 1000L);
                weibo.put("jsPubDate", date);
            }

            JSONObject user = weibo.optJSONObject("user");
            if(user != null){ //缓存 profile_image_url 用户头像
                String profile_image_url = user.optString("profile_image_url");
                user.put("local_profile_image_url", profile_image_url);
            }

        }
    }

    /**
     * Items without a "pic" object get no keys at all. In a set of several, a picture wider than
     * the small-picture width is changed to a fixed 250 x 188 cell. A lone picture keeps its width
     * and gets a height scaled to PICTURE_WIDTH.
     */
    private void initHdpicsData(JSONArray array, int groupIndex) throws JSONException{
        for(int index = 0; index < array.length(); ++index){
            final JSONObject data = array.optJSONObject(index);
            JSONObject pic = data.optJSONObject("pic");
            if(pic != null){
                data.put("groupIndex", groupIndex);
                data.put("index", index);

                String kpic = pic.optString("kpic"); // small kpic
                int width = pic.optInt("width"); // 支持等比适配
                int height = pic.optInt("height");
                if(array.length() > 1){ //图集
                    // For both sets and lone pictures, isSmall is stored as the string "1" rather
                    // than a boolean, and nothing is written when the picture is wider.
                    if(width <= getSmallpicWidth()){
                        pic.put("isSmall", "1");
                    }else{
                        width = 250;
                        height= 188;
                        pic.put("width", width);
                        pic.put("height", height);
                    }
                    if(!TextUtils.isEmpty(kpic)){
                        kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.HdPicModuleGroup);
                    }

                }else{ //单图
                    int res_height = 0;
                    //图宽不超过小图宽度则按小图展现
                    if(width <= getSmallpicWidth()){
                        pic.put("isSmall", "1");
                    }else{
                        int res_width = NewsUtil.ContentImageSizeConstant.PICTURE_WIDTH;
                        // Example: a lone picture of width 2 * PICTURE_WIDTH and height 1000 gets
                        // a stored height of 500.
                        res_height = (int)Math.ceil(res_width * height   / width);
                        pic.put("height", res_height);
                    }
                    if(!TextUtils.isEmpty(kpic)){
                        kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.SingleHdPicModule);
                    }
                }

                pic.put("local_pic", kpic);
            }
        }
    }

    /**
     * Every picture in the group gets the shared height sGroupPictureHeight and a width taken from
     * its own aspect ratio, adjusted by getPicGroupAdaptedWidth. A zero height in the data counts
     * as ratio 1, which gives a square cell.
     */
    private void initPicsGroupData(JSONArray pics, int groupIndex) throws JSONException{
        int groupCellWidth;

        final int length = pics.length();
        for(int index = 0; index < length; ++index){
            final JSONObject pic = pics.optJSONObject(index);
            String kpic = pic.optString("kpic"); // small kpic

            //图片宽高
            int originalWidth = pic.optInt("width");
            int originalHeight = pic.optInt("height");
            float originalAspectRatio = 1.0f; //缺省值
            if(originalHeight != 0){
                originalAspectRatio = (float) originalWidth
                                / originalHeight;
            }

            int targetHeight = NewsContentImageUtil.sGroupPictureHeight;
            // Example: a 400 x 300 picture has ratio about 1.33, so the width is the group height
            // times 1.33, truncated to an int.
            int targetWidth = (int) (targetHeight * originalAspectRatio);

            groupCellWidth = NewsContentImageUtil.getPicGroupAdaptedWidth(targetWidth);

            if(!TextUtils.isEmpty(kpic)){
                kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.PicGroup, groupCellWidth, targetHeight);
            }
            pic.put("local_pic", kpic);

            pic.put("groupIndex", groupIndex);
            pic.put("index", index);

            pic.put("height", targetHeight);
            pic.put("width", groupCellWidth);
        }
    }

    /**
     * Marks pictures no wider than the small-picture width with isSmall. Wider ones get a height
     * scaled to PICTURE_WIDTH. Then it adds the rewritten URL, the picture's position and the size
     * of its set.
     */
    private void initPicModuleData(JSONObject data, int index, int count) throws JSONException{
        final int width = data.optInt("width"); // 支持等比适配
        final int height = data.optInt("height"); // 支持等比适配
        if(width <= getSmallpicWidth()){
            data.put("isSmall", "1");
        }else{
            int res_height = (int)Math.ceil(NewsUtil.ContentImageSizeConstant.PICTURE_WIDTH * height / width);
            data.put("height", res_height);
        }
        String kpic = data.optString("kpic"); // small kpic
        if(!TextUtils.isEmpty(kpic)){
            kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.PicModule);
        }
        data.put("local_pic", kpic);

        data.put("index", index);
        data.put("count", count);  // 本图集一共包含几图

    }

    /**
     * Uses the same small-or-scaled rule as initPicModuleData, but rewrites the URL for a single
     * picture and stores it under both "pic" and "local_pic".
     */
    private void initImageData(JSONObject data) throws JSONException{
        final int width = data.optInt("width"); // 支持等比适配
        final int height = data.optInt("height"); // 支持等比适配
        if(width <= getSmallpicWidth()){
            data.put("isSmall", "1");
        }else{
            int res_height = (int)Math.ceil(NewsUtil.ContentImageSizeConstant.PICTURE_WIDTH * height / width);
            data.put("height", res_height);
        }
        String kpic = data.optString("kpic"); // small kpic
        if(!TextUtils.isEmpty(kpic)){
            kpic = NewsContentImageUtil.refactorUrl(kpic, NewsContentImageUtil.ElementType.SinglePic);
        }
        data.put("pic", kpic);
        data.put("local_pic", kpic);
    }

    /**
     * Reads smallpicWidth lazily. Nothing else assigns it, so it always returns PICTURE_WIDTH, and
     * an image counts as small when its width is at or below that.
     */
    private int getSmallpicWidth(){
        if(smallpicWidth == 0){
            smallpicWidth = NewsUtil.ContentImageSizeConstant.PICTURE_WIDTH;
        }
        return smallpicWidth;
    }

    /**
     * These tags are the ones that end with a 1-based number. VOTE, LIVE_MODULE, LEAD, SUBTITLE
     * and the other single tags do not end with a number, so they are left out.
     */
    private boolean isListElement(String elem){
        boolean isContent = false;
        if(!TextUtils.isEmpty(elem)){ // 末尾标记为index
            //请保证添加的模块必须是以index为编标的列表元素
            if(elem.startsWith(ELEM_TAG_AUDIO) || elem.startsWith(ELEM_TAG_VIDEO) || elem.startsWith(ELEM_TAG_IMAGE) || elem.startsWith(ELEM_TAG_SINGLE) || elem.startsWith(ELEM_TAG_DEEP_READ)
                            || elem.startsWith(ELEM_TAG_PIC_MODULE) || elem.startsWith(ELEM_TAG_PIC_GROUP)|| elem.startsWith(ELEM_TAG_HDPIC_GROUP)|| elem.startsWith(ELEM_TAG_WEIBO_GROUP)|| elem.startsWith(ELEM_TAG_HDPIC_MODULE)){
                isContent = true;
            }
        }

        return isContent;
    }

    /**
     * Reads the digits between the last underscore and the closing marker. For example
     * "<!--{IMG_3}-->" gives "3", which becomes index 2. A tag without an underscore or with
     * non-numeric text, such as "<!--{PIC_MODULE}-->", returns -1, and the caller skips it.
     */
    private int getElementIndex(String elem){
        int index = -1;
        if(!TextUtils.isEmpty(elem)){ // 末尾标记为index
            int start = elem.lastIndexOf("_") + 1;
            int end = elem.length() - ELEM_TAG_END.length();
            // start is 0 only when there is no underscore, and end < start means the closing
            // marker overlaps the suffix. Either case leaves the index at -1.
            if( end >= start && start != 0) {
                final String indexString = elem.substring(start, end);
                try {
                    index = Integer.parseInt(indexString) - 1;  // 正文中的下标从1开始算起
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return index;
    }

    public JSONArray getSingle_weibo() {
        return single_weibo;
    }

    public JSONArray getWeibo_group() {
        return weibo_group;
    }

    public JSONArray getPics_group() {
        return pics_group;
    }
    public JSONArray getHdPics_group() {
        return hdpics_group;
    }
    /**
     * Elements are the raw hdpic_module arrays, or null, at their tag positions, as filled by
     * addContent.
     */
    public List getHdPic_moudle() {
        return mHdPicsList;
    }
    public List getPic_moudle() {
        return mPicsList;
    }

    public JSONArray getDeep_read() {
        return deep_read_data;
    }
    /**
     * This is the whole videos_module array, read from newsData at the last VIDEO tag. It is null
     * if the body had no such tag.
     */
    public JSONArray getVideos() {
        return videos_module;
    }
}
