/*
 * Composer attachment view that shows the picked pictures in a three-column draggable grid and
 * reports them as a PicAccessory. Picture lists arrive through setData or updateViewData, are held
 * in selectPicList and handed to PicDynamicAdapter. Deletions reported by the adapter remove
 * pictures from that same list, and add taps are forwarded to the outer PicActionListener. Tapping
 * a cell opens the gallery over every selected picture's original path. Starting a drag hands the
 * grid's hover drawable to the DynamicGridFrameLayout given through setRootView, which draws it
 * above the page, so setRootView and setActionListener must be called before the user drags or
 * taps add.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.composer.page.adapter.PicDynamicAdapter;
import com.sina.wbsupergroup.composer.send.data.PicAccessory;
import com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid.DynamicGridFrameLayout;
import com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid.DynamicGridView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.gallery.util.GalleryBuilder;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcff.model.PicInfo;

import java.util.ArrayList;

public class PicDynamicEditView extends AccessoryView<PicAccessory> implements View.OnClickListener {

    private DynamicGridView gridView;
    private PicDynamicAdapter adapter;
    /**
     * Holds the very list object passed to setData, so deletions made here also change the
     * caller's list.
     */
    private ArrayList<PicInfo> selectPicList;
    private PicAccessory picAccessory;
    private PicActionListener actionListener;
    private DynamicGridFrameLayout mRootView;
    private static final int COLUMN_NUM_PIC_ATTACHMENT = 3;

    /**
     * Implemented by the host to react to the grid's add button; MyPicActionListener forwards the
     * adapter's add taps to onAdd.
     */
    public interface PicActionListener {

        void onAdd();

        void onDelete();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    public PicDynamicEditView(@NonNull Context context) {
        super(context);

        initView();
    }

    public PicDynamicEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ArrayList<PicInfo> getSelectPicList() {
        return selectPicList;
    }

    /**
     * Takes the screen width, subtracts both side margins and the two gaps between columns, and
     * splits the rest over three columns, truncating. For example, a 1080 px screen with 30 px
     * margins and 15 px gaps gives (1080 - 60 - 30) / 3 = 330 px per cell.
     */
    private int computePicWidth() {

        int spacing = getResources().getDimensionPixelSize(R.dimen.weibo_pic_attachment_gap);
        int left = getResources().getDimensionPixelSize(R.dimen.weibo_pic_attachment_maring_left);
        int right = getResources().getDimensionPixelSize(R.dimen.weibo_pic_attachment_maring_right);
        int screenWidth = Utils.getScreenWidth(getContext()) - left - right - spacing * (COLUMN_NUM_PIC_ATTACHMENT - 1);
        return screenWidth / COLUMN_NUM_PIC_ATTACHMENT;
    }

    /**
     * Opens the gallery on the original paths of all selected pictures in list order, starting at
     * the tapped index; does nothing when no picture is selected.
     */
    private void gotoPicDetailActivity(int showIndex) {

        ArrayList<String> list = new ArrayList<>();
        if (selectPicList != null && !selectPicList.isEmpty()) {
            for (int i = 0; i < selectPicList.size(); i++) {
                PicInfo pic = selectPicList.get(i);
                list.add(pic.originalPath);
            }

            new GalleryBuilder(getContext())
                    .setOriginalPic(list)
                    .setFrom(3)
                    .setShowIndex(showIndex)
                    .go();
        }

    }


    private void initView() {

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pic_dynamic_layout, null);
        if (rootView != null) {
            addView(rootView);
        }
        gridView = rootView.findViewById(R.id.dynamicgridview);
        gridView.setWobbleInEditMode(false);
        gridView.setNumColumns(3);
        selectPicList = new ArrayList<>();
        // The three columns here and in setNumColumns must match computePicWidth, which also
        // divides by three.
        adapter = new PicDynamicAdapter(getContext(), COLUMN_NUM_PIC_ATTACHMENT);
        gridView.setAdapter(adapter);
        // Cell width is computed once, from the screen width at construction time.
        adapter.setViewWidth(computePicWidth());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoPicDetailActivity(position);
            }
        });

        // Edit mode is left as soon as a dragged cell is dropped.
        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                gridView.stopEditMode();
            }
        });
        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                int[] location = new int[2];
                PicDynamicEditView.this.getLocationOnScreen(location);
                // Turns this view's screen Y into the root layout's coordinates by subtracting the
                // status bar and title bar heights, so the hover image lines up with the grid. For
                // example, screen Y 600, a 60 px status bar and a 120 px title give a top offset
                // of 420. Requires setRootView to have been called.
                mRootView.setHover(gridView.getHoverDrawable(), location[1] - DisplayUtils.getStatusBarHeight(PicDynamicEditView.this.getContext())
                        - PicDynamicEditView.this.getResources().getDimensionPixelSize(R.dimen.baselayout_title_height));
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {

            }

        });
        adapter.setPicActionListener(new MyPicActionListener());
    }

    /**
     * Only checks that at least one picture is selected; isContentValid also requires every
     * picture to have a non-empty original path.
     */
    @Override
    public boolean checkContentValid() {
        if (selectPicList == null || selectPicList.size() == 0) {

            return false;
        }

        return true;
    }

    /**
     * False for a null or empty list, and as soon as any picture lacks an original path.
     */
    @Override
    public boolean isContentValid() {
        if (selectPicList != null && selectPicList.size() > 0) {
            for (PicInfo pic : selectPicList) {
                if (TextUtils.isEmpty(pic.originalPath)) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    public void setActionListener(PicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setData(ArrayList<PicInfo> picList) {

        // A null list is ignored and the previous selection is kept.
        if (picList == null) {

            return;
        }

        selectPicList = picList;
        adapter.setData(selectPicList);
        notifyDataChanged();
    }

    public void setMaxPicSize(int num){
        if (adapter!=null){
            adapter.setMaxPicSize(num);
        }
    }

    /**
     * The argument must be a DynamicGridFrameLayout or the cast throws ClassCastException; this
     * layout receives setHover calls during drags.
     */
    public void setRootView(View rootView) {
        mRootView = (DynamicGridFrameLayout) rootView;
        if (gridView!=null){
            gridView.setFrameLayout(mRootView);
        }
    }

    @Override
    public PicAccessory getAccessory() {
        // Returns null rather than an empty accessory when nothing is selected; otherwise builds a
        // new PicAccessory around the current list on each call.
        if (selectPicList == null || selectPicList.size() == 0) {
            return null;
        }
        PicAccessory picAccessory = new PicAccessory();
        picAccessory.setPicInfos(selectPicList);

        return picAccessory;
    }

    @Override
    public void updateViewData(PicAccessory picAccessory) {

        this.picAccessory = picAccessory;
        // A null accessory is stored but leaves the displayed pictures unchanged.
        if (picAccessory != null) {
            setData(picAccessory.getPicInfos());
        }
    }

    private class MyPicActionListener implements PicDynamicAdapter.PicActionListener {

        @Override
        public void onAdd() {
            // Requires setActionListener to have been called first, since the listener is used
            // without a null check.
            actionListener.onAdd();
        }

        @Override
        public void onDelete(PicInfo pic) {
            // Removes the first picture equal to the deleted one from selectPicList, then notifies
            // listeners of the change.
            selectPicList.remove(pic);
            notifyDataChanged();
        }
    }

}
