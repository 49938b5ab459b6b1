/*
 * Records playback positions in memory for the whole process, keyed by each source's play-position
 * key, in a static concurrent map. Every accepted mark is also posted as an Event on PlayerBus.
 * Lookups with a null source, an empty key or an unknown key return 0.
 */
package com.sina.weibo.player.core;

import android.text.TextUtils;

import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.utils.PlayerBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayPositionRecorder {
  private static Map<String, Integer> playback = new ConcurrentHashMap<>();

  public static int getMarkedPosition(VideoSource source) {
    String key = source != null ? source.getPlayPositionKey(): null;
    return getMarkedPosition(key);
  }

  public static void markPosition(VideoSource source, int position) {
    String key = source != null ? source.getPlayPositionKey() : null;
    markPosition(key, position);
  }

  public static int getMarkedPosition(String mediaId) {
    // The emptiness check also protects ConcurrentHashMap.get from a null key, which would throw.
    Integer value = !TextUtils.isEmpty(mediaId) ? playback.get(mediaId) : null;
    return value != null ? value : 0;
  }

  public static void markPosition(String mediaId, int pos) {
    // An empty id or a negative position is dropped, and no event is posted for it. A position of
    // 0 is accepted.
    if (TextUtils.isEmpty(mediaId) || pos < 0) return;

    playback.put(mediaId, pos);

    PlayerBus.getInstance().post(new PlayPositionRecorder.Event(mediaId, pos));
  }


  public static class Event {
    public final String mediaId;
    public final int position;

    public Event(String mediaId, int position) {
      this.mediaId = mediaId;
      this.position = position;
    }
  }
}
