/*
 * Turns post text into styled Spannables in two ways. The matcher family, matcherWithMessageBox
 * and matcherEmotion walk the text one character at a time through a small state machine held in a
 * StateData object. Per-state handlers set mention, topic, stock, emotion, emoji and link spans as
 * each run closes. A static stack saves the outer topic or stock run while a bracketed emotion
 * opens inside it, and each scan clears it first. The transferCards family replaces card short
 * URLs and other web addresses with an icon-plus-title description carrying StatusLinkImageSpan
 * and CardSpan, using static caches for colors, drawables and the default title.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.FontSizeSettingActivity;
import com.sina.wbsupergroup.sdk.models.ImageSize;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.MblogTopic;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.text.AtClickableSpan;
import com.sina.wbsupergroup.sdk.text.CardSpan;
import com.sina.wbsupergroup.sdk.text.DollerClickableSpan;
import com.sina.wbsupergroup.sdk.text.TopicClickableSpan;
import com.sina.wbsupergroup.sdk.view.ClickableImageSpan;
import com.sina.wbsupergroup.sdk.view.LayoutTextView;
import com.sina.wbsupergroup.sdk.view.text.StatusLinkImageSpan;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcff.spannableparse.emotion.Emotion;
import com.sina.weibo.wcff.spannableparse.emotion.EmotionHelper;
import com.sina.weibo.wcff.spannableparse.emotion.EmotionLocalSource;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SharePrefManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;

/**
 * Every member is static, so the colors, drawable cache and prefix stack below are shared by all
 * callers and all scans.
 */
public class PatternUtil {
    private static final int STATE_NORMAL = 1;
    /**
     * Matches the imageSize sentinel in getImageSpan, where -1 means size emotion images from the
     * current font size setting; the short matcher overloads pass -1.
     */
    public static final int DEFAULT_EMOTION_HEIGHT = -1;

    // 对emoji的UCS-2编码字符进行大致的区间判断。
    private static final char UCS_2_EMOJI[] = {0x2600, 0x2601, 0x2614, 0x2615, 0x26A1, 0x26BD, 0x270A, 0x270C, 0x2764 };

    /**
     * Result codes of checkEmoji; callers compare against them to pick the one-char or
     * surrogate-pair lookup.
     */
    public static final int NOT_EMOJI = 1;
    public static final int UCS16_EMOJI = 2;
    public static final int UCS32_EMOJI = 3;

    private static final int STATE_AT = 4;
    private static final int STATE_TOPIC = 5;
    private static final int STATE_WEB = 6;
    private static final int STATE_WEB_HASDOT = 7;
    private static final int STATE_EMOTION = 8;
    private static final int STATE_DOLLER = 9;
    //股票
    private static final String STOCK_CARD_IDENTIFIER = "$";

    /**
     * Characters that keep a URL run going besides ASCII letters and digits; see isLegalUrlChar.
     */
    private static final String LEGAL_URL_PUNCTUATION = "/?:-._~!$&'()*+,;=";
    /**
     * Any of these ends an @ mention. The Java escape gives both a backslash and '$', and the
     * trailing U+FFFC card marker also stops a mention at a card icon.
     */
    private static final String PUNCTUATION = "`~!@#\\$%^&*()=+[]{}/?<>,.:×\uFFFC";
    /**
     * Regex class tested against one character at a time: CJK unified ideographs, ASCII letters
     * and digits, underscore, middle dot and hyphen.
     */
    private static final String LEGAL_AT_CHAR = "[\\u4e00-\\u9fa5A-Za-z0-9_\\u00b7\\-]";
    /**
     * Filled on the first getDefaultUrlTitle call that has a non-null Context, then reused.
     */
    private static String DEFAULT_URL_TITLE;

    private static String themeVersion;

    public static final String TOPIC_PAGE_SHEME = "sinaweibo://pageinfo?containerid=100808";

    //限制链接卡片显示的字数，中英混排时，中文字符数以2个计
    private static final String KEY_LINK_CARD_WORD_LIMIT = "key_link_card_word_limit";
    //若获取不到配置信息，默认字数限制
    public static final int LINK_CARD_DEFAULT_WORD_CMT = 21;

    /**
     * -1 means not loaded yet; each scan entry point loads it from SpanUtils when it still holds
     * -1, and clearOldRes sets it back to -1 to force a reload.
     */
    private static int highLightTextColor = -1;
    /**
     * Color handed to every AtClickableSpan; set by matcher(Context, Spannable, int) and reset to
     * 0 at the end of each full matcher or matcherWithMessageBox scan.
     */
    private static int linkClickColor = 0;

    private static final String HTTPPREFIX = "ttp://";
    private static final String HTTPSPREFIX = "ttps://";
    /**
     * U+FFFC placeholder that starts a card description and sits under the icon span; "$" followed
     * by it marks a stock card, and U+FFFD marks another card prefix.
     */
    public static final String LINK_CARD_ICON_IDENTIFIER = "\uFFFC";

    public static final String WB_COPY_TEXT_INDENTIFIER_START = "[cp]";
    public static final String WB_COPY_TEXT_INDENTIFIER_END = "[/cp]";
    /**
     * Themed drawables keyed by resource id; getDrawable trims it once it holds 10 entries.
     */
    private static final Map<Integer, Drawable> drawableCache = new HashMap<>();

    /**
     * Saves the outer topic or stock run when '[' opens an emotion inside it, so the emotion
     * handler can resume that run at ']', '#' or '$'.
     */
    private static final Stack<StateData> sPrefixStack = new Stack<>();

    private static List<MblogCard> cardsForCopy;


    /**
     * Only the highlight color is reset; the drawable cache and default title stay cached.
     */
    public static void clearOldRes() {
        PatternUtil.highLightTextColor = -1;
    }

    /**
     * Looks the single BMP character up in EmotionHelper.EMOJI_ANALYSE_SOURCE and, on a hit,
     * covers it with an image span; charCount of a char is 1, so the span always spans one
     * character.
     */
    public static void checkAndInsertEmojiUCS16(Context context, Spannable spannable, char first,
            int spanStart, int imageSize) {
        Emotion emotion = EmotionHelper.EMOJI_ANALYSE_SOURCE.get(first);
        if (emotion != null) {
            spannable.setSpan(getImageSpan(context, emotion, imageSize), spanStart,
                    spanStart + Character.charCount(first), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * codePointAt joins a surrogate pair, so a pair at 5..6 gets a span over 5..7; an unpaired
     * surrogate yields itself as the code point and the span covers one character.
     */
    public static void checkAndInsertEmojiUCS32(Context context, Spannable spannable, int spanStart, int imageSize) {
        int ch = Character.codePointAt(spannable, spanStart);
        Emotion emotion = EmotionHelper.EMOJI_ANALYSE_SOURCE.get(ch);
        if (emotion != null) {
            spannable.setSpan(getImageSpan(context, emotion, imageSize), spanStart,
                    spanStart + Character.charCount(ch), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Only a coarse guess: any surrogate half counts as UCS32_EMOJI, and the caller's table lookup
     * decides whether an image is set.
     */
    public static int checkEmoji(char first) {
        if (first >= 0xD800 && first <= 0xDFFF) {
            return UCS32_EMOJI;
        }

        // binarySearch needs UCS_2_EMOJI in ascending order, so new entries must keep it sorted.
        if (Arrays.binarySearch(UCS_2_EMOJI, first) > -1) {
            return UCS16_EMOJI;
        } else {
            return NOT_EMOJI;
        }
    }

    private static int checkHttp(Spannable spannable, int spanStart, char first) {
        if (spannable.length() >= spanStart + 10) {
            if (first == 'H' || first == 'h') {
                CharSequence http = spannable.subSequence(spanStart + 1, spanStart + 7);
                CharSequence https = spannable.subSequence(spanStart + 1, spanStart + 8);
                if (http.toString().equalsIgnoreCase(HTTPPREFIX)) {
                    return STATE_WEB;
                }
                if (https.toString().equalsIgnoreCase(HTTPSPREFIX)) {
                    return STATE_WEB_HASDOT;
                }
            }
        }
        return -1;
    }

    private static void dealAtState(Context context, Spannable spannable, Status status,
            StateData stateData, int spanStart, char first, int imageSize, boolean isInbox) {
        if (first == '@') {
            // 遇到新的@时，结束上一个@的范围
            if (stateData.spanStart + 1 != spanStart) {
                stateData.spanEnd = spanStart;
                String cName = spannable.subSequence
                        (stateData.spanStart + 1, stateData.spanEnd).toString();
                spannable.setSpan(new AtClickableSpan(context, cName, status, linkClickColor),
                        stateData.spanStart, stateData.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stateData.state = STATE_AT;
            stateData.spanStart = spanStart;
        } else if (first == '[') {
            if (stateData.spanStart + 1 != spanStart) {
                stateData.spanEnd = spanStart;
                String cName = spannable.subSequence
                        (stateData.spanStart + 1, stateData.spanEnd).toString();
                spannable.setSpan(new AtClickableSpan(context, cName, status, linkClickColor),
                        stateData.spanStart, stateData.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stateData.state = STATE_EMOTION;
            stateData.spanStart = spanStart;
        } else if (first == '#') {
            if (stateData.spanStart + 1 != spanStart) {
                stateData.spanEnd = spanStart;
                String cName = spannable.subSequence
                        (stateData.spanStart + 1, stateData.spanEnd).toString();
                spannable.setSpan(new AtClickableSpan(context, cName, status, linkClickColor),
                        stateData.spanStart, stateData.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stateData.state = STATE_TOPIC;
            stateData.spanStart = spanStart;
        } else if (first == '$' && isInbox) {
            if (stateData.spanStart + 1 != spanStart) {
                stateData.spanEnd = spanStart;
                spannable.setSpan(new ForegroundColorSpan(highLightTextColor), stateData.spanStart,
                        stateData.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stateData.state = STATE_DOLLER;
            stateData.spanStart = spanStart;
        } else {
            // Spaces, PUNCTUATION characters and anything outside LEGAL_AT_CHAR end the name and
            // return to normal scanning; surrogate halves fail LEGAL_AT_CHAR, so a pair-encoded
            // emoji also ends a mention.
            if (first == ' ' || isPunctuation(first) || !isLegalAtChar(first)) {
                if (stateData.spanStart + 1 != spanStart) {
                    stateData.spanEnd = spanStart;
                    String cName = spannable.subSequence
                            (stateData.spanStart + 1, stateData.spanEnd).toString();
                    spannable.setSpan(new AtClickableSpan(context, cName, status, linkClickColor),
                            stateData.spanStart, stateData.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                stateData.state = STATE_NORMAL;
                stateData.spanStart = spanStart;
            } else {
                int checkResult = checkEmoji(first);
                if (checkResult == UCS32_EMOJI) {
                    //处理UCS-32
                    checkAndInsertEmojiUCS32(context, spannable, spanStart, imageSize);
                } else if (checkResult == UCS16_EMOJI) {
                    //处理UCS-16
                    checkAndInsertEmojiUCS16(context, spannable, first, spanStart, imageSize);
                }
            }
        }
    }

    /**
     * Handles a character inside a '$' stock run. A second '$' closes it with a
     * DollerClickableSpan over both markers, while '@' and '#' drop the run without a span and
     * start their own state.
     */
    private static void dealDollerState(Context context, Spannable spannable, StateData stateData,
            int spanStart, char first, int imageSize) {
        if (first == '@') {
            //如果当前是@，则@优先，进入@状态。
            stateData.state = STATE_AT;
            stateData.spanStart = spanStart;
        } else if (first == '$') {
            // "$$" has nothing between the markers, so the second '$' simply restarts the run at
            // itself.
            if (stateData.spanStart + 1 != spanStart) {
                setDollerSpan(context, spannable, stateData, spanStart);
                stateData.state = STATE_NORMAL;
                stateData.spanStart = spanStart;
            } else {
                stateData.state = STATE_DOLLER;
                stateData.spanStart = spanStart;
            }
        } else if (first == '#') {
            stateData.state = STATE_TOPIC;
            stateData.spanStart = spanStart;
        } else if (first == '[') {
            // Saves the stock run's start before entering the emotion, so ']' or '$' inside the
            // emotion handler can resume or close it.
            StateData tempState = new StateData();
            tempState.state = STATE_DOLLER;
            tempState.spanStart = stateData.spanStart;

            sPrefixStack.push(tempState);
            stateData.state = STATE_EMOTION;
            stateData.spanStart = spanStart;
        } else {
            int checkResult = checkEmoji(first);
            if (checkResult == UCS32_EMOJI) {
                //处理UCS-32
                checkAndInsertEmojiUCS32(context, spannable, spanStart, imageSize);
            } else if (checkResult == UCS16_EMOJI) {
                //处理UCS-16
                checkAndInsertEmojiUCS16(context, spannable, first, spanStart, imageSize);
            }
        }
    }

    /**
     * Handles a character inside a '[' emotion bracket. ']' closes it with an image when the name
     * is a known emotion, then resumes any run saved on sPrefixStack; '#' and '$' can instead
     * close a saved topic or stock run directly.
     */
    private static void dealEmotionState(Context context, Spannable spannable,
            List<MblogTopic> topicsData, Status status, StateData stateData, int spanStart,
            char first, int imageSize, boolean isInbox) {
        if (first == '@') {
            stateData.state = STATE_AT;
            stateData.spanStart = spanStart;
        } else if (first == '[') {
            stateData.state = STATE_EMOTION;
            stateData.spanStart = spanStart;
        } else if (first == '#') {
            // With a saved run, this '#' restores it; if it was a topic the topic closes here, as
            // in "#a[b#" giving one topic span over 0..4. If the saved run was a stock run, the
            // scan returns to it and this '#' is consumed. With nothing saved, a new topic starts
            // here.
            if (!sPrefixStack.isEmpty()) {
                StateData tempState = sPrefixStack.pop();
                stateData.state = tempState.state;
                stateData.spanStart = tempState.spanStart;

                // setTopicSpan uses the restored start, so the span reaches back to the topic's
                // opening '#'.
                if (stateData.state == STATE_TOPIC) {
                    setTopicSpan(context, spannable, topicsData, status, stateData, spanStart);
                    stateData.state = STATE_NORMAL;
                    stateData.spanStart = spanStart;
                }

            } else {
                stateData.state = STATE_TOPIC;
                stateData.spanStart = spanStart;
            }
        } else if (first == '$' && isInbox) {
            if (!sPrefixStack.isEmpty()) {
                StateData tempState = sPrefixStack.pop();
                stateData.state = tempState.state;
                stateData.spanStart = tempState.spanStart;

                if (stateData.state == STATE_DOLLER) {
                    setDollerSpan(context, spannable, tempState, spanStart);
                    stateData.state = STATE_NORMAL;
                    stateData.spanStart = spanStart;
                }

            } else {
                stateData.state = STATE_DOLLER;
                stateData.spanStart = spanStart;
            }
        } else if (first == ']') {
            // An empty "[]" sets no span but still ends the emotion state.
            if (stateData.spanStart + 1 != spanStart) {
                stateData.spanEnd = spanStart;
                // The name between the brackets is trimmed, so "[ smile ]" looks up "smile"; the
                // image covers the text from '[' through ']' inclusive.
                String emotionId =
                        spannable.subSequence(stateData.spanStart + 1, stateData.spanEnd)
                                .toString().trim();
                Emotion emotion =
                        EmotionLocalSource.getEmotionByName(emotionId);
                if (emotion != null) {
                    ImageSpan imageSpan = getImageSpan(context, emotion, imageSize);
                    try {
                        // An exception from setSpan is swallowed here, leaving that bracket text
                        // unstyled while the scan continues.
                        spannable.setSpan(imageSpan, stateData.spanStart,
                                stateData.spanEnd + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                    }
                }
            }

            // Resuming the saved run with its original start lets "#a[x]b#" still form one topic
            // span from index 0 through the closing '#' at 6.
            if (!sPrefixStack.isEmpty()) {
                StateData tempState = sPrefixStack.pop();
                stateData.state = tempState.state;
                stateData.spanStart = tempState.spanStart;
            } else {
                stateData.state = STATE_NORMAL;
                stateData.spanStart = spanStart;
            }
        } else {
            int checkResult = checkEmoji(first);
            if (checkResult == UCS32_EMOJI) {
                //处理UCS-32
                checkAndInsertEmojiUCS32(context, spannable, spanStart, imageSize);
            } else if (checkResult == UCS16_EMOJI) {
                //处理UCS-16
                checkAndInsertEmojiUCS16(context, spannable, first, spanStart, imageSize);
            }
        }
    }

    /**
     * Handles a character outside any run and returns the loop index to continue from. With
     * isComment set, '#', '$' and http links do not start runs, while '[' always starts an
     * emotion.
     */
    private static int dealNormalState(Context context, Spannable spannable, StateData stateData,
            int spanStart, char first, int imageSize, boolean isInbox, boolean isComment,
            boolean isCardUrlEnable) {
        if (first == '@') {
            // Reads as !isComment || (spanStart == 0 && !isCardUrlEnable): in comment mode only an
            // '@' at index 0 can start a mention, and only when card URLs are disabled, so
            // matcherWithMessageBox, which passes true for both, never starts one here.
            if (!isComment || spanStart == 0 && !isCardUrlEnable) {
                stateData.state = STATE_AT;
                stateData.spanStart = spanStart;
            }
        } else if (first == '[') {
            stateData.state = STATE_EMOTION;
            stateData.spanStart = spanStart;
        } else if (first == '#') {
            if (!isComment) {
                stateData.state = STATE_TOPIC;
                stateData.spanStart = spanStart;
            }
        } else if (first == '$' && isInbox) {
            if (!isComment) {
                stateData.state = STATE_DOLLER;
                stateData.spanStart = spanStart;
            }
        } else {
            int checkHttp = checkHttp(spannable, spanStart, first);
            if (checkHttp > -1) {
                if (!isComment) {
                    stateData.state = STATE_WEB;
                    stateData.spanStart = spanStart;
                    spanStart += checkHttp;
                }
            } else {
                //处理UCS-32
                int checkResult = checkEmoji(first);
                // Advances past the low surrogate so the second half of the pair is not scanned on
                // its own.
                if (checkResult == UCS32_EMOJI) {
                    checkAndInsertEmojiUCS32(context, spannable, spanStart, imageSize);
                    spanStart++;
                } else if (checkResult == UCS16_EMOJI) {
                    //处理UCS-16
                    checkAndInsertEmojiUCS16(context, spannable, first, spanStart, imageSize);
                }
            }
        }
        return spanStart;
    }

    /**
     * Reduced normal-state handler for matcherEmotion: only '[' starts a run, other characters
     * just get emoji images, and the returned index skips the second half of a surrogate pair.
     */
    private static int dealNormalStateOnlyEmotion(Context context, Spannable spannable,
            StateData stateData, int spanStart, char first, int imageSize) {
        if (first == '[') {
            stateData.state = STATE_EMOTION;
            stateData.spanStart = spanStart;
        } else {
            //处理UCS-32
            int checkResult = checkEmoji(first);
            if (checkResult == UCS32_EMOJI) {
                checkAndInsertEmojiUCS32(context, spannable, spanStart, imageSize);
                spanStart++;
            } else if (checkResult == UCS16_EMOJI) {
                //处理UCS-16
                checkAndInsertEmojiUCS16(context, spannable, first, spanStart, imageSize);
            }
        }
        return spanStart;
    }

    /**
     * Handles a character inside a '#' topic. A second '#' closes the topic through setTopicSpan;
     * '@' and '$' (inbox) drop the topic without a span, and '[' saves it on sPrefixStack while an
     * emotion is read.
     */
    private static void dealTopicState(Context context, Spannable spannable,
            List<MblogTopic> topicsData, Status status, StateData stateData, int spanStart,
            char first, int imageSize, boolean isInbox) {
        if (first == '@') {
            stateData.state = STATE_AT;
            stateData.spanStart = spanStart;
        } else if (first == '#') {
            // 如果当前字符是#的话，则判断是否上次是否为空着这样的情况：#test#
            if (stateData.spanStart + 1 != spanStart) {
                setTopicSpan(context, spannable, topicsData, status, stateData, spanStart);
                stateData.state = STATE_NORMAL;
                stateData.spanStart = spanStart;
            } else {
                stateData.state = STATE_TOPIC;
                stateData.spanStart = spanStart;
            }
        } else if (first == '$' && isInbox) {
            stateData.state = STATE_DOLLER;
            stateData.spanStart = spanStart;
        } else if (first == '[') {
            // The saved entry carries the topic's opening index, which the emotion handler
            // restores.
            StateData tempState = new StateData();
            tempState.state = STATE_TOPIC;
            tempState.spanStart = stateData.spanStart;

            sPrefixStack.push(tempState);
            stateData.state = STATE_EMOTION;
            stateData.spanStart = spanStart;
        } else {
            int checkResult = checkEmoji(first);
            if (checkResult == UCS32_EMOJI) {
                //处理UCS-32
                checkAndInsertEmojiUCS32(context, spannable, spanStart, imageSize);
            } else if (checkResult == UCS16_EMOJI) {
                //处理UCS-16
                checkAndInsertEmojiUCS16(context, spannable, first, spanStart, imageSize);
            }
        }
    }

    private static int dealWebDotState(Context context, Spannable spannable, Status status,
            List<MblogCard> linkCards, StateData stateData, int spanStart, char first,
            int imageSize, boolean isInbox) {
        if (!isLegalUrlChar(first)) {
            // 假如当前网址已到结尾
            if (stateData.spanStart + 10 <= spanStart) {
                stateData.spanEnd = spanStart;
                highlightClickableUrlCardSpan(context, spannable, status, linkCards,
                        stateData.spanStart, stateData.spanEnd);
                stateData.state = STATE_NORMAL;
                stateData.spanStart = spanStart;
            }

            if (first == '@') {
                stateData.state = STATE_AT;
                stateData.spanStart = spanStart;
            } else if (first == '[') {
                stateData.state = STATE_EMOTION;
                stateData.spanStart = spanStart;
            } else if (first == '#') {
                stateData.state = STATE_TOPIC;
                stateData.spanStart = spanStart;
            } else if (first == '$' && isInbox) {
                stateData.state = STATE_DOLLER;
                stateData.spanStart = spanStart;
            } else {
                int checkHttp = checkHttp(spannable, spanStart, first);
                if (checkHttp > -1) {
                    stateData.state = STATE_WEB;
                    stateData.spanStart = spanStart;
                    spanStart += checkHttp - 1;
                } else {
                    //处理UCS-32
                    int checkResult = checkEmoji(first);
                    if (checkResult == UCS32_EMOJI) {
                        checkAndInsertEmojiUCS32(context, spannable, spanStart, imageSize);
                        spanStart++;
                        stateData.state = STATE_NORMAL;
                        stateData.spanStart = spanStart;
                    } else if (checkResult == UCS16_EMOJI) {
                        //处理UCS-16
                        checkAndInsertEmojiUCS16(context, spannable, first, spanStart, imageSize);
                        stateData.state = STATE_NORMAL;
                        stateData.spanStart = spanStart;
                    }
                }

            }
        }
        return spanStart;
    }

    /**
     * Handles a character inside a URL that has no dot yet. Legal URL characters extend it, and a
     * character that isn't legal drops it without any span, so only runs that reached
     * STATE_WEB_HASDOT are ever highlighted.
     */
    private static int dealWebState(Context context, Spannable spannable, StateData stateData,
            int spanStart, char first, int imageSize, boolean isInbox) {
        if (!isLegalUrlChar(first)) {

            if (first == '@') {
                stateData.state = STATE_AT;
                stateData.spanStart = spanStart;
            } else if (first == '[') {
                stateData.state = STATE_EMOTION;
                stateData.spanStart = spanStart;
            } else if (first == '#') {
                stateData.state = STATE_TOPIC;
                stateData.spanStart = spanStart;
            } else if (first == '$' && isInbox) {
                stateData.state = STATE_DOLLER;
                stateData.spanStart = spanStart;
            } else {
                int checkHttp = checkHttp(spannable, spanStart, first);
                if (checkHttp > -1) {
                    stateData.state = STATE_WEB;
                    stateData.spanStart = spanStart;
                    spanStart += checkHttp;
                } else {
                    //处理UCS-32
                    int checkResult = checkEmoji(first);
                    if (checkResult == UCS32_EMOJI) {
                        checkAndInsertEmojiUCS32(context, spannable, spanStart, imageSize);
                        spanStart++;
                        stateData.state = STATE_NORMAL;
                        stateData.spanStart = spanStart;
                    } else if (checkResult == UCS16_EMOJI) {
                        //处理UCS-16
                        checkAndInsertEmojiUCS16(context, spannable, first, spanStart, imageSize);
                        stateData.state = STATE_NORMAL;
                        stateData.spanStart = spanStart;
                    }
                }
            }
        } else {
            // A '.' directly after the start does not count, so the run must have at least one
            // other character before its dot.
            if (first == '.') {
                // 遇到.时进入含点状态，紧跟在起始位置后的.不算
                if (stateData.spanStart + 1 != spanStart) {
                    stateData.state = STATE_WEB_HASDOT;
                }
            }
        }
        return spanStart;
    }

    /**
     * Sets only emotion and emoji images: the loop dispatches STATE_NORMAL and STATE_EMOTION only,
     * and isInbox is passed as false so '$' never starts a stock run.
     */
    public static void matcherEmotion(Context context, Spannable spannable,
            List<MblogTopic> topicsData, Status status, List<MblogCard> linkCards, int imageSize) {
        SpanUtils.loadColor(context);
        if (highLightTextColor == -1) {
            highLightTextColor = SpanUtils.getSpanColor(com.sina.weibo.wcfc.utils.Utils.getContext());
        }
        // Entries left by an earlier scan that ended inside an emotion would otherwise be popped
        // by this scan's handlers.
        if (sPrefixStack.size() != 0) {
            sPrefixStack.clear();
        }
        StateData stateData = new StateData();
        int length = spannable.length();
        char first = 0;
        for (int i = 0; i < length; i++) {
            first = spannable.charAt(i);
            switch (stateData.state) {
                case STATE_NORMAL:
                    i = dealNormalStateOnlyEmotion(context, spannable, stateData, i, first,
                            imageSize);
                    break;
                case STATE_EMOTION:
                    dealEmotionState(context, spannable, topicsData, status, stateData, i, first,
                            imageSize, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces each card's short URL with its card description, like transferCards, but does not
     * turn other web addresses into default web cards. Empty or null text yields an empty builder,
     * and a null or empty card list returns the text unchanged.
     */
    public static SpannableStringBuilder transferCardsWithMessageBox
            (Context context, TextView textView, List<MblogCard> cardsData, String string
                    , Status status, String pageId, boolean fromTimeLine) {
        if (TextUtils.isEmpty(string)) {
            string = "";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        StringBuffer sb = new StringBuffer(string);
        // Returning here still gives a builder over the original text, so callers always get a
        // non-null result.
        if (cardsData == null || cardsData.size() <= 0) {
            return ssb;
        }

        for (MblogCard cardData : cardsData) {
            transferSingleCard(context, textView, cardData, sb, ssb, status, pageId, fromTimeLine);
        }
        return ssb;
    }

    public static CharSequence setCopyedText(CharSequence sequence) {
        return sequence;
    }

    /**
     * Builds the replacement text for one card found in the text. A null card gives the input plus
     * a space, and a card without a usable URL gives the input unchanged. An empty title is
     * replaced by the default one and written back into the card, so the card object changes.
     */
    private static SpannableStringBuilder transferSingleCard
            (Context context, TextView textView, MblogCard card, String string
                    , Status status, String pageId, boolean fromTimeLine) {

        Theme.getInstance(context);
        if (card == null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(string + " ");
            return builder;
        }

        String url = card.getShort_url();
        // When the matched text itself starts with U+FFFC, that text is used as the URL for
        // choosing the icon.
        if (isCard(string, 0)) {
            url = string;
        }
        if (TextUtils.isEmpty(url)) {
            return new SpannableStringBuilder(string);
        }

        String title = card.getUrl_title();
        if (TextUtils.isEmpty(title)) {
            title = getDefaultUrlTitle(context);
            card.setUrl_title(title);
        }
        SpannableStringBuilder builder = null;
        String derc = "";
        // With an icon, the description is the marker prefix plus a title cut to the word limit,
        // and the icon span sits on the prefix at index 0; without one, it is the full title.
        // Either way one CardSpan then covers the whole description.
        boolean needCardIcon = needCardIcon(card);
        if (needCardIcon) {
            derc = getCardDerc(context, card);
            builder = new SpannableStringBuilder(derc);
            Pair<Drawable, String> result = getCardIcon(context, card, url);
            Drawable span = result.first;
            String typePic = result.second;
            if (span != null) {
                setStatusLinkImageSpan(context, textView, builder, 0, span, typePic, fromTimeLine);
            }
        } else {
            derc = getCardDercNoIcon(context, card);
            builder = new SpannableStringBuilder(derc);
        }
        setCardSpan(context, builder, 0, builder.length(), card, status, pageId);

        return builder;
    }

    /**
     * True when the card has a type-picture URL, a positive icon resource id, or a short URL
     * starting with the stock prefix "$" plus U+FFFC.
     */
    private static boolean needCardIcon(MblogCard cardData) {
        return !TextUtils.isEmpty(cardData.getUrl_type_pic()) || cardData.getIconResId() > 0
                || cardData.getShort_url().startsWith(STOCK_CARD_IDENTIFIER + LINK_CARD_ICON_IDENTIFIER);
    }

    /**
     * A null Context gives "" and leaves the cached title unset, so a later call with a Context
     * still loads it.
     */
    private static String getDefaultUrlTitle(Context context) {
        String title = "";
        if (context != null) {
            if (DEFAULT_URL_TITLE == null) {
                DEFAULT_URL_TITLE = context.getResources().getString(R.string.url_card_span_title);
            }
            title = DEFAULT_URL_TITLE;
        }
        return title;
    }

    /**
     * 返回短链前面的图标，以及类型图片地址
     */
    private static Pair<Drawable, String> getCardIcon(Context context, MblogCard cardData, String url) {
        if (cardData == null) {
            return new Pair<Drawable, String>(null, null);
        }

        if (url == null) {
            url = "";
        }

        Drawable span = null;
        String typePic = null;
        boolean isTypePic = false;

        Theme systemState = Theme.getInstance(context);
        // Stock cards get the article icon regardless of any type picture or icon resource id.
        if (url.startsWith(STOCK_CARD_IDENTIFIER + LINK_CARD_ICON_IDENTIFIER)) {
            span = getDrawable(systemState, R.drawable.timeline_card_small_article);
        } else {
            //如果typePic存在，则使用typePic，不存在，则再判断iconResId
            typePic = getCardTypePicUrl(context, cardData.getUrl_type_pic());
            // With a type picture, a transparent placeholder is drawn and the picture URL is
            // returned so StatusLinkImageSpan can show it; otherwise the card's own icon resource
            // or the default web icon is used.
            if (!TextUtils.isEmpty(typePic)) {
                span = getDrawable(systemState, R.drawable.sg_foundation_transparent);
                isTypePic = true;
            } else {

                int iconResId = cardData.getIconResId();
                if (iconResId > 0) {
                    span = systemState.getDrawableFromIdentifier(iconResId);
                } else {
                    span = getDrawable(systemState, R.drawable.timeline_card_small_web);
                }
            }
        }
        return new Pair<Drawable, String>(span, isTypePic ? typePic : null);
    }

    private static String getCardTypePicUrl(Context context, String urlTypePic) {
        String utp = !TextUtils.isEmpty(urlTypePic) ? urlTypePic.replace(".png", ".png")
                : null;
        return utp;
    }

    /**
     * Puts a StatusLinkImageSpan over the card marker at start, sized for timeline or normal text
     * and bound to targetView.
     */
    private static void setStatusLinkImageSpan
            (Context context, View targetView, Spannable ss, int start, Drawable drawable
                    , String typePic, boolean fromTimeLine) {
        android.util.Pair<Integer, Integer> wrapperSize;
        // Length of text the icon covers: one char for U+FFFC, two for "$" plus U+FFFC, one for
        // U+FFFD; the U+FFFC test runs first.
        int length = LINK_CARD_ICON_IDENTIFIER.length();
        if (isCard(ss, start)) {
            length = LINK_CARD_ICON_IDENTIFIER.length();
        } else if (isArticalCard(ss, start)) {
            length = (STOCK_CARD_IDENTIFIER + LINK_CARD_ICON_IDENTIFIER).length();
        } else if (isArticleCard(ss, start)) {
            length = "\uFFFD".length();
        }

        int width = 0;
        int height = 0;
        int pading = 0;
        pading = DeviceInfo.convertDpToPx(1);
        wrapperSize = getStatusImageSpanSize(context, fromTimeLine);
        width = wrapperSize.first;
        height = wrapperSize.second;

        // Bounds are shifted right by 1dp so the icon has a small gap on its left side.
        drawable.setBounds(pading, 0, width + pading, height);
        ss.setSpan(new StatusLinkImageSpan(targetView, drawable, typePic, new ImageSize(width, height))
                , start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The extra parameters are not read; both overloads only rebind existing link icon spans to
     * the given view.
     */
    public static void showCardIcon
            (Context context, TextView textView, Spannable string, Status status, String pageId
                    , boolean fromTimeLine) {
        updateCardIcon(textView, string);
    }

    public static boolean showCardIcon
            (Context context, LayoutTextView textView, Spannable string, Status status, String pageId,
             boolean fromTimeLine) {
        updateCardIcon(textView, string);
        return false;
    }

    /**
     * Returns the themed drawable for a resource id, loading and tinting it with the theme's main
     * color on a cache miss; a null Theme gives null.
     */
    private static Drawable getDrawable(Theme systemState, int id) {
        if (systemState == null) {
            return null;
        }
        // Once 10 entries are cached, the loop removes up to six in iteration order: i is checked
        // at 0 through 5 and increments before each removal, so six keys go before the new lookup.
        if (drawableCache.size() >= 10) {
            Set<Integer> keys = drawableCache.keySet();
            if (keys != null) {
                int i = 0;
                Integer key;
                Iterator<Integer> iter = keys.iterator();
                while (i <= 5 && iter.hasNext()) {
                    i++;
                    key = iter.next();
                    drawableCache.remove(key);
                }
            }
        }

        Drawable drawable = null;

        // A cached drawable is returned as is; only a miss loads from the theme and stores the
        // tinted result.
        drawable = drawableCache.get(id);
        if (drawable == null) {
            Drawable async = systemState.getDrawableFromIdentifier(id);

            int mainColor = ThemeManager.getMainColor();
            drawable = ThemeTool.convertDrawable(async, mainColor);
            drawableCache.put(id, drawable);
        }
        return drawable;
    }

    /**
     * Reads dimensions through the app-wide Context from Utils rather than the argument; passing
     * true selects the large-font dimension resources, and null Resources give a 0 by 0 size.
     */
    public static android.util.Pair<Integer, Integer> getStatusImageSpanSize(Context context, boolean isSmallCard) {
        Resources res = com.sina.weibo.wcfc.utils.Utils.getContext().getResources();
        if (res == null) {
            return new android.util.Pair<Integer, Integer>(0, 0);
        }
        int width = res.getDimensionPixelSize
                (R.dimen.sg_foundation_timeline_small_card_icon_width);
        int height = res.getDimensionPixelSize
                (R.dimen.sg_foundation_timeline_small_card_icon_height);
        if (isSmallCard) {
            width = res.getDimensionPixelSize
                    (R.dimen.sg_foundation_timeline_small_card_icon_width_4_large_font);
            height = res.getDimensionPixelSize
                    (R.dimen.sg_foundation_timeline_small_card_icon_width_4_large_font);
        }
        return new android.util.Pair<Integer, Integer>(width, height);
    }

    /**
     * Points each StatusLinkImageSpan in the text at the given view; a null text or view changes
     * nothing.
     */
    public static void updateCardIcon(View textView, Spannable string) {
        if (string == null) return;
        if (textView != null) {
            int end = string.length();
            StatusLinkImageSpan[] spans = string.getSpans(0, end, StatusLinkImageSpan.class);

            if (spans == null) return;
            for (StatusLinkImageSpan span : spans) {
                span.setTargetView(textView);
            }
        }
    }

    /**
     * These overloads fill in null topics, status and cards and an imageSize of -1, which means
     * emotion images follow the current font size.
     */
    public static void matcher(Context context, Spannable editable) {
        matcher(context, editable, null, null, null, -1);
    }

    /**
     * Stores the color in the static linkClickColor for the AtClickableSpans of this scan; the
     * full matcher resets it to 0 when done.
     */
    public static void matcher(Context context, Spannable editable, int linkClickColor) {
        PatternUtil.linkClickColor = linkClickColor;
        matcher(context, editable, null, null, null, -1);
    }

    public static void matcher(Context context, Spannable editable, List<MblogTopic> topicsData
            , Status status) {
        matcher(context, editable, topicsData, status, null, -1);
    }

    public static void matcher(Context context, Spannable editable, List<MblogTopic> topicsData
            , Status status, List<MblogCard> linkCards) {
        matcher(context, editable, topicsData, status, linkCards, -1);
    }

    public static void matcher
            (Context context, Spannable editable, List<MblogTopic> topicsData, Status status
                    , List<MblogCard> linkCards, int imageSize) {
        matcher(context, editable, topicsData, status, linkCards, imageSize, false);
    }

    /**
     * Full scan: sets mention, topic, stock (inbox only), emotion, emoji and link spans in place
     * on the given Spannable. It reloads the highlight color if needed, clears the prefix stack,
     * runs the state machine over every character, then closes a mention or dotted URL still open
     * at the end.
     */
    public static void matcher
            (Context context, Spannable editable, List<MblogTopic> topicsData, Status status
                    , List<MblogCard> linkCards, int imageSize, boolean isInBox) {
        SpanUtils.loadColor(context);
        if (highLightTextColor == -1) {
            highLightTextColor = SpanUtils.getSpanColor(com.sina.weibo.wcfc.utils.Utils.getContext());
        }
        // Clearing first keeps a run saved by an earlier scan from being resumed in this text.
        if (sPrefixStack.size() != 0) {
            sPrefixStack.clear();
        }
        StateData stateData = new StateData();
        int length = editable.length();
        char first = 0;
        // Handlers for normal and web states return the index to continue from, which lets them
        // skip the second half of a surrogate pair or the rest of an http scheme.
        for (int i = 0; i < length; i++) {
            first = editable.charAt(i);
            switch (stateData.state) {
                case STATE_NORMAL:
                    i = dealNormalState(context, editable, stateData, i, first, imageSize, isInBox,
                            false, false);
                    break;
                case STATE_AT:
                    dealAtState(context, editable, status, stateData, i, first, imageSize, isInBox);
                    break;
                case STATE_TOPIC:
                    dealTopicState(context, editable, topicsData, status, stateData, i, first,
                            imageSize, isInBox);
                    break;
                case STATE_WEB:
                    i = dealWebState(context, editable, stateData, i, first, imageSize, isInBox);
                    break;
                case STATE_WEB_HASDOT:
                    i = dealWebDotState
                            (context, editable, status, linkCards, stateData, i, first, imageSize
                                    , isInBox);
                    break;
                case STATE_EMOTION:
                    dealEmotionState(context, editable, topicsData, status, stateData, i, first
                            , imageSize, isInBox);
                    break;
                case STATE_DOLLER:
                    dealDollerState(context, editable, stateData, i, first, imageSize);
                    break;
                default:
                    break;
            }
        }

        // A mention still open at the end is closed here unless its '@' is the last character; "hi
        // @bob" gets a span over 3..7. A dotted URL still open is highlighted up to the end of the
        // text.
        if (stateData.state == STATE_AT && stateData.spanStart != editable.length() - 1) {
            stateData.spanEnd = editable.length();
            String cName = editable.subSequence
                    (stateData.spanStart + 1, stateData.spanEnd).toString();
            editable.setSpan(new AtClickableSpan(context, cName, status, linkClickColor),
                    stateData.spanStart, stateData.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (stateData.state == STATE_WEB_HASDOT
                && stateData.spanStart != editable.length() - 10) {
            stateData.spanEnd = editable.length();
            highlightClickableUrlCardSpan
                    (context, editable, status, linkCards, stateData.spanStart, stateData.spanEnd);
        }
        // Resets the color set by matcher(Context, Spannable, int) so later scans do not reuse it.
        linkClickColor = 0;
    }

    public static void matcher(Context context, Spannable editable, boolean isInBox) {
        matcher(context, editable, null, null, null, -1, isInBox);
    }

    /**
     * Same scan as the full matcher, but normal state runs in comment mode with card URLs enabled,
     * so it starts only emotions and emoji images. Mention, topic and stock states can still be
     * entered from STATE_EMOTION, whose handler switches on '@', '#' and '$'.
     */
    public static void matcherWithMessageBox
            (Context context, Spannable editable, List<MblogTopic> topicsData, Status status
                    , List<MblogCard> linkCards, int imageSize, boolean isInBox, boolean isComment) {
        SpanUtils.loadColor(context);
        if (highLightTextColor == -1) {
            highLightTextColor = SpanUtils.getSpanColor(com.sina.weibo.wcfc.utils.Utils.getContext());
        }
        if (sPrefixStack.size() != 0) {
            sPrefixStack.clear();
        }
        StateData stateData = new StateData();
        int length = editable.length();
        char first = 0;
        for (int i = 0; i < length; i++) {
            first = editable.charAt(i);
            switch (stateData.state) {
                case STATE_NORMAL:
                    i = dealNormalState(context, editable, stateData, i, first, imageSize, isInBox,
                            true, true);
                    break;
                case STATE_AT:
                    dealAtState(context, editable, status, stateData, i, first, imageSize, isInBox);
                    break;
                case STATE_TOPIC:
                    dealTopicState(context, editable, topicsData, status, stateData, i, first,
                            imageSize, isInBox);
                    break;
                case STATE_WEB:
                    i = dealWebState(context, editable, stateData, i, first, imageSize, isInBox);
                    break;
                case STATE_WEB_HASDOT:
                    i = dealWebDotState
                            (context, editable, status, linkCards, stateData, i, first, imageSize
                                    , isInBox);
                    break;
                case STATE_EMOTION:
                    dealEmotionState(context, editable, topicsData, status, stateData, i, first
                            , imageSize, isInBox);
                    break;
                case STATE_DOLLER:
                    dealDollerState(context, editable, stateData, i, first, imageSize);
                    break;
                default:
                    break;
            }
        }

        if (stateData.state == STATE_AT && stateData.spanStart != editable.length() - 1) {
            stateData.spanEnd = editable.length();
            String cName = editable.subSequence
                    (stateData.spanStart + 1, stateData.spanEnd).toString();
            editable.setSpan(new AtClickableSpan(context, cName, status, linkClickColor),
                    stateData.spanStart, stateData.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (stateData.state == STATE_WEB_HASDOT
                && stateData.spanStart != editable.length() - 10) {
            stateData.spanEnd = editable.length();
            highlightClickableUrlCardSpan
                    (context, editable, status, linkCards, stateData.spanStart, stateData.spanEnd);
        }
        linkClickColor = 0;
    }

    /**
     * Colors a finished URL run, then, unless the URL is a known card, covers it with a
     * ClickableImageSpan that shows the website icon and default title.
     */
    private static void highlightClickableUrlCardSpan(Context context, Spannable editable
            , Status status, List<MblogCard> linkCards, int spanStart, int spanEnd) {
        editable.setSpan(new ForegroundColorSpan(highLightTextColor), spanStart, spanEnd
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String string = editable.subSequence
                (spanStart, spanEnd).toString().trim();

        /**
         * 短网址已经被card处理，不在这里单独设置点击跳转
         */
        List<MblogCard> mblogCards = null;
        // With no explicit card list, the status's own URL list is used to recognise card URLs.
        if (status != null && linkCards == null) {
            mblogCards = status.getUrlList();
        } else {
            mblogCards = linkCards;
        }
        // Card short URLs are left with only the color span here, since the card functions handle
        // their display.
        boolean cardUrl = isCardUrl(string, mblogCards);
        if (cardUrl) {
            return;
        }

        StringBuilder tCurId = new StringBuilder();
        if (status != null) {
            tCurId.append(status.getId());
            tCurId.append(",");
            tCurId.append(status.getUserId());

            if (status.isRetweetedBlog()) {
                tCurId.append(",");
                tCurId.append(status.getRetweeted_status().getId());
                tCurId.append(",");
                tCurId.append(status.getRetweeted_status().getUserId());
            }
        }

        Drawable drawable = SpanUtils.getCardWebsiteIcon(context);
        String title = getDefaultUrlTitle(context);
        editable.setSpan(
                new ClickableImageSpan(context, title, drawable) {
                    @Override
                    public void onClick(View widget) {

                    }
                }
                , spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * True only when some card has a short URL exactly equal to the text and a non-empty title;
     * empty text or no cards give false.
     */
    private static boolean isCardUrl(String string, List<MblogCard> linkCards) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }

        if (linkCards == null || linkCards.size() == 0) {
            return false;
        }
        for (int i = 0; i < linkCards.size(); i++) {
            MblogCard linkCard = linkCards.get(i);
            boolean b = string.equals(linkCard.getShort_url()) && !TextUtils.isEmpty(linkCard.getUrl_title());
            if (b) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the current scan state and the bounds of the open run: spanStart is the index of the
     * opening marker, or -1 before any run, and spanEnd is set when the run closes.
     * transferDefaultWebCards reuses it as a start and end pair.
     */
    private static class StateData {
        public int state = STATE_NORMAL;
        public int spanStart = -1;
        public int spanEnd = -1;
    }

    /**
     * Stores the list in a static field, replacing any previous one.
     */
    public static void setLinkCardsForCopy(List<MblogCard> cardsForCopy) {
        PatternUtil.cardsForCopy = cardsForCopy;
    }

    /**
     * Puts a CardSpan over spanStart..spanEnd; an empty builder gets no span. The text given to
     * CardSpan runs from spanStart to the end of the builder, not to spanEnd.
     */
    private static void setCardSpan(Context context, Spannable builder, int spanStart
            , int spanEnd, MblogCard linkCard, Status status, String pageId) {
        String spanString = "";
        if (!TextUtils.isEmpty(builder)) {
            spanString = builder.subSequence(spanStart, builder.length()).toString();
            builder.setSpan
                    (new CardSpan(context, spanString, linkCard, status, pageId)
                            , spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Builds the icon card description: a marker prefix, the title cut to the word limit with
     * "..." when shortened, and a trailing space. A null card uses the default title with the
     * plain U+FFFC prefix.
     */
    public static String getCardDerc(Context context, MblogCard cardData) {
        StringBuffer desc = new StringBuffer();
        String url = null;
        String title = "";
        if (cardData == null) {
            title = getDefaultUrlTitle(context);
        } else {
            url = cardData.getShort_url();
            title = cardData.getUrl_title();
        }

        // The prefix follows the short URL, "$" plus U+FFFC for stock cards, U+FFFD when the URL
        // starts with it, and U+FFFC otherwise, so setStatusLinkImageSpan finds the matching
        // marker length.
        if (url != null && url.startsWith(STOCK_CARD_IDENTIFIER + PatternUtil.LINK_CARD_ICON_IDENTIFIER)) {
            desc.append(STOCK_CARD_IDENTIFIER + PatternUtil.LINK_CARD_ICON_IDENTIFIER);
        } else if (url != null && url.startsWith("\uFFFD")) {
            desc.append("\uFFFD");
        } else {
            desc.append(PatternUtil.LINK_CARD_ICON_IDENTIFIER);
        }
        if (TextUtils.isEmpty(title)) {
            title = " ";
        }
        // The limit comes from shared preferences; a missing or non-positive value falls back to
        // 21.
        int limitCount = SharePrefManager.getDefaultInstance(context).
                getInt(KEY_LINK_CARD_WORD_LIMIT, -1);
        if (limitCount <= 0) {
            limitCount = LINK_CARD_DEFAULT_WORD_CMT;
        }
        // Counts characters above 255 as two units and stops once ceil(units / 2) exceeds the
        // limit. With limit 21, an all-Chinese title breaks at index 21 (44 units, 22 > 21) and
        // keeps 21 characters; an all-ASCII title breaks at index 42 (43 units) and keeps 42.
        int index = 0, count = 0;
        for (; index < title.length(); index++) {
            int ch = title.codePointAt(index);
            count += ((char) ch > 255) ? 2 : 1;
            if (((int) Math.ceil(count / 2.0)) > limitCount) {
                break;
            }
        }
        // index is the first character that went over the limit, so the kept part stays within it
        // and "..." marks any cut.
        desc.append(title.subSequence(0, index));
        if (index < title.length()) {
            desc.append("...");
        }
        desc.append(" ");
        return desc.toString();
    }

    //不带图标的卡片描述，标题不截断
    private static String getCardDercNoIcon(Context context, MblogCard cardData) {
        StringBuffer desc = new StringBuffer();
        String url = "";
        String title = "";
        if (cardData == null) {
            title = getDefaultUrlTitle(context);
        } else {
            url = cardData.getShort_url();
            title = cardData.getUrl_title();
        }

        if (TextUtils.isEmpty(title)) {
            title = " ";
        }
        int index = 0, count = 0;
        for (; index < title.length(); index++) {
            int ch = title.codePointAt(index);
            count += ((char) ch > 255) ? 2 : 1;
        }
        desc.append(title.subSequence(0, index));
        desc.append(" ");
        return desc.toString();
    }

    /**
     * True when U+FFFC starts at the given index; too little remaining text gives false.
     */
    private static boolean isCard(CharSequence sequence, int start) {
        int count = sequence.length() - start;
        if (LINK_CARD_ICON_IDENTIFIER.length() > count) {
            return false;
        }
        return LINK_CARD_ICON_IDENTIFIER.equals(
                sequence.subSequence(start, start + LINK_CARD_ICON_IDENTIFIER.length()).toString());
    }

    /**
     * True when the two-character stock prefix "$" plus U+FFFC starts at the given index.
     */
    private static boolean isArticalCard(CharSequence sequence, int start) {
        int count = sequence.length() - start;
        if ((STOCK_CARD_IDENTIFIER + LINK_CARD_ICON_IDENTIFIER).length() > count) {
            return false;
        }
        return (STOCK_CARD_IDENTIFIER + LINK_CARD_ICON_IDENTIFIER).equals(
                sequence.subSequence(start, start + (STOCK_CARD_IDENTIFIER + LINK_CARD_ICON_IDENTIFIER).length()).toString());
    }

    /**
     * True when U+FFFD starts at the given index.
     */
    private static boolean isArticleCard(CharSequence sequence, int start) {
        int count = sequence.length() - start;
        if ("\uFFFD".length() > count) {
            return false;
        }
        return "\uFFFD".equals(
                sequence.subSequence(start, start + "\uFFFD".length()).toString());
    }

    /**
     * Shorter overloads default to not coming from the timeline, and to a null status and page id.
     */
    public static SpannableStringBuilder transferCards(Context context, TextView textView
            , List<MblogCard> cardsData, String string, Status status, String pageId) {
        return transferCards(context, textView, cardsData, string, status, pageId
                , false);
    }

    public static SpannableStringBuilder transferCards(Context context, TextView textView
            , List<MblogCard> cardsData, String string) {
        return transferCards(context, textView, cardsData, string, null, null);
    }

    /**
     * First swaps every card short URL for its card description, then turns the remaining web
     * addresses into default web cards; empty or null text gives an empty builder.
     */
    public static SpannableStringBuilder transferCards
            (Context context, TextView textView, List<MblogCard> cardsData, String string
                    , Status status, String pageId, boolean fromTimeLine) {

        if (TextUtils.isEmpty(string)) {
            string = "";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        StringBuffer sb = new StringBuffer(string);
        if (cardsData != null && cardsData.size() > 0) {
            for (MblogCard cardData : cardsData) {
                transferSingleCard(context, textView, cardData, sb, ssb, status, pageId, fromTimeLine);
            }
        }

        // Runs after the card replacements, so the web pattern sees the text with the card short
        // URLs already replaced.
        transferDefaultWebCards(context, textView, ssb, status, pageId, fromTimeLine, cardsData);
        return ssb;
    }

    /**
     * Replaces every occurrence of the card's short URL in both the plain StringBuffer and the
     * styled builder. The two must start as the same text so their indexes agree; null card or
     * buffer, or an empty short URL, does nothing.
     */
    private static void transferSingleCard(Context context, TextView textView
            , MblogCard cardData, StringBuffer sb, SpannableStringBuilder ssb
            , Status status, String pageId, boolean fromTimeLine) {
        if (cardData == null || sb == null) {
            return;
        }

        String shortUrl = cardData.getShort_url();
        if (TextUtils.isEmpty(shortUrl)) {
            return;
        }

        // offset is the end of the current match; both are recomputed after each replacement
        // because the description length differs from the URL length.
        int start = sb.indexOf(shortUrl);
        int offset = start + shortUrl.length();
        while (start > -1) {
            SpannableStringBuilder builder = transferSingleCard
                    (context, textView, cardData, shortUrl, status, pageId
                            , fromTimeLine);
            sb.replace(start, offset, builder.toString());
            ssb.replace(start, offset, builder);
            // Searching again after the inserted description keeps the description from being
            // matched as another URL.
            start = sb.indexOf(shortUrl, start + builder.length());
            offset = start + shortUrl.length();
        }
    }

    /**
     * Replaces each web address that Utils.getWebPattern finds with the default card description,
     * a web icon and a CardSpan. Each address also becomes a new MblogCard with the default title,
     * added to linkCardList when the caller passed one.
     */
    private static void transferDefaultWebCards(Context context, View targetView
            , SpannableStringBuilder ssb, Status status, String pageId, boolean fromTimeLine
            , List<MblogCard> linkCardList) {

        String title = getDefaultUrlTitle(context);
        List<StateData> urlPostions = new ArrayList<StateData>();
        List<MblogCard> linkCards = linkCardList;
        if (linkCards == null) {
            linkCards = new ArrayList<MblogCard>();
        }
        // All match positions are collected first, because replacing text while the Matcher is
        // still scanning would shift the positions it reports.
        Matcher matcher = Utils.getWebPattern().matcher(ssb);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            StateData data = new StateData();
            data.spanStart = start;
            data.spanEnd = end;

            urlPostions.add(data);
        }

        int length = 0;
        MblogCard linkCard = null;
        String derc = "";

        int systemTypeColor = ThemeManager.getMainColor();
        Theme systemState = Theme.getInstance(context);

        CharSequence charSequence = null;
        // One description built from the default title serves every address, so each replacement
        // has the same length.
        derc = getCardDerc(context, null);
        Drawable cardWebIcon = getDrawable(systemState, R.drawable.timeline_card_small_web);
        cardWebIcon = ThemeTool.convertDrawable(cardWebIcon, systemTypeColor);
        // length holds the total shrink so far, moving later positions left: if a 20-char match at
        // 10..30 becomes a 6-char description, length is 14 and a later match at 40..52 is read at
        // 26..38.
        for (StateData data : urlPostions) {
            data.spanStart -= length;
            data.spanEnd -= length;

            charSequence = ssb.subSequence(data.spanStart, data.spanEnd);
            length += data.spanEnd - data.spanStart - derc.length();
            ssb.replace(data.spanStart, data.spanEnd, derc);

            // An empty match still shifts the positions but gets no card.
            if (data.spanEnd > data.spanStart) {
                linkCard = new MblogCard();
                String url = charSequence.toString();
                linkCard.setShort_url(url);
                linkCard.setUrl_title(title);
                linkCards.add(linkCard);
                setStatusLinkImageSpan(context, targetView, ssb, data.spanStart, cardWebIcon
                        , null, fromTimeLine);
                int end = data.spanStart + derc.length();
                setCardSpan(context, ssb, data.spanStart, end, linkCard, status, pageId);
            }
        }
    }

    /**
     * True only for ASCII letters, digits and the characters in LEGAL_URL_PUNCTUATION; any other
     * character ends a URL run.
     */
    private static boolean isLegalUrlChar(char ch) {
        boolean result = false;
        if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z'
                || ch >= '0' && ch <= '9') {
            return true;
        }

        if (LEGAL_URL_PUNCTUATION.indexOf(ch) > -1) {
            return true;
        }

        return result;
    }

    /**
     * True for the listed ASCII symbols and U+FFFC, and for characters strictly inside three code
     * ranges; the range ends themselves are not included.
     */
    private static boolean isPunctuation(char ch) {
        boolean result = PUNCTUATION.indexOf(ch) != -1;

        if (!result) {
            // Each comparison is strict, so for example 0x2014 and 0x2026 fall outside the first
            // range.
            if (ch > 0x2014 && ch < 0x2026 || ch > 0x3001 && ch < 0x3011
                    || ch > 0xFE30 && ch < 0xFFE5) {

                result = true;
            }
        }
        return result;
    }

    /**
     * Builds a one-char string and runs a full regex match against LEGAL_AT_CHAR for every
     * character tested.
     */
    private static boolean isLegalAtChar(char ch) {
        boolean result = String.valueOf(ch).matches(LEGAL_AT_CHAR);
        return result;
    }

    /**
     * Closes a topic at the '#' at spanStart and sets a TopicClickableSpan over both '#' markers.
     * The topic name between them is trimmed before matching the topic list.
     */
    private static void setTopicSpan(Context context, Spannable editable
            , List<MblogTopic> topicsData, Status status, StateData stateData, int spanStart) {
        stateData.spanEnd = spanStart;
        String cTopic = editable.subSequence
                (stateData.spanStart + 1, stateData.spanEnd).toString().trim();
        TopicClickableSpan target = new TopicClickableSpan(context, cTopic, status);
        // The first topic whose trimmed title equals the name sets the link; a match marked
        // invalid (1) ends the method with no span at all. A non-empty list with no match leaves
        // the schema unset.
        if (topicsData != null && !topicsData.isEmpty()) {
            for (MblogTopic topic : topicsData) {
                if (!cTopic.trim().equals(topic.getTopic_title().trim())) {
                    continue;
                }
                // Checked before setSchema, so an invalid topic never gets a link.
                if (topic.getIsInvalid() == 1) {
                    return;
                }
                target.setSchema(topic.getTopic_url());
                break;
            }
        } else {
            target.setSchema("");
        }

        // spanEnd + 1 includes the closing '#', so "#abc#" at 0 is covered over 0..5.
        editable.setSpan(target, stateData.spanStart,
                stateData.spanEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Covers the stock run from its opening '$' through the '$' at spanStart inclusive with a
     * DollerClickableSpan.
     */
    private static void setDollerSpan(Context context, Spannable editable, StateData stateData
            , int spanStart) {
        int end = spanStart;
        stateData.spanEnd = end;
        editable.setSpan(new DollerClickableSpan(), stateData.spanStart,
                stateData.spanEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Creates an image span for an emotion, sized imageSize pixels square and drawn centered
     * vertically in its line.
     */
    private static ImageSpan getImageSpan(Context context, Emotion value, int imageSize) {
        // The -1 sentinel takes the size from the current font size setting through the app-wide
        // Context.
        if (imageSize == -1) {
            imageSize = FontSizeSettingActivity.getCurrentFontsize(com.sina.weibo.wcfc.utils.Utils.getContext());
        }
        ImageSpan span = null;
        Drawable drawable = getDrawableById(context, value);
        if (drawable != null) {
            drawable.setBounds(0, 0, imageSize, imageSize);
        }
        span = new ImageSpan(drawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top
                    , int y, int bottom, Paint paint) {
                Drawable drawable = getDrawable();
                canvas.save();
                int transY = 0;
                // Centers the image in the line: with top 0, bottom 40 and a drawable 30 pixels
                // tall, transY is 0 + (40 - 30) / 2 = 5.
                transY = top + (bottom - top - drawable.getBounds().bottom) / 2;
                canvas.translate(x, transY);
                drawable.draw(canvas);
                canvas.restore();
            }
        };
        return span;
    }

    /**
     * Configured emotions come from EmotionHelper; other ids are read as theme drawable resources.
     */
    private static Drawable getDrawableById(Context context, Emotion value) {
        Drawable drawable = null;
        if (EmotionHelper.isConfigEmotion(value.getResId())) {
            drawable = EmotionHelper.getConfigEmotionDrawable(value);
        } else {
            drawable = Theme.getInstance(context).getDrawableFromIdentifier(value.getResId());
        }
        return drawable;
    }
}
