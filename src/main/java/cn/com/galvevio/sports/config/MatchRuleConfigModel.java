/*
 * Supplies one shared instance whose form method reads the football match rule text bundled in the
 * app's assets. It passes that text to a new MatchRuleParse built for the given league type and
 * returns the parsed result.
 */
package cn.com.galvevio.sports.config;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.FileUtils;

public class MatchRuleConfigModel {
    private static MatchRuleConfigModel instance=null;
    private static MatchRuleParse ruleParse=null;
    private MatchRuleConfigModel() {
    }
    public static MatchRuleConfigModel getInstance() {
        if (instance == null) {
            // The null check repeats inside the class lock so that a thread that waited at the
            // lock does not build a second instance.
            synchronized (MatchRuleConfigModel.class){
                if(instance==null){
                    instance = new MatchRuleConfigModel();
                }
            }
        }
        return instance;
    }

    public MatchRuleParse form(String leagueType){
        String localconfig=null;
        // 读取本地的足球比赛规则配置
        localconfig= FileUtils.readAssetText(SportsApp.getAppContext(),"protocol/football_match_rule");
        // Each call builds a new parser and overwrites the static ruleParse, so parsers returned
        // by earlier calls keep their own values.
        ruleParse=new MatchRuleParse(leagueType);
        ruleParse.parse(localconfig);
        return ruleParse;
    }
}
