/*
 * Registers TeamScheduleHolder under the tag "team_schedule", so adapters using this config can
 * map that tag to the holder class.
 */
package cn.com.galvevio.sports.teamplayer.common.schdule;

import cn.com.galvevio.sports.adapter.ConfigAppViewHolder;

import com.base.adapter.ViewHolderAnnotation;

public class NbaHolderConfig extends ConfigAppViewHolder{

    @ViewHolderAnnotation(tag = "team_schedule")
    public static final String TEAM_SCHEDULE = TeamScheduleHolder.class.getName();


}
