/*
 * Hosts the tabbed betting screen for the 14-match lottery and its lotIdR9 variant. onCreate reads
 * lotId from the intent and falls back to lotIdSfc. resolveTitle then picks the title and
 * selectedType before initView runs. ensureSelectedType maps playType to a tab tag and shows SfcUI
 * under that tag.
 */
package com.cysabex.sdk.ui.bet.sfc;

import android.os.Bundle;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetCenterUI;

public class SfcCenterUI extends BetCenterUI {
    public String lotId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.lotId = getIntent().getStringExtra("lotId");
        if (!AppUtils2.isNotEmpty(this.lotId)) {
            this.lotId = LotteryCodes.lotIdSfc;
            this.selectedType = LotteryCodes.playTypeSfc;
        }
        // resolveTitle ignores its argument and reads the lotId field, so that field must be set
        // first.
        initView(this.lotId, resolveTitle(null));
    }

    @Override
    protected final String getDefaultType()
    {
        return LotteryCodes.lotIdSfc;
    }

    @Override
    protected final String getFallbackType()
    {
        return LotteryCodes.lotIdSfc;
    }

    @Override
    public final void ensureSelectedType()
    {
        // When playType matches neither id, the tag stays "sfc" and selectedType is left
        // unchanged.
        String newTag = "sfc";
        if (this.playType.equals(LotteryCodes.lotIdSfc)) {
            this.selectedType = LotteryCodes.playTypeSfc;
        }
        else if (this.playType.equals(LotteryCodes.lotIdR9)) {
            this.selectedType = LotteryCodes.playTypeR9;
            newTag = "r9";
        }
        showTab(newTag, SfcUI.class, null, null);
    }

    @Override
    public final String resolveTitle(String lot)
    {
        String t = "胜负彩";
        this.selectedType = LotteryCodes.playTypeSfc;
        if ((AppUtils2.isNotEmpty(this.lotId)) && 
            (this.lotId.equals(LotteryCodes.lotIdR9))) {
            t = "任选9场";
            this.selectedType = LotteryCodes.playTypeR9;
        }

        return t;
    }
}
