/*
 * Edit text that inserts hashtag-style topics as "#name# " with a colored span and treats each
 * topic as one unit. TopicList records inserted topics. A text watcher drops entries whose text
 * has disappeared, reports them, and reports how the text length splits between topics and other
 * text. A backspace next to a topic first selects and highlights the whole topic. Selection
 * changes are widened so that a cursor or range never ends inside a topic. Every lookup uses the
 * first occurrence of the topic's text.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.message.emotion.EmotionParser;
import cn.com.galvevio.sports.message.emotion.EmotionSizeUtils;


import com.base.widget.SoftEditText;

import java.util.ArrayList;
import java.util.List;

public class TopicEditText extends SoftEditText {
    private static final String TOPIC_TAG = "#";
    private static final int TEXT_COLOR = Color.parseColor("#FF8C00");
    private static final int BACKGROUND_COLOR = Color.parseColor("#FFDEAD");
    private static final int EMOTION_SIZE = 20;
    /**
     * Holds topics with both '#' marks; duplicates are allowed, and every lookup matches only the
     * first occurrence in the text.
     */
    List<String> TopicList = new ArrayList<>();
    int mEmotionSize;
    OnTextLengthListener textLengthListener;
    OnTopicDeleteListener topicDeleteListener;
    int mBackgroundColor;
    private int mTextColor;

    public TopicEditText(Context context) {
        this(context, null);
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopicEditText);
        // Styled attributes are read by index: 0 is the highlight background color, 1 the emotion
        // size and 2 the topic text color, each with a default.
        mBackgroundColor = ta.getColor(0, BACKGROUND_COLOR);
        mTextColor = ta.getColor(2, TEXT_COLOR);
        mEmotionSize = EmotionSizeUtils.convertSize(getContext(),
                ta.getInteger(1, EMOTION_SIZE));

        ta.recycle();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getText() == null) {
                    return;
                }
                List<String> topics = new ArrayList<>();
                int size = TopicList.size();
                int topicLength = 0;
                String topic;
                for (int i = 0; i < size; i++) {
                    topic = TopicList.get(i);
                    if (TextUtils.isEmpty(topic)) {
                        continue;
                    }
                    // A topic that has disappeared is removed and reported without its '#' marks;
                    // i and size step back so the entry after it is not skipped.
                    if (getText().toString().indexOf(topic) == -1) {
                        TopicList.remove(i);
                        topics.add(topic.substring(1, topic.length() - 1));
                        size--;
                        i--;
                    } else {
                        // The trailing space counts toward topic length if the topic followed by a
                        // space appears anywhere in the text.
                        if (getText().toString().contains(topic + " ")) {
                            topicLength += topic.length() + 1;
                        } else {
                            topicLength += topic.length();
                        }

                    }
                }
                if (!topics.isEmpty() && topicDeleteListener != null) {
                    topicDeleteListener.topicDeleted(topics);
                }
                if (TopicEditText.this.textLengthListener != null) {
                    // Example: "#ab# hi" has length 7 and a topic length of 5 including its space,
                    // so the listener receives 2 for the other text and 5 for topics.
                    int editTextLength = getText().toString().length();
                    topicLength = editTextLength - topicLength;
                    TopicEditText.this.textLengthListener.editTextLength(topicLength, editTextLength - topicLength);
                }
            }
        });
    }

    public void addTopic(String topic, int location) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        if (getText() == null) {
            return;
        }
        // Example: topic "ab" becomes "#ab#" and "#ab# " is inserted; only the four topic
        // characters get the color span, and the cursor moves past the space.
        String realTopic = TOPIC_TAG + topic + TOPIC_TAG;
        int select = location;
        // A negative location means insert at the current cursor; nothing is inserted if there is
        // no cursor.
        if (location < 0) {
            select = getSelectionStart();
        }
        if (select < 0) {
            return;
        }
        TopicList.add(realTopic);
        getText().insert(select, realTopic + " ");
        ForegroundColorSpan topicSpan = new ForegroundColorSpan(mTextColor);
        getText().setSpan(topicSpan, select, select + realTopic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(select + realTopic.length() + 1);
    }

    public void setOnTopicDeleteListener(OnTopicDeleteListener topicDeleteListener) {
        this.topicDeleteListener = topicDeleteListener;
    }

    public void setOnTextLengthListener(OnTextLengthListener listener) {
        textLengthListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int start = getSelectionStart();
                int end = getSelectionEnd();
                if (start < 0 || end < 0) {
                    return super.dispatchKeyEvent(event);
                }
                // A selected range, including a topic selected by an earlier backspace, is deleted
                // normally.
                if (start != end) {
                    return super.dispatchKeyEvent(event);
                }
                if (TopicList == null || TopicList.size() <= 0 || getText() == null) {
                    return super.dispatchKeyEvent(event);
                }
                for (int i = 0; i < TopicList.size(); i++) {
                    String topic = TopicList.get(i);
                    if (TextUtils.isEmpty(topic)) {
                        continue;
                    }
                    int index = getText().toString().indexOf(topic);
                    if (index < 0) {
                        continue;
                    }
                    // The cursor matches from the topic's start to one past its end, which covers
                    // the trailing space; in "#ab# hi", positions 0 to 5 match, so the first
                    // backspace selects 0 to 4 instead of deleting.
                    if (start >= index && start <= index + topic.length() + 1) {
                        setSelection(index, index + topic.length());
                        getText().setSpan(new BackgroundColorSpan(mBackgroundColor),
                                index, index + topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (TopicList == null || TopicList.size() == 0) {
            return;
        }
        if (getText() == null) {
            return;
        }
        int size = TopicList.size();
        int start = selStart;
        int end = selEnd;
        int index;
        String topic;
        for (int i = 0; i < size; i++) {
            topic = TopicList.get(i);
            if (TextUtils.isEmpty(topic)) {
                continue;
            }
            index = getText().toString().indexOf(topic);
            if (index == -1) {
                continue;
            }
            int topicEnd = index + topic.length();
            // A bound strictly inside a topic or at its end is moved outward: start back to the
            // topic start, end forward to the topic end. Example: tapping at 2 in "#ab# hi" moves
            // the cursor to 4, and a cursor already at 4 stays there.
            if (selStart > index && selStart <= topicEnd) {
                start = index;
            }
            if (selEnd > index && selEnd <= topicEnd) {
                end = topicEnd;
            }
        }
        if (start < 0 || end < 0 || end < start) {
            return;
        }
        if (selStart == selEnd) {
            setSelection(end);
        } else if (selEnd > selStart) {
            setSelection(start, end);
        }
    }

    public int getEmotionSize() {
        return mEmotionSize;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence content = text;
        if (!TextUtils.isEmpty(text)) {
            // Non-empty text is run through the emotion parser at the configured size before
            // display.
            content = EmotionParser.parseEmotion(text, getEmotionSize());
        }
        super.setText(content, type);
    }

    @Override
    public void setSelection(int index) {
        // Out-of-range indices are ignored rather than passed to the base class.
        if (index < 0 || getText() == null || index > getText().length()) {
            return;
        }
        super.setSelection(index);
    }

    public interface OnTopicDeleteListener {
        void topicDeleted(List<String> topics);
    }

    /**
     * The first argument receives the length outside topics and the second the topic length,
     * whatever the parameter names say.
     */
    public interface OnTextLengthListener {
        void editTextLength(int editTextLength, int topicLength);
    }
}
