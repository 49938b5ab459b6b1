/*
 * Holds a list of emotion items that starts empty; initMap adds nothing, and getList hands out the
 * live list, not a copy.
 */
package cn.com.galvevio.weibo;

import cn.com.galvevio.sports.message.emotion.EmotionItem;

import java.util.ArrayList;
import java.util.List;

public class Emotion {

	private List<EmotionItem> list;
	public Emotion() {
		list = new ArrayList<EmotionItem>();
		initMap();
	}

	public List<EmotionItem> getList() {
		return list;
	}
	
	private void initMap(){
	}
}
