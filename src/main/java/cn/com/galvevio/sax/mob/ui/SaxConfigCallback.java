/*
 * Host callback that returns a non-null SaxConfig for a button type and banner text.
 */
package cn.com.galvevio.sax.mob.ui;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.param.SaxConfig;

public interface SaxConfigCallback {
    @NonNull
    SaxConfig getJumpCondition(String buttonType, String banneText);
}
