/*
 * Holds a user's header profile fields for a uid, plus a response code and message.
 */
package cn.com.galvevio.sports.park.bean

import com.base.bean.BaseBean

class UserHeaderBean(val uid:String): BaseBean() {

    var code=0
    var msg=""

    var nickName=""
    var gender=""
    var avatar=""
    var hostTeamName=""
    var hostTeamLogo=""

}
