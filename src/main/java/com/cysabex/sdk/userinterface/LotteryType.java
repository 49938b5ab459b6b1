/*
 * Copies six lottery codes from LotteryCodes into this package, so callers can name a lottery, for
 * example for AicaiTool's lottery parameters, without importing LotteryCodes.
 */
package com.cysabex.sdk.userinterface;

import com.lottery.constant.LotteryCodes;

public interface LotteryType {

    public static final String ZU_CAI = LotteryCodes.ZU_CAI;
    public static final String LAN_CAI = LotteryCodes.LAN_CAI;
    public static final String BEI_JING_DAN_CHANG = LotteryCodes.BEI_JING_DAN_CHANG;
	public static final String SHENG_FU_14 = LotteryCodes.SHENG_FU_14;
	public static final String REN_9 = LotteryCodes.REN_9;
	public static final String SHENG_FU_GUO_GUAN = LotteryCodes.SHENG_FU_GUO_GUAN;
	
}
