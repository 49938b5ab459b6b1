/*
 * Three video ordering keys, date, hot and team, carrying no behavior.
 */
package cn.com.galvevio.sports.client;

public enum  VideoOrder {
	
		date, hot, team;
	
}
