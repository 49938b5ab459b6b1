/*
 * Marker annotation retained only in source; no members declared.
 */
package cn.com.galvevio.sports.teamplayer.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BasketSeriesConstant$THEME {
}
