/*
 * Stores a lock-scheme string that arrives in a packet. prepare parses the packet's "data" extra
 * as JSON, and execute saves its "lockscheme_data" to PreferenceUtil only when "type" is
 * "lockscheme". prepare must run first; an empty or unparsable payload leaves json null, and then
 * execute does nothing.
 */
package com.sina.push.packetprocess;

import android.content.Context;
import android.text.TextUtils;

import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LockSchemeProcess extends PacketProcess {
	private String rawText = "";
	private JSONObject json;

	public LockSchemeProcess(Context context, PushDataPacket packet) {
		super(context, packet);
	}

	@Override
	public void prepare() {
		if (this.packet != null) {
			rawText = this.packet.getExtra().getString("data");
		}
		LogUtil.info("LockSchemeProcess: pre desc data:" + rawText);
		if (TextUtils.isEmpty(rawText))
			return;

		String paraseMsg = rawText;
		LogUtil.info("LockSchemeProcess: paraseMsg:" + paraseMsg);

		try {
			this.json = new JSONObject(paraseMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void execute() {
		if (this.json == null)
			return;
		
		String type = this.json.optString("type", "");
		if (!TextUtils.isEmpty(type) && type.equals("lockscheme")) {
			// optString returns "" when the key is absent, and that empty string is then saved.
			// For example, {"type":"lockscheme","lockscheme_data":"abc"} saves "abc".
			String saveMsg = this.json.optString("lockscheme_data");
			LogUtil.info("LockSchemeProcess: saveMsg = " + saveMsg);

			PreferenceUtil.getInstance(appContext).setLockSchemeData(saveMsg);
		}
	}

	@Override
	public void release() {

	}

}
