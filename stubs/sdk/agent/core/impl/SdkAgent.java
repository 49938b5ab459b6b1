// Stand-in for the ad SDK agent (not served by any registry; ad services are not rebuilt): the
// application creates it once and hands it its context.
package sdk.agent.core.impl;

import android.content.Context;

public class SdkAgent {
    private static final SdkAgent INSTANCE = new SdkAgent();
    private Context context;

    public static SdkAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
