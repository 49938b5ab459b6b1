package cn.com.galvevio.sports.utils

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The fragment's arguments, or an empty bundle when it was given none.
 */
fun Fragment.getNonNullArguments(): Bundle = arguments ?: Bundle()
