/*
 * Turns a list of live-commentary entries into list rows, choosing a layout and binder from each
 * entry's type field. setData puts a new batch at the front and addData appends one at the end,
 * and both refresh the list. getView inflates a row only when no recycled view is passed in. It
 * then reads the holder from the view's tag and hands it, with the entry, to a WordLiveHelper
 * binder. While the animation flag is set, each bound row fades in; addData clears that flag and
 * setData leaves it alone.
 */
package com.lorlator.match.liveold;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.galvevio.sports.adapter.holder.MatchFwallHolder;
import cn.com.galvevio.sports.adapter.holder.MatchGifHolder;
import cn.com.galvevio.sports.adapter.holder.MatchTextHolder;
import cn.com.galvevio.sports.utils.WordLiveHelper;
import com.lorlator.R;

import java.util.ArrayList;

public class WordLiveListAdapterNew extends BaseAdapter {

	private Activity context;
	private LayoutInflater inflater;

	// 数据集合
	public ArrayList<WordLiveNew2Bean.Data> data;

	/**
	 * 文字直播text
	 */
	public static final int TYPE_TEXT = 1;
	/**
	 * 文字直播img
	 */
	public static final int TYPE_IMG = 2;
	/**
	 * 文字直播gif
	 */
	public static final int TYPE_GIF = 3;
	/**
	 * 首发 FWALL
	 */
	public static final int TYPE_FWALL = 6;

	/**
     * 小编对话
     */
    public static final int TYPE_REPLY = 7;


	// 动画
	private boolean isAnimNeeded = false;

	public WordLiveListAdapterNew(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (data == null || data.size() == 0) {
			return null;
		}
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
				case TYPE_TEXT:
					convertView = inflater.inflate(R.layout.sssdk_item_word_live_text, parent, false);
					WordLiveHelper.findMatchTextHolder(convertView);
					break;
				case TYPE_IMG:
				case TYPE_REPLY:
					// Pictures and editor replies reuse the text layout and text holder; the text
					// binder gets the type so it can tell them apart.
					convertView = inflater.inflate(R.layout.sssdk_item_word_live_text, parent, false);
					WordLiveHelper.findMatchTextHolder(convertView);
					break;
				case TYPE_GIF:
					convertView = inflater.inflate(R.layout.sssdk_item_word_live_gif, parent, false);
					WordLiveHelper.findMatchGifHolder(convertView);
					break;
				case TYPE_FWALL:
					convertView = inflater.inflate(R.layout.sssdk_item_word_live_fwall, parent, false);
					WordLiveHelper.findMatchFwallHolder(convertView);

					break;
				default:
					break;
			}
		}
		// The tag must hold a holder of the class matching the type, because the casts below
		// depend on it.
		Object tag = convertView.getTag();
		WordLiveNew2Bean.Data item = getItem(position);
		switch (type) {
			case TYPE_IMG:
			case TYPE_TEXT:
			case TYPE_REPLY:
				WordLiveHelper.setMatchTextData((MatchTextHolder) tag, item,type,context.getResources().getColor(R.color.sssdk_c_116faa), null);
				break;
			case TYPE_GIF:
				WordLiveHelper.setMatchGifData((MatchGifHolder) tag, item, null);
				break;
			case TYPE_FWALL:
				WordLiveHelper.setMatchFwallData((MatchFwallHolder) tag, item,context.getResources().getColor(R.color.sssdk_c_116faa));
				break;
			default:
				break;

		}
		// This runs on every bind, including rows recycled while scrolling, not only on newly
		// added entries.
		if (isAnimNeeded) {
			showAnim(convertView);
		}
		return convertView;
	}

	private void showAnim(View view) {
		// Animates the view's alpha property from fully transparent to opaque over 2000 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "Alpha", 0.0f, 1.0f);
		animator.setDuration(2000);
		animator.start();
	}

	@Override
	public int getItemViewType(int position) {
		// Android lists treat -1 as a view type that is never recycled.
		if (getItem(position) == null) {
			return -1;
		}
		return getItem(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		// Allows type values 0 through 8, which covers the largest constant, 7; any type of 9 or
		// more is outside what the recycler accepts.
		return 9;
	}

	public void setData(ArrayList<WordLiveNew2Bean.Data> result) {
		Log.d("handleMessage",System.currentTimeMillis()/1000+"--adapter");
		if (data == null) {
			data = new ArrayList<WordLiveNew2Bean.Data>();
		}
		if (result != null && result.size() > 0) {
			// Inserts the batch ahead of the existing rows and keeps its order: existing [5,4]
			// plus result [7,6] gives [7,6,5,4].
			data.addAll(0, result);
			notifyDataSetChanged();
		}
	}

	public void addData(ArrayList<WordLiveNew2Bean.Data> result) {
		// An empty or null batch returns before notifying, so it also leaves the animation flag
		// unchanged.
		if (result == null || result.size() == 0) {
			return;
		}
		if (data == null) {
			data = result;
		} else {
			data.addAll(result);
		}
		isAnimNeeded = false;
		notifyDataSetChanged();
	}

	public void setAnimNeeded(boolean isAnimNeeded) {
		this.isAnimNeeded = isAnimNeeded;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public WordLiveNew2Bean.Data getItem(int position) {
		// ArrayList.get throws for a position outside the list.
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever setData inserts rows at the front.
		return position;
	}

}
