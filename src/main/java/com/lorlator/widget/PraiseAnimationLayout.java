/*
 * A FrameLayout that plays a short burst of praise icons flying out from a given point.
 * showObjectAnimation picks a random count, asks the bitmap provider for that many random bitmaps,
 * and hands each to addSingleImageAnimation. That method adds a temporary ImageView, animates it
 * toward a projectile-style endpoint with rotation and fade, and removes it when done. The praise
 * type comes from an XML attribute or from setPraiseType. It decides the icon array, duration,
 * launch speed and gravity. The constructor always calls setPraiseType, so a provider exists
 * before any burst.
 */
package com.lorlator.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.util.DensityUtil;
import com.lorlator.R;
import com.lorlator.widget.slike.BitmapProvider;

import java.util.List;

public class PraiseAnimationLayout extends FrameLayout {

    public enum PraiseType {
        /**
         * 黑视频点赞
         */
        BlackVideo,
        /**
         * 普通比赛点赞
         */
        NormalMatch,
        /**
         * 冬奥比赛点赞
         */
        WinterOlympicMatch,
    }

    private final Context mContext;

    private int elementMinAmount;    //产生点赞元素的个数
    private int elementMaxAmount;    //产生点赞元素的个数
    private float gravity = 800;
    private long duration = 800;    //动画持续时间
    /**
     * This first random speed is replaced when the constructor reaches setPraiseType.
     */
    private double speed = 800 + Math.random() * 200;
    private BitmapProvider.Provider bitmapProvider;   //动画图片提供者
    private PraiseType praiseType = PraiseType.BlackVideo;

    private static final int ERUPTION_ELEMENT_MIN_AMOUNT = 4;
    private static final int ERUPTION_ELEMENT_MAX_AMOUNT = 6;

    public PraiseAnimationLayout(@NonNull Context context) {
        this(context, null);
    }

    public PraiseAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        prepare(context, attrs, defStyleAttr);
    }

    /**
     * index fans the icons out: each one gets its own 60 degree sector.
     */
    private void addSingleImageAnimation(int px, int py, Bitmap bitmap, int index) {
        int size = DensityUtil.dp2px(mContext, 25);
        if (praiseType == PraiseType.BlackVideo) {
            size = DensityUtil.dp2px(mContext, 32);
        }
        final ImageView image = new ImageView(mContext);
        image.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new LayoutParams(size, size);
        image.setLayoutParams(params);
        image.setX(0);
        image.setY(0);
        addView(image);
        // Offsets by half the icon size so the icon is centred on the touch point.
        float x = (float) (px - 0.5f * size); //t = 0时的坐标
        float y = (float) (py - 0.5f * size);
        double a = 2.0 * Math.PI; //动画效果的弧度
        // The degree value is a random 0–45 plus index × 60, then converted to radians. Index 1
        // gives 60–105 degrees, and index 3 gives 180–225.
        double randomAngle = a * (Math.random() * 45 + index * 60) / 360;
        double vx = speed * Math.cos(randomAngle);
        // y is negated because screen y grows downward, so angles between 0 and 180 degrees launch
        // upward.
        double vy = -speed * Math.sin(randomAngle);

        float time = duration * 0.001f; //动画持续时间
        int xPosition = (int) (x + vx * time);
        // Only the endpoint at t = duration is computed: x + vx·t and y + vy·t + g·t²/2. For
        // BlackVideo, with t 0.8, speed 1000, angle 90° and gravity 800: 800 × 0.64 / 2 = 256, so
        // y ends 800 − 256 = 544 px up. The linear interpolators then move the icon straight to
        // that point.
        int yPosition = (int) (y + vy * time + gravity * time * time / 2.0f);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(image,"X", x, xPosition);
        translateX.setInterpolator(new LinearInterpolator());
        ObjectAnimator translateY = ObjectAnimator.ofFloat(image,"Y", y, yPosition);
        translateY.setInterpolator(new LinearInterpolator());
        // Five evenly spaced keyframes keep the icon opaque through the first half, then fade it
        // to 0.5 at three quarters and to 0 at the end.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(image,"alpha", 1.f, 1.f, 1.f, 0.5f, 0.0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(image,"rotation", 0, 360.f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // The icon grows from 0.1 to full size in the first third, then holds.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(image,"scaleX", 0.1f, 1.f, 1.f, 1.f);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(image,"scaleY", 0.1f, 1.f, 1.f, 1.f);
        scaleYAnimator.setInterpolator(new LinearInterpolator());

        AnimatorSet animationSet = new AnimatorSet();
        if (praiseType == PraiseType.BlackVideo) {
            animationSet.playTogether(alphaAnimator, rotateAnimator, scaleXAnimator, scaleYAnimator, translateX, translateY);
        } else {
            //体育赛事比赛页动画
            animationSet.playTogether(alphaAnimator, rotateAnimator, translateX, translateY);
        }
        // The set's duration overrides that of every child animator, so all of them finish
        // together.
        animationSet.setDuration(duration);
        animationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view at the end keeps finished icons from piling up as children.
                removeView(image);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animationSet.start();
    }

    private void prepare(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sssdk_PraiseAnimationLayout, defStyleAttr, 0);
        elementMinAmount = typedArray.getInteger(R.styleable.sssdk_PraiseAnimationLayout_sssdk_element_min_amount, ERUPTION_ELEMENT_MIN_AMOUNT);
        elementMaxAmount = typedArray.getInteger(R.styleable.sssdk_PraiseAnimationLayout_sssdk_element_max_amount, ERUPTION_ELEMENT_MAX_AMOUNT);
        // The type is stored as an enum ordinal; a value outside the enum's range throws when
        // indexed.
        int index = typedArray.getInt(R.styleable.sssdk_PraiseAnimationLayout_sssdk_praise_type, praiseType.ordinal());
        praiseType = PraiseType.values()[index];
        setPraiseType(context, praiseType);
    }

    public void setPraiseType(Context context, PraiseType praiseType) {
        this.praiseType = praiseType;
        int arrayId = R.array.sssdk_black_video_praise_icons;
        if (praiseType == PraiseType.NormalMatch) {
            arrayId = R.array.sssdk_normal_match_praise_icons;
            duration = 1200;
            speed = 1000 + Math.random() * 200;
            // Gravity scales with speed, so a speed of 1000–1200 gives 400–480.
            gravity = (float) (0.4 * speed);
        } else if(praiseType == PraiseType.WinterOlympicMatch) {
            arrayId = R.array.sssdk_winter_olympic_match_praise_icons;
            duration = 1200;
            speed = 1000 + Math.random() * 200;
            gravity = (float) (0.4 * speed);
        } else {
            duration = 800;
            // Speed is drawn once per setPraiseType call, so every burst shares it until the type
            // is set again.
            speed = 1000 + Math.random() * 200;
            gravity = 800;
        }
        // A fresh provider is built from the chosen type's icon array on each call.
        bitmapProvider = new BitmapProvider.Builder(context)
                .setDrawableArray(context.getResources().obtainTypedArray(arrayId), R.drawable.sssdk_face_sina_3)
                .build();
    }

    public void showObjectAnimation(int px, int py) {
        // count = min + round(random × (max − min)). With the defaults 4 and 6, random 0.3 gives
        // round(0.6) = 1, so 5 icons. The two ends are half as likely as the middle.
        int addCount = (int) (elementMinAmount + Math.round(Math.random() * (elementMaxAmount - elementMinAmount)));
        List<Bitmap> bitmaps = bitmapProvider.getRandomBitmaps(addCount);
        // Loops over the returned list rather than addCount, so a shorter list just yields fewer
        // icons.
        for (int i = 0; i < bitmaps.size(); i++) {
            addSingleImageAnimation(px, py, bitmaps.get(i), i);
        }
    }

}
