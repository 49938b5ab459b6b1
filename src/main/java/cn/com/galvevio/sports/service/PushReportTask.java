package cn.com.galvevio.sports.service;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.galvevio.sports.client.PushItem;
import cn.com.galvevio.sports.model.LogModel;

/**
 * Reports push messages that a vendor channel handed in (PushClickReceiver): each item is logged as
 * a "push_report" event with its status as the tag and its push id, channel and type as attributes,
 * in the app's statistics, which upload them with the other events.
 */
public class PushReportTask extends AsyncTask<PushItem, Integer, Void> {
	private Context mContext;

	public PushReportTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(PushItem... params) {
		for (PushItem item : params) {
			LogModel.getInstance(mContext).addEvent("push_report", item.getStatus(),
					"push_id," + item.getPushId(), "channel," + item.channel, "type," + item.getType());
		}
		return null;
	}
}
