/*
 * Marker annotation with no members, kept only in source code.
 */
package cn.com.galvevio.sports.match.live.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CheerConstant$REFUEL {
}
