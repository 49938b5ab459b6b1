/*
 * Builds preconfigured ObjectAnimator and AnimatorSet objects for the cheer effects, and fetches
 * audio files into a local cache. The factory methods each animate one target view through
 * PropertyValuesHolder values, so several properties move in one animator that shares a duration,
 * an interpolator and an optional start delay. The sequence methods chain those animators so that
 * they run back to back. None of the returned animators is started here, so callers must call
 * start() themselves. downloadAudio returns a cached file at once when one exists, and otherwise
 * queues a file request that reports through the same listener.
 */
package cn.com.galvevio.sports.match.cheer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.DownloadListener2;
import cn.com.galvevio.sports.request.FileCacheRequest;
import cn.com.galvevio.sports.request.RequestUtils;

import app.executor.ExecutorHolder;
import base.utils.log.Logger;

import com.android.volley.VolleyError;
import com.base.encode.StringEncoder;

import java.io.File;

public class AnimatorUtils {

    /**
     * Moves the view along translationX from fromValue to toValue while fading it from transparent
     * to opaque, both on the same interpolator over duration milliseconds.
     */
    public static ObjectAnimator slideInFade(View target, float fromValue, float toValue, int duration, TimeInterpolator interpolator) {
        PropertyValuesHolder pv1 = PropertyValuesHolder.ofFloat("translationX", fromValue, toValue);
        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(target, pv1, pv2);
        animation.setInterpolator(interpolator);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Fades the view from opaque to transparent without moving it; only alpha changes, so the view
     * keeps its place in the layout.
     */
    public static ObjectAnimator fadeOut(View target, int duration, TimeInterpolator interpolator) {
        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(target, pv2);
        animation.setInterpolator(interpolator);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * With three keyframes, each property reaches its middle value halfway through, so the view
     * shrinks from 1.5x to 0.8x while fading out, then returns to normal size and full alpha by
     * the end. repeatCount counts runs after the first, so 2 plays the pulse three times.
     */
    public static ObjectAnimator pulse(View target, int repeatCount, int duration, TimeInterpolator interpolator) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.8f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.8f, 1f);
        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f, 1f);
        ObjectAnimator animProgress = ObjectAnimator.ofPropertyValuesHolder(target, pvhX, pvhY, pv2).setDuration(duration);
        animProgress.setRepeatCount(repeatCount);
        animProgress.setInterpolator(interpolator);
        return animProgress;
    }

    /**
     * Same motion as slideInFade, but the animator waits delay milliseconds after start() before
     * its first frame.
     */
    public static ObjectAnimator slideInFadeDelayed(View target, float fromValue, float toValue, int duration, int delay, TimeInterpolator interpolator) {
        PropertyValuesHolder pv1 = PropertyValuesHolder.ofFloat("translationX", fromValue, toValue);
        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(target, pv1, pv2);
        animation.setInterpolator(interpolator);
        animation.setStartDelay(delay);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Scales the view down from twice its size to normal while fading it in, so it appears to drop
     * onto the screen.
     */
    public static ObjectAnimator scaleFadeIn(View target, int duration, int delay, TimeInterpolator interp) {
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator scaleIn = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 1f),
                pvhY);
        scaleIn.setInterpolator(interp);
        scaleIn.setStartDelay(delay);
        scaleIn.setDuration(duration);
        return scaleIn;
    }

    public static ObjectAnimator fadeIn(View target, int duration, TimeInterpolator interp) {
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(target, pvhY);
        fadeInAnimator.setInterpolator(interp);
        fadeInAnimator.setDuration(duration);
        return fadeInAnimator;
    }

    /**
     * Moves the view along translationY while fading it out. No interpolator is set, so the
     * ValueAnimator default applies rather than one chosen by the caller.
     */
    public static ObjectAnimator slideOutFade(View target, float startY, float endY, int duration, int startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationY", startY, endY),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * animation1 and animation2 start together, then 3 starts when 2 ends, and 4 starts when 3
     * ends. animation1 is not linked to the chain, so if it outlasts animation2 it keeps running
     * alongside 3. Example: with 300, 200 and 100 ms for 2, 3 and 4, animation3 starts at 300 ms
     * and animation4 at 500 ms.
     */
    public static AnimatorSet playSequence4(ObjectAnimator animation1, ObjectAnimator animation2, ObjectAnimator animation3, ObjectAnimator animation4) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animation1, animation2);
        set.play(animation3).after(animation2);
        set.play(animation4).after(animation3);
        return set;
    }

    /**
     * Same chain as playSequence4, with animation5 added after animation4 ends.
     */
    public static AnimatorSet playSequence5(ObjectAnimator animation1, ObjectAnimator animation2, ObjectAnimator animation3,
                                            ObjectAnimator animation4, ObjectAnimator animation5) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animation1, animation2);
        set.play(animation3).after(animation2);
        set.play(animation4).after(animation3);
        set.play(animation5).after(animation4);
        return set;
    }

    /**
     * Like playSequence5, but animationSet also starts together with animation1 and animation2
     * and, like animation1, does not hold back the chain.
     */
    public static AnimatorSet playSequenceWithSet(ObjectAnimator animation1, ObjectAnimator animation2, ObjectAnimator animation3,
                                                  ObjectAnimator animation4, ObjectAnimator animation5, AnimatorSet animationSet) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animation1, animation2, animationSet);
        set.play(animation3).after(animation2);
        set.play(animation4).after(animation3);
        set.play(animation5).after(animation4);
        return set;
    }

    public static void downloadAudio(final String url, final DownloadListener2 listener) {
        // An empty or null url ends the call with onError, before any file lookup.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError(new VolleyError("音频文件为空"));
            }
            return;
        }
        String suffex = "";// 文件后缀名
        // The suffix runs from the last dot of the whole url, so ".../cheer.mp3" keeps ".mp3"; a
        // url without any dot gives a file name with no extension.
        if (url.contains(".")) {
            suffex = url.substring(url.lastIndexOf("."));
        }
        // The encoded url serves as the cache key, so the same url maps to the same file on every
        // call.
        final String fileName = StringEncoder.encode(url).toLowerCase() + suffex;
        final String dirPath = SportsApp.getAppContext().getFilesDir() + File.separator + "audio";
        final File f = new File(dirPath, fileName);
        // A cache hit calls onComplete synchronously on the caller's thread.
        if (f.exists()) {
            Logger.log("本地已存在直接返回" + f.getAbsolutePath());
            if (listener != null) {
                listener.onComplete(f);
            }
        } else {
            // On the main thread, building and queueing the request is moved to a background
            // executor; on any other thread it is queued directly. On both paths the listener,
            // which may be null, becomes the request's callback.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ExecutorHolder.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        FileCacheRequest request = new FileCacheRequest(url, dirPath, fileName);
                        request.setCallback(listener);
                        RequestUtils.addFileRequest(request);
                    }
                });
            } else {
                FileCacheRequest request = new FileCacheRequest(url, dirPath, fileName);
                request.setCallback(listener);
                RequestUtils.addFileRequest(request);
            }
        }
    }
}
