/*
 * Pairs the tag "0" with TeamAttentionItemHolder's fully qualified class name, via one annotated
 * constant for the attention list.
 */
package cn.com.galvevio.sports.personal.teamattention.main;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;

public class TeamAttentionViewHolderConfig extends AHolderConfig {

    //关注列表
    @AHolderAnnotation(tag = "0")
    public  static final String TEAM_ATTENTION_ITEM =  TeamAttentionItemHolder.class.getName();

}
