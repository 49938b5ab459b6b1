/*
 * Describes the video blocks that an article page passes to native code. JsVideoModule holds a
 * list of VideoModule blocks, each block holds a list of VideoList entries, and each entry pairs a
 * title with one Video record of ids, picture urls, play url, runtime and play count. The two list
 * getters create and store an empty list when the field is null, so items a caller adds to the
 * returned list are kept. getVideo_info has no such fallback and returns null until it is set.
 */
package com.sina.news.article.jsprotocol.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 处理与视频播放相关的js协议
 */
public class JsVideoModule {

	private List<VideoModule> videos_module;
	
	public List<VideoModule> getVideos_module() {
		// An initial capacity of 0 keeps the placeholder list small when no videos arrive; it
		// grows on the first add.
		if(videos_module == null){
			videos_module = new ArrayList<VideoModule>(0);			
		}
		return videos_module;
	}

	public void setVideos_module(List<VideoModule> videos_module) {
		this.videos_module = videos_module;
	}



	/**
	 * 
	 * 一个视频数据块数据，js模板支持多个块，每个块包含若干个视频项
	 * 
	 */
	public static class VideoModule {
		private String type;			//展示类型，border表示带边框，默认无边框
		private List<VideoList> data;
		
		public List<VideoList> getData() {
			if(data == null){
				data = new ArrayList<VideoList>(0);			
			}
			return data;
		}

		public void setData(List<VideoList> data) {
			this.data = data;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
	
	/**
	 * 
	 * js 视频列表 model
	 * 
	 */
	public static class VideoList {
		private String title;
		private Video video_info;
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		public String getTitle() {
			return title;
		}

		public void setVideo_info(Video video_info) {
			this.video_info = video_info;
		}

		public Video getVideo_info() {
			return video_info;
		}
	}
	
	/**
	 * 
	 * js 视频 model
	 * 
	 */
	public static class Video {
		private String video_id;		//视频id
		private String pic;				//截图
		private String kpic;			//600k截图 
		private String url;				//视频播放地址
		/**
		 * Runtime and play count are kept as the strings received, not as parsed numbers.
		 */
		private String runtime;			//视频播放时长
		private String playnumber;		//视频播放次数
		private String type;			//视频项展示类型，border
		private boolean widtwidth;		//视频宽高比例



		public void setVideo_id(String video_id) {
			this.video_id = video_id;
		}
		
		public String getVideo_id() {
			return video_id;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}
		
		public String getPic() {
			return pic;
		}

		public void setKpic(String kpic) {
			this.kpic = kpic;
		}
		
		public String getKpic() {
			return kpic;
		}

		public void setUrl(String url) {
			this.url = url;
		}
		
		public String getUrl() {
			return url;
		}

		public void setRuntime(String runtime) {
			this.runtime = runtime;
		}
		
		public String getRuntime() {
			return runtime;
		}

		
		public void setPlaynumber(String playnumber) {
			this.playnumber = playnumber;
		}
		
		public String getPlaynumber() {
			return playnumber;
		}
		
		public void setType(String type) {
			this.type = type;
		}
		
		public String getType() {
			return type;
		}

		public void setWidtwidth(boolean widtwidth) {
			this.widtwidth = widtwidth;
		}
		
		public boolean getWidtwidth() {
			return widtwidth;
		}
	}
}
