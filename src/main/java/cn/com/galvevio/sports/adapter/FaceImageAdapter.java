/*
 * Supplies a grid or list with emoticon images. Each position maps to one drawable in a fixed
 * resource array, and is shown in a 48 by 48 ImageView that is reused when the list hands back a
 * recycled view. getFaceName pairs the same position with an entry of a string-array resource, so
 * the order of mImageIds and the order of that string array must match for a picked image to get
 * the right name.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;

public class FaceImageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Position in this array is the item index everywhere in the adapter. getCount reports its
     * length, so adding or removing an entry changes how many cells appear.
     */
    private Integer[] mImageIds = {
            R.drawable.emo001, R.drawable.emo002, R.drawable.emo003,
            R.drawable.emo004, R.drawable.emo005, R.drawable.emo006,
            R.drawable.emo007, R.drawable.emo008, R.drawable.emo009,
            R.drawable.emo010, R.drawable.emo011, R.drawable.emo012,
            R.drawable.emo013, R.drawable.emo014, R.drawable.emo015,
            R.drawable.emo016, R.drawable.emo017, R.drawable.emo018,
            R.drawable.emo019, R.drawable.emo020, R.drawable.emo021,
            R.drawable.emo022, R.drawable.emo023, R.drawable.emo024,
            R.drawable.emo025, R.drawable.emo026, R.drawable.emo027,
            R.drawable.emo028, R.drawable.emo029, R.drawable.emo030,
            R.drawable.emo031, R.drawable.emo032, R.drawable.emo033,
            R.drawable.emo034, R.drawable.emo035, R.drawable.emo036,
            R.drawable.emo037, R.drawable.emo038, R.drawable.emo039,
            R.drawable.emo040, R.drawable.emo041, R.drawable.emo042,
            R.drawable.emo043, R.drawable.emo044, R.drawable.emo045,
            R.drawable.emo046, R.drawable.emo047, R.drawable.emo048,
            R.drawable.emo049, R.drawable.emo050, R.drawable.emo051,
            R.drawable.emo052, R.drawable.emo053, R.drawable.emo054,
            R.drawable.emo055, R.drawable.emo056, R.drawable.emo057,
            R.drawable.emo058, R.drawable.emo059, R.drawable.emo060,
            R.drawable.emo061, R.drawable.emo062, R.drawable.emo063,
            R.drawable.emo064, R.drawable.emo065, R.drawable.emo066,
            R.drawable.emo067, R.drawable.emo068, R.drawable.emo069,
            R.drawable.emo080, R.drawable.emo081, R.drawable.emo082,
            R.drawable.emo083, R.drawable.emo084, R.drawable.emo085,
            R.drawable.emo086, R.drawable.emo087

    };

    /**
     * Filled lazily and refilled on every getFaceName call rather than once in the constructor.
     */
    private String[] mFaceNames;

    public FaceImageAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return mImageIds.length;
    }

    /**
     * Returns the boxed position itself, not the drawable id; the image for a position is found by
     * indexing mImageIds with it.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        // A new ImageView is built only when there is no recycled view. The size given to
        // AbsListView.LayoutParams is in pixels, not dp.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(48, 48));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView = (ImageView) convertView;
        }
        // Set on fresh and recycled views alike, so a reused cell never keeps the previous
        // position's image.
        imageView.setImageResource(mImageIds[position]);
        return imageView;
    }

    public String getFaceName(int position){
        // The resource is read again on each call. A position past the string array's end throws
        // ArrayIndexOutOfBoundsException, and an empty array yields null.
        mFaceNames=mContext.getResources().getStringArray(R.array.face_names);
        if ( mFaceNames != null && mFaceNames.length > 0) {
            return mFaceNames[position];
        }else
            return null;
    }
}
