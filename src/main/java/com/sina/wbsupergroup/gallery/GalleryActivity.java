/*
 * Hosts a full-screen image gallery. It builds a GalleryInit from the launching intent's extras,
 * padded to the full count when only part of the list was passed, and hands it to a
 * GalleryPresenter wired to a GalleryView. The presenter owns the content view and receives the
 * lifecycle, permission, back-press and save-state events forwarded from here. The position saved
 * in onSaveInstanceState is read back in generateInit, so a recreated activity reopens on the item
 * last shown.
 */
package com.sina.wbsupergroup.gallery;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.business.base.BaseLifeCycleContract;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.wbsupergroup.gallery.model.GalleryInit;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AbstractActivity implements BaseLifeCycleContract.LifeCycleHolder {


    /**
     * Created in onCreate and replaceable through setPresenter, which casts, so only a
     * GalleryPresenter may be passed there.
     */
    private GalleryPresenter mPresenter;
    private static final String RECOVER_KEY_POSITION = "recover_key_position";
    private static final int MINI_TRANSPARENT_COLOR = 0x99000000;

    // Pads the item list to the total count, placing the passed items around the target index.
    private void createInitItems(Bundle bundle, GalleryInit mInit) {
        int totalNum = bundle.getInt("total_num");
        // Runs only when items were passed and there are fewer of them than total_num; otherwise
        // the passed list is kept as is.
        if (mInit.items != null && mInit.items.size() < totalNum) {
            List<GalleryItem> items = new ArrayList<>();
            for (int i = 0; i < totalNum; i++) {
                items.add(new GalleryItem());
            }
            int initIndex = mInit.targetIndex;
            // Window of up to 30 slots on each side of the target. For example, target 50 with
            // total 100 gives start 20 and end 80, and target 10 gives start clamped to 0 and end
            // 40.
            int startIndex = initIndex - 30;
            int endIndex = initIndex + 30;
            startIndex = startIndex < 0 ? 0 : startIndex;
            for (int j = 0; j < totalNum; j++) {
                int pos = j - startIndex;
                if (pos >= 0) {
                    if (j >= endIndex) {
                        break;
                    }
                    // Each add inserts and shifts the blanks right instead of replacing one. The
                    // passed list must hold an item for every slot from start up to end or
                    // totalNum, whichever comes first. With target 50, passed items 0 to 59 land
                    // at indices 20 to 79.
                    GalleryItem galleryItem = mInit.items.get(startIndex == 0 ? j : pos);
                    items.add(j, galleryItem);
                }
            }
            int tSize = items.size();
            // Drops the blanks pushed past totalNum by the inserts, for example 160 back down to
            // 100.
            for (int k = totalNum; k < tSize; k++) {
                items.remove(items.size() - 1);
            }
            // Refilled in place, so mInit keeps the same list object.
            mInit.items.clear();
            mInit.items.addAll(items);
        }

    }

    private GalleryInit generateInit(Bundle savedInstanceState) {
        GalleryInit init = new GalleryInit();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getExtras();
            if (data != null) {
                init.targetIndex = data.getInt("show_index");
                init.currentMaxSelectNum = data.getInt("current_max_num");
                init.items = data.getParcelableArrayList("gallery_items");
                createInitItems(data, init);
                init.tranStructString = data.getString("trans_data");
                init.from = data.getInt("from");
                init.isSerializable = data.getBoolean("is_serializable");
            }
        }
        // A saved position overrides the intent's show_index.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(RECOVER_KEY_POSITION)) {
                init.targetIndex = savedInstanceState.getInt(RECOVER_KEY_POSITION);
            }
        }
        return init;
    }

    @TargetApi(21)
    private void setStatusBarUI(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Letting the window extend into short-edge display cutouts needs API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        View decorView = window.getDecorView();
        // Lays content out behind the status bar, which is then made transparent so the image
        // shows through.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to swap the default exit animation for a zoom out with no
        // enter animation.
        overridePendingTransition(0, R.anim.sg_res_zoom_out);
    }

    @Override
    public BaseLifeCycleContract.LifeCyclePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarUI(getWindow());
        setSwipeBackEnable(false);
        getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

        GalleryView view = new GalleryView(this);
        mPresenter = new GalleryPresenter(this, view);
        // The init must be set before bindView and start, which build the page from it.
        mPresenter.setInit(generateInit(savedInstanceState));
        view.setPresenter(mPresenter);
        setPresenter(mPresenter);
        // The presenter builds the content view; the null means there is no parent to attach to.
        View contentView = mPresenter.bindView(null);
        contentView.setBackgroundResource(android.R.color.transparent);
        setContentView(contentView);
        // The presenter gets this holder before start and is registered as a lifecycle observer
        // only after start.
        mPresenter.setLifeCycle(this);
        mPresenter.start(savedInstanceState);
        getLifecycle().addObserver(mPresenter);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super so generateInit can restore the page shown when the activity is
        // recreated.
        outState.putInt(RECOVER_KEY_POSITION, mPresenter.getCurrentItem());
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.saveSate(outState);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setPresenter(BaseLifeCycleContract.LifeCyclePresenter presenter) {
        mPresenter = (GalleryPresenter) presenter;
    }

    @Override
    protected boolean shouldInterceptBackPressed() {
        // The presenter gets the first chance; a true result consumes the back press.
        if (mPresenter.handleBackPressed()) {
            return true;
        }
        return super.shouldInterceptBackPressed();
    }

}
