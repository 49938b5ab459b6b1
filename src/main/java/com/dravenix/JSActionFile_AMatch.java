/*
 * Builds a new table on each call from action names, every one beginning with
 * requestCallbackscheme, to handler class names kept as plain strings, so no class is loaded here.
 */
package com.dravenix;

import java.util.HashMap;
import java.util.Map;

public class JSActionFile_AMatch {
	// Maps JS action names to the class names of their handlers.
	private Map actionInit(){
		// A raw HashMap is created per call, so each caller gets a separate, modifiable map.
		Map actionMap = new HashMap();
		
		actionMap.put("requestCallbackschemefootballPlayer", "com.lorlator.JSAction.ActionSchemePlayer");
		actionMap.put("requestCallbackschemefootball_team", "com.lorlator.JSAction.ActionSchemeTeam");
		actionMap.put("requestCallbackschemematch", "com.lorlator.JSAction.ActionSchemeMatch");
		// Keys share handlers: this and two other player keys resolve to ActionSchemePlayer, and
		// three team keys resolve to ActionSchemeTeam.
		actionMap.put("requestCallbackschemeplayer", "com.lorlator.JSAction.ActionSchemePlayer");
		actionMap.put("requestCallbackschemecbaTeam", "com.lorlator.JSAction.ActionSchemeTeam");
		actionMap.put("requestCallbackschemecbaPlayer", "com.lorlator.JSAction.ActionSchemePlayer");
		actionMap.put("requestCallbackschemeteam", "com.lorlator.JSAction.ActionSchemeTeam");
		
		
		return actionMap;
	}
}
