/*
 * Holds three text values for one AHolderBean entry.
 */
package cn.com.galvevio.sports.personal.tili

import com.base.aholder.AHolderBean

class TiliDetailBean : AHolderBean() {
    /**
     * Reading any lateinit field before assignment throws.
     */
    lateinit var title: String
    lateinit var time: String
    lateinit var score: String
}
