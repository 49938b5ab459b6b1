/*
 * Declares a single callback that hands a Bundle to its implementer.
 */
package com.sina.news.article;

import android.os.Bundle;

public interface OnJSActionCallbackListener {
    void jsActionCallback(final Bundle bundle);
}
