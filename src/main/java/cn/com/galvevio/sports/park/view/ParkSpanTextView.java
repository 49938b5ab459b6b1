package cn.com.galvevio.sports.park.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 超出最大行数时以 "..." 结尾的 textview
 */
public class ParkSpanTextView extends AppCompatTextView {
    /**
     * The ellipsis is applied only when at least 3 characters are visible.
     */
    private static final int MIN_ELLIPSIS_OFFSET = 3;
    private SpannableStringBuilder ellipsisText;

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
    }

    /**
     * When the text reaches the max line count, it is cut at the last visible character of the
     * final line. That character is replaced with "...". setText requests a new layout and draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= 16) {
            Layout layout = getLayout(); // 每一行的内容，存放到一个layout 中
            if (layout.getLineCount() >= getMaxLines()) { // 文本超出了最大行数，则需要处理这个动作
                CharSequence text = getText(); // 所有的内容
                // end is exclusive. Example: end 50 keeps 49 characters and appends "...".
                int end = layout.getLineVisibleEnd(getMaxLines() - 1);// 最大行数的内容，去掉多余的字符
                if (end >= MIN_ELLIPSIS_OFFSET && text.length() > end) { // 超出了可显示的位置，比如 5 个，多了 6个字，则显示前4个，最后一个替换成 ...
                    SpannableStringBuilder spanString = ellipsisText;
                    // Reused across draws to avoid allocating on every draw.
                    if (spanString == null) {// 当成缓存一样使用
                        spanString = ellipsisText = new SpannableStringBuilder();
                    } else {
                        spanString.clear();
                    }
                    spanString.append(text.subSequence(0, end - 1)).append("...");
                    setText(spanString);
                }
            }
        }
        super.onDraw(canvas);
    }


    public interface OnTextClickListener {
    }
}
