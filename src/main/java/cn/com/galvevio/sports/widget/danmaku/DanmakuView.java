/*
 * Scrolls queued text items from right to left across a fixed number of rows, replaying the whole
 * list once it has been shown. init must run first because it creates the list, handler, timer
 * task and timer, and it resets the rows and listener; setters for rows, speed and listener must
 * therefore come after it. A timer thread runs DrawTask every 100 ms and, when a row is free,
 * posts the row number to DanmakuHandler. The handler then calls showOneDanmaku on its own thread
 * to add the view and start its animation. The isShowing flag and per-row DanmakuLine records,
 * updated by animation callbacks, keep one placement pending at a time and space items along each
 * row.
 */
package cn.com.galvevio.sports.widget.danmaku;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.ScreenUtils;
import com.lorlator.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DanmakuView extends FrameLayout {
    private final int defaultDanmakuType = DanmakuItem.TYPE_SCROLL_R_TO_L;
    private final int defaultDanmakuTextSize = 16;
    private final int defaultDanmakuTextColor = UIUtils.getColor(R.color.ablsdk_white);
    /**
     * Width cap of 30 times 16 dp, applied as the layout width so longer text is cut with an
     * ellipsis.
     */
    private final int defaultDanmakuMaxLength = UIUtils.dp2px(16.0f) * 30;

    private int danmakuLineHeight;
    private int danmakuPadding;
    private List<DanmakuItem> danmakuList;
    private Timer timer;
    private DanmakuHandler handler;
    private int danmakuIndex;
    private DanmakuLine[] danmakuLines;
    private boolean isRunning;
    private float speed;
    private EndListener endListener;
    private int maxLines;
    private boolean isShowing;
    private float screenWidth;
    private DrawTask drawTask;
    private final float density;
    private final float scaledDensity;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Items start at the screen's width, not this view's, so start and end positions assume
        // the view spans the screen.
        screenWidth = ScreenUtils.getScreenWidth(context);
        density = SportsApp.getContext().getResources().getDisplayMetrics().density;
        scaledDensity = SportsApp.getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    public int getDanmakuLineHeight() {
        return danmakuLineHeight;
    }

    public int getDanmakuPadding() {
        return danmakuPadding;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public float getSpeed() {
        return speed;
    }

    public void setDanmakuLineHeight(int danmakuLineHeight) {
        this.danmakuLineHeight = danmakuLineHeight;
    }

    public void setDanmakuPadding(int danmakuPadding) {
        this.danmakuPadding = danmakuPadding;
    }

    /**
     * Call this after init, which resets the count to 2; every new row starts free, with zero
     * timing, and is marked finished.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        danmakuLines = new DanmakuLine[maxLines];
        for (int i = 0; i < maxLines; i++) {
            danmakuLines[i] = new DanmakuLine();
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setOnEndListener(EndListener listener) {
        endListener = listener;
    }

    public void init() {
        danmakuIndex = 0;
        isRunning = false;
        isShowing = false;
        endListener = null;
        maxLines = 2;
        // Speed is in pixels per millisecond, 375 dp per 5000 ms, e.g. 0.15 at density 2. Padding
        // and line height round to the nearest pixel through the + 0.5f.
        speed = 375 * density / 5000;
        danmakuPadding = (int) (50 * density + 0.5f);
        danmakuLineHeight = (int) (28 * scaledDensity + 0.5f);
        danmakuLines = new DanmakuLine[maxLines];
        for (int i = 0; i < maxLines; i++) {
            danmakuLines[i] = new DanmakuLine();
        }
        // Reusing the list keeps the same instance but drops all queued items.
        if (danmakuList == null) {
            danmakuList = new ArrayList<>(10);
        } else {
            danmakuList.clear();
        }
        // Handler() binds to the calling thread's looper, so init is expected to run on the main
        // thread, where showOneDanmaku then runs.
        handler = new DanmakuHandler();
        drawTask = new DrawTask();
        timer = new Timer();
    }

    public void addDanmaku(String text) {
        addDanmaku(text, defaultDanmakuType, defaultDanmakuTextSize, defaultDanmakuTextColor, defaultDanmakuMaxLength);
    }

    public void insertDanmaku(String text) {
        insertDanmaku(text, defaultDanmakuType, defaultDanmakuTextSize, defaultDanmakuTextColor, defaultDanmakuMaxLength);
    }

    /**
     * Appends to the end of the queue and starts the timer on the first add after init.
     */
    public void addDanmaku(String text, int type, int textSize, int textColor, int maxLength) {
        DanmakuItem danmakuItem = createDanmakuItem(text, type, textSize, textColor, maxLength);
        danmakuList.add(danmakuItem);
        if (!isRunning) {
            start();
        }
    }

    public void insertDanmaku(String text, int type, int textSize, int textColor, int maxLength) {
        DanmakuItem danmakuItem = createDanmakuItem(text, type, textSize, textColor, maxLength);
        // Inserting at danmakuIndex makes this item the next one shown, ahead of the rest of the
        // queue.
        danmakuList.add(danmakuIndex, danmakuItem);
        if (!isRunning) {
            start();
        }
    }

    protected DanmakuItem createDanmakuItem(String text, int type, int textSize, int textColor, int maxLength) {
        DanmakuItem danmakuItem = new DanmakuItem(getContext());
        // Size is sp times scaledDensity in pixels, e.g. 16 at 2.0 gives 32 px. It is set before
        // setText so the emotion parser uses it.
        danmakuItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scaledDensity);
        danmakuItem.setText(text);
        danmakuItem.danmakuType = type;
        danmakuItem.setTextColor(textColor);
        danmakuItem.setShadowLayer(UIUtils.dp2px(2.0f), 0, UIUtils.dp2px(0.5f), Color.parseColor("#7f000000"));
        danmakuItem.setIncludeFontPadding(false);
        danmakuItem.setLines(1);
        danmakuItem.setEllipsize(TextUtils.TruncateAt.END);
        // Zero specs mean UNSPECIFIED, so the measured width is the full one-line text width. The
        // smaller of that and maxLength becomes the fixed width used for animation timing.
        danmakuItem.measure(0, 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = Math.min(danmakuItem.getMeasuredWidth(), maxLength);
        danmakuItem.setLayoutParams(layoutParams);
        return danmakuItem;
    }

    protected void start() {
        // A TimerTask can be scheduled only once, and release nulls both the task and the timer,
        // so nothing restarts until init runs again.
        if (drawTask != null && timer != null && !isRunning) {
            isRunning = true;
            timer.scheduleAtFixedRate(drawTask, 0, 100);
        }
    }

    public void release() {
        if (drawTask != null) {
            drawTask.cancel();
            drawTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (handler != null) {
            // Drops any posted placement so showOneDanmaku does not run after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (danmakuList != null) {
            for (DanmakuItem danmakuItem : danmakuList) {
                danmakuItem.clearAnimation();
            }
            danmakuList.clear();
        }
        removeAllViews();
    }

    protected void showOneDanmaku(final int lineNumber) {
        // Reached when the index is past the end; clearing isShowing lets the next tick check
        // again.
        if (danmakuList == null || danmakuIndex >= danmakuList.size()) {
            isShowing = false;
            return;
        }
        final DanmakuItem danmakuItem = danmakuList.get(danmakuIndex);
        danmakuItem.index = danmakuIndex;
        danmakuItem.lineIndex = lineNumber;
        danmakuItem.clearAnimation();
        // An item still scrolling from the previous pass can't be added twice. The index is not
        // advanced, so the next tick retries the same item.
        if (danmakuItem.getParent() != null) {
            isShowing = false;
            return;
        }
        addView(danmakuItem);
        final int danmakuWidth = danmakuItem.getLayoutParams().width;
        if (DanmakuItem.TYPE_SCROLL_R_TO_L == danmakuItem.danmakuType) {
            danmakuItem.setX(screenWidth);
            // Row top is line height times row number, e.g. 56 px for row 1 when the line height
            // is 56.
            danmakuItem.setY(danmakuLineHeight * danmakuItem.lineIndex);
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    danmakuLines[danmakuItem.lineIndex].danmakuIndex = danmakuItem.index;
                    danmakuLines[danmakuItem.lineIndex].startTime = System.currentTimeMillis();
                    // Delay is the time for the item's width plus padding to move past the right
                    // edge, e.g. (300 + 100) / 0.15 ≈ 2666 ms; after that the row may take its
                    // next item without overlap.
                    danmakuLines[danmakuItem.lineIndex].delay
                            = (long) ((danmakuWidth + danmakuPadding) / speed);
                    danmakuLines[danmakuItem.lineIndex].isFinished = false;
                    // Clearing isShowing here, not in showOneDanmaku, stops the timer from posting
                    // again until this item has actually started.
                    isShowing = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    danmakuItem.clearAnimation();
                    removeView(danmakuItem);
                    // A row is marked finished only if no later item has started on it since this
                    // one.
                    if (danmakuLines[danmakuItem.lineIndex].danmakuIndex == danmakuItem.index) {
                        danmakuLines[danmakuItem.lineIndex].isFinished = true;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };
            ObjectAnimator animator = ObjectAnimator.ofFloat(danmakuItem, "X",
                    screenWidth, -danmakuWidth);
            animator.addListener(animatorListener);
            animator.setInterpolator(new LinearInterpolator());
            // Duration covers the whole path from screenWidth to -width at constant speed, e.g.
            // (1080 + 300) / 0.15 = 9200 ms.
            animator.setDuration((long) ((screenWidth + danmakuWidth) / speed));
            animator.start();
            // Incremented only for the scrolling type, the one type this method handles.
            danmakuIndex++;
        }
    }

    public interface EndListener {
        public void onEnd();
    }

    public class DanmakuHandler extends Handler {
        /**
         * The message's arg1 carries the row number passed to showOneDanmaku.
         */
        public static final int ADD_DANMAKU = 1000;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ADD_DANMAKU) {
                showOneDanmaku(msg.arg1);
            }
        }
    }

    protected class DrawTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread and only reads shared state before posting; views are
            // touched later on the handler's thread.
            if (isShowing) {
                return;
            }
            if (danmakuIndex < danmakuList.size()) {
                // Fires on every tick while one of the last maxLines items is next, and it runs on
                // the timer thread; e.g. with 10 items and 2 rows it fires while the index is 8 or
                // 9.
                if (danmakuIndex >= danmakuList.size() - maxLines && endListener != null) {
                    endListener.onEnd();
                }
            } else {
                // After the last item, the queue restarts from index 0 only once each row's latest
                // item has left the screen.
                boolean allLinesFinished = true;
                for (DanmakuLine danmakuLine : danmakuLines) {
                    allLinesFinished = allLinesFinished && danmakuLine.isFinished;
                }
                if (allLinesFinished) {
                    danmakuIndex = 0;
                }
                return;
            }
            // Rows are checked in order, so the lowest free row gets the next item, and at most
            // one message is posted per tick.
            for (int i = 0; i < maxLines; i++) {
                if (danmakuLines[i].startTime + danmakuLines[i].delay <= System.currentTimeMillis()) {
                    isShowing = true;
                    Message msg = new Message();
                    msg.what = DanmakuHandler.ADD_DANMAKU;
                    msg.arg1 = i;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                    return;
                }
            }
        }
    }

    protected static class DanmakuLine {
        public int danmakuIndex = 0;
        public long startTime = 0;
        public long delay = 0;
        /**
         * Defaults make a new row free at once: a start time of 0 plus a delay of 0 is always in
         * the past, and the row counts as finished.
         */
        public boolean isFinished = true;
    }
}
