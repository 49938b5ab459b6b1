// Stand-in for the HMS Agent (Huawei's push helper library, not served by any registry). There is no
// HMS core here and nothing initialises the agent, so every call answers HMSAGENT_NO_INIT, as the
// agent does before init.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.TokenResult;

public final class HMSAgent {

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int HMSAGENT_NO_INIT = -1000;
    }

    private HMSAgent() {
    }

    public static void connect(Activity activity, ConnectHandler callback) {
        if (callback != null) {
            callback.onConnect(AgentResultCode.HMSAGENT_NO_INIT);
        }
    }

    public static final class Push {
        private Push() {
        }

        /** No token is issued: the handler gets the error code and a result without a token response. */
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(AgentResultCode.HMSAGENT_NO_INIT, new TokenResult());
            }
        }
    }
}
