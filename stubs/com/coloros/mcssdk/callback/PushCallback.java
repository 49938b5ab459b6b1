// Stand-in for the OPPO push SDK's result callback (not served by any registry): only the
// registration result that the unified push SDK listens for.
package com.coloros.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerID);
}
