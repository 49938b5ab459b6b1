/*
 * Builds the rows of a video tab list for an AdapterView: each row has a thumbnail, an optional
 * tag label and a title, and rows are recycled through a Holder kept in the row's tag. The
 * constructor prepares image display options and a loading listener that sets the thumbnail's
 * scale type, while getView loads the thumbnail through AppUtils.setIcon and maps open_type to the
 * tag text with OlyVideoUtil.
 */
package cn.com.galvevio.sports.oly_vedio;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.oly_vedio.bean.OlyTabListItemBean;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.adapter.BaseObjectAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class OlyVedioTabListAdapter extends BaseObjectAdapter<OlyTabListItemBean> {

    public OlyVedioTabListAdapter(Context context) {
        super(context);

        // Caches in memory and on disk, decodes as RGB_565 (two bytes per pixel, no alpha) and
        // shows the default video picture for an empty URI or a failed load.
        opt = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).
                cacheOnDisk(true)
                .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.video_default_pic3x))
                .showImageOnFail(context.getResources().getDrawable(R.drawable.video_default_pic3x)).build();

        // Keeps the placeholder centred without enlarging it (CENTER_INSIDE) while loading, on
        // failure or when no bitmap arrives, and stretches a loaded bitmap to fill the view
        // (FIT_XY).
        imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;

        // mDataList is indexed directly, so position must lie within the list.
        OlyTabListItemBean itemBean = mDataList.get(position);

        // A row is inflated only when there is no view to reuse; the Holder stored in its tag
        // spares the findViewById calls on every later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_olyvediotab, null);
            holder = new Holder();
            holder.iv_video_thumb = (ImageView) convertView.findViewById(R.id.iv_video_thumb);
            holder.tv_video_tag = (TextView) convertView.findViewById(R.id.tv_video_tag);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        AppUtils.setIcon(itemBean.image, holder.iv_video_thumb, AppUtils.PIC_TYPE.OLYVEDIO_PIC);
        holder.tv_video_tag.setText(OlyVideoUtil.textOpenType(itemBean.open_type));
        // Visibility is set in both branches because a reused row may still carry the state of the
        // item it showed before.
        if (TextUtils.isEmpty(holder.tv_video_tag.getText())) {
            holder.tv_video_tag.setVisibility(View.GONE);
        } else {
            holder.tv_video_tag.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(itemBean.title);

        return convertView;
    }

    private DisplayImageOptions opt = null;

    ImageLoadingListener imageLoadingListener;

    /**
     * Holds the three child views of one row, found once when that row is inflated.
     */
    public static class Holder {
        public ImageView iv_video_thumb;
        public TextView tv_video_tag;
        public TextView tv_title;
    }


}
