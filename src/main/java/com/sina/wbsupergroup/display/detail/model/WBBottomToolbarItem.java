/*
 * Holds the display settings of one bottom toolbar entry as plain mutable state. The state covers
 * a type given at construction, an icon and a highlighted icon, text and badge styling, and flags
 * for checked, shown and disabled. There is no behaviour beyond get and set, and every setter
 * stores its value without checks.
 */
package com.sina.wbsupergroup.display.detail.model;

import android.graphics.drawable.Drawable;

public class WBBottomToolbarItem {
    /**
     * These are the two type values meant for the constructor argument; neither the constructor
     * nor setType checks that a value is one of them.
     */
    public static final int TYPE_BADGE_NUMBER = 1;
    public static final int TYPE_TEXT = 2;

    /**
     * Only alpha (1), weight (1), gravity (16) and isShowItem (true) start at nonzero values. The
     * other numbers start at 0, isChecked and isDisabled at false, and the drawables, tag and text
     * at null.
     */
    private float alpha = 1;
    private int badgeBackgroundColor;
    private int badgeNum;
    private int badgeTextColor;
    private float badgeTextSize;
    private boolean isChecked;
    private boolean isShowItem = true;
    private float weight = 1;
    private boolean isDisabled = false;
    private int gravity = 16;
    private Drawable highlightedIcon;
    private Drawable icon;
    private String tag;
    private String text;
    private int textColor;
    private int textHighLightedColor;
    private float textSize;
    private int type;

    /**
     * Sets only the type, and all other fields keep their initializers. For example, new
     * WBBottomToolbarItem(TYPE_TEXT) has null text and a textSize of 0f until setText and
     * setTextSize are called.
     */
    public WBBottomToolbarItem(int type) {
        this.type = type;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getBadgeBackgroundColor() {
        return badgeBackgroundColor;
    }

    public int getBadgeNum() {
        return badgeNum;
    }

    public int getBadgeTextColor() {
        return badgeTextColor;
    }

    public float getBadgeTextSize() {
        return badgeTextSize;
    }

    public int getGravity() {
        return gravity;
    }

    public Drawable getHighlightedIcon() {
        return highlightedIcon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextHighLightedColor() {
        return textHighLightedColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getType() {
        return type;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isShowItem() {
        return isShowItem;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setBadgeBackgroundColor(int badgeBackgroundColor) {
        this.badgeBackgroundColor = badgeBackgroundColor;
    }

    public void setBadgeNum(int badgeNum) {
        this.badgeNum = badgeNum;
    }

    public void setBadgeTextColor(int badgeTextColor) {
        this.badgeTextColor = badgeTextColor;
    }

    public void setBadgeTextSize(float badgeTextSize) {
        this.badgeTextSize = badgeTextSize;
    }

    /**
     * The item stores both icon and highlightedIcon, and both textColor and textHighLightedColor,
     * but never picks one by isChecked itself; code that reads these values has to make that
     * choice.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setHighlightedIcon(Drawable highlightedIcon) {
        this.highlightedIcon = highlightedIcon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setShowItem(boolean showItem) {
        isShowItem = showItem;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextHighLightedColor(int textHighLightedColor) {
        this.textHighLightedColor = textHighLightedColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
