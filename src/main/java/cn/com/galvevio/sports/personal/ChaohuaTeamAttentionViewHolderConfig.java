/*
 * Registers ChaohuaUserTeamAttentionItemHolder under view-holder tag "0" through the annotation on
 * its class-name constant.
 */
package cn.com.galvevio.sports.personal;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;

public class ChaohuaTeamAttentionViewHolderConfig extends AHolderConfig {
    @AHolderAnnotation(tag = "0")
    public static final String CHAOHUA_TEAM_ATTENTION_ITEM = ChaohuaUserTeamAttentionItemHolder.class.getName();
}
