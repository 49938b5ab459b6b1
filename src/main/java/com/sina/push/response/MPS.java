/*
 * Parcelable push message content: an integer type, an integer vibrate value, many string fields,
 * and two string lists for keywords and tags. writeToParcel emits every field in a fixed order.
 * MpsCreator.readMps reads them back through the setters and fills the two lists in place through
 * getTags and getKeywords. Keywords and tags grow one entry at a time through addKeyword and
 * addTag.
 */
package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.push.utils.PushUtils;

import java.util.ArrayList;
import java.util.List;

public class MPS implements Parcelable {
	private int type;
	/**
	 * Created empty and never reassigned, so getKeywords and getTags return the live lists.
	 * MpsCreator depends on that to read parcel data straight into them.
	 */
	private List<String> keywords = new ArrayList<String>();
	private String content;
	private List<String> tags = new ArrayList<String>();
	private String title;
	private String desc;
	private String data;
	private String tts;
	private String badge;
	private String sound;
	private String icon;
	private int vibrate;
	private String lounchImage;
	private String display;
	private String actButton;
	private String uniqId;

	/**
	 * Written to and read from the parcel, but these two fields have no getters and are left out
	 * of toString.
	 */
	private String reserved1;
	private String reserved2;

	public void setType(int type) {
		this.type = type;
	}

	public void addKeyword(String keyword) {
		keywords.add(keyword);
	}

	public String getData() {
		return data;
	}

	public String getDesc() {
		return desc;
	}

	public String getDisplay() {
		return display;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<String> getKeywords() {
		return keywords;
	}

	public int getType() {
		return type;
	}

	public String getUniqId() {
		return uniqId;
	}

	public int getVibrate() {
		return vibrate;
	}

	public void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTts(String tts) {
		this.tts = tts;
	}

	public void setUniqId(String uniqID) {
		this.uniqId = uniqID;
	}

	public String toString() {
		// Both lists are rendered through PushUtils.listToString without a label, unlike the other
		// fields.
		return "MPS:[type=" + type + ",title=" + title + "," + PushUtils.listToString(keywords) + ",content=" + content + "," + PushUtils.listToString(tags) + ",desc=" + desc + ",data="
				+ data + ",tts=" + tts + ",badge=" + badge + ",sound=" + sound + ",icon=" + icon + ",vibrate=" + vibrate + ",lounchImage=" + lounchImage + ",display=" + display + ",actButton="
				+ actButton + ", uniqID = " + uniqId + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is type, content, title, desc, data, tts, badge, sound, icon, vibrate,
		// lounchImage, display, actButton, uniqId, tags, keywords, reserved1, reserved2. It must
		// match readMps entry for entry, because parcel values carry no names. Adding a field
		// means adding it at the same position in both methods.
		dest.writeInt(type);
		dest.writeString(content);
		dest.writeString(title);
		dest.writeString(desc);
		dest.writeString(data);
		dest.writeString(tts);
		dest.writeString(badge);
		dest.writeString(sound);
		dest.writeString(icon);
		dest.writeInt(vibrate);
		dest.writeString(lounchImage);
		dest.writeString(display);
		dest.writeString(actButton);
		dest.writeString(uniqId);
		// The lists come after the scalar fields, with tags before keywords, although keywords is
		// declared first.
		dest.writeStringList(tags);
		dest.writeStringList(keywords);
		dest.writeString(reserved1);
		dest.writeString(reserved2);
	}

	public static final Parcelable.Creator<MPS> CREATOR = new MpsCreator();

	public void addTag(String tag) {
		tags.add(tag);
	}

	public List<String> getTags() {
		return tags;
	}

	public void setActButton(String actButton) {
		this.actButton = actButton;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public String getSound() {
		return sound;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	public void setLounchImage(String lounchImage) {
		this.lounchImage = lounchImage;
	}

	public String getActButton() {
		return actButton;
	}

	public void setVibrate(int vibrate) {
		this.vibrate = vibrate;
	}
}
