/*
 * Sets up the video SDK's shared application object with the context, user ID and device ID only
 * in the app's main process, then writes false to VerticalFullScreen in every process unless an
 * earlier step threw.
 */
package com.lorlator.video;

import android.content.Context;

import com.base.util.ProcessUtil;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.lorlator.LorlaTor;

public class AVideo {

	/**
	 * 初始化APPLICATION
	 */
	public static void playerSDKInit(Context context) {
		try {
			String processName = ProcessUtil.getProcessName(context);
			boolean isMainProcess = context.getPackageName().equals(processName);
			if (isMainProcess) {
				VDApplication.getInstance().setContext(context);
				VDApplication.getInstance().setWeiboId(LorlaTor.getUID());
				VDApplication.getInstance().setDeviceID(LorlaTor.getDeviceID());
			}

			CoreVideoConfig.setVerticalFullScreen(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
