/*
 * Describes one lottery game: its id, name, icon, type, play types, currently chosen play type,
 * and current term. Two beans count as the same game when their ids match.
 */
package com.cysabex.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

public class LotteryBean implements Serializable {
	public String id;
	public String name;
	public int icon;
	public int lotType;
	public ArrayList<LotteryTypeBean> playTypeList = new ArrayList<LotteryTypeBean>();
	public LotteryTypeBean curTypeBean = null;
	public String description;
	public Class toUi;
	public String curTerm;// 彩种期号

	public LotteryBean(String id, String name, int icon, int lotType) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.lotType = lotType;
	}

	/**
	 * 彩种玩法
	 * 
	 * @return
	 */
	public String getCurPlayType() {
		// Falls back to the game's own id when no play type has been chosen.
		return curTypeBean == null ? id : curTypeBean.id;
	}

	@Override
	public boolean equals(Object o) {
		// Compares only id, ignoring every other field. hashCode uses the same id, so hash-based
		// collections treat such beans as one.
		LotteryBean bean = (LotteryBean) o;
		return id.equals(bean.id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
