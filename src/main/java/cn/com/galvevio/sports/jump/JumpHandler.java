/*
 * Base of the jump handlers: matchesBean decides whether a handler takes the bean, and
 * createIntent turns the bean into an Intent or performs the jump itself.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

/**
 * One kind of jump: JumpManager asks each handler in turn whether it takes a bean.
 */
public abstract class JumpHandler {

    /**
     * Package-private, so handlers can only be written in this package.
     */
    abstract boolean matchesBean(JumpBean bean);

    /** The intent to start, or null when the handler has jumped by itself or cannot. */
    abstract Intent createIntent(Context cxt, JumpBean bean);
}
