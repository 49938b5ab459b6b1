/*
 * Binds one selectable tile of the Olympic custom grid: an icon loaded from the app assets, a
 * name, and a background that reflects the item's isChecked flag. show stores the item, picks the
 * background and draws the icon either as a bordered avatar (itemType 2) or plain. It enables
 * clicks only for named items. onClick flips isChecked on that same item object, swaps the
 * background and reports the new state to the optional OnRefreshFinishLayout listener. Because the
 * item is changed in place, the selection is kept in the adapter's data and survives rebinding.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.OlympicCustomParser;

import com.base.adapter.BaseHolder;

import custom.android.util.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;

public class OlympicCustomHolder extends BaseHolder<OlympicCustomParser.OlympicCustomItem> implements View.OnClickListener {

    private ImageView iv_olympic_custom;
    private TextView tv_olympic_custom;
    /**
     * Item last bound by show; onClick changes its isChecked directly.
     */
    private OlympicCustomParser.OlympicCustomItem mData;
    private OnRefreshFinishLayout mOnRefreshFinishLayout;
    /**
     * Root row view kept from onViewCreated, so show can restyle its background and click
     * listener.
     */
    private View mView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_olympic_custom, parent, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        mView = view;
        iv_olympic_custom = (ImageView)view.findViewById(R.id.iv_olympic_custom);
        tv_olympic_custom = (TextView)view.findViewById(R.id.tv_olympic_custom);
    }

    @Override
    public void show(Context context, View convertView, OlympicCustomParser.OlympicCustomItem data, int position, Bundle bundle) {
        mData = data;
        // The background is set from isChecked on every bind because a recycled row may still show
        // the previous item's state.
        if (mData.isChecked){
            mView.setBackgroundResource(R.drawable.bg_olympic_custom_s);
        }else{
            mView.setBackgroundResource(R.drawable.bg_olympic_custom_item_select);
        }
        switch (data.itemType){
            case 2: {
                // avatar style: round bitmap with a border background
                Bitmap mBitmap = getImageFromAssetsFile(context,data.icon);
                // mBitmap is null when the icon name is empty or the asset is missing; the recycle
                // check below guards that case.
                iv_olympic_custom.setImageBitmap(BitmapUtil.getAvatorBitmap(mBitmap));
                iv_olympic_custom.setBackgroundResource(R.drawable.bg_olympic_avter);
                // One-pixel padding lets the border background show around the image.
                iv_olympic_custom.setPadding(1,1,1,1);
                if (mBitmap != null && !mBitmap.isRecycled()){
                    mBitmap.recycle();
                }
                break;
            }
            // Any other itemType, for example 0 or 1, shows the asset bitmap as is and clears the
            // border and padding a recycled avatar row may have left.
            default:
                iv_olympic_custom.setImageBitmap(getImageFromAssetsFile(context,data.icon));
                iv_olympic_custom.setBackgroundResource(0);
                iv_olympic_custom.setPadding(0,0,0,0);
                break;
        }

        tv_olympic_custom.setText(data.name);

        // Items with an empty or null name get no click listener and a flat colour background,
        // which replaces the one chosen above.
        if (!TextUtils.isEmpty(mData.name)){
            mView.setOnClickListener(this);
        }else {
            mView.setOnClickListener(null);
            mView.setBackgroundResource(R.color.olympic_custom_n);
        }

    }

    @Override
    public void onClick(View v) {
        // Same guard as in show: only a bound item with a name can toggle.
        if (mData != null && !TextUtils.isEmpty(mData.name)){
            if (mData != null && !mData.isChecked){
                // Example: tapping an unchecked item sets the checked background and isChecked
                // true, and the listener gets true; a second tap sets it back to false.
                v.setBackgroundResource(R.drawable.bg_olympic_custom_s);
                mData.isChecked = true;
            }else{
                mData.isChecked = false;
                v.setBackgroundResource(R.drawable.bg_olympic_custom_item_select);
            }
            // The listener is optional; with none set, a tap still updates the item and its
            // background.
            if (mOnRefreshFinishLayout != null){
                mOnRefreshFinishLayout.refresh(mData.isChecked);
            }
        }
    }

    public void setOnRefreshFinishLayout(OnRefreshFinishLayout l){
        mOnRefreshFinishLayout = l;
    }


    /**
     * Opens olympic/<fileName>.png from the assets, so icon "swim" reads olympic/swim.png. It
     * returns null for an empty name, for a missing or unreadable file (the IOException is only
     * printed), or for data BitmapFactory cannot decode.
     */
    private Bitmap getImageFromAssetsFile(Context context, String fileName){
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(fileName)){
            return bitmap;
        }
        AssetManager am = context.getResources().getAssets();
        try{
            InputStream is = am.open("olympic/" + fileName + ".png");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Callback that receives the new isChecked value after each toggle by a click.
     */
    public interface OnRefreshFinishLayout{
        void refresh(boolean isChecked);
    }
}
