/*
 * Builds and runs an ad's skip button inside a RelativeLayout. addSkipButton assembles a
 * horizontal LinearLayout that holds the jump text and an optional countdown number, then
 * positions, pads and styles it from the skip style and location settings. startCountdown runs a
 * java.util.Timer that ticks once a second off the main thread, and each tick posts either the new
 * number to the countdown view or the finish handling to a main-looper Handler. addSkipButton must
 * run first because it stores the value the timer counts down from.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.common.util.UIUtils;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.param.SaxOperateParams;
import cn.com.galvevio.sax.mob.param.SaxSkipLocal;
import cn.com.galvevio.sax.mob.param.SaxSkipStyle;

import java.util.Timer;
import java.util.TimerTask;

public class SaxSkipOperate {
    /**
     * Null when the style hides the countdown or gives it no size, so every update checks for null
     * before drawing.
     */
    private TextView countDownView;
    /**
     * Set by addSkipButton and copied by each new timer task, so a timer started before any button
     * exists counts from 0 and finishes on its first tick.
     */
    private int countdown;
    /**
     * Bound to the main looper so the finish handling, which touches views and listeners, leaves
     * the timer thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When set and its condition holds, the countdown finish is swallowed instead of reaching the
     * listener.
     */
    private SaxSkipCountDownFinishJumpDetailCallback countDownFinishJumpDetailCallback;
    /**
     * There is at most one timer at a time, because startCountdown cancels the previous one and
     * cancelCountdown sets the field to null.
     */
    private Timer timer;
    private LinearLayout skipButtonView;

    @Nullable
    private TextView addCountDownView(@NonNull Context context, LinearLayout parentView,
                                      SaxSkipStyle saxSkipStyle, int countdown) {

        // 由于为秒数，所以使用Int
        if (saxSkipStyle.isShowCountDown() && saxSkipStyle.getCountDownSize() > 0) {
            // Added after the jump text, so in the horizontal LinearLayout it sits to its right
            // and first shows the full countdown value.
            TextView countDownView = new TextView(context);
            parentView.addView(countDownView);
            countDownView.setText(String.valueOf(countdown));
            countDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, saxSkipStyle.getCountDownSize());
            countDownView.setMinEms(1);
            countDownView.setGravity(Gravity.END);
            try {
                // If parsing the configured colour throws NumberFormatException, the number falls
                // back to white, as the label does.
                countDownView.setTextColor(Color.parseColor(saxSkipStyle.getCountDownColor()));
            } catch (NumberFormatException e) {
                countDownView.setTextColor(Color.WHITE);
            }
            return countDownView;
        }
        return null;
    }

    private void addJumpText(@NonNull Context context, ViewGroup parentView, SaxSkipStyle saxSkipStyle,
                            String jumpText) {
        TextView jumpTextView = new TextView(context);
        parentView.addView(jumpTextView);
        jumpTextView.setText(jumpText);
        try {
            jumpTextView.setTextColor(Color.parseColor(saxSkipStyle.getTextColor()));
        } catch (NumberFormatException e) {
            jumpTextView.setTextColor(Color.WHITE);
        }
        jumpTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, saxSkipStyle.getTextSize());
    }

    private void onCountDownFinish(SaxSkipCountdownListener saxSkipCountdownListener) {
        // The finish comes from the timer thread, so it is posted to the main handler, and the
        // timer is cancelled there before choosing whom to notify.
        handler.post(() -> {
            cancelCountdown();
            // If the detail callback claims the finish, the listener is not called, although the
            // timer is already cancelled.
            if (countDownFinishJumpDetailCallback != null && countDownFinishJumpDetailCallback.isMeetCountDownFinishJumpDetailCondition()) {
                return;
            }
            if (saxSkipCountdownListener != null) {
                saxSkipCountdownListener.onCountdownFinish();
            }
        });
    }

    private void onTimeCountDown(int tempDelayTime) {
        if (countDownView != null) {
            // countDownView is checked again inside the runnable because removeSkipButton may
            // clear it between posting and running.
            countDownView.post(() -> {
                if (countDownView != null) {
                    countDownView.setText(String.valueOf(tempDelayTime));
                }
            });
        }
    }

    private void setBtnBg(@NonNull Context context, View parentView,
                          SaxSkipStyle saxSkipStyle) {
        GradientDrawable background = new GradientDrawable();
        try {
            background.setColor(Color.parseColor(saxSkipStyle.getBgColor()));
        } catch (NumberFormatException e) {
            // An unparseable background colour falls back to translucent black, and the stroke is
            // always a half-dp translucent white line.
            background.setColor(Color.parseColor("#BF000000"));
        }
        background.setCornerRadius(Dips.asIntPixels(saxSkipStyle.getBgCorner(), context));
        background.setStroke(Dips.asIntPixels(0.5F, context), Color.parseColor("#33FFFFFF"));// 白色边框
        parentView.setBackground(background);
    }

    private void setBtnPadding(@NonNull Context context, View parentView, SaxSkipStyle saxSkipStyle, int jumpTextLen) {
        float left;
        float right;
        // Labels longer than three characters use the M paddings and shorter ones use the L
        // paddings; a label of length 2 takes getPaddingLeftL and getPaddingRightL, and one of
        // length 4 takes the M pair.
        if (jumpTextLen > 3) {
            left = saxSkipStyle.getPaddingLeftM();
            right = saxSkipStyle.getPaddingRightM();
        } else {
            left = saxSkipStyle.getPaddingLeftL();
            right = saxSkipStyle.getPaddingRightL();
        }
        parentView.setPadding(Dips.asIntPixels(left, context),
                Dips.asIntPixels(saxSkipStyle.getPaddingTop(), context),
                Dips.asIntPixels(right, context),
                Dips.asIntPixels(saxSkipStyle.getPaddingBottom(), context));
    }

    private void setLocal(@NonNull Context context, View parentView, SaxSkipLocal saxSkipLocal) {
        // This cast works only because addSkipButton has already added the view to a
        // RelativeLayout, which gives it RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
        // 添加垂直方向位置
        if (saxSkipLocal.getVerticalRule() == RelativeLayout.ALIGN_PARENT_BOTTOM) {
            // 靠下
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = Dips.asIntPixels(saxSkipLocal.getMarginBottom(), context);
        } else {
            // Any vertical rule other than ALIGN_PARENT_BOTTOM pins the button to the top, and any
            // horizontal rule other than ALIGN_PARENT_LEFT pins it to the right.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = Dips.asIntPixels(saxSkipLocal.getMarginTop(), context);
        }

        if (saxSkipLocal.getHorRule() == RelativeLayout.ALIGN_PARENT_LEFT) {
            // 靠左
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = Dips.asIntPixels(saxSkipLocal.getMarginLeft(), context);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = Dips.asIntPixels(saxSkipLocal.getMarginRight(), context);
        }
        parentView.setLayoutParams(params);
    }

    /**
     * Without a parent view nothing is built and countdown keeps its previous value. An empty jump
     * text is replaced by jump_text_ad before its length picks the padding.
     */
    public void addSkipButton(@NonNull Context context, @NonNull SaxOperateParams saxOperateParams) {
        if (saxOperateParams.getParentView() == null) {
            return;
        }
        String jumpText = saxOperateParams.getJumpText();
        SaxSkipStyle saxSkipStyle = saxOperateParams.getSkipStyle();
        countdown = saxOperateParams.getCountdown();

        if (TextUtils.isEmpty(jumpText)) {
            jumpText = context.getString(R.string.jump_text_ad);
        }

        LinearLayout skipParentView = new LinearLayout(context);
        // The view must be attached before setLocal runs, since setLocal reads the layout params
        // this attach creates.
        saxOperateParams.getParentView().addView(skipParentView);
        skipButtonView = skipParentView;
        skipParentView.setGravity(Gravity.CENTER_VERTICAL);

        setLocal(context, skipParentView, saxOperateParams.getSkipLocal());

        setBtnPadding(context, skipParentView, saxSkipStyle, jumpText.length());

        setBtnBg(context, skipParentView, saxSkipStyle);

        // 点击区域扩大
        UIUtils.expandViewTouchDelegate(skipParentView, context);

        addJumpText(context, skipParentView, saxSkipStyle, jumpText);

        countDownView = addCountDownView(context, skipParentView, saxSkipStyle, saxOperateParams.getCountdown());

        skipParentView.setOnClickListener((v) -> {
            // The skip listener runs first, then the timer is cancelled.
            saxOperateParams.getSkipListener().onClick(v);
            cancelCountdown();
        });
    }

    public void cancelCountdown() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Drops only the countdown view, so ticks that are still pending draw nothing; stopping the
     * timer is up to cancelCountdown.
     */
    public void clearData() {
        countDownView = null;
    }

    /**
     * The countdown and jump text go into a new SaxAdInfo, while style and location are set only
     * when an engine is given. The engine's skip text is used only if the ad can be jumped over
     * and the text is non-empty; otherwise the model's own jump text is used.
     */
    public SaxOperateParams createSaxOperateParams(@NonNull RelativeLayout operateParentView, AdModel adModel,
                                                   AdDataEngine adDataEngine, View.OnClickListener clickListener) {
        SaxOperateParams saxOperateParams = new SaxOperateParams();
        saxOperateParams.setParentView(operateParentView);
        SaxAdInfo adInfo = new SaxAdInfo();
        adInfo.setCountdown(adModel.getJumpCountdown());

        saxOperateParams.setSaxAdInfo(adInfo);

        String skipText = "";
        if (adDataEngine != null) {
            saxOperateParams.setSkipStyle(adDataEngine.getSkipStyle());
            saxOperateParams.setSkipLocal(adDataEngine.getSkipLocal());
            if (adModel.couldJumpOver()) {
                skipText = adDataEngine.getSkipStyle().getSkipText();
            }
        }
        adInfo.setJumpText(TextUtils.isEmpty(skipText) ? adModel.getJumpText() : skipText);
        saxOperateParams.setSkipListener(clickListener);
        return saxOperateParams;
    }

    public void removeSkipButton(@NonNull ViewGroup parentView) {
        if (skipButtonView != null) {
            parentView.removeView(skipButtonView);
            skipButtonView = null;
        }
        clearData();
    }

    public void setSkipCountDownFinishJumpDetailCallback(SaxSkipCountDownFinishJumpDetailCallback callback) {
        this.countDownFinishJumpDetailCallback = callback;
    }

    /**
     * Replaces any earlier timer. Ticks begin one second after the call and repeat every second,
     * decrementing the task's own copy of countdown: with 3 the view shows 2, then 1, and the
     * finish fires on the third tick. A countdown of 0 or less finishes on the first tick.
     */
    public void startCountdown(SaxSkipCountdownListener saxSkipCountdownListener) {
        cancelCountdown();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            int tempDelayTime = countdown;

            @Override
            public void run() {
                tempDelayTime--;
                if (tempDelayTime <= 0) {
                    onCountDownFinish(saxSkipCountdownListener);
                } else {
                    onTimeCountDown(tempDelayTime);
                }
            }
        };
        // Scheduling failures are ignored, which leaves the button without a running countdown.
        try {
            timer.schedule(task, 1000, 1000);
        } catch (Exception ignored) {

        }
    }

    public interface SaxSkipCountdownListener {

        void onCountdownFinish();
    }
}
