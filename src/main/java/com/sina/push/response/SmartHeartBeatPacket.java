/*
 * Packet carrying one heartbeat interval integer, with a getter, a setter and a toString for
 * logging.
 */
package com.sina.push.response;

public class SmartHeartBeatPacket extends BasePacket{
	  private int interval;

	  public int getInterval()
	  {
	    return this.interval;
	  }

	  public String toString()
	  {
	    return "SmartHeartBeatPacket = interval:" + this.interval;
	  }

	  public void setInterval(int interval) {
	    this.interval = interval;
	  }
}
