/*
 * Photo grid view that supplies a GridPhotoAdapter to the base class, resets it to a lone add tile
 * after inflation, and forwards data and listener calls to that adapter. Each forwarding method
 * does nothing, or returns null or 0, if the adapter is not a GridPhotoAdapter.
 */
package cn.com.galvevio.sports.widget.dragrecycleview.photo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.listener.OnItemClickListener;
import cn.com.galvevio.sports.widget.dragrecycleview.ItemTouchHelperAdapter;
import cn.com.galvevio.sports.widget.dragrecycleview.ItemTouchRecycleView;
import cn.com.galvevio.sports.widget.itemdecorator.GridSpaceItemDecoration;

import com.base.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GridPhotoRecycleView extends ItemTouchRecycleView {

    public GridPhotoRecycleView(Context context) {
        this(context, null);
    }

    /**
     * Returns a fresh adapter on every call, so the base constructor never reads an XML class name
     * for this view.
     */
    @Override
    public ItemTouchHelperAdapter getItemTouchAdapter() {
        return new GridPhotoAdapter();
    }

    public ArrayList<String> getPhotoList(){
        if(adapter instanceof GridPhotoAdapter){
            return ((GridPhotoAdapter) adapter).getData();
        }
        return null;
    }

    /**
     * Slots still free: nine minus the photos held, never below zero, so four photos give 5.
     */
    public int getSelectedDataCount(){
        if(adapter instanceof GridPhotoAdapter){
            int max = GridPhotoAdapter.MAX_PHOTO_COUNT - ((GridPhotoAdapter) adapter).getData().size();
            return max < 0 ? 0 : max;
        }
        return 0;
    }

    /**
     * Runs after the base class attaches the touch helper, then clears any data so only the add
     * tile shows.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(adapter instanceof GridPhotoAdapter){
            ((GridPhotoAdapter) adapter).setDefaultData();
        }
    }

    public GridPhotoRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPhotoRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Adds a GridSpaceItemDecoration sized from dip2px of 1.5.
        addItemDecoration(new GridSpaceItemDecoration(DensityUtil.dip2px(context, 1.5f)));
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        if(adapter instanceof GridPhotoAdapter){
            ((GridPhotoAdapter) adapter).setOnItemClickListener(listener);
        }
    }

    public void setOnItemDeleteListener(GridPhotoAdapter.OnItemDeleteListener listener){
        if(adapter instanceof GridPhotoAdapter){
            ((GridPhotoAdapter) adapter).setOnItemDeleteListener(listener);
        }
    }

    public void setPhotoList(List<String> list){
        if(adapter instanceof GridPhotoAdapter){
            ((GridPhotoAdapter) adapter).setData(list);
        }
    }
}
