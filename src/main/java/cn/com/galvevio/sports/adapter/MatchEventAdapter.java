/*
 * Binds a list of CatalogItem records to recycled list rows, each showing a name, a logo image and
 * a second image loaded from customLogo. setList swaps the backing list and triggers a redraw.
 * getView reuses each row's MatchEventHolder through the view tag, so child lookups run once per
 * inflated row, and setView then fills the row. Images load asynchronously through the shared
 * Universal Image Loader singleton using the static options.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.MatchEventHolder;
import cn.com.galvevio.sports.parser.CatalogItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MatchEventAdapter extends BaseAdapter {

    private Context mContext;
    private List<CatalogItem> mList;
    /**
     * Shared by every instance: images are cached in memory and on disk, the target view is
     * cleared before each load, and bitmaps are stretched to fill the ImageView bounds exactly.
     */
    public static DisplayImageOptions options =
            new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    public MatchEventAdapter(Context context){
        mContext = context;
    }

    /**
     * The list is kept by reference, and passing null empties the view because getCount then
     * reports zero.
     */
    public void setList(List<CatalogItem> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CatalogItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchEventHolder holder;
        // A null convertView means no row is being recycled, so one is inflated and its child
        // views are stored in a holder on the tag for later reuse.
        if(convertView == null){
            holder = new MatchEventHolder();
            convertView = View.inflate(mContext, R.layout.item_match_event, null);
            holder.icon = ( ImageView ) convertView.findViewById(R.id.iv_category_logo);
            holder.name = ( TextView ) convertView.findViewById(R.id.tv_category_name);
            holder.adIcon = (ImageView)convertView.findViewById(R.id.iv_event_ad);
            convertView.setTag(holder);
        }else{
            holder = ( MatchEventHolder ) convertView.getTag();
        }

        setView( mList.get(position), holder );

        return convertView;
    }

    private void setView(final CatalogItem data, MatchEventHolder holder){
        holder.name.setText(data.name);
        // Clearing both images first stops a recycled row from showing the previous item's
        // pictures; cancelDisplayTask in the else branches stops a pending load for the old item
        // from landing in this row.
        holder.icon.setImageBitmap(null);
        holder.adIcon.setImageBitmap(null);
        if(!TextUtils.isEmpty(data.logo)) {
            ImageLoader.getInstance().displayImage(data.logo, holder.icon, options);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.icon);
        }
        if(!TextUtils.isEmpty(data.customLogo)){
            ImageLoader.getInstance().displayImage(data.customLogo, holder.adIcon, options);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.adIcon);
        }
    }

}
