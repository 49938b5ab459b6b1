/*
 * Single-line text view for one scrolling comment that runs its text through the emotion parser
 * before display, sized from the view's current text size. DanmakuView sets lineIndex, index and
 * danmakuType to track where and how the item scrolls.
 */
package cn.com.galvevio.sports.widget.danmaku;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.com.galvevio.sports.message.emotion.EmotionParser;

public class DanmakuItem extends AppCompatTextView {

    public static final int TYPE_SCROLL_R_TO_L = 1;
    private SpannableStringBuilder spannableText = null;

    public int lineIndex;
    public int index;
    public int danmakuType;

    public DanmakuItem(Context context) {
        this(context, null);
    }

    public DanmakuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Empty or null text skips parsing and passes on the last parsed result, which is null
        // until the first non-empty text. Text size is read at parse time, so it must be set
        // before the text, as createDanmakuItem does.
        if (!TextUtils.isEmpty(text)) {
            spannableText = EmotionParser.parseEmotion(text, (int) getTextSize());
        }
        super.setText(spannableText, type);
    }
}
