/*
 * Shows a slide-to-open guide (an animated hint plus title and subtitle) over a touch area and
 * turns a qualifying swipe into a jump request. setStyle lays out the area, guide and titles and
 * loads the guide animation, which runs only while the view is attached. Touch events on the area
 * pass through onTouch: ACTION_DOWN records the start point and time, and each ACTION_MOVE is
 * checked against the current slide condition until one meets it. Gesture coordinates are reported
 * to the listener in screen space by adding the area's on-screen position, captured when the view
 * is attached.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.param.BaseSaxSlideCondition;
import cn.com.galvevio.sax.mob.param.BaseSaxSlideStyle;
import cn.com.galvevio.sax.mob.util.SlideUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Slide-gesture variant of the jump view; the listener receives both the raw gesture parameters
 * and a single "slide" jump per instance.
 */
public class SlideJumpView extends BaseJumpView implements View.OnTouchListener {
    private ImageView guideView;
    private final Context context;

    private JumpOperateViewListener jumpViewListener;
    private View slideAreaView;
    private BaseSaxSlideCondition jumpCondition;
    /**
     * On-screen x and y of the slide area, filled in onAttachedToWindow; until then both are 0 and
     * reported points stay in view-local coordinates.
     */
    private final int[] startLocal = new int[2];

    private float touchX;
    private float touchY;
    private long touchStartTime;
    /**
     * Latched on the first qualifying move and never cleared, so one instance fires onJump at most
     * once even across several gestures.
     */
    private boolean jumped = false;
    private TextView title;
    private TextView subtitle;

    public SlideJumpView(final Context context) {
        this(context, null);
    }

    public SlideJumpView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideJumpView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Builds the string map sent to the listener; the end time is taken at call time, and each
     * point is shifted by startLocal, e.g. area at (100, 800) and touch x 20 gives startX "120.0".
     */
    private Map<String, String> createSlideActionParams(final long startTime, final float sx, final float sy, final float ex, final float ey) {
        final Map<String, String> params = new HashMap<>();
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(System.currentTimeMillis()));
        params.put("startX", String.valueOf(((float) startLocal[0] + sx)));
        params.put("startY", String.valueOf(startLocal[1] + sy));
        params.put("endX", String.valueOf(startLocal[0] + ex));
        params.put("endY", String.valueOf(startLocal[1] + ey));
        return params;
    }

    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.vw_slide_layout, this);
        initView();

        // Default condition used until setJumpCondition supplies another one.
        jumpCondition = new BaseSaxSlideCondition();
        // The listener goes on the inner slide area, so only touches inside that region are
        // tracked.
        slideAreaView.setOnTouchListener(this);
    }

    private void initView() {
        slideAreaView = findViewById(R.id.v_sax_slide_jump);
        guideView = findViewById(R.id.iv_sax_slide_guide);
        title = findViewById(R.id.tv_guide_title);
        subtitle = findViewById(R.id.tv_jump_title);
    }

    private void jumpToAd() {
        if (null != jumpViewListener)
            jumpViewListener.onJump("slide");
    }

    private void onScrollFinish(final Map<String, String> params) {
        if (jumpViewListener != null)
            jumpViewListener.slideActionParams(params);
    }

    private void setGuideAnimRes(@DrawableRes final int resId) {
        guideView.setImageResource(resId);
    }

    private void setGuideAnimView(final BaseSaxSlideStyle style) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guideView.getLayoutParams();
        // Style margin is in dp and converted to pixels for the current density.
        int bottomMargin = Dips.asIntPixels(style.getAnimBotMargin(), context);
        if (style.isAnimAboveTitle()) {
            // Above the title the gap is a layout margin; when bottom-aligned it becomes image
            // padding instead, so the image still reaches the parent bottom.
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_guide_title);
            layoutParams.bottomMargin = bottomMargin;
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            guideView.setPadding(0, 0, 0, bottomMargin);
        }
        guideView.setLayoutParams(layoutParams);
    }

    private void setSlideArea(final BaseSaxSlideStyle style) {
        final RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) slideAreaView.getLayoutParams();
        layoutParams1.leftMargin = Dips.asIntPixels(style.getScrollAreaLeftMargin(), context);
        layoutParams1.topMargin = Dips.asIntPixels(style.getScrollAreaTopMargin(), context);
        layoutParams1.rightMargin = Dips.asIntPixels(style.getScrollAreaRightMargin(), context);
        layoutParams1.bottomMargin = Dips.asIntPixels(style.getScrollAreaBotMargin(), context);
        slideAreaView.setLayoutParams(layoutParams1);
    }

    private void setTitle(final BaseSaxSlideStyle style) {
        if (style.isShowTitle()) {
            title.setText(style.getTitleText(context));
            String text = style.getSubtitleText(context);
            // An empty subtitle from the style falls back to the default banner string resource.
            subtitle.setText(TextUtils.isEmpty(text) ? context.getResources().getString(R.string.sax_default_banner_text) : text);
            subtitle.setPadding(0, 0, 0, Dips.asIntPixels(style.getTitleBotMargin(), context));
        } else {
            title.setVisibility(GONE);
            subtitle.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The position is taken once here, so the offsets used in the reported parameters do not
        // follow later moves of the view.
        slideAreaView.getLocationOnScreen(startLocal);
        // The cast requires the guide drawable to be an AnimationDrawable by now, so setStyle with
        // an animation-list resource should run before attach.
        if (guideView != null)
            ((AnimationDrawable) guideView.getDrawable()).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (guideView != null)
            ((AnimationDrawable) guideView.getDrawable()).stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The condition check compares the ACTION_DOWN point with the current point; the
                // jumped flag stops repeat firing while the finger keeps moving.
                if (!jumped && SlideUtils.isMeetJumpCondition(jumpCondition, touchX, touchY, event.getX(), event.getY())) {
                    jumped = true;
                    // Parameters are reported before the jump so the listener has the gesture data
                    // when onJump arrives.
                    onScrollFinish(createSlideActionParams(touchStartTime, touchX, touchY, event.getX(), event.getY()));
                    jumpToAd();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                touchStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Every gesture end or cancel is reported, whether or not a jump happened, so a
                // qualifying gesture yields two reports.
                onScrollFinish(createSlideActionParams(touchStartTime, touchX, touchY, event.getX(), event.getY()));
                break;
        }
        // Returning true consumes ACTION_DOWN, which is needed for the later MOVE and UP events of
        // the gesture to arrive here.
        return true;
    }

    public void setJumpCondition(final BaseSaxSlideCondition condition) {
        // Null resets to a fresh default condition, so onTouch never sees a null condition.
        jumpCondition = condition == null ? new BaseSaxSlideCondition() : condition;
    }

    public void setJumpOperateViewListener(final JumpOperateViewListener l) {
        jumpViewListener = l;
    }

    /**
     * Applies area margins, guide placement, titles and then the guide image; call before attach
     * so the animation can start.
     */
    public void setStyle(final BaseSaxSlideStyle style) {
        setSlideArea(style);
        setGuideAnimView(style);
        setTitle(style);
        setGuideAnimRes(style.getGuideAnimRes());
    }

    @Override
    boolean isMeetCountDownFinishJumpDetailCondition() {
        return false;
    }
}
