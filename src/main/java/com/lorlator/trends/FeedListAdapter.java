/*
 * Converts news-feed items into view-holder beans for a recycler list, choosing the bean type by a
 * template string. Each item's display_tpl is its holder tag. transform copies the item's fields
 * into the matching bean: general, group-image, video, microblog card, report or highlights, or a
 * bare AHolderBean for two match templates. The namespace passed to the constructor is written
 * onto every non-null item transform receives and onto each bean it returns. Once a Bundle is set
 * through setViewHolderShowBundle, it overrides the base class's show bundle for all templates.
 */
package com.lorlator.trends;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.holder.match_tendenc_report.ReportHolderBean;
import com.lorlator.holder.match_tendenc_wonderfull.WonderfulHolderBean;
import com.lorlator.holder.tpl201.NewsGeneralViewHolderBean;
import com.lorlator.holder.tpl30x.NewsThreeImgViewHolderBean;
import com.lorlator.holder.tpl50x.NewsFeedVideoHolderBean;
import com.lorlator.holder.weibo.WeiboViewHolderBean;
import com.lorlator.trends.bean.ImageBean;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.TendencWonderfulBean;
import com.lorlator.trends.bean.TrendsReportData;
import com.lorlator.trends.bean.WeiboCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides plain items, the match templates expect items of type TrendsReportData or
 * TendencWonderfulBean.
 */
public class FeedListAdapter extends ARecyclerViewHolderAdapter<NewsDataItemBean> {

    /**
     * Starts empty, but the constructor replaces it with whatever it is given, null included;
     * transform copies it onto items and beans.
     */
    private String mNamespace = "";
    /**
     * Null until setViewHolderShowBundle is called; while non-null it is returned for every
     * template instead of the base class's bundle.
     */
    private Bundle bundle;

    public FeedListAdapter(Context context,String namespace) {
        super(context);

        mNamespace = namespace;
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String tpl) {
        // The same Bundle object is returned whatever tpl is, so all holder types share it.
        if (bundle != null) {
            return bundle;
        } else {
            return super.setAHolderViewShowBundle(tpl);
        }
    }

    @Override
    public String getItemViewHolderTag(NewsDataItemBean item) {
        // For items parsed by FeedMatchData the tag already carries the sssdk_ prefix, so it
        // matches the strings in transform; for example, tpl_201 arrives as sssdk_tpl_201.
        return item.display_tpl;
    }

    /**
     * Passing null brings back the base class's per-template bundle.
     */
    public void setViewHolderShowBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Returns null for a null item and for a template not listed below. It also returns null for
     * microblog, report or highlights templates whose item lacks the needed data. Only non-null
     * results receive the theme and namespace fields.
     */
    @Override
    public AHolderBean transform(String tpl, NewsDataItemBean bean) {

        AHolderBean aHolderBean = null;

        if (bean == null) {
            return null;
        }

        // These four template codes share one general layout; fields copy one to one, except that
        // media, ctime, clearIcon, clearTitle and exposeHotComment map to differently named holder
        // fields.
        if ("sssdk_tpl_201".equals(tpl)
                || "sssdk_tpl_203".equals(tpl)
                || "sssdk_tpl_205".equals(tpl)
                || "sssdk_tpl_504".equals(tpl)) {//通用样式

            NewsGeneralViewHolderBean holderBean = new NewsGeneralViewHolderBean();

            holderBean.comment_show = bean.comment_show;
            holderBean.content_tag = bean.content_tag;
            holderBean.image = bean.image;
            holderBean.short_summary = bean.short_summary;
            holderBean.short_title = bean.short_title;
            holderBean.title = bean.title;
            holderBean.url = bean.url;
            holderBean.link = bean.link;
            holderBean.media_source = bean.media;
            holderBean.publish_time = bean.ctime;
            holderBean.isShowPublishTime = bean.isShowPublishTime;
            holderBean.addition_icon = bean.clearIcon;
            holderBean.addition_title = bean.clearTitle;
            holderBean.isToShowCheckStyle = bean.isToShowCheckStyle;
            holderBean.isChecked = bean.isChecked;
            holderBean.feedback = bean.feedback;
            holderBean.hotComment = bean.exposeHotComment;
            holderBean.content_id = bean.content_id;

            aHolderBean = holderBean;

        } else if ("sssdk_tpl_301".equals(tpl) || "sssdk_tpl_304".equals(tpl)) {//组图样式

            // The group-image layout takes image_count and image_data instead of a single image,
            // and feedback is not copied.
            NewsThreeImgViewHolderBean holderBean = new NewsThreeImgViewHolderBean();

            holderBean.url = bean.url;
            holderBean.comment_show = bean.comment_show;
            holderBean.image_count = bean.image_count;
            holderBean.image_data = bean.image_data;
            holderBean.short_title = bean.short_title;
            holderBean.title = bean.title;
            holderBean.media_source = bean.media;
            holderBean.publish_time = bean.ctime;
            holderBean.isShowPublishTime = bean.isShowPublishTime;
            holderBean.content_tag = bean.content_tag;
            holderBean.content_id = bean.content_id;
            holderBean.isToShowCheckStyle = bean.isToShowCheckStyle;
            holderBean.isChecked = bean.isChecked;
            holderBean.hotComment = bean.exposeHotComment;

            holderBean.link = bean.link;

            aHolderBean = holderBean;

        } else if ("sssdk_tpl_503".equals(tpl)
                || "sssdk_tpl_505".equals(tpl)
                || "sssdk_tpl_506".equals(tpl)) {//视频样式

            // The video layout copies the single image plus videoLength as video_length; media
            // keeps its own name here.
            NewsFeedVideoHolderBean holderBean = new NewsFeedVideoHolderBean();

            holderBean.title = bean.title;
            holderBean.url = bean.url;
            holderBean.short_summary = bean.short_summary;
            holderBean.comment_show = bean.comment_show;
            holderBean.content_tag = bean.content_tag;
            holderBean.image = bean.image;
            holderBean.media = bean.media;
            holderBean.publish_time = bean.ctime;
            holderBean.isShowPublishTime = bean.isShowPublishTime;
            holderBean.video_length = bean.videoLength;
            holderBean.isToShowCheckStyle = bean.isToShowCheckStyle;
            holderBean.isChecked = bean.isChecked;

            holderBean.feedback = bean.feedback;
            holderBean.hotComment = bean.exposeHotComment;

            holderBean.link = bean.link;

            aHolderBean = holderBean;

        } else if ("sssdk_tpl_1500".equals(tpl)
                || "sssdk_tpl_1503".equals(tpl)
                || "sssdk_tpl_1501".equals(tpl)
                || "sssdk_tpl_1504".equals(tpl)
                || "sssdk_tpl_1506".equals(tpl)
                || "sssdk_tpl_1502".equals(tpl)
                || "sssdk_tpl_1505".equals(tpl)) {//微博相关样式

            // A microblog template yields a bean only when the card exists and has a non-empty
            // mid; otherwise aHolderBean stays null and transform returns null.
            WeiboCardBean weiboCardBean = bean.weiboCardBean;

            if (weiboCardBean != null && !TextUtils.isEmpty(weiboCardBean.mid)) {
                WeiboViewHolderBean holderBean = new WeiboViewHolderBean();

                holderBean.setDisplay_tpl(bean.display_tpl);
                holderBean.setOpenType(bean.open_type);
                holderBean.setUrl(bean.weiboCardBean.url);
                holderBean.setMid(bean.weiboCardBean.mid);
                holderBean.setCreatedAt(bean.weiboCardBean.createdAt);
                holderBean.setEditAt(bean.weiboCardBean.editAt);
                holderBean.setText(bean.weiboCardBean.text);
                holderBean.setLongText(bean.weiboCardBean.longText);
                holderBean.setLongText(bean.weiboCardBean.isLongText);
                holderBean.setRepostCount(bean.weiboCardBean.repostCount);
                holderBean.setAttitudesCount(bean.weiboCardBean.attitudesCount);
                holderBean.setCommentCount(bean.weiboCardBean.commentCount);
                holderBean.setFavorited(bean.weiboCardBean.favorited);
                holderBean.setChaohuaBean(bean.weiboCardBean.chaohuaBean);
                holderBean.setUserBean(bean.weiboCardBean.userBean);
                holderBean.setType(bean.weiboCardBean.type);
                holderBean.setLike_at(bean.weiboCardBean.like_at);
                holderBean.setShareText(bean.weiboCardBean.shareText);
                holderBean.setShareImage(bean.weiboCardBean.shareImage);
                holderBean.setShareUrl(bean.weiboCardBean.shareUrl);
                holderBean.feedback = bean.feedback;
                holderBean.hotComment = bean.exposeHotComment;
                // The content id is the card's mid, not the item's content_id as in the other
                // layouts.
                holderBean.setContentId(bean.weiboCardBean.mid);
                holderBean.setLink(bean.link);
                holderBean.setComments_link(bean.weiboCardBean.comments_link);
                holderBean.setTopics(bean.weiboCardBean.topics);
                holderBean.setAts(bean.weiboCardBean.ats);
                List<ImageBean> picList = bean.weiboCardBean.picList;
                // Each feed picture becomes a widget ImageBean; null entries are skipped, so
                // imageList can be shorter than picList, and a null or empty picList leaves the
                // image list unset.
                if (picList != null && picList.size() > 0) {
                    ArrayList<com.lorlator.widget.feedimage.ImageBean> imageList = new ArrayList<>();
                    for (ImageBean pic : picList) {
                        if (pic == null) continue;
                        com.lorlator.widget.feedimage.ImageBean image = new com.lorlator.widget.feedimage.ImageBean();
                        image.url = pic.url;
                        image.mimetype = pic.ext;
                        // Sizes arrive as strings and may be fractional; they are parsed as float
                        // and truncated, so "640.9" gives 640. An unparsable value gives 0, and an
                        // empty one leaves the field at its default.
                        if (!TextUtils.isEmpty(pic.width)) {
                            try {
                                image.width = (int) Float.parseFloat(pic.width);
                            } catch (Exception e) {
                                e.printStackTrace();
                                image.width = 0;
                            }
                        }
                        if (!TextUtils.isEmpty(pic.height)) {
                            try {
                                image.height = (int) Float.parseFloat(pic.height);
                            } catch (Exception e) {
                                e.printStackTrace();
                                image.height = 0;
                            }
                        }
                        // A picture counts as a GIF when its ext is exactly "gif" or its URL ends
                        // with ".gif". It then gets the full MIME type and a large copy with the
                        // same URL and size.
                        if("gif".equals(image.mimetype) || (!TextUtils.isEmpty(image.url) && image.url.endsWith(".gif"))) {
                            image.mimetype = "image/gif";
                            com.lorlator.widget.feedimage.ImageBean.LargeBean large = new com.lorlator.widget.feedimage.ImageBean.LargeBean();
                            large.height = image.height;
                            large.width = image.width;
                            large.url = image.url;
                            image.large = large;
                        }
                        imageList.add(image);
                    }
                    holderBean.setImageList(imageList);
                }
                // The video cover is converted like a picture, but empty dimensions become 0, one
                // try covers both parses, and the image is flagged isVideo.
                ImageBean videoImage = bean.weiboCardBean.videoImage;
                if(videoImage != null) {
                    com.lorlator.widget.feedimage.ImageBean image = new com.lorlator.widget.feedimage.ImageBean();
                    image.url = videoImage.url;
                    try {
                        image.height = !TextUtils.isEmpty(videoImage.height) ? (int) Float.parseFloat(videoImage.height) : 0;
                        image.width = !TextUtils.isEmpty(videoImage.width) ? (int) Float.parseFloat(videoImage.width) : 0;
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    image.isVideo = true;
                    holderBean.setVideoImage(image);
                }
                holderBean.setVideoInfo(bean.weiboCardBean.videoInfo);
                holderBean.setPicsCount(bean.weiboCardBean.picsCount);
                aHolderBean = holderBean;
            }
        } else if ("match_tendenc1".equals(tpl)) {
            // Report and highlights templates need the matching item type; an ordinary item
            // carrying these codes produces null.
            if (bean instanceof TrendsReportData){
                TrendsReportData reportData = (TrendsReportData)bean;
                ReportHolderBean holderBean = new ReportHolderBean();
                holderBean.title=reportData.title;
                holderBean.articleUrl=reportData.articleUrl;
                holderBean.imageUrl=reportData.imageUrl;
                holderBean.link=reportData.link;
                holderBean.title=reportData.title;
                holderBean.commentCount=reportData.commentCount;
                holderBean.media=reportData.media;
                aHolderBean=holderBean;
            }
        } else if ("match_tendenc2".equals(tpl)) {
            if (bean instanceof TendencWonderfulBean){
                TendencWonderfulBean wonderfulData = (TendencWonderfulBean)bean;
                WonderfulHolderBean holderBean = new WonderfulHolderBean();
                // Only the highlights list is carried over.
                holderBean.setWonderfulItemList(wonderfulData.wonderfulList);
                aHolderBean=holderBean;
            }
        }  else if ("match_tendenc3".equals(tpl)) {
            // The last two match templates need no item data, so a plain AHolderBean is enough; it
            // still gets theme and namespace below.
            aHolderBean = new AHolderBean();
        } else if ("match_tendenc4".equals(tpl)) {
            aHolderBean = new AHolderBean();
        }

        // The chained assignment also writes the adapter's namespace onto the source item, and it
        // does so even when no bean was built.
        String namespace=bean.uiNameSpace=mNamespace;
        // Theme fields are set after the template branches, so every bean built above gets them in
        // one place.
        if (aHolderBean!=null){
            aHolderBean.themeType=bean.themeType;
            aHolderBean.themeCommentType=bean.themeCommentType;
            aHolderBean.uiNameSpace=namespace;
        }
        return aHolderBean;
    }
}
