/*
 * Keeps the rows of BetListAdapter, but after a delete only the bottom bar's money is set again
 * from calculateBet, without initGuoguan.
 */
package com.cysabex.sdk.ui.control.adapter;

import android.view.LayoutInflater;

import com.cysabex.sdk.ui.bet.sfc.BetConfirmSfcUI;

/**
 * The picked matches of a 胜负彩 / 任选9场 confirmation; dropping one recomputes the money.
 */
public class BetListAdapter2 extends BetListAdapter {

	public BetListAdapter2(BetConfirmSfcUI owner) {
		super(LayoutInflater.from(owner), owner);
	}

	@Override
	protected void onRemoved() {
		owner.bottomControl.setBetMoney(owner.calculateBet());
	}
}
