/*
 * Immutable, serializable values for one picture-and-text entry, filled by Card1052 from an items
 * element.
 */
package com.sina.wbsupergroup.card.model

import com.sina.wbsupergroup.sdk.log.ActionLog

import java.io.Serializable

data class Card1052Item(
    val pic: String,
    val picWidth: Int,
    val picHeight: Int,
    val text: String,
    val textSize: Int,
    val textColor: String,
    val picTextSpacing: Int,
    val scheme: String,
    val actionLog: ActionLog?
) : Serializable
