/*
 * Parses the video tap into the indexes of the tapped video and the rectangle of the player on the
 * page.
 */
package com.sina.news.article.jsprotocol.data;

/**
 * 
 * 视频播放协议：点击的视频所在的视频组和序号，以及播放器在页面中的位置（页面坐标，单位dp）
 * 
 */
public class JsPlayVideo extends CommandData {
	private PlayVideoData data;

	/**
	 * Never null: a missing payload gives an empty PlayVideoData (indexes 0, no position).
	 */
	public PlayVideoData getData() {
		if (data == null) {
			data = new PlayVideoData();
		}
		return data;
	}

	public static class PlayVideoData {
		/**
		 * Int fields stay 0 when the page leaves them out, which looks the same as the first group
		 * or item.
		 */
		private int groupIndex;			//视频组的序号
		private int index;				//组内视频的序号
		/**
		 * Unlike data, pos has no fallback: it is null when the page sends no position, so callers
		 * must check it.
		 */
		private JsVideoPosData pos;		//播放器的位置

		public int getGroupIndex() {
			return groupIndex;
		}
		public int getIndex() {
			return index;
		}
		public JsVideoPosData getPos() {
			return pos;
		}
	}

	public static class JsVideoPosData {
		private float top;
		private float left;
		private float width;
		private float height;

		public float getTop() {
			return top;
		}
		public float getLeft() {
			return left;
		}
		public float getWidth() {
			return width;
		}
		public float getHeight() {
			return height;
		}
	}
}
