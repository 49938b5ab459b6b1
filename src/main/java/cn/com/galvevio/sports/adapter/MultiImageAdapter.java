/*
 * Supplies full-size, centre-cropped ImageViews for a Gallery, one per news item's image. Each
 * bind shows a placeholder, then tries to decode a file already saved under the
 * HotNewsFramentImages group. When there is no file, or it decodes to null, the view and URL are
 * handed to SinaFileManager.setImageBitmap.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.galvevio.file.SinaFileManager;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.news.NewsItem;
import cn.com.galvevio.utils.SinaUtils;

import java.io.File;
import java.util.List;

public class MultiImageAdapter extends BaseAdapter {
    private List<NewsItem> mData;
    private Context context;

   
    public MultiImageAdapter(Context context, List<NewsItem> mData) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero items.
        return (mData != null) && !(mData.size() == 0) ? mData.size() : 0;
    }

    @Override
    public NewsItem getItem(int position) {
        return (mData != null && position < getCount()) ? mData.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the element's hashCode, so equal items share an id; a null or empty list gives
        // 0.
        return (mData != null && !(mData.size() == 0)) ? mData.get(position).hashCode() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are built in code, not inflated, and fill the Gallery cell.
        if (convertView == null) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
            iv.setLayoutParams(params);
            
            convertView = iv;
            
        }
        
        ImageView iv = (ImageView)convertView;
        // The placeholder is set before loading so a reused view never shows the previous item's
        // picture.
        iv.setImageResource(R.drawable.news_image_bg);
        NewsItem imageItem = getItem(position);
        String imgUrl = imageItem.getImage();
        // Items with a null or empty URL keep only the placeholder.
        if (imgUrl != null && !imgUrl.equals("")) {
            File imgFile = SinaFileManager.getInstance().getFileByURL(context,imgUrl,
            		"HotNewsFramentImages");
            if (imgFile != null) {
                try {
                    Bitmap b = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    // A file that does not decode is treated like a missing one and handed back to
                    // SinaFileManager.
                    if (b != null) {
                        iv.setImageBitmap(b);
                    } else {
                        iv.setImageResource(R.drawable.news_image_bg);
                        SinaFileManager.getInstance().setImageBitmap(context,iv,
                                imgUrl,"HotNewsFramentImages", false);
                    }
                } catch (Throwable e) {
                    iv.setImageResource(R.drawable.news_image_bg);
                    SinaUtils.log(getClass(), "decodeFile error" + e.getMessage());
                }
            } else {
                iv.setImageResource(R.drawable.news_image_bg);
                SinaFileManager.getInstance().setImageBitmap(context, iv,
                        imgUrl, "HotNewsFramentImages", false);
            }
        }
        return convertView;
    }
}
