// Stand-in for the OPPO push SDK's callback adapter (not served by any registry): a PushCallback
// that ignores every result, for callers that override only the ones they need.
package com.coloros.mcssdk.callback;

public class PushAdapter implements PushCallback {
    @Override
    public void onRegister(int responseCode, String registerID) {
    }
}
