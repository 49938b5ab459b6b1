/*
 * Click listener for the third tab; it asks the owning ZqDataCenterUI to show tab 3.
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.view.View;

final class ZqDataCenterUI$3 implements View.OnClickListener {
	ZqDataCenterUI$3(ZqDataCenterUI outer) {
		this.outer = outer;
	}

	private final ZqDataCenterUI outer;

	@Override
	public final void onClick(View v) {
		outer.selectTab(3);
	}
}
