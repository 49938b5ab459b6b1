/*
 * Renders the playoff bracket in an NBAPlayoffsGraphView and lets the user share it as an image.
 * onViewCreated finds the bracket and the share button, fixes one cache PNG path and wires the
 * click, while show keeps the latest BasketTeamSeriesBean and hands its cells to a
 * PlayoffsGraphLightTheme. A click draws the bracket into a bitmap on the calling thread and
 * writes it on a pool thread. It then posts back to LorlaTor's handler to open a share route
 * carrying the season name and the file path.
 */
package com.lorlator.playoff.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrorio.annotation.AHolder
import com.selvolia.ARouter
import com.base.aholder.AHolderView
import com.base.log.Config
import com.base.util.BitmapUtil
import com.base.util.FileUtil
import com.base.util.ProcessUtil
import com.lorlator.R
import com.lorlator.LorlaTor
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean
import com.lorlator.teamplayer.series.PlayoffsGraphLightTheme
import com.lorlator.teamplayer.series.SeriesThemeFactory
import com.lorlator.threadpool.CommonThreadPoolFactory
import com.lorlator.toast.SportsToast
import com.lorlator.util.UIUtils
import java.io.File
import java.net.URLEncoder

@AHolder(tag = ["nba_playoffs_graph"])
class NBAPlayoffsGraphItemHolder : AHolderView<BasketTeamSeriesBean?>() {
    private lateinit var viewRoot: NBAPlayoffsGraphView
    private lateinit var shareView: TextView
    private lateinit var nbaScreenShotFile: File
    /**
     * Set by each show call and read later by the share click, so the route carries the season of
     * the most recent bind; when it is null the season appears as the text null.
     */
    private var basketTeamSeriesBean: BasketTeamSeriesBean? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.sssdk_nba_playoffs_graph_layout, parent, false)
    }

    override fun onViewCreated(view: View) {
        viewRoot = view.findViewById(R.id.team_view_root)
        shareView = view.findViewById(R.id.tv_share)
        // The share button stays visible only when LorlaTor.fromSport() returns true.
        if (!LorlaTor.fromSport()) {
            shareView.visibility = View.GONE
        }

        // One path per holder, computed once, so every share overwrites the same PNG before the
        // share page reads it.
        nbaScreenShotFile = File(
            FileUtil.getCacheFilePath(
                view.context,
                "nba_series",
                "png"
            )
        )

        shareView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@NBAPlayoffsGraphItemHolder.sharePlayoffsPic(
                    view.context,
                    viewRoot
                )
                // The analytics event is sent on every click, whether or not the later save
                // succeeds.
                LorlaTor.sendSinaSportsSIMA(
                    "CL_share_nbaplayoffsbutton",
                    "custom",
                    "CLICK",
                    "",
                    "",
                    "sinasports",
                    null
                )
            }
        })
    }

    override fun show(context: Context?, view: View?, basketTeamSeriesBean: BasketTeamSeriesBean?, i: Int, bundle: Bundle?) {
        // The createTheme result is cast and force-unwrapped, so a null theme throws
        // NullPointerException; a null bean sends null in place of its cell list.
        this.basketTeamSeriesBean = basketTeamSeriesBean
        (SeriesThemeFactory.createTheme(
            PlayoffsGraphLightTheme::class.java
        ) as PlayoffsGraphLightTheme?)!!
            .loadSeriesData(
                viewRoot,
                if (this.basketTeamSeriesBean == null) null else this.basketTeamSeriesBean!!.basketTeamCellBeans,
                "NBA"
            )
    }

    // Saves the graph as a PNG in the background, then opens the share page on the main thread
    private fun sharePlayoffsPic(context: Context, view: View) {
        // Returns before any toast is shown if ProcessUtil reports the context as destroyed.
        if (ProcessUtil.assertIsDestroy(context)) return
        SportsToast.showLoadingToast(UIUtils.getString(R.string.sssdk_share_long_image_loding))
        // The view is drawn into the bitmap here, on the caller's thread, before the background
        // task starts; only compressing and writing happen off it.
        val bitmap = loadBitmapFromView(view)
        CommonThreadPoolFactory.getDefaultExecutor().execute(object : Runnable {
            override fun run() {
                // Both outcomes post back to the handler to cancel the loading toast, but only a
                // successful write opens the share route; a failed write is just logged.
                if (BitmapUtil.saveBitmap2File(
                        bitmap,
                        nbaScreenShotFile,
                        Bitmap.CompressFormat.PNG
                    )
                ) LorlaTor.getHandler()
                    .post(object : Runnable {
                        override fun run() {
                            SportsToast.cancelToast()
                            // items_bg carries the color resource id as an integer rather than the
                            // resolved color, and graph_file carries the absolute path of the PNG
                            // just written.
                            ARouter.jump(
                                context,
                                "sinasports://playoff.share?" +
                                        "title=" + URLEncoder.encode("分享海报") +
                                        "&show_cancel=false&items_bg=" + R.color.sssdk_c_e0fbfbfb +
                                        "&season=" + basketTeamSeriesBean?.seasonName +
                                        "&graph_file=" + nbaScreenShotFile.getAbsolutePath()
                            )
                        }
                    }) else LorlaTor.getHandler().post(object : Runnable {
                    override fun run() {
                        Config.d("存储失败")
                        SportsToast.cancelToast()
                    }
                })
            }
        })
    }

    /**
     * Allocates an ARGB_8888 bitmap of the view's current size at four bytes per pixel; for
     * example, 1080 by 2000 needs 8,640,000 bytes. A view with zero width or height makes
     * createBitmap throw IllegalArgumentException.
     */
    fun loadBitmapFromView(view: View): Bitmap {
        val b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        view.draw(c)
        return b
    }
}
