/*
 * Holds three color strings for a tab strip in one lazily created instance and turns each into a
 * packed color int on request. setTabColor only stores the raw strings, and each getter parses its
 * string anew with Color.parseColor, so later reads reflect the latest call. When parsing throws,
 * the getter falls back to a default color resource read through LorlaTor's context.
 */
package com.lorlator.channel;

import android.graphics.Color;

import com.lorlator.R;
import com.lorlator.LorlaTor;

public class TabStripColorConfig {

    public int getActiveTextColor() {
        int color;
        try {
            color = Color.parseColor(activeTextColor);
        } catch (Exception e) {
            color = LorlaTor.getContext()
                    .getResources()
                    .getColor(R.color.sssdk_default_tab_text_active_color);
        }
        return color;
    }

    public int getIndicatorColor() {
        int color;
        try {
            color = Color.parseColor(indicatorColor);
        } catch (Exception e) {
            color = LorlaTor.getContext()
                    .getResources()
                    .getColor(R.color.sssdk_default_indicator_color);
        }
        return color;
    }

    public int getTextColor() {
        int color;
        try {
            color = Color.parseColor(textColor);
        } catch (Exception e) {
            color = LorlaTor.getContext()
                    .getResources()
                    .getColor(R.color.sssdk_default_tab_text_color);
        }
        return color;
    }

    public void setTabColor(String tabTextColor, String tabActiveTextColor, String indicatorColor) {
        this.textColor = tabTextColor;
        this.activeTextColor = tabActiveTextColor;
        this.indicatorColor = indicatorColor;
    }


    /**
     * The instance is created when Holder is first loaded, which happens on the first call here;
     * every caller then shares it.
     */
    public static TabStripColorConfig getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private final static TabStripColorConfig INSTANCE = new TabStripColorConfig();

    }

    private TabStripColorConfig() {
    }

    private String textColor;
    private String activeTextColor;
    private String indicatorColor;
}
