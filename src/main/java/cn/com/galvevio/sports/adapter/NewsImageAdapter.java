/*
 * Shows a list of image items, each as a picture with its title, from a layout inflated once per
 * row and kept in a ViewHolder. The picture comes from a file saved under a group named after this
 * class, decoded on the calling thread. A missing file, or one that decodes to null, makes
 * SinaFileManager.setImageBitmap take the view and URL. A transparent placeholder is set on every
 * bind so reused rows do not show an old picture.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.file.SinaFileManager;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.comment.ImageItem;
import cn.com.galvevio.utils.SinaUtils;

import java.io.File;
import java.util.List;

public class NewsImageAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;
	/**
	 * Held by reference; getCount and getItem read it without a null check, so the constructor
	 * must get a non-null list.
	 */
	private List<ImageItem> images;

	public NewsImageAdapter(Activity activity, List<ImageItem> list) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		images = list;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false gives the row its layout params without
			// adding it to the parent.
			convertView = mInflater.inflate(R.layout.news_image_item, parent, false);
			holder.iv_url = (ImageView) convertView.findViewById(R.id.iv_news_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_news_imagetitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImageItem item = getItem(position);
		holder.iv_url.setImageResource(R.drawable.transparent_white);

		if (images != null && !images.isEmpty()) {
			if (position < images.size()) {
				String imgUrl = item.getUrl();
				File imgFile = SinaFileManager.getInstance().getFileByURL(activity, imgUrl,
						NewsImageAdapter.class.getName());
				if (imgFile != null) {
					try {
						Bitmap b = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
						if (b != null) {
							holder.iv_url.setImageBitmap(b);
						} else {
							holder.iv_url.setImageResource(R.drawable.transparent_white);
							SinaFileManager.getInstance().setImageBitmap(activity, holder.iv_url, imgUrl,
									NewsImageAdapter.class.getName(), false);
						}
					} catch (Throwable e) {
						holder.iv_url.setImageResource(R.drawable.transparent_white);
						SinaUtils.log(getClass(), "decodeFile error" + e.getMessage());
					}

				} else {
					holder.iv_url.setImageResource(R.drawable.transparent_white);
					SinaFileManager.getInstance().setImageBitmap(activity, holder.iv_url, imgUrl,
							NewsImageAdapter.class.getName(), false);
				}

			}
		}
		// The title is set even when no image was loaded.
		holder.tv_name.setText(item.getTitle());
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_url;
		TextView tv_name;
	}

}
