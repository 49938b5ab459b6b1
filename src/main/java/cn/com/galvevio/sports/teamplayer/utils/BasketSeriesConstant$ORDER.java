/*
 * Source-retained marker annotation; it declares no members at all.
 */
package cn.com.galvevio.sports.teamplayer.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BasketSeriesConstant$ORDER {
}
