/*
 * Returns the CBA interaction address as the request URL, keeping the rest of the parent helper's
 * request behaviour unchanged.
 */
package cn.com.galvevio.sports.parser.interact;

import android.content.Context;

import cn.com.galvevio.sports.match.live.request.LiveRequestUrls;

public class InteractLiveCBAHttpRequestHelper extends InteractLiveHttpRequestHelper {
    @Override
    public String getURL(Context context) {
        return LiveRequestUrls.CBA_INTERACT_URL;
    }
}
