/*
 * Describes one video to play: its metadata, ad fields and, for live streams, a list of m3u8 URLs,
 * one per resolution. getVideoUrl picks the address to play. A non-live video always uses playUrl.
 * A live video looks up its resolution by type once parsing is marked done, and only then falls
 * back to playUrl. setUrlList or setParsed must run first, or live lookups return null.
 */
package com.sina.player_sdk;

import com.sina.player_sdk.models.M3u8ResolutionContent.M3u8Resolution;

import java.util.List;

public class VideoInfo {

	/** 视频标题*/
	public String title;
	/** 视频描述*/
	public String description;
	/** 视频播放地址*/
	public String playUrl;
	/** 视频信息地址*/
	public String videoInfoUrl;
	/**播放的m3u8地址*/
	public List<M3u8Resolution> urlList;
	/** 视频播放到的位置*/
	public float playPosition;
	/** 视频缩略图URL*/
	public String thumbnailUrl;
	/** 是否已收藏*/
	public boolean isFavorited = false;
	/** 是否已下载*/
	public boolean isDownloaded = false;
	/** 是否是直播视频*/
	public boolean isLive = false;
	/** 是否是广告视频*/
	public boolean isAd = false;
	/** 广告点击地址*/
	public String adClickUrl;
	/** 广告监测地址*/
	public List<String> adMointorUrl;
	/** 广告标志位*/
	public String ads_flag;
	/** 是否解析结束*/
	private boolean isParsed = false;

	public VideoInfo() {
		super();
	}

	public VideoInfo(String videoPath) {
		super();
		this.title = "";
		this.description = "";
		this.playUrl = videoPath;
	}
	
    public VideoInfo(String videoPath,String title) {
        super();
        this.title = title;
        this.description = "";
        this.playUrl = videoPath;
    }
    
	public void setParsed(boolean parsed) {
		isParsed = parsed;
	}
	/**
	 * 有些时候配置在VideoInfo中，默认为解析完成
	 */
	public void setUrlList(List<M3u8Resolution> urlList) {
		if (urlList != null) {
			this.urlList = urlList;
		}
		// Marks parsing done even when a null list is passed, so getVideoUrl falls back to playUrl
		// instead of returning null.
		isParsed = true;
	}
	
	@SuppressWarnings("unused")
	public String getVideoUrl(int type) {
		if (! isLive) {
			return playUrl;
		}

		// Linear search by resolution type. With entries of types 0 and 1, type 1 returns the
		// second entry's URL, while type 5 finds nothing and falls through.
		if (urlList != null && isParsed) {
			for (int i = 0; i < urlList.size(); i++) {
				M3u8Resolution u = urlList.get(i);
				if (u != null && u.mResolutionType == type) {
					return u.mM3u8Url;
				}
			}
		}
		
		// Before parsing is marked done, null tells the caller that no address is ready yet.
		if (isParsed) {
			return playUrl;
		} else {
			return null;
		}
	}
	
	@SuppressWarnings("unused")
    public String getVideoUrl2(int type) {
       if (! isLive) {
           return playUrl;
       } else {
           if (urlList != null && isParsed) {
               for (int i = 0; i < urlList.size(); i++) {
                   M3u8Resolution u = urlList.get(i);
                   if (u != null && u.mResolutionType == type) {
                       return u.mM3u8Url;
                   }
               }
           }
           // Unlike getVideoUrl, this never falls back to playUrl for a live video. It returns
           // null when parsing is not done or no entry matches.
           return null;
       }
   }
}
