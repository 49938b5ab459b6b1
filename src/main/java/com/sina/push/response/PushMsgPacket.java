/*
 * Carries one pushed message: its body text, its ID and a receipt flag. The fields are set through
 * setters and read back through getters, and toString prints all three for logging.
 */
package com.sina.push.response;

public class PushMsgPacket extends BasePacket
{
  private String msgData;
  private String msgId;
  private int feedBack;


/**
 * @return 回执标记
 */
  public int getFeedBack()
  {
    return feedBack;
  }

  /**
  * @return 消息ID
  */
  public String getMsgId()
  {
    return msgId;
  }

/**
 * @return 消息内容
 */
  public String getMsgData()
  {
    return msgData;
  }

  public String toString()
  {
    return "PushMsgPacket = feedBack:" + this.feedBack + " msgID:" + this.msgId + " msgData:" + this.msgData;
  }

  public void setFeedBack(int feedBack) {
    this.feedBack = feedBack;
  }

  public void setMsgData(String msgBody) {
    this.msgData = msgBody;
  }

  public void setMsgId(String msgId) {
    this.msgId = msgId;
  }

}
