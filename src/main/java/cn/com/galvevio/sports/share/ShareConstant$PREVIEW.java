/*
 * Marker annotation kept only in source; it declares no members.
 */
package cn.com.galvevio.sports.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareConstant$PREVIEW {
}
