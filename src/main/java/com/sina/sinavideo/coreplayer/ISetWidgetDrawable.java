/*
 * Lets a control take any number of drawable resource ids through one varargs call.
 */
package com.sina.sinavideo.coreplayer;

/**
 * A player control whose look a screen can replace with its own drawables.
 */
public interface ISetWidgetDrawable {
    void setDrawableResource(int... id);
}
