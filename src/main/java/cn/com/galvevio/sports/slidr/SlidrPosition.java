/*
 * Names the six slide directions that SlidrConfig.position accepts; LEFT is the config's default.
 */
package cn.com.galvevio.sports.slidr;

/**
 * The edge the page is slid out from: LEFT slides it to the right, TOP slides it down; VERTICAL and
 * HORIZONTAL slide either way along their axis.
 */
public enum SlidrPosition {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    VERTICAL,
    HORIZONTAL
}
