/*
 * Packet carrying a single reserve integer, which is set and printed by toString but has no
 * getter.
 */
package com.sina.push.response;

public class ReverseHeartBeatPacket extends BasePacket{
	  private int reserve;

	  public void setReserve(int reserve)
	  {
	    this.reserve = reserve;
	  }

	  public String toString()
	  {
	    return "ReverseHeartBeatPacket = reserve:" + this.reserve;
	  }
}
