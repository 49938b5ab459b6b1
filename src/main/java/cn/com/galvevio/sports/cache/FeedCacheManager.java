/*
 * Keeps one shared PdpsCacher holding feed, special and focus string lists by key, and stores it
 * with SerializeTool under one fixed name. loadCache replaces the in-memory cacher with the stored
 * copy, or with an empty cacher when nothing is read. saveCache writes the current cacher back.
 */
package cn.com.galvevio.sports.cache;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.SerializeTool;

import java.util.List;

public class FeedCacheManager {
	private static final FeedCacheManager INSTANCE = new FeedCacheManager();
	public PdpsCacher cacher = new PdpsCacher();

	public static FeedCacheManager getInstance() {
		return INSTANCE;
	}

	public void loadCache() {
		cacher = (PdpsCacher) SerializeTool.read(SportsApp.getContext(), PdpsCacher.class, "PDPS_FEED_OR_FOCUS");
		if (cacher == null) {
			cacher = new PdpsCacher();
		}
	}

	public void saveCache() {
		SerializeTool.keep(SportsApp.getContext(), cacher, "PDPS_FEED_OR_FOCUS");
	}

	public List<String> getFocusList(String key) {
		return cacher.getFocus(key);
	}

	public void setList(String key, List<String> feedList, List<String> specialList) {
		cacher.save(key, feedList, specialList);
	}

	public List<String> getList(String key) {
		return cacher.getFeed(key);
	}

}
