/*
 * Output shapes; RECT adds no transform, while the others round, circle-crop or square-crop.
 */
package com.sina.wbsupergroup.expose.image.config;

public enum ShapeMode {
    RECT,
    RECT_ROUND,
    OVAL,
    SQUARE
}
