/*
 * Loads bracket data for the view and turns the off-screen share view into a shared image.
 * requestData sends a successful response to displayAgainstInfo; any other response sends null
 * plus the status code. shareAgainstPic draws the view on a pool thread and writes the image to a
 * cache file. Back on the main thread it scales a copy into cachebmp and opens a share dialog that
 * points at the file path. The one cache file is fixed when the presenter is built, so each share
 * overwrites it.
 */
package com.lorlator.teamplayer.againstgraph;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.base.log.Config;
import com.base.mvp.IBasePresenter;
import com.base.util.BitmapUtil;
import com.base.util.FileUtil;
import com.base.util.ProcessUtil;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.teamplayer.request.CommonHeaderRequestHelper;
import com.lorlator.teamplayer.request.NBARequestHelper;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.AMatchShareDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class NBATeamSeriesAgainstPresenter implements IBasePresenter{

    private TeamAgainstView view;

    NBATeamSeriesAgainstPresenter(TeamAgainstView view) {
        this.view = view;
        // One path for the presenter's lifetime; every saved capture replaces the previous one.
        nbaScreenShotFile = new File(FileUtil.getCacheFilePath(LorlaTor.getContext(), "nba_series", "jpg"));
    }

    private File  nbaScreenShotFile;

    /**
     * Holds the most recent capture, scaled. Set on the main thread and released in unBind.
     */
    private Bitmap cachebmp;

    /**
     * 读取对阵图
     * @param view
     */
    private Bitmap loadBitmapFromView(View view) {
        // Uses the size from the last layout; Bitmap.createBitmap throws if either side is 0.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Pins the bounds at the origin so drawing starts at the bitmap's top-left.
        view.layout(0, 0, w, h);
        view.draw(c);

        return bmp;
    }

    /**
     * 生成share视图
     *
     * @param shareView
     */
    public void layoutView(View shareView, int screenWidth, int screenHeight, int viewRootHeight) {

        // A first layout at screen size gives the view bounds before it is measured.
        shareView.layout(0, 0, screenWidth, screenHeight);

        // The width is exactly the screen width, and the height is at most the on-screen bracket
        // height plus 189dp; e.g. 1500 + 567 at density 3 caps it at 2067px.
        shareView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(viewRootHeight + UIUtils.dp2px(189), View.MeasureSpec.AT_MOST));

        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());//该方法需要处于主线程,且测量完成
    }

    //后台请求
    public void requestData() {
        NBARequestHelper.getInstance().getNBASeriesInfo(new CommonHeaderRequestHelper.DataRequestCallBack<BasketTeamSeriesBean>() {
            @Override
            public void onResponse(BasketTeamSeriesBean basketTeamSeriesBean) {
                // Drops responses that arrive after the view is destroyed.
                if (ProcessUtil.assertIsDestroy(view)) {
                    return;
                }
                // Status 0 is the only success; other codes also go to setPageLoadedStatus.
                if (basketTeamSeriesBean.getStatus() == 0) {
                    view.displayAgainstInfo(basketTeamSeriesBean);
                } else {
                    view.displayAgainstInfo(null);
                    view.setPageLoadedStatus(basketTeamSeriesBean.getStatus());
                }
            }
        });
    }

    public void shareAgainstPic(Activity activity, View targetView) {
        if (ProcessUtil.assertIsDestroy(activity)) {
            return;
        }

        SportsToast.showLoadingToast(UIUtils.getString(R.string.sssdk_share_long_image_loding));
        CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {

                final Bitmap bmp;
                final boolean saved;
                // Locking on the presenter keeps two quick share taps from drawing or writing the
                // file at the same time.
                synchronized (NBATeamSeriesAgainstPresenter.this) {
                    bmp = loadBitmapFromView(targetView);
                    saved = BitmapUtil.saveBitmap2File(bmp, nbaScreenShotFile);
                }

                if (saved) {
                    LorlaTor.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            SportsToast.cancelToast();

                            // Keeps the aspect ratio at 250dp width, multiplying before dividing
                            // to limit truncation; e.g. 1080x2067 with dp2px(250)=750 gives
                            // 2067*750/1080 = 1435.
                            int afterHeight = bmp.getHeight() * UIUtils.dp2px(250) / bmp.getWidth();
                            cachebmp = BitmapUtil.getScaleBitmap(UIUtils.dp2px(250), afterHeight, bmp);

                            // The dialog is shown only if scaling worked and the activity is still
                            // alive; it receives the file path, not the bitmap.
                            if ( cachebmp != null && !ProcessUtil.assertIsDestroy(activity)) {
                                JSONObject shareInfo = new JSONObject();
                                try {
                                    shareInfo.put("title", "NBA季后赛对阵图");
                                    shareInfo.put("customText", "");
                                    shareInfo.put("shareImagePath", "");
                                    shareInfo.put("shareLocalPath", nbaScreenShotFile.getAbsolutePath());
                                    shareInfo.put("summary", "");
                                    shareInfo.put("url", "");
                                    shareInfo.put("shareStyle", "picture");
                                    new AMatchShareDialog(activity, shareInfo, false).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    // A failed save only logs and clears the loading toast; the user gets no
                    // message.
                    LorlaTor.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Config.d("存储失败");
                            SportsToast.cancelToast();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void bind() {
    }

    @Override
    public void unBind() {
        BitmapUtil.recycleBitmap(cachebmp);
    }
}
