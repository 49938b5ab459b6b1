package com.lorlator.JSAction;

import java.lang.reflect.Method;
import java.util.Map;

public enum SDKJSActionProvider {
	
	INSTANCE;
	
	public final static String DATATYPE_TEAM 		= "team";
	public final static String DATATYPE_CBA_TEAM	= "cbaTeam";
	public final static String DATATYPE_FOOTBALL_TEAM	= "football_team";
	public final static String DATATYPE_MATCH		= "match";
	public final static String DATATYPE_PLAYER		= "player";
	public final static String DATATYPE_CBA_PLAYER	= "cbaPlayer";
	public final static String DATATYPE_FOOTBALL_PLAYER	= "footballPlayer";

	/**
	 * Loads actionMap by reflection from com.dravenix.JSActionFile_AMatch's actionInit. If the
	 * class or method cannot be found or invoked, the error is only printed and actionMap stays
	 * null.
	 */
	private SDKJSActionProvider() {
		try {
			Class<?> clz_jsaction_new = Class.forName("com.dravenix.JSActionFile_AMatch");
			Object objClass = clz_jsaction_new.newInstance();
			Method actionInitMethod = clz_jsaction_new.getDeclaredMethod("actionInit");
			actionInitMethod.setAccessible(true);
			actionMap = (Map<String, String>) actionInitMethod.invoke(objClass);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public Map<String, String> actionMap;
}
