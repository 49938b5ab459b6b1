/*
 * Holds one preview row's base color, overlay color and overlay transparency percent.
 */
package com.dradalin.color;

public class ColorInfo {

    public String rgb = "";
    public String layerRgb = "";
    public int alpha;
}
