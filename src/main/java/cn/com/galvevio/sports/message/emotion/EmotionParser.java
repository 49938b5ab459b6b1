/*
 * Keeps the emotions in a static list filled at class load and turns their texts into
 * CenteredImageSpan pictures. parseEmotion scans text with a bracket pattern and sets a span only
 * for texts that are in the list and have a drawable. insertEmotion builds the same span for one
 * emotion and writes it into an EditText. Both find the picture by drawable name and size it
 * square in createSpan.
 */
package cn.com.galvevio.sports.message.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import cn.com.galvevio.sports.app.SportsApp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emotions: the panel's list, and the pictures that stand in for their texts ("[name]")
 * in message and comment text.
 */
public class EmotionParser {

    /** The panel's emotions, in panel order. */
    public static final List<EmotionItem> emotionList = new ArrayList<>();

    /**
     * Matches "[", then one or more characters that are not brackets, then "]". So "[[a]" yields
     * "[a]", and "[]" matches nothing.
     */
    private static final Pattern EMOTION_TEXT = Pattern.compile("\\[[^\\[\\]]+\\]");

    static {
        emotionList.add(new EmotionItem("[红赞]", "emotion_hongzan"));
    }

    /** The drawable of an emotion by its name; null for an empty or unknown name. */
    public static Drawable getDrawable(Context context, String resId) {
        if (context == null || TextUtils.isEmpty(resId)) {
            return null;
        }
        // getIdentifier returns 0 when the package has no drawable of that name, and this turns
        // that into null.
        int id = context.getResources().getIdentifier(resId, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /** The text with each known emotion text shown as its picture, size px square. */
    public static SpannableStringBuilder parseEmotion(CharSequence text, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = EMOTION_TEXT.matcher(text);
        // Unknown or unresolvable texts stay as plain characters. The builder keeps the whole
        // original text, so lengths and indexes never change.
        while (matcher.find()) {
            EmotionItem item = findByText(matcher.group());
            CenteredImageSpan span = item == null ? null : createSpan(SportsApp.getContext(), item.mResId, size);
            if (span != null) {
                builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Puts the emotion's text, shown as its picture, in place of the edit text's selection. A size
     * of 0 sizes the picture to the edit text's text.
     */
    public static void insertEmotion(EditText editText, int size, String txt, String resId) {
        if (editText == null || TextUtils.isEmpty(txt)) {
            return;
        }
        // Example: size 0 on an edit text with 42 px text gives a 42 by 42 picture.
        if (size <= 0) {
            size = (int) editText.getTextSize();
        }
        SpannableString emotion = new SpannableString(txt);
        CenteredImageSpan span = createSpan(editText.getContext(), resId, size);
        if (span != null) {
            emotion.setSpan(span, 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable editable = editText.getText();
        // Selection indexes can be -1, so they are clamped to 0, and min/max copes with a
        // selection made backwards. With only a caret, start equals end and the emotion is
        // inserted there.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), emotion);
    }

    private static EmotionItem findByText(String text) {
        for (EmotionItem item : emotionList) {
            if (text.equals(item.mTxt)) {
                return item;
            }
        }
        return null;
    }

    private static CenteredImageSpan createSpan(Context context, String resId, int size) {
        Drawable drawable = getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // These bounds are what CenteredImageSpan uses both for the line size and for centring.
        drawable.setBounds(0, 0, size, size);
        return new CenteredImageSpan(drawable);
    }
}
