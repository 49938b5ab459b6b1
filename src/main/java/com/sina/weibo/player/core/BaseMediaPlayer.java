/*
 * Serves as the shared base for player engines. It registers logging listeners at construction and
 * keeps listeners ordered by priority. It fans out lifecycle actions (notifyAction) and playback
 * events (notifyInfo), each chosen by a small integer code, to the listeners in that order.
 * Playback progress is polled on the main looper by a runnable that reposts itself; start and
 * seekTo begin the polling, and pause, stop, prepareSeek and release end it. The base also holds
 * integer attributions and typed extra info, and runs background work on a single-thread executor
 * that is either shared by all players or owned by one, depending on option 0.
 */
package com.sina.weibo.player.core;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Surface;

import androidx.annotation.CallSuper;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.config.PlayerOptions;
import com.sina.weibo.player.logger2.LoggerFactory;
import com.sina.weibo.player.logger2.PlayerLogProxy;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;
import com.sina.weibo.player.utils.ThreadPoolManager;
import com.sina.weibo.player.utils.VLogger;
import com.sina.weibo.player.view.VideoPlayerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public abstract class BaseMediaPlayer implements WBMediaPlayer {
  protected Map<String, Object> mExtraInfo;

  protected int mSeekAnchor;

  protected VideoSource mSource;

  /**
   * Listeners are attached before notifyAction(0), so the log listeners receive onInitialize. The
   * executor exists before any submitTask can be called. All of this runs before any subclass
   * constructor body, so subclass fields still hold their defaults when onInitialize fires.
   */
  protected BaseMediaPlayer() {
    attachLogger();
    mOperationExecutor = makeExecutor();
    notifyAction(0);
  }

  /**
   * Both listeners are added at priority 0. Equal priorities keep insertion order, so
   * PlayerLogProxy is always notified before the factory's listener. The factory listener is added
   * only when a factory is configured and it returns a non-null listener.
   */
  private void attachLogger() {
    addPlaybackListener(new PlayerLogProxy());
    LoggerFactory factory = WBPlayerSDK.globalConfig().getLoggerFactory();
    PlaybackListener l = factory != null ? factory.listenerAsLogger() : null;
    if (l != null) addPlaybackListener(l);
  }

  @NonNull
  private Executor makeExecutor() {
    // With option 0 off, every player queues on one static single-thread pool, created lazily on
    // first use. With it on, each player gets its own pool.
    if (!PlayerOptions.isEnable(0)) {
      if (sPlayerSharedExecutor == null) {
        sPlayerSharedExecutor = ThreadPoolManager.newSingleThreadPool("player", false);
      }
      return sPlayerSharedExecutor;
    }
    return ThreadPoolManager.newSingleThreadPool("player");
  }

  private static Executor sPlayerSharedExecutor = null;

  /**
   * Keeps items in descending priority, with equal priorities in insertion order. It is backed by
   * a CopyOnWriteArrayList, so the notify loops iterate a snapshot even while listeners add or
   * remove themselves.
   */
  public static class PriorityList<T> {
    private List<Node> mList;

    static class Node<T> {
      final T item;

      public Node(T item, int priority) {
        this.priority = priority;
        this.item = item;
      }

      final int priority;
    }

    /**
     * Inserts before the first node with a strictly lower priority. For example, with priorities
     * [5,0,0], adding priority 3 stops at index 1 and gives [5,3,0,0], while adding priority 0
     * finds no lower node and appends. Null items are ignored. The duplicate check only covers
     * nodes scanned before the insertion point, because the loop breaks there.
     */
    void add(T t, int priority) {
      if (t == null) return;

      if (mList == null) {
        mList = new CopyOnWriteArrayList<>();
      }
      int index = -1;
      for (int i = 0, size = mList.size(); i < size; i++) {
        Node node = mList.get(i);
        if (node == null) continue;
        if (t.equals(node.item)) return;
        else if (priority > node.priority) {
          index = i;
          break;
        }
      }
      Node node = new Node(t, priority);
      if (index < 0) {
        mList.add(node);
      } else {
        mList.add(index, node);
      }
    }

    public void clear() {
      if (mList != null) {
        mList.clear();
      }
    }

    /**
     * Returns the live backing list, or null if nothing has been added yet.
     */
    List<Node> getAll() {
      return mList;
    }

    boolean isEmpty() {
      return mList == null || mList.isEmpty();
    }


    /**
     * Removes only the first node whose item equals t. It does nothing for null input or an empty
     * list.
     */
    void remove(T t) {
      if (t == null|| mList == null || mList.isEmpty()) return;

      int index = -1;
      for (int i = 0, size = mList.size(); i < size; i++) {
        Node node = mList.get(i);
        if (node == null) continue;

        if (t.equals(node.item)) {
          index = i;
          break;
        }
      }

      if (index >= 0) {
        mList.remove(index);
      }
    }
  }

  /**
   * Clamps negative position and duration to 0 before reporting. notifyProgressUpdate then decides
   * whether this runnable posts itself again.
   */
  private Runnable mShowProgress = new Runnable() {
    @Override
    public void run() {
      int position = Math.max(getCurrentPosition(), 0);
      int duration = Math.max(getDuration(), 0);
      notifyProgressUpdate(position, duration);
    }
  };

  private void startProgressTracking() {
    // Removing before posting keeps repeated start or seekTo calls from running two polling chains
    // at once.
    mH.removeCallbacks(mShowProgress);
    mH.post(mShowProgress);
  }

  private SparseIntArray mAttributions;
  private Executor mOperationExecutor;
  private VideoPlayerView mPlayerView;
  protected PriorityList<PlaybackListener> mListeners = new PriorityList<>();
  /**
   * Bound to the main looper, so progress polling and its listener callbacks run on the UI thread.
   */
  private Handler mH = new Handler(Looper.getMainLooper());

  @Override
  public void addPlaybackListener(PlaybackListener l) {
    if (mListeners != null) {
      mListeners.add(l, 0);
    }
  }

  @Override
  public void addPlaybackListener(PlaybackListener listener, int priority) {
    if (mListeners != null) {
      mListeners.add(listener, priority);
    }
  }

  @Override
  public int getAttribution(int what, int defaultValue) {
    return mAttributions != null ? mAttributions.get(what, defaultValue) : defaultValue;
  }

  @Override public final VideoSource getDataSource() {
    return mSource;
  }

  @SuppressWarnings({"SuspiciousMethodCalls", "unchecked"})
  @Nullable
  @Override
  public <T> T getExtraInfo(String key, Class<T> clazz) {
    Object value =  mExtraInfo != null ? mExtraInfo.get(key) : null;
    // A missing key or a value of another type yields null instead of a ClassCastException.
    return clazz != null && clazz.isInstance(value) ? (T) value : null;
  }

  @Override
  public VideoPlayerView getPlayerView() {
    return mPlayerView;
  }

  /**
   * Action codes: 0 initialize, 1 source set, 2 surface set, 3 surface changed, 4 start, 5 pause,
   * 6 stop, 7 reset, 8 release. Unknown codes are ignored. Each action is dispatched to the
   * listeners in priority order.
   */
  protected void notifyAction(int action, Object... args) {
    List<PriorityList.Node> list = mListeners != null ? mListeners.getAll() : null;
    if (list == null || list.isEmpty()) return;

    switch (action) {
      case 0:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onInitialize(this);
          }
        }
        break;
      case 1:
        // Anything other than exactly one argument skips the source notification entirely.
        if (args == null || args.length != 1) return;
        VideoSource source = (VideoSource) args[0];
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onSourceSet(this, source);
          }
        }
        break;
      case 2:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onSurfaceSet(this);
          }
        }
        break;
      case 3:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onSurfaceChanged(this);
          }
        }
        break;
      case 4:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onStart(this);
          }
        }
        break;
      case 5:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onPause(this);
          }
        }
        break;
      case 6:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onStop(this);
          }
        }
        break;
      case 7:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onReset(this);
          }
        }
        break;
      case 8:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onRelease(this);
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Maps info codes to callbacks. For example, 1 is prepared, 4 is progress, 7 is error, 8 is
   * info, 11 is completion and 19 is loop play. Codes whose argument count does not match are
   * dropped silently. An argument of the wrong type throws ClassCastException at the cast.
   */
  public void notifyInfo(int what, Object... args) {
    List<PriorityList.Node> list = mListeners != null ? mListeners.getAll() : null;
    if (list == null || list.isEmpty()) return;

    boolean firstFrame = false;
    switch (what) {
      case 1:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onPrepared(this);
          }
        }
        break;
      case 2:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onCodecTypeSelect(this);
          }
        }
        break;
      case 3:
        if (args == null || args.length != 2) break;
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onVideoSizeChanged(this, (Integer) args[0], (Integer) args[1]);
          }
        }
        break;
      case 4:
        if (args == null || args.length != 2) break;
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onProgressUpdate(this, (Integer) args[0], (Integer) args[1]);
          }
        }
        break;
      case 5:
        if (args == null || args.length != 1) break;
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onBufferingUpdate(this, (Integer) args[0]);
          }
        }
        break;
      case 6:
        if (args == null || args.length != 2) break;
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onCacheUpdate(this, (Integer) args[0], (Integer) args[1]);
          }
        }
        break;
      case 7:
        // Needs at least two integer arguments. A third argument becomes the message; with two, or
        // with four or more, the message is null.
        if (args == null || args.length < 2) break;
        int errorCode = (int) args[0];
        int errorInfo = (int) args[1];
        String errorMsg = args.length == 3 ? (String) args[2] : null;
        VLogger.w(this, "onError", String.valueOf(errorCode), String.valueOf(errorInfo), errorMsg);
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onError(this, (int)args[0], (int)args[1], errorMsg);
          }
        }
        break;
      case 8:
        if (args == null || args.length != 2) break;

        int infoCode = (int)args[0];
        int infoExtra = (int)args[1];
        // info codes that signal the first rendered frame
        if (infoCode == 3 || infoCode == 704) {
          firstFrame = true;
        }

        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onInfo(this, infoCode, infoExtra);

            // Within one listener, onInfo comes before onFirstFrameStart. A later listener's
            // onInfo runs only after an earlier listener has received both.
            if (firstFrame) {
              l.onFirstFrameStart(this, infoCode, infoExtra);
            }
          }
        }
        break;
      case 9:
        if (args == null || args.length != 1) break;
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onFrameInfo(this, (Integer) args[0]);
          }
        }
        break;
      case 10:
        if (args == null || args.length != 1) break;

        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onVolumeChanged((Float)args[0]);
          }
        }
        break;
      case 11:
        // Uses two separate passes, so every listener's beforeCompletion has run before any
        // listener gets onCompletion.
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.beforeCompletion(this);
          }
        }
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onCompletion(this);
          }
        }
        break;
      case 19:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onLoopPlay(this);
          }
        }
        break;
      case 12:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onSeekStart(this);
          }
        }
        break;
      case 13:
        if (args == null || args.length != 2) break;
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onSeeking(this, (Integer) args[0], (Integer) args[1]);
          }
        }
        break;
      case 14:
        if (args == null || args.length != 2) break;
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onSeekComplete(this, (Integer) args[0], (Integer) args[1]);
          }
        }
        break;
      case 18:
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onSeekCompleteAndPlay(this);
          }
        }
        break;
      case 16:
        if (args == null || args.length != 2) break;
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onTrackChanged(this, (VideoTrack) args[0], (VideoTrack) args[1]);
          }
        }
        break;
      case 17:
        if (args == null || args.length != 2) break;
        for (PriorityList.Node node : list) {
          PlaybackListener l = node != null ? (PlaybackListener) node.item : null;
          if (l != null) {
            l.onSpeedChanged(this, (Float) args[0], (Float) args[1]);
          }
        }
        break;
      default:
        break;
    }
  }

  protected void stopProgressTracking() {
    mH.removeCallbacks(mShowProgress);
  }

  /**
   * Reposts the poll only while the player is playing and the duration is positive. A duration
   * above 3000 polls every 500; otherwise every 100. For example, a duration of 2000 gives 100 and
   * 60000 gives 500.
   */
  protected void notifyProgressUpdate(int progress, int secondaryProgress) {
    notifyInfo(4, progress, secondaryProgress);

    if (isPlaying() && secondaryProgress > 0) {
      int delay = secondaryProgress > 3000 ? 500 : 100;
      mH.postDelayed(mShowProgress, delay);
    }
  }

  /**
   * Returns -1 when the key is absent, so a stored value of -1 cannot be told apart from a missing
   * one.
   */
  @Override
  public int removeAttribution(int what) {
    if (mAttributions != null) {
      int index = mAttributions.indexOfKey(what);
      if (index >= 0) {
        int r = mAttributions.valueAt(index);
        mAttributions.removeAt(index);
        return r;
      }
    }

    return -1;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T removeExtraInfo(String key, Class<T> clazz) {
    // The entry is removed even when its type does not match clazz; in that case the caller
    // receives null.
    Object value = mExtraInfo != null ? mExtraInfo.remove(key) : null;
    return clazz != null && clazz.isInstance(value) ? (T) value : null;
  }

  @Override
  public void removePlaybackListener(PlaybackListener l) {
    if (mListeners != null) {
      mListeners.remove(l);
    }
  }

  @Override
  public void saveExtraInfo(String key, Object value) {
    // An empty key or a null value is ignored, so storing null cannot clear an entry;
    // removeExtraInfo does that.
    if (TextUtils.isEmpty(key) || value == null) return;

    if (mExtraInfo == null) {
      mExtraInfo = new HashMap<>();
    }
    mExtraInfo.put(key, value);
  }

  @Override
  public void setAttribution(int what, int attrs) {
    if (mAttributions == null) {
      mAttributions = new SparseIntArray(2);
    }
    mAttributions.put(what, attrs);
  }

  @Override
  public void setDataSource(@NonNull VideoSource source) {
    // The source is stored before notifying, so listeners that call getDataSource see the new
    // value.
    mSource = source;
    notifyAction(1, source);
  }

  @Override
  public void setPlayerView(VideoPlayerView view) {
    // A null view clears the stored view but leaves the current surface untouched.
    mPlayerView = view;
    if (view != null) {
      setSurface(view.getSurface());
    }
  }

  @Override
  public void setSurface(@Nullable Surface surface) {
    // The base only notifies action 2 and does nothing with the surface itself.
    notifyAction(2);
  }

  @Override
  public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
    // The base only reports the volume as info code 10.
    notifyInfo(10, volume);
  }

  @Override
  @CallSuper
  public void start() {
    // Polling begins before onStart, but the first poll runs later, when the main looper handles
    // the post.
    startProgressTracking();

    notifyAction(4);
  }

  @Override
  @CallSuper
  public void pause() {
    stopProgressTracking();

    notifyAction(5);
  }

  @Override
  @CallSuper
  public void stop() {
    stopProgressTracking();

    notifyAction(6);
  }

  @Override
  @CallSuper
  public void prepareSeek() {
    VLogger.v(this, "prepareSeek");
    // Polling stops so that no progress is reported while a seek is under way.
    stopProgressTracking();
    notifyInfo(12);
  }

  @Override
  @CallSuper
  public void seekTo(int pos) {
    // Restarts polling without notifying listeners. Further reposts still depend on isPlaying.
    startProgressTracking();
  }

  @Override
  @CallSuper
  public void release() {
    mPlayerView = null;
    // Passing null drops every pending post on this handler, including the progress runnable, so
    // no callback reaches listeners after onRelease.
    mH.removeCallbacksAndMessages(null);
    notifyAction(8);
  }

  @Override
  public void submitTask(AsyncTask task, Object... spec) {
    // Tasks run one at a time on the operation executor. When the executor is shared, tasks from
    // all players queue behind each other.
    if (task != null && mOperationExecutor != null) {
      task.executeOnExecutor(mOperationExecutor, spec);
    }
  }

  @Override
  public void submitTask(Runnable runnable) {
    if (runnable != null && mOperationExecutor != null) {
      mOperationExecutor.execute(runnable);
    }
  }
}
