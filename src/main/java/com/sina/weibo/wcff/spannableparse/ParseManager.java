/*
 * Static helpers that style plain text with spans and edit text that holds image spans.
 * getParseCardList is the main path: it clears old color spans in a range and scans for links,
 * @mentions, #topics# and [emotion] names using the private find* scanners. It then colors
 * mentions and topics, swaps super topics for an icon label, and swaps known emotion names for
 * images. createEmotion and the nested EmotionImageSpan provide the inline image centered on the
 * line; deleteElement removes one character, or a whole image span in one step.
 */
package com.sina.weibo.wcff.spannableparse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.util.SparseArray;

import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.R;
import com.sina.weibo.wcff.spannableparse.emotion.Emotion;
import com.sina.weibo.wcff.spannableparse.emotion.EmotionHelper;
import com.sina.weibo.wcff.spannableparse.emotion.EmotionLocalSource;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseManager {
    /**
     * Uses the config drawable when the resource id is marked as a config emotion and a local path
     * exists, otherwise the resource drawable. The drawable is sized to a size-by-size square, and
     * EmotionImageSpan measures from those bounds.
     */
    public static EmotionImageSpan createEmotion(Context context, int size, Emotion emotion) {

        Drawable d;
        if (EmotionHelper.isConfigEmotion(emotion.getResId()) && !TextUtils.isEmpty(emotion.getLocalPath())) {
            d = EmotionHelper.getConfigEmotionDrawable(emotion);
        } else {
            d = context.getResources().getDrawable(emotion.getResId());
        }

        // 设置图片大小
        d.setBounds(0, 0, size, size);
        EmotionImageSpan imageSpan = new EmotionImageSpan(d);
        return imageSpan;
    }

    /**
     * Deletes backwards from index as one step. If an ImageSpan ends exactly at index, the span
     * and its whole range are removed, otherwise only the character before index. With an emotion
     * image over 3..10 and index 10, characters 3 to 9 go at once. index must be at least 1, or
     * the single-character delete is out of range.
     */
    public static Editable deleteElement(Editable editable, int index) {

        ImageSpan[] imageSpans = editable.getSpans(0, index, ImageSpan.class);
        if (imageSpans.length > 0) {
            ImageSpan imageSpan = null;
            int end = 0;
            // Scans from the last span returned; after the loop, end still holds the end of the
            // last span checked, so the test below repeats the match check.
            for (int i = imageSpans.length - 1; i >= 0; i--) {
                imageSpan = imageSpans[i];
                end = editable.getSpanEnd(imageSpan);
                if (end == index) {
                    break;
                }
            }
            if (end == index) {
                int start = editable.getSpanStart(imageSpan);
                editable.removeSpan(imageSpan);
                editable.delete(start, end);
            } else {
                editable.delete(index - 1, index);
            }
        } else {
            editable.delete(index - 1, index);
        }
        return editable;
    }


    public static SparseArray<ArrayList<Pair<Integer, Integer>>> getParseCardList(Context context, Spannable spannableString, boolean isparseLink, int index, int count) {
        if (spannableString == null || count == 0) {
            return null;
        }

        try {
            ForegroundColorSpan[] colors = spannableString.getSpans(0, spannableString.length(), ForegroundColorSpan.class);
            int checkcount = index + count;

            for (ForegroundColorSpan color : colors) {
                int start = spannableString.getSpanStart(color);
                int end = spannableString.getSpanEnd(color);

                // Only color spans lying wholly inside index to index+count are removed; spans
                // reaching outside it stay, and any exception here is ignored.
                if (start >= index && end <= checkcount) {
                    spannableString.removeSpan(color);
                    continue;
                }
            }

        } catch (Exception e) {
        }
        String value = spannableString.toString();

        //LinkItem
        String linkRegex = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        ArrayList<Pair<Integer, Integer>> linkIndex = new ArrayList<>();
        Matcher linkMatcher = Pattern.compile(linkRegex).matcher(value);
        // Links are collected only when isparseLink is true, and they are used only to clip
        // @mentions; they are neither returned nor styled.
        while (isparseLink && linkMatcher.find()) {
            int start = linkMatcher.start();
            int end = linkMatcher.end();

            linkIndex.add(new Pair<Integer, Integer>(start, end));
        }

        //AtItem
        ArrayList<Pair<Integer, Integer>> atIndex = new ArrayList<>();
        Pair<Integer, Integer> result = findAtItemIndex(value, -1);
        while (result != null) {
            if (linkIndex.size() > 0) {
                for (int i = 0; i < linkIndex.size(); i++) {
                    Pair<Integer, Integer> link = linkIndex.get(i);
                    // @的范围截断到链接开始处
                    if (result.first < link.first && result.second > link.first) {
                        result = new Pair<Integer, Integer>(result.first, link.first);
                        break;
                    }
                }
            }
            // Mentions and emotions starting before index are dropped, but scanning still begins
            // at 0, and topics are not filtered by index.
            if (result.first >= index) {
                atIndex.add(result);
            }
            // Each scan resumes at the previous end, so ranges do not overlap; a scan that finds
            // nothing or fails returns null, which ends the loop.
            result = findAtItemIndex(value, result.second);
        }

        //TopicItem
        ArrayList<Pair<Integer, Integer>> topicIndex = new ArrayList<>();
        ArrayList<Pair<Integer, Integer>> superTopicIndex = new ArrayList<>();
        Pair<Integer, Integer> topicresult = findTopicItemIndex(value, -1);
        while (topicresult != null) {
            int start = topicresult.first;
            int end = topicresult.second;
            // The text between the two '#' marks; if it contains [超话], the range is a super topic.
            String substr = value.substring(start + 1, end - 1);
            if (!TextUtils.isEmpty(substr) && substr.contains("[超话]")) {
                superTopicIndex.add(topicresult);
            } else {
                topicIndex.add(topicresult);
            }
            topicresult = findTopicItemIndex(value, topicresult.second);
        }

        //EmotionItem
        ArrayList<Pair<Integer, Integer>> emotionIndex = new ArrayList<>();
        Pair<Integer, Integer> emotionresult = findEmotionItemIndex(value, -1);
        while (emotionresult != null) {
            if (emotionresult.first >= index) {
                emotionIndex.add(emotionresult);
            }
            emotionresult = findEmotionItemIndex(value, emotionresult.second);
        }


        SparseArray<ArrayList<Pair<Integer, Integer>>> result1 = new SparseArray<>();
        result1.put(0, atIndex);
        result1.put(1, topicIndex);
        result1.put(2, emotionIndex);

        // colorspan
        if (atIndex != null && atIndex.size() > 0) {
            for (Pair<Integer, Integer> item : atIndex) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.span_forground_bg_red));
                spannableString.setSpan(foregroundColorSpan, item.first, item.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (topicIndex != null && topicIndex.size() > 0) {
            for (Pair<Integer, Integer> item : topicIndex) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.span_forground_bg_red));
                spannableString.setSpan(foregroundColorSpan, item.first, item.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (superTopicIndex != null && superTopicIndex.size() > 0) {
            for (Pair<Integer, Integer> item : superTopicIndex) {
                // Super topics are rendered only when the text is a SpannableStringBuilder;
                // otherwise they get no span at all.
                if (spannableString instanceof SpannableStringBuilder) {
                    SpannableStringBuilder builder = (SpannableStringBuilder) spannableString;
                    // The label is the inner text with every '#' and every [超话] removed. The
                    // IconTextSpan covers the whole range, and the themed super-topic icon is also
                    // placed on the first '#'.
                    String str = "" + value.substring(item.first + 1, item.second - 1).replaceAll("#", "").replaceAll("\\[超话\\]", "");
                    IconTextSpan span = new IconTextSpan(context, ThemeManager.getMainColor(), str, ThemeManager.getMainColor());
                    try {
                        builder.setSpan(span, item.first, item.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        LogUtils.e("ParseManager", "21600343");
                    }

                    int emSize = SizeUtils.dp2px(16);
                    Drawable d = ThemeTool.convertDrawable(ThemeManager.getMainColor(), R.drawable.feed_icon_super);
                    d.setBounds(0, 0, emSize, emSize);
                    EmotionImageSpan imageSpan = new EmotionImageSpan(d);
                    builder.setSpan(imageSpan, item.first, item.first + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }


        //emotion
        if (emotionIndex != null && emotionIndex.size() > 0) {
            for (Pair<Integer, Integer> item : emotionIndex) {
                if (item == null) {
                    continue;
                }
                // The whole bracketed text, brackets included, is looked up by name; unknown names
                // stay as plain text.
                String name = value.substring(item.first, item.second);
                Emotion emotion = EmotionLocalSource.getEmotionByName(name);
                if (emotion == null) {
                    continue;
                }
                int emSize = SizeUtils.dp2px(16);
                EmotionImageSpan span = createEmotion(context, emSize, emotion);

                try {

                    spannableString.setSpan(span, item.first, item.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
        }

        return result1;
    }

    /**
     * Finds the next [..] pair from startIndex. If another '[' comes before the closing ']',
     * matching restarts from it, so "[a[b]" gives 2..5, "[b]". With no ']' after the '[', end
     * becomes 0 and null is returned.
     */
    private static Pair<Integer, Integer> findEmotionItemIndex(String value, int startIndex) {
        int start = value.indexOf("[", startIndex);
        if (start >= 0) {
            int end = value.indexOf("]", start + 1) + 1;
            int startnew = value.indexOf("[", start + 1);
            // 在当前"]"之前又出现"["时，从新的"["重新开始
            while (startnew < end && startnew > 0) {
                start = startnew;
                end = value.indexOf("]", start + 1) + 1;
                startnew = value.indexOf("[", start + 1);
            }
            if (start < 0 || end <= 0) {
                return null;
            }
            return new Pair<Integer, Integer>(start, end);
        }
        return null;
    }

    // 找到最近的非容错的结束地方
    private static int findNextMineChar(String value, int index) {
        int index1 = -1;
        String[] errorchar = new String[]{"/", ":", "#", "@", "：", ",", "，", "、", ")", "("};
        for (int i = 0; i < errorchar.length; i++) {
            int index0 = value.indexOf(errorchar[i], index + 1);
            if (index0 > 0) {
                if (index1 == -1 || index0 < index1) {
                    index1 = index0;
                }
            }
        }
        return index1;
    }

    //查找一个#操作位置，传入查找的起始位置，返回一个位置，可以为空
    private static Pair<Integer, Integer> findTopicItemIndex(String value, int startIndex) {
        int start = value.indexOf("#", startIndex);
        if (start >= 0) {
            int end = value.indexOf("#", start + 1);

            // Skips an empty "##" by treating the second '#' as the new opener: in "a ##b#" the
            // opener moves from 2 to 3 and the result is 3..6, "#b#". With no closing '#', end is
            // -1 and null is returned.
            while (end - start <= 1 && end > 0) {
                start = end;
                end = value.indexOf("#", start + 1);
                end = Math.min(value.length(), end);
            }

            if (start < 0 || end <= 0) {
                return null;
            }
            if (start == end) {
                return null;
            }
            // The end is one past the closing '#', so the next search starts after it and never
            // reuses that mark as an opener.
            return new Pair<Integer, Integer>(start, end + 1);

        }
        return null;
    }

    private static Pair<Integer, Integer> findAtItemIndex(String value, int startIndex) {
        try {
            int start = value.indexOf("@", startIndex);
            // The space and repeated '@' checks apply only when the '@' is not the first character
            // and at least two characters follow it.
            if (start > 0) {
                if (value.length() > start + 2) {
                    if (value.substring(start + 1, start + 2).equals(" ")) {
                        return findAtItemIndex(value, start + 1);
                    }
                    while (value.length() > start + 1 && value.substring(start + 1, start + 2).equals("@")) {
                        start++;
                    }
                }
            }
            if (start >= 0 && start < value.length()) {
                int end = value.indexOf(" ", start);
                int ismienc = findNextMineChar(value, start);
                if (ismienc != -1 && ismienc < value.length() && end == -1) {
                    end = ismienc;
                } else if (ismienc > 0 && ismienc < end) {
                    end = ismienc;
                }
                if (end <= 0) {
                    if (start == value.length() - 1) {
                        return null;
                    }
                    return new Pair<Integer, Integer>(start, value.length());
                }
                return new Pair<Integer, Integer>(start, end);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * An ImageSpan that centers its drawable on the text line, rather than on the baseline, and
     * sets the line metrics itself.
     */
    public static class EmotionImageSpan extends ImageSpan {

        public EmotionImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {

            Drawable b = getDrawable();
            canvas.save();
            // 对齐bason line
            int transY =
                    y + paint.getFontMetricsInt().descent - (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent) / 2 - b.getBounds().bottom / 2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable b = getDrawable();
            Rect bounds = b.getBounds();

            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = bounds.bottom - bounds.top;

                // Makes the line tall enough for the image, shifted up by a quarter of the font
                // height. With a 48px image and a 60px font, top is -24-15 = -39 and bottom is
                // 24-15 = 9.
                int top = -drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 - fontHeight / 4;

                fm.ascent = top;
                fm.top = top;
                fm.bottom = bottom;
                fm.descent = bottom;
            }

            // bounds.right is the width here because createEmotion and the super-topic code set
            // bounds starting at 0.
            return bounds.right;
        }
    }

}
