/*
 * Click listener for the second tab; it asks the owning ZqDataCenterUI to show tab 2.
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.view.View;

final class ZqDataCenterUI$2 implements View.OnClickListener {
	ZqDataCenterUI$2(ZqDataCenterUI outer) {
		this.outer = outer;
	}

	private final ZqDataCenterUI outer;

	@Override
	public final void onClick(View v) {
		outer.selectTab(2);
	}
}
