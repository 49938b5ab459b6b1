/*
 * Tags a constant holding TeamScheduleHolder's class name with "team_schedule" and extends
 * ConfigAppViewHolder rather than HolderConfig.
 */
package cn.com.galvevio.sports.teamplayer.schedule;

import cn.com.galvevio.sports.adapter.ConfigAppViewHolder;

import com.base.aholder.AHolderAnnotation;

public class NbaHolderConfig extends ConfigAppViewHolder {

    @AHolderAnnotation(tag = {"team_schedule"})
    public static final String TEAM_SCHEDULE = TeamScheduleHolder.class.getName();


}
