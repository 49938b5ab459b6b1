/*
 * Plays a burst of small images thrown outward from a given point, inside a frame layout.
 * Attributes or setPraiseType choose the icon set, flight duration, launch speed and gravity.
 * showObjectAnimation picks a random count between the minimum and maximum amounts and asks the
 * bitmap provider for that many bitmaps. Each bitmap gets its own ImageView, which flies, rotates
 * and fades, and is removed from the layout when its animation ends.
 */
package cn.com.galvevio.sports.widget.praiseAnimation;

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


import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.slike.BitmapProvider;

import com.base.util.DensityUtil;

import java.util.List;

public class PraiseAnimationLayout extends FrameLayout {
    private static final int ERUPTION_ELEMENT_MIN_AMOUNT = 4;
    private static final int ERUPTION_ELEMENT_MAX_AMOUNT = 6;

    private int elementMinAmount;
    private int elementMaxAmount;
    private float gravity = 800;
    private long duration = 800;
    /**
     * addSingleImageAnimation treats speed as pixels per second and gravity as pixels per second
     * squared; setPraiseType replaces the initial values during construction.
     */
    private double speed = 800 + Math.random() * 200;
    private PraiseType praiseType = PraiseType.BlackVideo;
    private BitmapProvider.Provider bitmapProvider;
    private final Context mContext;

    public PraiseAnimationLayout(@NonNull Context context) {
        this(context, null);
    }

    public PraiseAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        prepare(context, attrs, defStyleAttr);
    }

    private void prepare(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        //获取style属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PraiseAnimationLayout, defStyleAttr, 0);
        //获取最小`动画元素``数量
        elementMinAmount = typedArray.getInteger(1, ERUPTION_ELEMENT_MIN_AMOUNT);
        //获取最大`动画元素``数量
        elementMaxAmount = typedArray.getInteger(0, ERUPTION_ELEMENT_MAX_AMOUNT);
        //获取赞类型
        int typeIndex = typedArray.getInt(2, praiseType.ordinal());
        // The attribute is used as an ordinal, so a value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        praiseType = PraiseType.values()[typeIndex];
        setPraiseType(context, praiseType);
    }

    public void setPraiseType(Context context, PraiseType praiseType) {
        this.praiseType = praiseType;
        int arrayRes;
        if (praiseType == PraiseType.NormalMatch) {
            arrayRes = R.array.normal_match_praise_icons;
            duration = 1200;
            speed = 1000 + Math.random() * 200;
            // Match types tie gravity to speed: a speed of 1100, for example, gives gravity 440, a
            // flatter arc than the fixed 800 of the default type.
            gravity = (float) (speed*0.40);
        } else if (praiseType == PraiseType.WinterOlympicMatch) {
            arrayRes = R.array.winter_olympic_match_praise_icons;
            duration = 1200;
            speed = 1000 + Math.random() * 200;
            gravity = (float) (speed*0.40);
        } else {
            arrayRes = R.array.black_video_praise_icons;
            duration = 800;
            speed = 1000 + Math.random() * 200;
            gravity = 800;
        }
        // Rebuilt on each type change so later bursts draw from the new icon array.
        bitmapProvider = new BitmapProvider.Builder(context)
                .setDrawableArray(context.getResources().obtainTypedArray(arrayRes), R.drawable.face_sina_3)//设置第二个参数的资源文件。
                .build();
    }

    /**
     * 显示动画
     *
     * @param viewX 按钮x坐标
     * @param viewY 按钮y坐标
     */
    public void showObjectAnimation(final int viewX, final int viewY) {
        // Rounds a uniform random draw; with the defaults 4 and 6, the end values 4 and 6 each
        // come up a quarter of the time and 5 half the time.
        int amount = elementMinAmount + (int) Math.round((Math.random() * (elementMaxAmount - elementMinAmount)));
        List<Bitmap> bitmaps = bitmapProvider.getRandomBitmaps(amount);
        // Loops over the bitmaps actually returned, and i becomes the direction offset.
        for (int i = 0; i < bitmaps.size(); i++) {
            addSingleImageAnimation(viewX, viewY, bitmaps.get(i), i);
        }
    }

    private void addSingleImageAnimation(int viewX, int viewY, Bitmap bitmap, int offset) {
        int size = DensityUtil.dp2px(mContext, 32);
        int size_normal=DensityUtil.dp2px(mContext, 25);
        if(praiseType != PraiseType.BlackVideo){
            size=size_normal;
        }
        // Subtracting half the size centres the image on the given point, because X and Y set the
        // view's top-left corner.
        float centerX = viewX - size * 0.5f;
        float centerY = viewY - size * 0.5f;
        ImageView imgHeart = new ImageView(mContext);
        imgHeart.setImageBitmap(bitmap);
        LayoutParams layoutParams = new LayoutParams(size, size);
        imgHeart.setLayoutParams(layoutParams);
        //飘心初始位置
        imgHeart.setX(0);
        imgHeart.setY(0);
        addView(imgHeart);
        double random = Math.random() * 45;//随机方向
        // Each element gets its own 60° sector plus up to 45° of jitter: index 0 flies at 0–45°,
        // index 1 at 60–105°, up to 300–345° for index 5.
        double angle = random + offset * 60;
        double x = speed * Math.cos(Math.PI * angle / 180);
        double y = -speed * Math.sin(Math.PI * angle / 180);//屏幕y轴向下为正，取负使其向上
        // Duration in milliseconds converted to seconds, e.g. 1200 becomes 1.2.
        float t = duration * 0.001f;
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imgHeart, "X", centerX, (int) (centerX + x * t));
        animatorX.setInterpolator(new LinearInterpolator());
        // The end point follows y = vt + gt²/2; e.g. angle 90°, speed 1100, t 1.2 and gravity 440
        // give −1320 + 316.8, about 1003 px upward. Only the end point uses the formula, and both
        // coordinates move linearly between start and end.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imgHeart, "Y", centerY,
                (int) (centerY + y * t + gravity * t * t / 2));
        animatorY.setInterpolator(new LinearInterpolator());
        // Keyframes are spread evenly over the duration: fully opaque for the first half, 0.5 at
        // three quarters, and 0 at the end.
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(imgHeart, "alpha", 1f, 1f, 1f, 0.5f, 0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(imgHeart, "rotation", 0, 360);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        // Grows from 10% to full size in the first third, then holds.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(imgHeart, "scaleX", 0.1f, 1.0f, 1.0f, 1.0f);
        scaleAnimationX.setInterpolator(new LinearInterpolator());
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(imgHeart, "scaleY", 0.1f, 1.0f, 1.0f, 1.0f);
        scaleAnimationY.setInterpolator(new LinearInterpolator());
        AnimatorSet animators = new AnimatorSet();
        // Only BlackVideo uses the scale-in; the other types keep the smaller 25dp size at full
        // scale throughout.
        if(praiseType == PraiseType.BlackVideo) {
            animators.playTogether(alphaAnimation, rotationAnimation,scaleAnimationX,scaleAnimationY, animatorX, animatorY);
        }else{
            animators.playTogether(alphaAnimation, rotationAnimation, animatorX, animatorY);
        }
        animators.setDuration(duration);
        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view here keeps the spawned ImageViews from piling up in the layout
                // after each burst.
                removeView(imgHeart);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.start();
    }

    public static enum PraiseType {
        BlackVideo,
        NormalMatch,
        WinterOlympicMatch
    }
}
