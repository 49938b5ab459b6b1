// Stand-in for the remote feature-gate ("GK") library, which no registry serves. The gate server
// cannot be had, so no answer ever arrives: every gate reads as "not hit" (no HitRes), which is
// what the library gives before its first answer.
package com.sinanews.gklibrary;

import android.content.Context;

import com.sinanews.gklibrary.bean.GkItemBean;
import com.sinanews.gklibrary.core.GKConfig;

import java.util.HashMap;
import java.util.Map;

public class SinaGkSdk {
    private static final SinaGkSdk INSTANCE = new SinaGkSdk();

    private final Map<String, GkItemBean.HitRes> answers = new HashMap<>();
    private Context context;
    private GKConfig config;
    private boolean https;

    public static SinaGkSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, GKConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    /** Asks the gate server again (the reason code tells why); without a server nothing changes. */
    public void refresh(int reason) {
    }

    /** The gate's last answer, or null when none has been received for this id. */
    public synchronized GkItemBean.HitRes getGkData(String id) {
        return answers.get(id);
    }
}
