/*
 * A text view that shows a post with optional tags and tappable topics, and cuts the text to its
 * maximum number of lines when drawing. setContent builds a single spannable string and turns on
 * link movement so the topic spans receive taps. The listener set through setOnTextClickListener
 * receives both topic taps and plain clicks. onDraw checks the laid-out lines on each draw and,
 * when the text reaches the maximum number of lines, replaces it with a shortened copy held in a
 * reused builder.
 */
package cn.com.galvevio.sports.park.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 超出最大行数时以 "..." 结尾的 textview
 */
public class ParkSpanTextView extends AppCompatTextView {
    /**
     * Shortening runs only when the visible end is at or beyond this offset, so end - 1 is at
     * least 2.
     */
    private static final int MIN_ELLIPSIS_OFFSET = 3;
    /**
     * Builder reused for the shortened text. It is created on first need and cleared on each later
     * use.
     */
    private SpannableStringBuilder ellipsisText;
    private OnTextClickListener textClickListener;

    public ParkSpanTextView(Context context) {
        super(context);
    }

    public ParkSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextClickListener(OnTextClickListener listener){
        textClickListener = listener;
        // Passing null removes the click handler. Otherwise a plain tap calls onTextClick through
        // the stored field, so a later call replaces both the topic target and the click target.
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                textClickListener.onTextClick();
            }
        });
    }

    /**
     * Shows a post: a "置顶" (pinned) and a "投票" (vote) tag when asked for, the topics (each a
     * tappable "#topic# "), then the text. A tap on a topic goes to onTopicClick, a tap elsewhere
     * to onTextClick.
     */
    public void setContent(List<String> topics, String text, boolean isTop, boolean isVote) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        if (isTop) {
            content.append("置顶 ");
        }
        if (isVote) {
            content.append("投票 ");
        }
        if (topics != null) {
            for (final String topic : topics) {
                // Null or empty topics are skipped, so no zero-length span is added.
                if (TextUtils.isEmpty(topic)) {
                    continue;
                }
                // The start is taken before appending, so the span covers exactly the topic's
                // characters. For example, after "置顶 " (3 chars), the topic "#跑步#" spans 3 to 7.
                // The topic is appended as given, so any # marks or spacing must already be in the
                // string.
                int start = content.length();
                content.append(topic);
                content.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (textClickListener != null) {
                            textClickListener.onTopicClick(topic);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Topics use a fixed colour and no underline.
                        ds.setColor(0xFF1E6FBF);
                        ds.setUnderlineText(false);
                    }
                }, start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (text != null) {
            content.append(text);
        }
        // Without LinkMovementMethod, the ClickableSpans receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(content);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getMaxLines exists only from API 16, so older versions skip shortening and draw the full
        // text.
        if (Build.VERSION.SDK_INT >= 16) {
            Layout layout = getLayout(); // 每一行的内容，存放到一个layout 中
            if (layout.getLineCount() >= getMaxLines()) { // 文本超出了最大行数，则需要处理这个动作
                CharSequence text = getText(); // 所有的内容
                int end = layout.getLineVisibleEnd(getMaxLines() - 1);// 最大行数的内容，去掉多余的字符
                if (end >= MIN_ELLIPSIS_OFFSET && text.length() > end) { // 超出了可显示的位置，比如 5 个，多了 6个字，则显示前4个，最后一个替换成 ...
                    SpannableStringBuilder spanString = ellipsisText;
                    if (spanString == null) {// 当成缓存一样使用
                        spanString = ellipsisText = new SpannableStringBuilder();
                    } else {
                        spanString.clear();
                    }
                    // Example: the second of two lines ends visibly at 40 and the text has 55
                    // chars. Chars 0 to 38 are kept and "..." is added, giving 42 chars.
                    // subSequence of spanned text keeps the topic spans inside the kept range.
                    spanString.append(text.subSequence(0, end - 1)).append("...");
                    // Replaces the shown text, and the full text is not stored anywhere. Showing
                    // it whole again needs another setContent call.
                    setText(spanString);
                }
            }
        }
        super.onDraw(canvas);
    }


    /**
     * onTopicClick receives the exact topic string that was passed to setContent.
     */
    public interface OnTextClickListener {
        void onTopicClick(String topicText);

        void onTextClick();
    }
}
