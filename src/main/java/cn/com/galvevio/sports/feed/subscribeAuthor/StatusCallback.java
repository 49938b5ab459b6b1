/*
 * Delivers each status query or toggle result from SubscribeHelper as one uid-to-status map per
 * request.
 */
package cn.com.galvevio.sports.feed.subscribeAuthor;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Answer of a follow-status query or toggle: each uid mapped to "1" (followed) or "0"; null when
 * the request failed.
 */
public interface StatusCallback {

    void onResult(@Nullable Map<String, String> uidStatusMap);
}
