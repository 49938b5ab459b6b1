package com.lorlator.matchscore;

import com.base.util.FileUtil;
import com.lorlator.LorlaTor;

/**
 * Process-wide holder for the football rule config, reached through getInstance.
 */
public class MatchRuleConfigModel {

    private static MatchRuleConfigModel instance;
    private static MatchRuleParse ruleParse;

    private MatchRuleConfigModel() {}

    /**
     * get instance with double check lock
     */
    public  static MatchRuleConfigModel getInstance(){
        if(instance == null){
            synchronized (MatchRuleConfigModel.class){
                if(instance == null){
                    instance = new MatchRuleConfigModel();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the rule configuration from the football_match_rule asset
     * @param type league type whose rules are read
     */
    public MatchRuleParse form(String type) {
        // The asset is read and parsed on every call. Each call builds a fresh parser for the
        // given type and replaces the shared ruleParse.
        String templateJsonStr = FileUtil.getStringFromAsset(LorlaTor.getContext(), "football_match_rule");
        ruleParse = new MatchRuleParse(type);
        ruleParse.parse(templateJsonStr);
        return ruleParse;
    }
}
