/*
 * Packet carrying raw downstream bytes and a log ID. setDownData stores the given array reference
 * as is, and getDownData returns that same reference.
 */
package com.sina.push.response;

public class WesyncMsgPacket extends BasePacket
{
   private byte[] downData;
   private String logId;
  public void setDownData(byte[] downData) {
    this.downData = downData;
  }
  
  public byte[] getDownData()
  {
    return this.downData;
  }
  
  public String getLogId() {
	return logId;
  }
  
  public String toString()
  {
    return "WesyncMsgPacket: downData:" + this.downData + " logid:" + this.logId;
  }

  public void setLogId(String logId) {
	this.logId = logId;
  }
  
}
