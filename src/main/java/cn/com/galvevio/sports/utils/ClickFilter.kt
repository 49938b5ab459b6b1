package cn.com.galvevio.sports.utils

import android.view.View

private var lastClickTime: Long = 0L
private var lastClickViewId: Int = 0

// Returns true when the same view is clicked again within the given interval (ms).
fun isRepeatClick(v: View, interval: Long): Boolean {
    val currentTime = System.currentTimeMillis()
    // A click counts as a repeat only for the same view id inside the window. abs keeps the check
    // working if the clock moves backwards.
    if (Math.abs(currentTime - lastClickTime) < interval && v.id == lastClickViewId) {
        return true
    }
    // Rejected repeats leave these untouched, so the window runs from the last accepted click.
    lastClickTime = currentTime
    lastClickViewId = v.id
    return false
}
