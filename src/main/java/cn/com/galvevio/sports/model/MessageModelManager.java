/*
 * A singleton that forwards each call unchanged to one LogModel method under another name. It
 * keeps no state of its own, so what is recorded and when is up to LogModel.
 */
package cn.com.galvevio.sports.model;

/**
 * LogModel under the names the older push receiver, the home-order page and the video page call.
 */
public class MessageModelManager {

	private static final MessageModelManager instance = new MessageModelManager();

	public static MessageModelManager getInstance() {
		return instance;
	}

	/**
	 * The next launch is counted as opened from a push.
	 */
	public void setNeedRefresh(boolean isPush) {
		LogModel.getInstance().setPush(isPush);
	}

	/**
	 * Passes the id on as the push id; nothing here marks a message read.
	 */
	public void markRead(int pushId) {
		LogModel.getInstance().setPushId(pushId);
	}

	public void saveString(String eventId, String value) {
		LogModel.getInstance().addHomeOrderEvent(eventId, value);
	}

	public void reportVideoPlay(String s1, String s2, String s3, String s4, String vid, String usetimelen) {
		LogModel.getInstance().addVideoEvent(s1, s2, s3, s4, vid, usetimelen);
	}
}
