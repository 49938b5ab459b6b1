/*
 * Connects to the Huawei mobile services agent when created and asks it for a push token. It logs
 * the connection return code and the token result; neither outcome is used beyond the log.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;

import com.base.log.BaseLog;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.TokenResult;

public class HuaweiPushActivity extends BaseSportActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rtnCode) {
                BaseLog.log((Object) ("HMS连接状态:" + rtnCode));
            }
        });
        // The token request is sent right after connect, without waiting for the connection
        // result.
        requestPushToken();
    }

    private void requestPushToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode, TokenResult tokenResult) {
                BaseLog.log((Object) ("getToken:rtnCode:" + rtnCode + ",tokenResult:" + tokenResult.getTokenRes()));
            }
        });
    }

}
