/*
 * Background task that sends one remind mode to the server's push switcher call and returns its
 * response. Only params[0] is used. With no argument it makes no request and returns a ParamsError
 * response carrying the change_remind_failed string.
 */
package cn.com.galvevio.sports.task;

import android.os.AsyncTask;

import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.fragment.RemindFragment;

import custom.android.util.Config;

public class NoticeReminToServerTask extends AsyncTask<Integer, Integer, SinaHttpResponse> {
	private int remindMode = RemindFragment.RemingStatus.ECommon.ordinal();
	@Override
	protected SinaHttpResponse doInBackground(Integer... params) {
		SinaHttpResponse sinaRes = null; 
		if (params == null || params.length < 1) {
			sinaRes = new SinaHttpResponse(SinaHttpResponse.ParamsError, SportsApp.getContext().getResources().getString(R.string.change_remind_failed));
		} else {
			remindMode = params[0];
			Config.e(remindMode);
			sinaRes = ClientManager.getInstace().setUserPushSwitcher(remindMode);
		}
		return sinaRes;
	}
}
