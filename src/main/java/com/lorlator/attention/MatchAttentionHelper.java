/*
 * Sends follow and unfollow requests for a single match and, on success, mirrors the change into
 * the local match attention table under the current user's UID before telling listeners.
 * syncAttentionMatch fetches the server's followed-match list through MatchAttentionListParser,
 * which stores it, and then notifies listeners. Listeners live in one static list shared by all
 * callers. addListener and removeListener change that list, and notifyAttentionStatusChange walks
 * it in registration order.
 */
package com.lorlator.attention;

import com.base.bean.NameValuePair;
import com.base.imp.Code;
import com.base.imp.OnImpListener;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.LorlaTor;
import com.lorlator.bean.MatchItem;
import com.lorlator.db.MatchAttentionTable;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;

import java.util.ArrayList;
import java.util.List;

public class MatchAttentionHelper {

	private static final String DELETE_ATTENTION_MATCH_URL = "http://credits.example/sub/del/match";
	private static final String ATTENTION_MATCH_URL = "http://credits.example/sub/set/match";

	private static final String MATCH_ATTENTION_LIST_URL = "http://credits.example/sub/get/matchs";

	/**
	 * Static and unsynchronized, so registrations last for the process unless removed. A listener
	 * added twice is notified twice.
	 */
	private static final ArrayList<OnAttentionChangeListener> mAttentionChangeListener = new ArrayList<OnAttentionChangeListener>();

	public static void addListener(OnAttentionChangeListener onAttentionChangeListener) {
		if (onAttentionChangeListener != null) {
			mAttentionChangeListener.add(onAttentionChangeListener);
		}
	}

	/**
	 * Does nothing when matchItem or callback is null. isOrder true follows the match and false
	 * unfollows it; both send only the match's livecast id as "id".
	 */
	public static void attention(final MatchItem matchItem, final boolean isOrder, final OnImpListener<Boolean> callback) {
		if (matchItem != null && callback != null) {
			String url = isOrder ? ATTENTION_MATCH_URL : DELETE_ATTENTION_MATCH_URL;
			List<NameValuePair> params = new ArrayList<>();
			params.add(new NameValuePair("id", matchItem.getLivecast_id()));
			HttpUtil.addRequest(new SDKSportRequest<BaseParser>(url, HttpUtil.format(params, true), new BaseParser(), new OnProtocolTaskListener() {

				@Override
				public void onProgressUpdate(BaseParser parser) {
					if (callback != null) {
						// Code 0 means success. The callback runs first, then the local table is
						// changed, then listeners are notified, so code inside the callback that
						// reads the table still sees the old state.
						if (parser.getCode() == 0) {
							callback.callback(true, Code.SUCCESS, "");
							if (isOrder) {
								MatchAttentionTable.getInstance(LorlaTor.getContext()).insert(matchItem, LorlaTor.getUID());
							} else {
								MatchAttentionTable.getInstance(LorlaTor.getContext()).delete(matchItem.getLivecast_id(), LorlaTor.getUID());
							}
							notifyAttentionStatusChange(OnAttentionChangeListener.Type.Match, "");
						} else {
							// On any nonzero code the table and listeners are left alone, and the
							// server message is passed back with Code.FAILED.
							callback.callback(false, Code.FAILED, parser.getMsg());
						}
					}
				}
			}));
		}
	}

	public static void notifyAttentionStatusChange(OnAttentionChangeListener.Type type, String requestFrom) {
		// Iterates the live ArrayList, so a listener must not add or remove listeners from inside
		// onAttentionChange; the iterator would then throw ConcurrentModificationException.
		for (final OnAttentionChangeListener listener : mAttentionChangeListener) {
			listener.onAttentionChange(type, OnAttentionChangeListener.From.getFrom(requestFrom));
		}
	}

	public static void removeListener(OnAttentionChangeListener onAttentionChangeListener) {
		if (onAttentionChangeListener != null) {
			mAttentionChangeListener.remove(onAttentionChangeListener);
		}
	}

	/**
	 * Skipped when no user is logged in. Listeners are notified whatever the response code, while
	 * storing happens inside the parser and only on code 0.
	 */
	public static void syncAttentionMatch() {
		if (!LorlaTor.isLogin()) {
			return;
		}
		HttpUtil.addRequest(new SDKSportRequest<MatchAttentionListParser>(MATCH_ATTENTION_LIST_URL, new MatchAttentionListParser(), new OnProtocolTaskListener() {

			@Override
			public void onProgressUpdate(BaseParser parser) {
				MatchAttentionHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Match, "");
			}
		}));
	}
}
