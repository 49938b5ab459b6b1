package com.sina.wbsupergroup.feed.screennamesurfix;

import com.sina.wbsupergroup.sdk.models.LocalRect;
import com.sina.wbsupergroup.sdk.models.ScreenNameSurfix;

import java.util.List;

/**
 * One run of text pieces drawn side by side (the nickname, or the suffixes): shortens its
 * cuttable pieces with an ellipsis to fit a width, and builds the text to show and each piece's
 * draw area.
 */
public class WordCutter {
    private final int maxWidth;
    private final List<ScreenNameSurfix> items;
    private String screenNameForShow = "";
    private int nickNameDrawWidth;

    public WordCutter(int maxWidth, List<ScreenNameSurfix> items) {
        this.maxWidth = maxWidth;
        this.items = items;
    }

    /**
     * Joins the pieces into the text to show, placing them from x on. With full, every piece is
     * put back to its whole text and numbered in the chain of characters; otherwise the pieces
     * keep their shortened text.
     */
    public void buildNickNameSurfix(boolean full, int x) {
        StringBuilder builder = new StringBuilder();
        int chainIndex = 0;
        int left = x;
        for (ScreenNameSurfix item : items) {
            if (item == null) {
                continue;
            }
            if (full) {
                item.reset();
                item.setFirstCharIndexInChain(chainIndex);
                chainIndex += item.getText() == null ? 0 : item.getText().length();
            }
            String show = item.getTextForShow();
            builder.append(show == null ? "" : show);
            int width = item.getNickNameDrawWidth();
            LocalRect area = item.getDrawArea();
            area.set(left, area.top, left + width, area.bottom);
            left += width;
        }
        screenNameForShow = builder.toString();
        nickNameDrawWidth = left - x;
    }

    /**
     * Shortens the pieces, the last first, keeping at least keepLength characters of each, until
     * totalWidth fits the width. Returns whether it fits.
     */
    public boolean cutNickNameSurfix(int totalWidth, int keepLength) {
        int remaining = totalWidth;
        for (int i = items.size() - 1; i >= 0; i--) {
            ScreenNameSurfix item = items.get(i);
            if (item == null) {
                continue;
            }
            if (item.ellipsis(maxWidth, remaining, keepLength)) {
                return true;
            }
            remaining -= Math.max(0, item.getCutNickNameSurfixWidth());
        }
        return false;
    }

    /**
     * How much width the shortening took off.
     */
    public int getNickNameShortenWidth() {
        int width = 0;
        for (ScreenNameSurfix item : items) {
            if (item != null) {
                width += Math.max(0, item.getCutNickNameSurfixWidth());
            }
        }
        return width;
    }

    public int getNickNameDrawWidth() {
        return nickNameDrawWidth;
    }

    public String getScreenNameForShow() {
        return screenNameForShow;
    }
}
