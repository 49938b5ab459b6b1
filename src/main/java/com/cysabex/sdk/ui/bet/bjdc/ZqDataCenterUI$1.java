/*
 * Click listener for the first tab; it asks the owning ZqDataCenterUI to show tab 1.
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.view.View;

final class ZqDataCenterUI$1 implements View.OnClickListener {
	ZqDataCenterUI$1(ZqDataCenterUI outer) {
		this.outer = outer;
	}

	private final ZqDataCenterUI outer;

	@Override
	public final void onClick(View v) {
		outer.selectTab(1);
	}
}
