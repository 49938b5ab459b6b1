// Stand-in for the HMS Agent connect callback (not served by any registry).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
