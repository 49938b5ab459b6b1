/*
 * A vertical guide block of an animated image, a title and a subtitle, inflated from a layout.
 * setStyle fills in the texts and the animation resource, and the animation runs only while the
 * view is attached to a window.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.param.BaseSaxSlideStyle;

public class SlideGuideView extends LinearLayout implements GuideAnim {
    private ImageView guideAnimView;
    private TextView title;
    private TextView subTitle;
    private final Context context;

    public SlideGuideView(Context context) {
        this(context, null);
    }

    public SlideGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vw_slide_guide_layout,
                this);
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    private void initView() {
        guideAnimView = findViewById(R.id.iv_anim_view);
        title = findViewById(R.id.tv_slide_up_title);
        subTitle = findViewById(R.id.tv_slide_up_subtitle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public void setStyle(BaseSaxSlideStyle style) {
        // An empty title or subtitle falls back to sax_slide_up or sax_default_banner_text, and
        // each text getter is called twice.
        title.setText(TextUtils.isEmpty(style.getTitleText(context)) ? context.getString(R.string.sax_slide_up) : style.getTitleText(context));
        subTitle.setText(TextUtils.isEmpty(style.getSubtitleText(context)) ? context.getString(R.string.sax_default_banner_text) : style.getSubtitleText(context));
        // Setting the image does not start it, so an animation set after attachment waits for the
        // next attach or a startAnimation call.
        guideAnimView.setImageResource(style.getGuideAnimRes());
    }

    @Override
    public void startAnimation() {
        // Does nothing when the image view has no drawable; otherwise the drawable must be an
        // AnimationDrawable for the cast to succeed.
        if (guideAnimView != null && guideAnimView.getDrawable() != null) {
            AnimationDrawable shakeGuideAnim = (AnimationDrawable) guideAnimView.getDrawable();
            shakeGuideAnim.start();
        }
    }

    @Override
    public void stopAnimation() {
        // Uses the same checks and cast as startAnimation.
        if (guideAnimView != null && guideAnimView.getDrawable() != null) {
            AnimationDrawable shakeGuideAnim = (AnimationDrawable) guideAnimView.getDrawable();
            shakeGuideAnim.stop();
        }
    }
}
