/*
 * Pairs an icon resource with the name that doShare dispatches on.
 */
package cn.com.galvevio.sports.share

class ShareOptionBean(val iconRes: Int = -1, val name: String = "")
