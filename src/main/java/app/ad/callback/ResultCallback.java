/*
 * Callback interface that hands a finished AdParser subtype back to its caller.
 */
package app.ad.callback;

import com.sydevo.sports.ad_sdk.util.AdParser;

public interface ResultCallback<T extends AdParser> {

    public void onResult(T adParser);
}
