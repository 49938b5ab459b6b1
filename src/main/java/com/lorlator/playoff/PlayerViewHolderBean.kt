package com.lorlator.playoff

import com.base.aholder.AHolderBean

/**
 * Fields default to empty strings, not null.
 */
class PlayerViewHolderBean : AHolderBean() {
    var order = ""//得分排名
    var playerLogo = ""//球员头像
    var playerName = ""//球员名字
    var playerId = ""//球员ID
    var teamName = ""//球队名称
    var score = ""//得分
}
