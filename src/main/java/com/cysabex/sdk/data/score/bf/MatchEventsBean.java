/*
 * Turns the "events" array of a football reply into MatchEvent objects, in array order, copying
 * each event's time, type, side and player name. A missing array leaves the list empty.
 */
package com.cysabex.sdk.data.score.bf;

import com.netlib.response.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Vector;

/**
 * The events of a football match (实况): goals, cards and substitutions, in time order.
 */
public class MatchEventsBean extends NetResponse {
	private final Vector<MatchEvent> events = new Vector<MatchEvent>();

	public MatchEventsBean(JSONObject json) {
		read(json);
		JSONArray array = json.optJSONArray("events");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			MatchEvent event = new MatchEvent();
			event.time = item.optString("time");
			event.type = item.optInt("type");
			// optInt gives 0 when "side" is absent, which reads as the away side.
			event.side = item.optInt("side");
			event.playerName = item.optString("playerName");
			events.add(event);
		}
	}

	public Vector<MatchEvent> getEvents() {
		return events;
	}

	/** An event: its minute, kind, side (1 host, 0 away) and player. */
	public static class MatchEvent {
		public String time = "";
		public int type;
		public int side;
		public String playerName = "";
	}
}
