/*
 * Holder bean wrapping one MsgParkSysInfo, which the adapter's transform sets.
 */
package cn.com.galvevio.sports.message;

import com.base.aholder.AHolderBean;

public class MessageSysParkHolderBean extends AHolderBean {

    public MsgParkSysInfo mParkSysInfo;
}
