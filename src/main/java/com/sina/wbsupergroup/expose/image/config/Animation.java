/*
 * Image load animation choices; GlideImageLoader acts only on NONE, which turns animation off.
 */
package com.sina.wbsupergroup.expose.image.config;

public enum Animation {
    NONE,
    CROSSFADE,
    COMMON
}
