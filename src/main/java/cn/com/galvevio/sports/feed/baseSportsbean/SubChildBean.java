/*
 * A SubHttpGetBean whose getURL returns null and which keeps the inherited request parameters.
 */
package cn.com.galvevio.sports.feed.baseSportsbean;

import android.content.Context;

public class SubChildBean extends SubHttpGetBean {

    @Override
    public String getURL(Context context) {
        return null;
    }
}
