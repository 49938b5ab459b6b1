/*
 * Plain holder of one player's string fields, extending AHolderBean; every field starts as an
 * empty string, not null.
 */
package cn.com.galvevio.sports.holder.player;

import com.base.aholder.AHolderBean;

public class PlayerHolderBean extends AHolderBean {

	public String head = "";
	public String player_cn = "";
	public String player = "";
	public String team = "";
	public String ot = "";
	public String id = "";
	public String lid = "";
	

}
