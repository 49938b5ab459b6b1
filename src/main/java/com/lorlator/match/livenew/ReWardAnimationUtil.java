/*
 * Builds property animators for reward and gift effects and chains them into ordered AnimatorSet
 * sequences. It also finds a reward audio file in a local cache or queues its download. Each
 * create or scale method returns an unstarted ObjectAnimator that drives alpha, scale or
 * translation. The startAnimation, startArcAnimation and startAudioAnimation methods only order
 * animators the caller has built, and they return the set without starting it. handleAudioFile
 * names the cache file from a hash of the address plus its extension and returns an existing file
 * through the listener at once. Otherwise it hands a FileRequest to HttpUtil, and it moves that
 * hand-off off the main thread.
 */
package com.lorlator.match.livenew;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.base.encode.MD5;
import com.base.log.Config;
import com.lorlator.LorlaTor;
import com.lorlator.http.FileRequest;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.OnRequestFileListener;
import com.lorlator.threadpool.CommonThreadPoolFactory;

import java.io.File;

public class ReWardAnimationUtil {


    /**
     * Subdirectory under the app's internal files directory where handleAudioFile looks for cached
     * audio and where it tells FileRequest to save new downloads.
     */
    public static final String AUDIO_DIRECTORY = "audio";
    public static final String AUDIO_ERROR = "audio_error";

    /**
     * Fades the view in from fully transparent to opaque with no start delay, so it begins as soon
     * as the animator or its enclosing set starts it.
     */
    public static ObjectAnimator createAudioArcAppear(View targetView, int duration, TimeInterpolator timeInterpolator) {
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView, propertyValuesHolder);
        objectAnimator.setInterpolator(timeInterpolator);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Mirror of createAudioArcAppear: alpha runs from 1 to 0 over duration milliseconds, with the
     * caller's interpolator shaping the curve.
     */
    public static ObjectAnimator createAudioArcFade(View targetView, int duration, TimeInterpolator timeInterpolator) {
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView, propertyValuesHolder);
        objectAnimator.setInterpolator(timeInterpolator);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Scale and alpha share one animator, so the shrink from double size to normal stays in step
     * with the fade-in. delayedTime in milliseconds postpones the start after start() is called,
     * or after the set reaches this animator.
     */
    public static ObjectAnimator createAudioFromBigToNormal(View targetView, int duration, int delayedTime, TimeInterpolator timeInterpolator) {
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 2, 1);
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 2, 1);
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView,
                 propertyValuesHolder1,
                propertyValuesHolder2, propertyValuesHolder);
        objectAnimator.setInterpolator(timeInterpolator);
        objectAnimator.setStartDelay(delayedTime);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }


    /**
     * 由下至上的上浮动画
     *
     * @param target    动画目标
     * @param startY    起始的y坐标
     * @param endY      结束的y坐标
     * @param duration  动画的持续时间
     * @param delayTime 动画的开始延时
     * @return 动画
     */
    public static ObjectAnimator createFadeAnimator(View target, float startY, float endY, int duration, int delayTime) {
        // translationY values are offsets from the view's laid-out position, not absolute
        // coordinates. For example, startY 0 and endY -200 lift the view 200 px while alpha falls
        // from 1 to 0, using the default interpolator because none is set here.
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationY", startY, endY);
        PropertyValuesHolder fade = PropertyValuesHolder.ofFloat("alpha", 1, 0f);
        ObjectAnimator translationAnim = ObjectAnimator.ofPropertyValuesHolder(target, translation, fade).
                setDuration(duration);
        translationAnim.setStartDelay(delayTime);
        return translationAnim;
    }

    /**
     * 从左边飞到右边的动画
     *
     * @param target       动画目标
     * @param startX       起始的x坐标
     * @param endX         结束的x坐标
     * @param duration     动画的持续时间
     * @param delayedTime  动画的开始延时
     * @return 动画
     */
    public static ObjectAnimator createFlyFromLtoR2(View target, float startX, float endX, int duration, int delayedTime, TimeInterpolator timeInterpolator) {
        // Same slide-plus-fade-in as createFlyFromLtoR, but with a start delay. startX and endX
        // are translationX offsets, so the view moves rightward only when endX is greater than
        // startX.
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationX", startX, endX);
        PropertyValuesHolder fade = PropertyValuesHolder.ofFloat("alpha", 0f, 1);
        ObjectAnimator translationAnim = ObjectAnimator.ofPropertyValuesHolder(target, translation, fade);
        translationAnim.setInterpolator(timeInterpolator);
        translationAnim.setStartDelay(delayedTime);
        translationAnim.setDuration(duration);
        return translationAnim;
    }

    /**
     * Variant with no start delay; the fade from transparent to opaque lasts exactly as long as
     * the slide, because both holders share one animator.
     */
    public static ObjectAnimator createFlyFromLtoR(View target, float startX, float endX, int duration, TimeInterpolator timeInterpolator) {
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationX", startX, endX);
        PropertyValuesHolder fade = PropertyValuesHolder.ofFloat("alpha", 0f, 1);
        ObjectAnimator translationAnim = ObjectAnimator.ofPropertyValuesHolder(target, translation, fade);
        translationAnim.setInterpolator(timeInterpolator);
        translationAnim.setDuration(duration);
        return translationAnim;
    }

    /**
     * 本地没有缓存的音频文件加载网络的音频文件
     */
    public static void handleAudioFile(final String audioAddress, final OnRequestFileListener onRequestFileListener) {
        // A null or empty address fails fast through onError and never touches disk or network;
        // with a null listener the call simply returns.
        if (TextUtils.isEmpty(audioAddress)) {
            if (onRequestFileListener != null) {
                onRequestFileListener.onError(new VolleyError("音频文件为空"));
            }
            return;
        }
        // Keeps the last dot and everything after it as the cache file suffix: an address ending
        // in clip.mp3 gives .mp3, and an address with no dot gives a name with no suffix.
        String extension = "";
        if (audioAddress.contains(".")) {
            extension = audioAddress.substring(audioAddress.lastIndexOf("."));
        }
        // The cache name depends only on the address, so the same address maps to the same file on
        // every call, and a repeat request finds the cached copy.
        final String fileName = MD5.EncoderByMD5(audioAddress).toLowerCase() + extension;
        final String finalFilePath = LorlaTor.getContext().getFilesDir() + File.separator + AUDIO_DIRECTORY;
        File file = new File(finalFilePath, fileName);
        // An existing file counts as complete and is returned synchronously on the calling thread,
        // before this method returns.
        if (file.exists()) {
            Config.d("本地已存在直接返回" + file.getAbsolutePath());
            if (onRequestFileListener != null) {
                onRequestFileListener.onCompletion(file);
            }
        } else {
            // On the main thread, building and queueing the request is pushed to the shared
            // executor; on any other thread it runs inline on that thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        FileRequest fileRequest = new FileRequest(audioAddress, finalFilePath, fileName);
                        fileRequest.setCallBack(onRequestFileListener);
                        HttpUtil.addFileRequest(fileRequest);
                    }
                });
            } else {
                FileRequest fileRequest = new FileRequest(audioAddress, finalFilePath, fileName);
                fileRequest.setCallBack(onRequestFileListener);
                HttpUtil.addFileRequest(fileRequest);
            }
        }
    }



    /**
     * Keyframes go 1.5, 0.8, 1 on both axes while alpha dips 1, 0, 1, giving a pop-and-settle
     * pulse. repeatCount adds that many extra runs, so 2 plays the pulse three times, each lasting
     * duration.
     */
    public static ObjectAnimator scaleGiftNum(View target, int repeatCount, int duration, TimeInterpolator timeInterpolator) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.8f, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0,1);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, alpha).setDuration(duration);
        scaleAnimator.setRepeatCount(repeatCount);
        scaleAnimator.setInterpolator(timeInterpolator);
        return scaleAnimator;
    }

    public static void setAnimationDrawable(ImageView gifView,AnimationDrawable animationDrawable){
        // Installs the frames as the view's background rather than its image source.
        // startAnimationDrawable reads the image source through getDrawable(), so the two methods
        // work on different drawables.
        gifView.setBackgroundDrawable(animationDrawable);
    }

    public static AnimatorSet startAnimation(ObjectAnimator shadow, ObjectAnimator upArc,
                                                 ObjectAnimator headUp, ObjectAnimator headFallDown,ObjectAnimator fadeOut) {
        // shadow and upArc start together, and headUp, headFallDown and fadeOut then run one after
        // another from the end of upArc. The set lasts as long as the longer of shadow and the
        // upArc-to-fadeOut chain.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(shadow,upArc);
        animatorSet.play(headUp).after(upArc);
        animatorSet.play(headFallDown).after(headUp);
        animatorSet.play(fadeOut).after(headFallDown);
        return animatorSet;
    }

    public static AnimationDrawable startAnimationDrawable(ImageView targetView){
        // The cast throws ClassCastException if the image source is another drawable type. A null
        // image source is returned as null and leaves visibility unchanged.
        AnimationDrawable animationDrawable = (AnimationDrawable) targetView.getDrawable();
        if (animationDrawable != null) {
            // Visibility is set before start() so the frames are on screen as soon as playback
            // begins.
            targetView.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }
        return animationDrawable;
    }

    public static AnimatorSet startArcAnimation(ObjectAnimator arcAppear,ObjectAnimator arcDisappear,ObjectAnimator arcAppear2,ObjectAnimator giftNumScale){
        AnimatorSet animatorSet = new AnimatorSet();
        // arcAppear2 waits only for arcDisappear, not for arcAppear, so if arcAppear runs longer
        // it overlaps arcAppear2. giftNumScale follows arcAppear2.
        animatorSet.playTogether(arcAppear,arcDisappear);
        animatorSet.play(arcAppear2).after(arcDisappear);
        animatorSet.play(giftNumScale).after(arcAppear2);
        return animatorSet;
    }

    public static AnimatorSet startAudioAnimation(ObjectAnimator arcAppear, ObjectAnimator arcDisappear,
                                                  ObjectAnimator arcAppear2, ObjectAnimator giftNumScale ,ObjectAnimator giftNumDismiss, AnimatorSet audioSet){
        AnimatorSet animatorSet = new AnimatorSet();
        // The audio set starts with the first two arcs but nothing is chained after it, so its
        // length never delays arcAppear2. The whole set ends only after both the audio set and the
        // giftNumScale then giftNumDismiss chain finish.
        animatorSet.playTogether(arcAppear, arcDisappear, audioSet);
        animatorSet.play(arcAppear2).after(arcDisappear);
        animatorSet.play(giftNumScale).after(arcAppear2);
        animatorSet.play(giftNumDismiss).after(giftNumScale);
        return animatorSet;
    }

}
