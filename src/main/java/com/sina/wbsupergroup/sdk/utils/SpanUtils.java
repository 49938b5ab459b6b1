/*
 * Applies theme-based colors and clickable spans to text. The link and highlight colors are looked
 * up from the theme once and then cached in static fields that are shared process-wide.
 * setCardSpan finds each occurrence of a card's short URL in a Spannable and replaces whatever
 * spans cover it with a clickable image span.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.text.AtClickableSpan;
import com.sina.wbsupergroup.sdk.view.ClickableImageSpan;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;

public class SpanUtils {

    /**
     * -1 means not loaded yet. Once set, each color stays cached, so later theme changes are not
     * picked up unless the field is reset.
     */
    public static int highLightSpanColor = -1;
    public static int highLightTextColor = -1;

    public static Drawable getCardWebsiteIcon(Context context){
        Drawable website_right_arrow =  Theme.getInstance(context).getDrawableFromIdentifier(R.drawable.timeline_card_small_web);
        return ThemeTool.convertDrawable(website_right_arrow, ThemeManager.getMainColor());
    }

    public static int getSpanColor(Context context) {
        if (highLightSpanColor == -1) {
            highLightSpanColor = ThemeManager.getMainColor();
        }
        return highLightSpanColor;
    }

    /**
     * Call loadColor first. Otherwise the text color is still -1, which as an ARGB value is opaque
     * white.
     */
    public static void highlightFloorCommentNickSpan(Context context, Spannable spannable, int start, int end, String nickString) {
        spannable.setSpan(new ForegroundColorSpan(highLightTextColor),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AtClickableSpan(context, nickString), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void loadColor(Context context) {
        if (highLightTextColor == -1) {
            highLightTextColor = Theme.getInstance(context).getColorFromIdentifier(R.color.sg_wcff_main_link_text_color);
        }
    }

    /**
     * Does nothing when the card is null, its short URL is empty, or the short URL is wrapped in
     * dollar signs.
     */
    public static void setCardSpan(final Context context, Spannable spannable, MblogCard card, final Drawable webCard, String website, Status status) {
        if (card == null) {
            return;
        }
        String shortUrl = card.getShort_url();
        if (TextUtils.isEmpty(shortUrl)) {
            return;
        }
        if (shortUrl.startsWith("$") && shortUrl.endsWith("$")) {
            return;
        }
        StringBuilder uicodeAppend = new StringBuilder();
        if (status != null) {
            uicodeAppend.append(status.getId()).append(",").append(status.getUserId());
            if (status.isRetweetedBlog()) {
                uicodeAppend.append(",").append(status.getRetweeted_status().getId()).append(",").append(status.getRetweeted_status().getUserId());
            }
        }

        int start;
        // The search runs on a string snapshot. Spans change only styling, so positions in this
        // snapshot stay valid for the Spannable.
        String content = spannable.toString();
        start = content.indexOf(shortUrl);
        int end;
        int shortUrlLength = shortUrl.length();
        while (start > -1) {
            end = start + shortUrlLength;

            final String mtitle = card.getUrl_title();
            ClickableImageSpan clickImageSpan = new ClickableImageSpan(context, mtitle, webCard) {
                @Override
                public void onClick(View widget) {
                }
            };
            // replace any existing spans over the short url with the card span
            Object[] spans = spannable.getSpans(start, end, Object.class);
            for (int k = 0; k < spans.length; k++) {
                spannable.removeSpan(spans[k]);
            }
            spannable.setSpan(clickImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from end means each occurrence is handled once and the loop ends
            // when indexOf returns -1.
            start = content.indexOf(shortUrl, end);
            shortUrlLength = shortUrl.length();
        }
    }

}
