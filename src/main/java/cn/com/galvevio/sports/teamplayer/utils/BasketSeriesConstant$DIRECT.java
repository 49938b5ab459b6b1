/*
 * Source-only marker annotation with no members, dropped after compilation.
 */
package cn.com.galvevio.sports.teamplayer.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BasketSeriesConstant$DIRECT {
}
