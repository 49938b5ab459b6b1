/*
 * Six fixed constants used as named indexes, with no values or behaviour.
 */
package cn.com.galvevio.sports.client;

public enum DBIndex
{
	play_date,play_hot,live_list,match_schedule,match_score,match_shooter
}
