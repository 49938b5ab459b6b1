/*
 * Source-only marker annotation; it carries no members or values.
 */
package cn.com.galvevio.sports.teamplayer.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BasketSeriesConstant$STATE {
}
