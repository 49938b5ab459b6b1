/*
 * Requests Android runtime permissions and, for storage, camera and calendar, first overlays a
 * small tip window that explains the request. A shared preferences file counts how often each
 * first permission has been requested. The tip appears on the first request, or whenever the
 * system says a rationale should be shown. The tip view is added directly to the WindowManager and
 * is tracked only through a weak reference. Callers must call hideTips to remove it; showing a new
 * tip removes the tracked one first.
 */
package com.sina.weibo.wcff.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.sina.weibo.wcff.R
import java.lang.ref.WeakReference

/**
 * 运行权限管理类
 */
object PermissionManager {
    private const val PERMISSION_UNKNOWN = 0
    private const val PERMISSION_STORAGE = 1
    private const val PERMISSION_CAMERA = 2
    private const val PERMISSION_CALENDAR = 3

    private const val SP_PERMISSION_NAME = "sp_permission_name"

    const val REQUEST_CODE_STORAGE = 1000
    const val REQUEST_CODE_CAMERA = 1001

    /**
     * Maps each permission to a tip category, with the read and write permissions of one group
     * sharing a category; unlisted permissions count as unknown and get no tip.
     */
    private val mPermissionMap: HashMap<String, Int> = object : HashMap<String, Int>() {
        init {
            put(Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_STORAGE)
            put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_STORAGE)
            put(Manifest.permission.CAMERA, PERMISSION_CAMERA)
            put(Manifest.permission.READ_CALENDAR, PERMISSION_CALENDAR)
            put(Manifest.permission.WRITE_CALENDAR, PERMISSION_CALENDAR)
        }
    }

    /**
     * Weak so this singleton does not keep the view alive; once the view is collected, hideTips
     * does nothing.
     */
    private var mViewReference: WeakReference<View>? = null

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun getTipsTitle(context: Context, permissionType: Int): String {
        return when (permissionType) {
            PERMISSION_STORAGE -> context.getString(R.string.permission_storage_title)
            PERMISSION_CAMERA -> context.getString(R.string.permission_camera_title)
            PERMISSION_CALENDAR -> context.getString(R.string.permission_calendar_title)
            else -> ""
        }
    }

    private fun getTipsDesc(context: Context, permissionType: Int): String {
        return when (permissionType) {
            PERMISSION_STORAGE -> context.getString(R.string.permission_storage_desc)
            PERMISSION_CAMERA -> context.getString(R.string.permission_camera_desc)
            PERMISSION_CALENDAR -> context.getString(R.string.permission_calendar_desc)
            else -> ""
        }
    }

    private fun showTips(context: Context, permissionType: Int) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The window is 300 dp wide with wrapped height and is not focusable, so key input stays
        // with the activity; at density 3 the width is 300 * 3 + 0.5 = 900 px.
        val params = WindowManager.LayoutParams(300.getDp2px(),
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSPARENT)
        //增加y坐标一个初始值
        params.y = 100
        //设置重力位置
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        params.windowAnimations = R.style.permission_tips_anim
        // Removes any tip still tracked by mViewReference, so an earlier one is not left on
        // screen.
        hideTips(context, windowManager)

        @SuppressLint("InflateParams")
        val view = LayoutInflater.from(context).inflate(R.layout.permission_tips_layout, null)
        val titleView = view.findViewById<TextView>(R.id.title)
        val descView = view.findViewById<TextView>(R.id.desc)
        titleView.text = getTipsTitle(context, permissionType)
        descView.text = getTipsDesc(context, permissionType)

        windowManager.addView(view, params)
        mViewReference = WeakReference(view)
    }

    @JvmOverloads
    fun hideTips(context: Context, windowManager: WindowManager? = null) {
        if (mViewReference == null) {
            return
        }
        val view = mViewReference!!.get() ?: return
        (windowManager ?: context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(view)
        // Clearing the reference makes a later hideTips call return early instead of removing the
        // same view again.
        mViewReference?.clear()
    }

    fun requestPermissions(activity: Activity,
                           permissions: Array<out String?>,
                           @IntRange(from = 0) requestCode: Int) {
        // Only the first permission decides the tip and the counter; a null or empty first entry
        // aborts without requesting anything.
        if (permissions[0].isNullOrEmpty()) {
            return
        }

        val sharePrefManager = SharePrefManager.getInstance(activity, SP_PERMISSION_NAME)
        val count = sharePrefManager.getInt(permissions[0], 0)
        var permissionType = PERMISSION_UNKNOWN
        // getOrDefault exists on HashMap only from API 24; older versions do a null check with the
        // same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            permissionType = mPermissionMap.getOrDefault(permissions[0], PERMISSION_UNKNOWN)
        } else {
            val type = mPermissionMap[permissions[0]]
            if (type != null) {
                permissionType = type
            }
        }
        if (permissionType != PERMISSION_UNKNOWN) {
            // A count of 0 means this permission was never requested here, so the tip shows the
            // first time. After "don't ask again" the rationale check is false, so with a count
            // above 0 no tip shows.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]!!) || count == 0) {
                showTips(activity, permissionType)
            }
        }

        ActivityCompat.requestPermissions(activity, permissions, requestCode)
        // The counter is incremented once the request is issued, whatever the user answers.
        sharePrefManager.putInt(permissions[0], count + 1)
    }
}
