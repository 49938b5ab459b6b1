/*
 * Channel record for the channel-picking list. checkStatus holds one of three short states, and
 * type marks either a header ("1") or an ordinary channel ("2", the default). An isdefault of 1
 * flags a channel chosen by default.
 */
package cn.com.galvevio.sports.config;

import com.base.bean.BaseBean;

import java.util.ArrayList;

public class ChannelConfigBean extends BaseBean implements Cloneable{

    private static final long serialVersionUID = -1780754574523986225L;

	public static final short STATE_NOT_CHECKED = 0; // 没有被选上的
	public static final short STATE_CHECKED = 1; // 选上的
	public static final short STATE_DISABLE = 2; // 置灰的

	public static final String CHANNEL_TYPE_PARENT = "1";
	public static final String CHANNEL_TYPE_ITEM = "2";

	public String id;
	public String feed_id;
	public String name;
	public String logo;
	public short checkStatus = STATE_NOT_CHECKED;
	public String type = CHANNEL_TYPE_ITEM;
	public ArrayList<String> parent_id = new ArrayList<String>();
	public String EPG_ID = "";
	public int isdefault = 0;

	@Override
	public String toString() {
		return name + ", EPG_ID=" + EPG_ID;
	}

}
