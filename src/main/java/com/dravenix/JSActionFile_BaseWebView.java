/*
 * Builds a new HashMap of nine entries on each call, mapping action names to handler class names
 * held as strings; nothing here checks that those classes exist.
 */
package com.dravenix;

import java.util.HashMap;
import java.util.Map;

public class JSActionFile_BaseWebView {
	// Maps JS action names to the class names of their handlers.
	private Map actionInit(){
		Map actionMap = new HashMap();
		
		actionMap.put("requestCallbackshare", "com.qualevex.ActionShare");
		// Three reserved player-card keys share ActionReservedPlayerCard; lookups match the whole
		// String exactly, so any other spelling finds no entry and get returns null.
		actionMap.put("requestCallbackreservedbknba_player", "com.qualevex.ActionReservedPlayerCard");
		actionMap.put("requestCallbackreservedbkwc_player", "com.qualevex.ActionReservedPlayerCard");
		// The bare name and its requestCallbackreserved form both resolve to
		// MethodHorizontalScroll, so either spelling reaches one handler.
		actionMap.put("horizontalScroll", "com.qualevex.MethodHorizontalScroll");
		actionMap.put("requestCallbackreservedhorizontalScroll", "com.qualevex.MethodHorizontalScroll");
		actionMap.put("requestCallbackreservedSIMA", "com.qualevex.ActionReservedSima");
		actionMap.put("requestCallbackreservedcba_player_card", "com.qualevex.ActionReservedPlayerCard");
		actionMap.put("requestCallbackreservedloading", "com.qualevex.ActionReservedLoading");
		actionMap.put("requestCallbackreservedNEWSIMA", "com.qualevex.ActionReservedNewSima");
		
		return actionMap;
	}
}
