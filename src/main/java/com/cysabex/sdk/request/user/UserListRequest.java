/*
 * Parses a JSON reply by wrapping the whole object in a new UserQuery, which fill returns as the
 * NetResponse.
 */
package com.cysabex.sdk.request.user;

import com.cysabex.sdk.data.user.UserQuery;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the members of a group-buy plan.
 */
public class UserListRequest extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new UserQuery(json);
	}
}
