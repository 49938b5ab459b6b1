/*
 * Supplies a source Context and a hook that takes a Bundle.
 */
package com.sina.weibo.router;

import android.content.Context;
import android.os.Bundle;

public interface ContextDelegate {
    public Context getSourceContext();

    public void onPreNavigation(Bundle bundle);
}
