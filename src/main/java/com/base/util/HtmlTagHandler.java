package com.base.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Handles {@code <define_font color='#rrggbb' size='Npx'>text</define_font>} in Html.fromHtml:
 * the text gets that colour and that size in pixels (the platform's font tag has no size).
 * Attributes the tag leaves out are not applied.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private static final String TAG = "define_font";

    private final Deque<int[]> starts = new ArrayDeque<>();
    private final Deque<String[]> attrs = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            starts.push(new int[]{output.length()});
            attrs.push(new String[]{readAttribute(xmlReader, "color"), readAttribute(xmlReader, "size")});
            return;
        }
        if (starts.isEmpty()) {
            return;
        }
        int start = starts.pop()[0];
        String[] a = attrs.pop();
        int end = output.length();
        if (start >= end) {
            return;
        }
        if (a[0] != null) {
            try {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(a[0])), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
                // not a colour: the text keeps its colour
            }
        }
        if (a[1] != null) {
            try {
                int px = Integer.parseInt(a[1].trim().replace("px", ""));
                output.setSpan(new AbsoluteSizeSpan(px), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException ignored) {
                // not a size: the text keeps its size
            }
        }
    }

    /** The attribute of the element being opened, read from the platform's (TagSoup) parser; null when absent. */
    private static String readAttribute(XMLReader xmlReader, String name) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int length = (Integer) lengthField.get(atts);
            for (int i = 0; i < length; i++) {
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception ignored) {
            // another parser: no attributes can be read
        }
        return null;
    }
}
