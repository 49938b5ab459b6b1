/*
 * Converts between dp, sp and pixels using the system display metrics, and reads the status bar
 * height and screen size. Each conversion adds 0.5 before truncating, which rounds non-negative
 * results to the nearest whole number: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
@file:JvmName("SizeExtKt")

package com.sina.weibo.wcff.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

fun Float.getDp2px(): Int {
    return (this * Resources.getSystem().displayMetrics.density + 0.5).toInt()
}

fun Float.getSp2px(): Int {
    return (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5).toInt()
}

fun Float.getPx2dp(): Int {
    // Divides by density, so 90 px at density 3 gives 30 dp.
    return (this / Resources.getSystem().displayMetrics.density + 0.5).toInt()
}

fun Float.getPx2sp(): Int {
    return (this / Resources.getSystem().displayMetrics.scaledDensity + 0.5).toInt()
}

fun Int.getDp2px(): Int {
    return (this * Resources.getSystem().displayMetrics.density + 0.5).toInt()
}

fun Int.getSp2px(): Int {
    return (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5).toInt()
}

fun Int.getPx2dp(): Int {
    return (this / Resources.getSystem().displayMetrics.density + 0.5).toInt()
}

fun Int.getPx2sp(): Int {
    return (this / Resources.getSystem().displayMetrics.scaledDensity + 0.5).toInt()
}

fun Context.getStatusBarHeight(): Int {
    val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
    // Returns 0 when the platform defines no status_bar_height dimension.
    return if (resId > 0) resources.getDimensionPixelSize(resId) else 0
}

fun Context.getScreenSize(): Pair<Int, Int> {
    val outMetrics = DisplayMetrics()
    (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(outMetrics)
    return Pair(outMetrics.widthPixels, outMetrics.heightPixels)
}
