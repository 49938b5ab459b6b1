/*
 * Builds ObjectAnimators from PropertyValuesHolders for the given views and chains them into
 * AnimatorSets with a fixed order. None of these builders start anything, so the caller must call
 * start() on the result. handleAudioFile maps an audio URL to a file name under the app's files
 * directory. It hands back the file at once if that file exists; otherwise it queues a FileRequest
 * with the listener.
 */
package cn.com.galvevio.sports.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnRequestFileListener;
import cn.com.galvevio.sports.request.FileRequest;
import cn.com.galvevio.sports.request.HttpUtil;

import com.android.volley.VolleyError;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.Config;
import custom.android.util.MD5;

import java.io.File;

public class ReWardAnimationUtil {
    public static final String AUDIO_DIRECTORY = "audio";
    public static final String AUDIO_ERROR = "audio_error";

    /**
     * 从左至右出现并淡入
     *
     * @param view
     * @param from
     * @param to
     * @param duration
     * @param interpolator
     * @return
     */
    public static ObjectAnimator createFlyFromLtoR(
            View view, float from, float to, int duration,
            TimeInterpolator interpolator) {
        // translationX and alpha run in one animator over the same duration, so the view fades in
        // while it moves. It moves right only when from is less than to.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(
                "translationX", from, to);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",
                0, 1);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view, translationX, alpha);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 从左至右出现并淡入
     *
     * @param view
     * @param from
     * @param to
     * @param duration
     * @param interpolator
     * @return
     */
    public static ObjectAnimator createFlyFromLtoR2(View view, float from, float to,
                                              int duration, int delay,
                                              TimeInterpolator interpolator) {
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(
                "translationX", from, to);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",
                0, 1);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view, translationX, alpha);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 从大到小
     * @param view
     * @param duration
     * @param interpolator
     * @return
     */
    public static ObjectAnimator createAudioFromBigToNormal(
            View view, int duration, int delay,
            TimeInterpolator interpolator) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // Both axes scale from 2x down to 1x while alpha goes from 0 to 1, so the view shrinks to
        // its normal size as it appears.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 2f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view, scaleX, scaleY, alpha);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 淡出
     * @param view
     * @param duration
     * @param interpolator
     * @return
     */
    public static ObjectAnimator createAudioArcFade(
            View view, int duration,
            TimeInterpolator interpolator) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view, alpha);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }


    /**
     * 淡入
     * @param view
     * @param duration
     * @param interpolator
     * @return
     */
    public static ObjectAnimator createAudioArcAppear(
            View view, int duration,
            TimeInterpolator interpolator) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view, alpha);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }


    public static AnimationDrawable startAnimationDrawable(ImageView imageView) {
        // The drawable is read from the image source, whereas setAnimationDrawable sets the
        // background. A drawable installed only through that method is therefore not the one
        // started here. A source that is not an AnimationDrawable makes the cast throw
        // ClassCastException; a null source returns null and leaves the visibility unchanged.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null) {
            imageView.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }
        return animationDrawable;
    }

    public static void setAnimationDrawable(ImageView imageView, AnimationDrawable animation) {
        imageView.setBackgroundDrawable(animation);
    }

    /**
     * 动画效果有 alpha两次 结果是放大缩小 放大缩小，总共重复 repeatCount 次
     *
     * @param view
     * @return
     */
    public static ObjectAnimator scaleGiftNum(TextView view, int repeatCount) {
        // Each run of 480 ms scales through 1.7, 0.8, then 1, while alpha dips from 1 to 0 and
        // back to 1. setRepeatCount adds repeats after the first run, so repeatCount 2 gives three
        // runs, 1440 ms in all.
        PropertyValuesHolder anim4
                = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder anim5
                = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        PropertyValuesHolder anim6
                = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(view, anim4,
                anim5, anim6).setDuration(480);
        objectAnimator2.setRepeatCount(repeatCount);
        return objectAnimator2;
    }


    public static ObjectAnimator createFadeAnimator(View view, float from, float top, int durationMillis, int delayMillis) {
        // No interpolator is set, so the animator's default easing applies to the drop and to the
        // fade out.
        PropertyValuesHolder animDown = PropertyValuesHolder.ofFloat("translationY",
                from, top);
        PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha",
                1f, 0f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view, animDown, fadeOut);
        objectAnimator.setStartDelay(delayMillis);
        objectAnimator.setDuration(durationMillis);
        return objectAnimator;
    }

    public static AnimatorSet startArcAnimation(ObjectAnimator appear, ObjectAnimator big2Small,
                                                ObjectAnimator animator, ObjectAnimator fadeAnimator) {
        AnimatorSet arcAnimSet = new AnimatorSet();
        // appear and big2Small start together. animator waits only for big2Small to end, not for
        // appear. Example: big2Small at 300 ms and animator at 500 ms start fadeAnimator at 800
        // ms.
        arcAnimSet.playTogether(appear, big2Small);
        arcAnimSet.play(animator).after(big2Small);
        arcAnimSet.play(fadeAnimator).after(animator);
        return arcAnimSet;
    }

    public static AnimatorSet startAnimation(ObjectAnimator appear, ObjectAnimator appear2,
                                             ObjectAnimator animator, ObjectAnimator fadeAnimator) {
        AnimatorSet animSet = new AnimatorSet();
        // The same chain as startArcAnimation, with appear2 as the animator that gates the rest.
        animSet.playTogether(appear, appear2);
        animSet.play(animator).after(appear2);
        animSet.play(fadeAnimator).after(animator);
        return animSet;
    }

    public static AnimatorSet startAudioAnimation(ObjectAnimator appear, ObjectAnimator appear2,
                                                  ObjectAnimator arcAnimatorAppear, ObjectAnimator fadeAnimator,
                                                  AnimatorSet arcAnimatorSet) {
        AnimatorSet animSet = new AnimatorSet();
        // The nested arcAnimatorSet starts together with appear and appear2 and runs on its own
        // schedule. arcAnimatorAppear and then fadeAnimator follow from the end of appear2 alone.
        animSet.playTogether(appear, appear2, arcAnimatorSet);
        animSet.play(arcAnimatorAppear).after(appear2);
        animSet.play(fadeAnimator).after(arcAnimatorAppear);
        return animSet;
    }


    public static void handleAudioFile(final String fileDirUrl, final OnRequestFileListener onRequestFileListener) {
        // A null or empty URL reports an error to the listener, if there is one, and touches no
        // file or network.
        if (TextUtils.isEmpty(fileDirUrl)) {
            if (onRequestFileListener != null) {
                onRequestFileListener.onError(new VolleyError("音频文件为空"));
            }
            return;
        } else {
            // 获取后缀
            String fileType = "";
            // The suffix runs from the last dot in the whole URL and includes the dot; for
            // example, a URL ending in clip.mp3 gives .mp3.
            if (fileDirUrl.contains(".")) {
                fileType = fileDirUrl.substring(fileDirUrl.lastIndexOf("."));
            }
            // 得到md5加密后的url作为文件的名字
            final String fileName = MD5.EncoderByMD5(fileDirUrl).toLowerCase() + fileType;
            // 本地存储的位置
            final String fileUrl = SportsApp.getContext().getFilesDir() + File.separator + AUDIO_DIRECTORY;
            // 本地文件的实例
            File audioFile = new File(fileUrl, (fileName));
            // On a cache hit the listener is called at once, on the calling thread, with no
            // request made.
            if (audioFile.exists()) {
                // 如果本地已经存在那么直接返回
                Config.d("本地已存在直接返回" + audioFile.getAbsolutePath());
                if (onRequestFileListener != null) {
                    onRequestFileListener.onCompletion(audioFile);
                }
            } else {
                // On the main thread, building and queueing the request moves to a pool thread. On
                // any other thread the same steps run in place.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // 请求网络 保存为file文件
                            FileRequest fileRequest = new FileRequest(fileDirUrl,
                                    fileUrl, fileName);
                            fileRequest.setCallBack(onRequestFileListener);
                            HttpUtil.addFileRequest(fileRequest);
                        }
                    });
                } else {
                    // 请求网络 保存为file文件
                    FileRequest fileRequest = new FileRequest(fileDirUrl,
                            fileUrl, fileName);
                    fileRequest.setCallBack(onRequestFileListener);
                    HttpUtil.addFileRequest(fileRequest);
                }
            }
        }
    }
}
