package cn.com.galvevio.sports.utils

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Throws FragmentExtensionsException instead of returning null when the fragment has no arguments.
 */
fun Fragment.accessArguments(): Bundle {
    return arguments ?: throw FragmentExtensionsException("arguments must not be null")
}
