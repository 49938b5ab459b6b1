/* Stand-in for the Baidu location SDK's location listener (served by no registry). */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
