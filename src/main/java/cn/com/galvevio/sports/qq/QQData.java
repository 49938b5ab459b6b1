/*
 * Builds share payloads for a sports match, a news article or a photo album and passes them to
 * QQShareHelper.shareWebToQQ as a web-page share. Each public method fills the inherited fields
 * dataType, title, content, pageUrl and imageContentUrl, then calls the helper with them. A share
 * image that is missing or looks like a page link is swapped for the app's cached icon path. When
 * a method's input checks fail, nothing is set and nothing is shared.
 */
package cn.com.galvevio.sports.qq;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.qqshare.QQShareHelper;
import cn.com.galvevio.sports.share.PlatformShare;
import cn.com.galvevio.sports.share.ShareDataType;
import cn.com.galvevio.sports.utils.AppUtils;

/**
 * 
 * 标准的分享数据形式
 * 分享赛事
 * 分享新闻文字和链接
 * 分享图集（文字，链接和一张图片）
 *
 */
public class QQData extends PlatformShare {
	
	private int mFrom;
    
    /**
     * 分享赛事数据
     */
    private void initShareData(Activity thisActivity, MatchItem mMatchItem,String share_data_content) {
        // The content passed in is the match title set by shareMatch, so content becomes the fixed
        // prefix followed by that title.
        this.content = "用手机看" + share_data_content;
        imageContentUrl = mMatchItem.getImgUrl();
        // An empty image value, or one ending in "html", is a page link rather than a picture, so
        // the locally cached app icon is shared instead.
        if(TextUtils.isEmpty(imageContentUrl) || imageContentUrl.endsWith("html")){
        	imageContentUrl = AppUtils.getCachedIconPath(thisActivity);
        }
        // Match status picks the link. Before and during a match, a non-blank video live URL wins;
        // otherwise the text live URL is used, even when it is empty or null.
        switch (mMatchItem.getStatus()) {
        case FUTURE://未开始
            if (mMatchItem.getVideoLiveUrl() != null && !mMatchItem.getVideoLiveUrl().trim().equals("")) {//视频直播
                pageUrl = mMatchItem.getVideoLiveUrl();
            } else if (mMatchItem.getLiveUrl() != null && !TextUtils.isEmpty(mMatchItem.getLiveUrl())) {//文字直播
                pageUrl = mMatchItem.getLiveUrl();
            } else {
                pageUrl = mMatchItem.getLiveUrl();
            }
            break;
        case ONGOING://进行中
            if (mMatchItem.getVideoLiveUrl() != null && !mMatchItem.getVideoLiveUrl().trim().equals("")) {//视频直播
                pageUrl = mMatchItem.getVideoLiveUrl();
            } else if (mMatchItem.getLiveUrl() != null && !TextUtils.isEmpty(mMatchItem.getLiveUrl())) {//文字直播
                pageUrl = mMatchItem.getLiveUrl();
            } else {
                pageUrl = mMatchItem.getLiveUrl();
            }
            break;
        case FINISH://完场
        	String NewsUrl = mMatchItem.getNewsUrl();
            String VideoUrl = mMatchItem.shareVideoUrl;
            // After a match, the live URL is used only when the news and video URLs are both null
            // or both empty. Otherwise a non-empty news URL wins over a non-empty video URL. If
            // one is null and the other is empty, no branch assigns, and pageUrl keeps its earlier
            // value.
            if ((NewsUrl == null && VideoUrl == null) ||
                    ("".equals(NewsUrl) && "".equals(VideoUrl))) {
                pageUrl = mMatchItem.getLiveUrl();
            } else if (NewsUrl != null && !"".equals(NewsUrl)) {
                pageUrl = NewsUrl;
            } else if (VideoUrl != null && !"".equals(VideoUrl)) {
                pageUrl = VideoUrl;
            } 
            break;
        default:
            break;
        }
        
        // This is the last fallback for every status, including default: a null or empty link
        // becomes the match URL.
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = mMatchItem.getMatch_url();
        }
    }
    
    /** 
     * 首次分享赛事
     * @param thisActivity
     * @param data
     * @param situation 分享标题，为空时使用赛事标题
     */
    @Override
    public void shareMatch(Activity thisActivity,final MatchItem data, String situation){
    	if (data != null) {
            dataType = ShareDataType.EMatch;
            String dialogTitle = null;
            // If either team name is missing, the non-versus title is used.
            if(TextUtils.isEmpty(data.getTeam1()) || TextUtils.isEmpty(data.getTeam2())){
                content = data.getNonAgainstShareTitle();
            }else{
                content = data.getShareTitle();
            }
            // dialogTitle is captured here, so it never gets the prefix that initShareData adds to
            // content later.
            if(TextUtils.isEmpty(situation)){
            	dialogTitle = content;
            }else{
            	dialogTitle = situation;
            }
            
            // This call must come before the share, because it sets pageUrl and imageContentUrl.
            initShareData(thisActivity, data, content);
            
            QQShareHelper.shareWebToQQ(thisActivity, pageUrl, dialogTitle, content, imageContentUrl);
    	}
    }

    /**
     * 分享新闻
     * @param thisActivity
     * @param newsTitle 
     * @param newContent
     * @param url
     * @param imgUrl
     * @param needDpool
     */
	@Override
	public void shareNews(Activity thisActivity, String newsTitle, String newContent, String url,
			String imgUrl, boolean needDpool) {
		// Both the title and the URL must be non-empty; otherwise the call does nothing.
		if (!TextUtils.isEmpty(newsTitle) && !TextUtils.isEmpty(url)) {
            this.title = newsTitle;
            this.pageUrl = url;
            this.imageContentUrl = imgUrl;
            // A trailing "null" is also treated as missing, for example a URL built by
            // concatenating a null id.
            if(TextUtils.isEmpty(imageContentUrl) || imageContentUrl.endsWith("html") || imageContentUrl.endsWith("null")){
            	imageContentUrl = AppUtils.getCachedIconPath(thisActivity);
            }
            dataType = ShareDataType.ENewsText;
            // A null newContent is concatenated as the text "null" before the source suffix.
            this.content = newContent + thisActivity.getResources().getString(R.string.share_source_without_parentheses);
            QQShareHelper.shareWebToQQ(thisActivity, pageUrl, title, content, imageContentUrl);
        }
	}
	
	/**
	 * 分享图集，图集缩略图作为分享图片
	 */
	@Override
	public void shareAlbum(Activity thisActivity, String newsTitle, String newsId, String albumImgUrl, String mAlbumIntro){
		if (!TextUtils.isEmpty(newsTitle) && !TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(albumImgUrl)) {
        	dataType = ShareDataType.ENewsWithSlide;
        	this.title = newsTitle;
            this.imageContentUrl = albumImgUrl;
            if(TextUtils.isEmpty(imageContentUrl) || imageContentUrl.endsWith("html") || imageContentUrl.endsWith("null")){
            	imageContentUrl = AppUtils.getCachedIconPath(thisActivity);
            }
            // The album's newsId is used directly as the shared page link.
            this.pageUrl = newsId;
            this.content = mAlbumIntro + thisActivity.getResources().getString(R.string.share_source_without_parentheses);
            QQShareHelper.shareWebToQQ(thisActivity, pageUrl, title, content, imageContentUrl);
        }
	}
}
