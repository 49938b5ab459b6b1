/*
 * Feeds a list view from one of two item lists: news items, or video highlight items when the type
 * flag is set. setData and setVideoHighData each replace a list, set the flag to match and redraw,
 * and getCount, getItem and getView all read whichever list the flag selects. Each row is reset to
 * defaults, then filled with a type badge, a play or comment count, a time and a thumbnail.
 * Thumbnails use the bitmap cached on the item or are loaded through an ImageRunnable on
 * ExecutorUtil, which stores the result back on the item. Read items get a grey-toned title
 * colour.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.file.SinaFileManager;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.SecondContentActivity;
import cn.com.galvevio.sports.client.InformationItem;
import cn.com.galvevio.sports.client.VideoHighLightItem;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;
import cn.com.galvevio.utils.MD5;
import cn.com.galvevio.utils.SinaUtils;

import custom.android.net.Callback;
import custom.android.net.ImageRunnable;
import custom.android.util.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InformationListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;
	private List<InformationItem> inforList = new ArrayList<InformationItem>();
	/**
	 * Highlight items, used only while type is true.
	 */
	private List<VideoHighLightItem> vhList = new ArrayList<VideoHighLightItem>();
	private boolean type = false; // type=true 为视频集锦
	int readColor = Color.GRAY;

	public InformationListAdapter(Activity activity) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		SinaFileManager.getInstance().init(activity);
		readColor = activity.getResources().getColor(R.color.news_item_time_bg);
	}

	@Override
	public int getCount() {
		// The count follows the active list, so switching the flag changes both the row count and
		// the item class getView casts to.
		return type ? vhList.size() : inforList.size();
	}

	@Override
	public Object getItem(int position) {
		// Video mode indexes vhList directly; news mode returns null for any position at or past
		// the list size.
		if (type) {
			return vhList.get(position);
		} else {
			if (position == inforList.size() && inforList.size() > 0) {
				return null;
			} else {
				if (position < inforList.size()) {
					return inforList.get(position);
				}
			}
		}
		return null;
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
			convertView = mInflater.inflate(R.layout.item_list_information, null);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.infor_item_img);
			holder.tx_title = (TextView) convertView.findViewById(R.id.infor_item_title);
			holder.tx_time = (TextView) convertView.findViewById(R.id.infor_item_time);
			holder.tx_comment = (TextView) convertView.findViewById(R.id.infor_item_comment);
			holder.tx_title_type = (TextView) convertView.findViewById(R.id.video_high_title_text);
			holder.iv_title_bg = (ImageView) convertView.findViewById(R.id.video_high_title_bg);
			holder.tx_time_length = (TextView) convertView.findViewById(R.id.infor_time_length);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows carry over the previous item's visibility, so defaults are restored first.
		holder.tx_title_type.setVisibility(View.GONE);
		holder.iv_title_bg.setVisibility(View.GONE);
		holder.tx_time_length.setVisibility(View.INVISIBLE);
		holder.tx_comment.setVisibility(View.VISIBLE);
		// Clearing the tag means a pending news-image callback from this row's previous item can
		// no longer match it.
		holder.iv_image.setTag(null);
		Config.i(type);
		// Highlight rows always show the badge, the length and the play count from getHot().
		if (type) {
			holder.tx_time_length.setVisibility(View.VISIBLE);
			holder.tx_title_type.setVisibility(View.VISIBLE);
			holder.iv_title_bg.setVisibility(View.VISIBLE);

			VideoHighLightItem item = (VideoHighLightItem) getItem(position);
			holder.tx_title.setTextColor(setTitleColor(item));
			holder.tx_title.setText(item.getTitle());
			holder.tx_time.setText(item.getMatch_time());
			holder.tx_comment.setText(SinaUtils.getHotPlayTimes(item.getHot()) + " 播放");
			if (!TextUtils.isEmpty(item.getVideo_type())) {
				holder.iv_title_bg.setImageResource(R.drawable.hot_news_video_goal_bg);
				holder.tx_title_type.setText("视频" + "   " + item.getVideo_type());
			} else {
				holder.iv_title_bg.setImageResource(R.drawable.hot_news_videos_bg);
				holder.tx_title_type.setText("视频");
			}
			// Time length is divided by 1000 before formatting, so 125000 is passed on as 125.
			holder.tx_time_length.setText(SinaUtils.secToTime1(item.getTime_length() / 1000));
			final VideoHighLightItem item2 = item;

			holder.iv_image.setImageResource(R.drawable.hotnews_image_load_bg);
			// A bitmap cached on the item from an earlier load is reused; otherwise the image link
			// is fetched square at menu_item_btn_width.
			if (item.getBitmap() != null) {
				holder.iv_image.setImageBitmap(item.getBitmap());
			} else {
				if (!TextUtils.isEmpty(item.getImagelink())) {
					File file = FileManager.getImageFile(MD5.EncoderByMD5(item.getImagelink()));
					int width = activity.getResources().getDimensionPixelOffset(R.dimen.menu_item_btn_width);
					int height = width;
					final ViewHolder holder1 = holder;
					ImageRunnable request = new ImageRunnable(item.getImagelink(), width, height, file,
							new Callback() {
								@Override
								public void handleMessage(Object response) {
									if (response != null) {
										Bitmap conerBit = (Bitmap) response;
										item2.setBitmap(conerBit);
										holder1.iv_image.setImageBitmap(item2.getBitmap());
									}
								}
							});
					ExecutorUtil.getSingle().execute(request);
				}
			}
		} else {
			InformationItem item = (InformationItem) getItem(position);

			holder.tx_title.setTextColor(setTitleColor(item));
			holder.tx_title.setText(item.getTitle());
			final InformationItem item2 = item;
			// News type "1" is video, "2" is a photo set and "3" is a plain article;
			// getNews_type() must be non-null because equals is called on it.
			if (item.getNews_type().equals("1")) {
				holder.iv_title_bg.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(item.getVideo_type())) {
					holder.iv_title_bg.setImageResource(R.drawable.hot_news_video_goal_bg);
					holder.tx_title_type.setVisibility(View.VISIBLE);
					holder.tx_title_type.setText("视频" + "   " + item.getVideo_type());
				} else {
					holder.iv_title_bg.setImageResource(R.drawable.hot_news_videos_bg);
					holder.tx_title_type.setText("视频");
				}
				// play_times is a numeric string parsed as long; when it is null the comment label
				// keeps whatever text it already had.
				if (item.getPlay_times() != null) {
					holder.tx_comment.setText(SinaUtils.getHotPlayTimes(Long.parseLong(item.getPlay_times())) + " 播放");
				}
				if (!TextUtils.isEmpty(item.getTime_length())) {
					holder.tx_time_length.setVisibility(View.VISIBLE);
					// time_length is a millisecond string, e.g. "90000" is shown as 90 seconds'
					// worth.
					holder.tx_time_length.setText(SinaUtils.secToTime1(Integer.parseInt(item.getTime_length()) / 1000));
				}

				holder.iv_image.setImageResource(R.drawable.hotnews_image_load_bg);
			} else if (item.getNews_type().equals("2")) {
				holder.iv_title_bg.setVisibility(View.VISIBLE);
				holder.iv_title_bg.setImageResource(R.drawable.hot_news_slide_bg);
				holder.tx_title_type.setVisibility(View.VISIBLE);
				holder.tx_title_type.setText("图集");
				holder.iv_image.setImageResource(R.drawable.hotnews_image_load_bg);
				// A count of "0" removes the label with GONE, so it takes no space, unlike the
				// INVISIBLE length label.
				if (item.getComment_count().equals("0")) {
					holder.tx_comment.setVisibility(View.GONE);
				} else {
					holder.tx_comment.setText(item.getComment_count() + " 评论");
				}
			} else if (item.getNews_type().equals("3")) {
				holder.iv_image.setImageResource(R.drawable.hotnews_image_load_bg);
				holder.tx_comment.setText(item.getComment_count() + " 评论");
			}
			if (item.getPub_time() != null) {
				// pub_time holds seconds and the formatter takes milliseconds, hence the multiply
				// by 1000L.
				holder.tx_time.setText(SinaUtils.getInforTiem1(Long.parseLong(item.getPub_time()) * 1000L));
			}
			if (item.getBitmap() != null) {
				holder.iv_image.setImageBitmap(item.getBitmap());
			} else {
				if (!TextUtils.isEmpty(item.getImage())) {
					File file = FileManager.getImageFile(MD5.EncoderByMD5(item.getImage()));
					int width = activity.getResources().getDimensionPixelOffset(R.dimen.menu_item_btn_width);
					int height = width;
					final ViewHolder holder1 = holder;
					// The tag is the image URL string, and the callback compares with equals, so a
					// row reused for another URL is not overwritten; rows sharing one URL would
					// both match.
					holder.iv_image.setTag(item.getImage());
					ImageRunnable request = new ImageRunnable(item.getImage(), width, height, file,
							new Callback() {
								@Override
								public void handleMessage(Object response) {
									if (response != null) {
										Bitmap conerBit = (Bitmap) response;
										item2.setBitmap(conerBit);
										if (item2.getImage().equals(holder1.iv_image.getTag())) {
											holder1.iv_image.setImageBitmap(item2.getBitmap());
										}
									}
								}
							});
					ExecutorUtil.getSingle().execute(request);
				}
			}

		}
		return convertView;
	}

	/**
	 * Loading news data also switches the adapter out of video mode.
	 */
	public void setData(List<InformationItem> list) {
		inforList = list;
		type = false;
		notifyDataSetChanged();
	}

	/**
	 * Loading highlight data switches into video mode before redrawing.
	 */
	public void setVideoHighData(List<VideoHighLightItem> list) {
		type = true;
		vhList = list;
		Config.i(vhList);
		notifyDataSetChanged();
	}

	public boolean isType() {
		return type;
	}

	/**
	 * Changes the mode without touching either list or notifying, so the list view does not redraw
	 * until notifyDataSetChanged is called.
	 */
	public void setType(boolean type) {
		this.type = type;
	}

	private class ViewHolder {
		ImageView iv_image;
		ImageView iv_title_bg;
		TextView tx_title;
		TextView tx_time;
		TextView tx_comment;
		TextView tx_title_type;
		TextView tx_time_length;
	}

	/**
	 * The read state is asked per screen: 1 under SecondContentActivity, 2 under MainActivity, 0
	 * otherwise. The local type hides the adapter's field of the same name.
	 */
	public int setTitleColor(InformationItem item) {
		int type = 0;
		if (activity instanceof SecondContentActivity)
			type = 1;
		else if (activity instanceof MainActivity)
			type = 2;

		return (item.isReaded(type)) ? readColor : Color.BLACK;
	}

	public int setTitleColor(VideoHighLightItem item) {
		return (item.isReaded()) ? readColor : Color.BLACK;
	}
}
