/*
 * Pairs a logo drawable id with the option name that the share code branches on.
 */
package com.lorlator.playoff

class ShareItemViewBean(var logo: Int = -1, var name: String = "") {
}
