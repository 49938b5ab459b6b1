/*
 * Measures a suffix drawn after a nickname and shortens it when space runs short; its characters
 * sit at a known offset within a longer chain of drawn text. init must run first: it stores
 * per-character widths for the whole chain, sums this text's widths and records its draw
 * rectangle. ellipsis then trims characters from the end and appends "..." until the line fits,
 * and getTextForShow, getCutNickNameSurfixWidth and getNickNameDrawWidth report the result; reset
 * restores the full text.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.wbsupergroup.sdk.utils.Utils;

import java.io.Serializable;

public class ScreenNameSurfix implements Serializable {

    public static final String MBLOG_SCREEN_NANE_SURFIX_CONTENT = "screen_name_surfix_content";

    public static final String MBLOG_SCREEN_NANE_SURFIX_SCHEME = "screen_name_surfix_scheme";

    public static final String MBLOG_SCREEN_NANE_SURFIX_TYPE = "screen_name_surfix_type";

    public static final int CUTABLE_TYPE = 1;

    private static final int UN_CUT_TYPE = 0;

    public static final String ELLIPSIS = "...";

    private final LocalRect drawArea = new LocalRect();

    // 裁切掉的标题的长度
    private int cutNickNameSurfixWidth;
    private int ellipsisWidth;
    /**
     * Offset of this text's first character within the shared width array; set it before init,
     * since both init and ellipsis index the array from it.
     */
    private int firstCharIndexInChain;
    private float[] nickNameSurfixWidthArray;

    private int nickNameSurfixWidth;
    public String text;

    private String textForShow;

    private int textHeight;
    // ScreenNameSurfix.CUTABLE_TYPE 0 表示不可被裁切  1 表示可以被裁切
    public int type;

    public String scheme;

    /**
     * Walks back from the last character, adding widths into cutNickNameSurfixWidth until removing
     * that much, less the ellipsis width, brings totalWidth within maxWidth. Example:
     * firstCharIndexInChain 5, text "abcd", widths 10 each, ellipsisWidth 12, totalWidth 100,
     * maxWidth 85, keepCount 1: after i=8,7,6 the cut is 30, net 18, and 100-18 fits, so the shown
     * text becomes "a..." and true is returned.
     */
    public boolean ellipsis(int maxWidth, int totalWidth, int keepLength) {
        // There is nothing to trim when init has not stored widths, text is null, the type is 0 or
        // the line already fits; the full text is restored and false is returned.
        if (nickNameSurfixWidthArray == null || text == null || getType() == UN_CUT_TYPE || totalWidth <= maxWidth) {
            reset();
            return false;
        }
        if (Utils.calculateTextCharacterLength(text) > keepLength) {
            keepLength -= 1; //需要裁切时，给"..."留出位置
        }
        if (keepLength < 0) {
            keepLength = 0;
        }
        // 计算至少要保留的字符个数
        int textCount = text.length();
        int width = 0;
        int keepCount = 0;
        for (int i = 0; i < textCount; i++) {
            width += Utils.calculateTextLength("" + text.charAt(i));
            if (width > 2 * keepLength) {
                break;
            }
            keepCount = i + 1;
        }
        cutNickNameSurfixWidth = 0;
        int position = getLastCharIndexInSelfText();
        // Clamps the start so that a text running past the width array does not index out of
        // range.
        if (position >= nickNameSurfixWidthArray.length) {
            position = nickNameSurfixWidthArray.length - 1;
        }
        for (int i = position; i >= firstCharIndexInChain + keepCount; i--) {
            cutNickNameSurfixWidth += nickNameSurfixWidthArray[i];
            if (cutNickNameSurfixWidth - ellipsisWidth >= 0
                    && totalWidth - (cutNickNameSurfixWidth - ellipsisWidth) <= maxWidth) {
                // 裁掉到当前字符后宽度已经足够
                if (text != null && i > firstCharIndexInChain) {
                    textForShow = text.substring(0, i - firstCharIndexInChain) + ELLIPSIS;
                    cutNickNameSurfixWidth -= ellipsisWidth;
                } else {
                    textForShow = "";
                }
                return true;
            }
            // Reached the kept prefix without fitting. The text stays whole when the cut is still
            // smaller than the ellipsis; otherwise it is cut to the kept prefix plus "...". False
            // reports that the line still overflows.
            if (i == firstCharIndexInChain + keepCount) {
                if (i <= firstCharIndexInChain) {
                    textForShow = "";
                } else if (cutNickNameSurfixWidth - ellipsisWidth < 0) {
                    textForShow = (text == null ? "" : text);
                    cutNickNameSurfixWidth = 0;
                } else if (text != null && i > firstCharIndexInChain) {
                    textForShow = text.substring(0, i - firstCharIndexInChain) + ELLIPSIS;
                    cutNickNameSurfixWidth -= ellipsisWidth;
                } else {
                    textForShow = "";
                }
                return false;
            }
        }
        // Reached only when the loop body never runs; the early return already handled totalWidth
        // <= maxWidth, so this evaluates to false.
        return totalWidth <= maxWidth;
    }

    public int getCutNickNameSurfixWidth() {
        return cutNickNameSurfixWidth;
    }

    public LocalRect getDrawArea() {
        return drawArea;
    }

    public int getFirstCharIndexInChain() {
        return firstCharIndexInChain;
    }

    public int getLastCharIndexInChainText() {
        return firstCharIndexInChain + (textForShow == null ? 0 : textForShow.length()) - 1;
    }

    public int getLastCharIndexInSelfText() {
        return firstCharIndexInChain + (text == null ? 0 : text.length()) - 1;
    }

    public int getNickNameDrawWidth() {
        return nickNameSurfixWidth - (cutNickNameSurfixWidth <= 0 ? 0 : cutNickNameSurfixWidth);
    }

    public int getNickNameSurfixWidth() {
        return nickNameSurfixWidth;
    }

    public String getScheme() {
        return scheme;
    }

    public String getText() {
        return text;
    }

    public String getTextForShow() {
        return textForShow;
    }

    public int getTextHeight() {
        return textHeight;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns 0 without storing anything when the array is null, which keeps ellipsis on its
     * early-return path. Only indices inside the array are summed, so a chain shorter than the
     * text gives a smaller width.
     */
    public int init(float[] nickNameSurfixArray, int left, int top, int height, int ellipsisWidth) {
        if (nickNameSurfixArray == null) {
            return 0;
        }
        this.nickNameSurfixWidthArray = nickNameSurfixArray;
        cutNickNameSurfixWidth = 0;

        textForShow = text;

        this.textHeight = height;
        this.ellipsisWidth = ellipsisWidth;
        nickNameSurfixWidth = 0;
        for (int i = firstCharIndexInChain; i < nickNameSurfixWidthArray.length && i <= getLastCharIndexInChainText(); i++) {
            nickNameSurfixWidth += nickNameSurfixWidthArray[i];
        }
        drawArea.set(left, top, left + nickNameSurfixWidth, top + height);
        return nickNameSurfixWidth;
    }

    public void reset() {
        cutNickNameSurfixWidth = 0;
        textForShow = text;
    }

    public void setFirstCharIndexInChain(int firstCharIndexInChain) {
        this.firstCharIndexInChain = firstCharIndexInChain;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextForShow(String textForShow) {
        this.textForShow = textForShow;
    }

    public void setType(int type) {
        this.type = type;
    }
}
