/*
 * Shows a popup of four choice views above an anchor ImageView and animates them in and out. The
 * constructor inflates the layout, gives the supplied click listener to all four choices, fades
 * them to invisible, starts the entrance animation and sizes the window to the content's measured
 * size. show() places the window from the anchor's screen position and swaps the anchor icon. The
 * overridden dismiss() plays the exit animation and only later calls dissmissDirect(), whose real
 * dismissal fires the listener that restores the icon. The set field is overwritten by each
 * staggered animation, so it holds only the last one started.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.com.galvevio.sports.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import custom.android.util.DensityUtil;

public class OlympicPopWindow extends PopupWindow{

    private ImageView mShowView;
    private View.OnClickListener mOnClickListener;
    View contentView;
    private int popupWidth;
    private int popupHeight;
    /**
     * Only used to call the static ofFloat factory through an instance.
     */
    ObjectAnimator objectAnimator = new ObjectAnimator();
    int [] ids = {R.id.tv_choose_1,R.id.tv_choose_2,R.id.tv_choose_3,R.id.tv_choose_4};
    AnimatorSet set = new AnimatorSet();
    /**
     * The fields are assigned before initPopWindow because it reads the listener while wiring the
     * choices and the dismiss listener reads the anchor.
     */
    public OlympicPopWindow(Context context,ImageView view, View.OnClickListener onClickListener) {
        this.mShowView = view;
        this.mOnClickListener = onClickListener;
        initPopWindow(context);
    }

    private void initPopWindow(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_olympic_match_choose, null, false);
        contentView.findViewById(R.id.tv_choose_1).setOnClickListener(mOnClickListener);
        contentView.findViewById(R.id.tv_choose_2).setOnClickListener(mOnClickListener);
        contentView.findViewById(R.id.tv_choose_3).setOnClickListener(mOnClickListener);
        contentView.findViewById(R.id.tv_choose_4).setOnClickListener(mOnClickListener);
        // Alpha starts at 0 so the choices stay hidden until the entrance animation fades each one
        // in.
        contentView.findViewById(R.id.tv_choose_1).setAlpha(0);
        contentView.findViewById(R.id.tv_choose_2).setAlpha(0);
        contentView.findViewById(R.id.tv_choose_3).setAlpha(0);
        contentView.findViewById(R.id.tv_choose_4).setAlpha(0);
        // The entrance animation starts here, during construction; show() does not start it again.
        showAnimation();
        setContentView(contentView);
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the content reports the size
        // it wants, and that size then fixes the window's width and height.
        contentView.measure(0, 0);
        popupWidth = contentView.getMeasuredWidth(); // 获取测量后的宽度
        popupHeight = contentView.getMeasuredHeight(); // 获取测量后的高度
        setWidth(popupWidth);
        setHeight(popupHeight);
        setOutsideTouchable(true);
        // An empty background drawable is set so that, together with setOutsideTouchable, a tap
        // outside the window can dismiss it.
        ColorDrawable cd = new ColorDrawable();
        setBackgroundDrawable(cd);
        // Runs after the real dismissal in dissmissDirect and puts back the icon that show()
        // replaced.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mShowView.setImageResource(R.drawable.ic_olympic_schedule);
            }
        });
        // Focusable so the popup takes key events such as Back, which also go through the
        // overridden dismiss().
        setFocusable(true);
    }

    /**
     * Each pass builds a fresh set that slides one choice up to its resting place while fading it
     * from 0 to 1 over 200 ms. Passes go from tv_choose_4 to tv_choose_1 with start delays of 0,
     * 50, 100 and 150 ms, so the fourth choice starts first and the first starts last; the fourth
     * slides from 80 px below, the others from 100 px.
     */
    private void showAnimation(){
        for (int i = 0; i < 4; i++) {
            set = new AnimatorSet();
            switch (i){
                case 0:
                    set.playTogether(objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_4),"translationY",80,0).setDuration(200),
                            objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_4),"alpha",0,1).setDuration(200));
                    break;
                case 1:
                    set.playTogether(objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_3),"translationY",100,0).setDuration(200),
                            objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_3),"alpha",0,1).setDuration(200));
                    break;
                case 2:
                    set.playTogether(objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_2),"translationY",100,0).setDuration(200),
                            objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_2),"alpha",0,1).setDuration(200));
                    break;
                case 3:
                    set.playTogether(objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_1),"translationY",100,0).setDuration(200),
                            objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_1),"alpha",0,1).setDuration(200));
                    break;
            }
            set.setStartDelay(50 * i);
            set.start();
        }
    }

    public void show() {
        int[] location = new int[2];
        mShowView.getLocationOnScreen(location);
        // Centres the popup over the anchor: anchor left 500 px, anchor width 100 and popup width
        // 200 give 500 + 50 - 100 = 450.
        int x = location[0] + mShowView.getWidth() / 2 - popupWidth / 2;
        // 窗口显示在mShowView的上方
        int y = (int)(location[1] - (popupHeight * 0.95));
        // The x is then moved left by 18 dp converted to pixels. For y, anchor top 1000 and popup
        // height 400 give 1000 - 380 = 620, so 5% of the popup would overlap the anchor before the
        // extra 40 px upward shift.
        showAtLocation(mShowView, Gravity.NO_GRAVITY, x - DensityUtil.dip2px(contentView.getContext(),18), y - 40);
        // Swapped back by the dismiss listener once the window really closes.
        mShowView.setImageResource(R.drawable.ic_olympic_schedule_close);
    }

    /**
     * Every dismiss request, including those the platform makes for outside taps or Back, runs the
     * exit animation instead of closing at once; dissmissDirect() is the immediate path.
     */
    @Override
    public void dismiss() {
        closeAnimation();
    }

    /**
     * The only route to PopupWindow's own dismiss, which removes the window and fires the dismiss
     * listener.
     */
    public void dissmissDirect(){
        super.dismiss();
    }

    /**
     * Mirrors showAnimation with the same order, delays and distances, moving each choice back
     * down while fading it from 1 to 0.
     */
    private void closeAnimation(){
        for (int i = 0; i < 4; i++) {
            // Copied into a final local so the Runnable can read it; only the last pass uses it.
            final int pos = i;
            set = new AnimatorSet();
            switch (i){
                case 0:
                    set.playTogether(objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_4),"translationY",0,80).setDuration(200),
                            objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_4),"alpha",1,0).setDuration(200));
                    break;
                case 1:
                    set.playTogether(objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_3),"translationY",0,100).setDuration(200),
                            objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_3),"alpha",1,0).setDuration(200));
                    break;
                case 2:
                    set.playTogether(objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_2),"translationY",0,100).setDuration(200),
                            objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_2),"alpha",1,0).setDuration(200));
                    break;
                case 3:
                    set.playTogether(objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_1),"translationY",0,100).setDuration(200),
                            objectAnimator.ofFloat(contentView.findViewById(R.id.tv_choose_1),"alpha",1,0).setDuration(200));
                    break;
            }
            set.setStartDelay(50 * i);
            set.start();
            // On the last pass pos is 3, so the window closes 50 * 4 + 100 = 300 ms after the sets
            // are started. new Handler() binds to the calling thread's Looper, so this must run on
            // a thread that has one, such as the UI thread.
            if (i == 3) {
                // 所有关闭动画结束后再真正关闭窗口
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDirect();
                    }
                }, 50 * (pos + 1) + 100);
            }
        }
    }
}
