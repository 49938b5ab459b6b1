// Stand-in for the remote feature-gate ("GK") library, which no registry serves: the common
// params that go with every gate request.
package com.sinanews.gklibrary.base;

public class MyGkCommParams {
}
