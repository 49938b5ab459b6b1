/*
 * Chooses the processing class for a packet from its display value: 1 gives a standard
 * notification, 6 a custom-layout notification, 7 and 8 their own processes, and any other value
 * null.
 */
package com.sina.push.packetprocess;

import android.content.Context;

import com.sina.push.response.MPS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.PushLog;

public class PacketProcessFactory {
    /**
     * Read when each notification process is built, so setting it affects only processes created
     * afterwards.
     */
    public static NotificationListener listener = null;

	/**
	 * 基于display create PacketProcess
	 */
	static PacketProcess create(Context context, PushDataPacket packet) {
		PacketProcess _result = null;
		MPS mps = packet.getMps();
		int mDisplay = Integer.valueOf(mps.getDisplay()); // 展示方式
		PushLog.info(mps.toString());
		PushLog.info("display===========" + mDisplay);
		
		switch (mDisplay) {
		//再此扩展方式
		case 1:
			_result = new NotificationProcess(context, packet, listener);
			break;
		case 6:
			_result = new CustomNotificationProcess(context,packet, listener);// 自定义的notification展示
			break;
		case 7:
			_result = new ExtraProcess(context, packet);
			break;
        case 8:
            _result = new LockSchemeProcess(context, packet);
            break;
		}
		return _result;
	}
}
