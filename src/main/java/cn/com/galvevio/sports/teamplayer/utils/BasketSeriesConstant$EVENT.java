/*
 * Marker annotation retained in source only; it has no members.
 */
package cn.com.galvevio.sports.teamplayer.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BasketSeriesConstant$EVENT {
}
