/*
 * Shows WeiboItem posts in fragment_weibo_item rows: author, source, text, optional retweeted
 * text, time, comment and repost counts, an avatar and an optional thumbnail. getView reuses a
 * ViewHolder from the row tag and then runs four binding steps in a fixed order. Loaded bitmaps
 * are cached on the WeiboItem itself. Until a bitmap is cached, setImageIcon queues an
 * ImageRunnable whose callback stores it on the item and draws it only if the ImageView's tag
 * still refers to that item. setList replaces the data and addLiset appends to it, and both notify
 * the list view.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.ZomImageActivity;
import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.weibo.WeiboItem;
import cn.com.galvevio.utils.MD5;
import cn.com.galvevio.weibo.LoginRegisterWeibo;

import custom.android.net.Callback;
import custom.android.net.ImageRunnable;
import custom.android.util.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeiboListAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so getCount works before any data arrives; setList stores the
	 * caller's list itself, so addLiset later appends into that same object.
	 */
	private List<WeiboItem> mList = new ArrayList<WeiboItem>();
	/**
	 * Used to inflate rows, read resources and start activities; the thumbnail click casts it to
	 * Activity, so that path needs an Activity.
	 */
	private Context context;
	
	public WeiboListAdapter(Context context){
		super();
		this.context = context;
	}
	
	public void setList(List<WeiboItem> list){
		this.mList = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Adopts the given list when none is held, otherwise appends to the current one in place.
	 */
	public void addLiset(List<WeiboItem> list){
		if(this.mList == null){
			this.mList = list;
		}else{
			this.mList.addAll(list);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Declared final because the click listener and image callbacks built during binding
		// capture it.
		final WeiboItem item = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_weibo_item, null);
			holder.tx_name = (TextView) convertView.findViewById(R.id.tx_weibo_name);
			holder.tx_from = (TextView) convertView.findViewById(R.id.tx_weibo_from);
			holder.tx_original = (TextView) convertView.findViewById(R.id.tx_weibo_original_text);
			holder.tx_repeater = (TextView) convertView.findViewById(R.id.tx_weibo_repeater_text);
			holder.ly_original = (LinearLayout) convertView.findViewById(R.id.layout_weibo_original);
			holder.im_user = (ImageView) convertView.findViewById(R.id.im_weibo_user_pic);
			holder.im_bmiddle = (ImageView) convertView.findViewById(R.id.im_weibo_bmiddle_pic);
			
			holder.tx_time = (TextView) convertView.findViewById(R.id.tx_weibo_item_time);
			holder.tx_comment = (TextView) convertView.findViewById(R.id.tx_weibo_item_comment);
			holder.tx_share = (TextView) convertView.findViewById(R.id.tx_weibo_item_share);
			holder.ly_comment = (LinearLayout) convertView.findViewById(R.id.layout_weibo_item_comment);
			holder.ly_share = (LinearLayout) convertView.findViewById(R.id.layout_weibo_item_share);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// setOriginalInfor must run before setImageIcon only for visibility; listeners are rebuilt
		// on every bind so a recycled row never acts on the item it showed before.
		setUserInfor(holder,item);
		setClickButton(holder,item);
		setOriginalInfor(holder, item);
		setImageIcon(holder, item);
		
		return convertView;
	}
	
	private void setUserInfor(ViewHolder holder,WeiboItem item){
		holder.tx_name.setText(item.getScreen_name());
		holder.tx_from.setText(item.getSource());
		holder.tx_repeater.setText(item.getText());
	}
	
	private void setOriginalInfor(ViewHolder holder,WeiboItem item){
		// With no retweeted text the original block is hidden and unstyled; otherwise screen name
		// "a" and retweeted text "b" show as "@a:b".
		if(TextUtils.isEmpty(item.getText_retweeted())){
			holder.tx_original.setVisibility(View.GONE);
			holder.ly_original.setBackgroundDrawable(null);
		}else{
			holder.ly_original.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_weibo_item));
			holder.tx_original.setVisibility(View.VISIBLE);
			holder.tx_original.setText("@" + item.getScreen_name() + ":" + item.getText_retweeted());
		}
		// Reset to GONE first because a recycled row may have shown a thumbnail for a previous
		// item.
		holder.im_bmiddle.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(item.getThumbnail_pic())){
			holder.im_bmiddle.setVisibility(View.VISIBLE);
		}
	}

	private void setClickButton(ViewHolder holder,final WeiboItem item){
		holder.tx_time.setText(SportsUtil.getWeiboTime(item.getCreated_at()));
		// Count strings that are empty or exactly "0" show a fixed label instead, so "12" is shown
		// while "0" is not.
		if(TextUtils.isEmpty(item.getComments_count()) || item.getComments_count().equals("0")){
			holder.tx_comment.setText("评论");
		}else{
			holder.tx_comment.setText(item.getComments_count());
		}
		if(TextUtils.isEmpty(item.getReposts_count()) || item.getReposts_count().equals("0")){
			holder.tx_share.setText("分享");
		}else{
			holder.tx_share.setText(item.getReposts_count());
		}
		
		// One listener serves the thumbnail, comment and share views and dispatches on the clicked
		// view's id.
		View.OnClickListener mOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.im_weibo_bmiddle_pic:
					Intent intent = new Intent(context, ZomImageActivity.class);
					// Prefers the bmiddle URL and falls back to the thumbnail URL, both passed
					// under "key_url".
					if(TextUtils.isEmpty(item.getBmiddle_pic())){
						intent.putExtra("key_url", item.getThumbnail_pic());
					}else{
						intent.putExtra("key_url", item.getBmiddle_pic());
					}
		
					context.startActivity(intent);		
					((Activity) context).overridePendingTransition(R.anim.in_from_center, 0);
					break;
			
				case R.id.layout_weibo_item_comment:
					Config.e("comment");
					// Comment and share both require a logged-in user; otherwise the login dialog
					// from LoginRegisterWeibo is shown instead.
					if (!UsersInfoTable.hadUserLogin()) {
						LoginRegisterWeibo.show(context);
					} else {
						Bundle args = SportsUtil.getSendToWeiboArgs(
								item.getWeibo_id(), "comment", "");
						AppNavigator.openWeiboComment(context, args);
					}
					break;
				case R.id.layout_weibo_item_share:
					Config.e("share");
					
					if (!UsersInfoTable.hadUserLogin()) {
						LoginRegisterWeibo.show(context);
					} else {
						// Share sends type "weibo" with the retweeted text, while comment sends
						// type "comment" with an empty string.
						Bundle args = SportsUtil.getSendToWeiboArgs(
								item.getWeibo_id(), "weibo", item.getText_retweeted());
						AppNavigator.openWeiboShare(context, args);
					}
					
					break;
				}
			}
		};
		holder.im_bmiddle.setOnClickListener(mOnClickListener);
		holder.ly_comment.setOnClickListener(mOnClickListener);
		holder.ly_share.setOnClickListener(mOnClickListener);
	}
	
	private void setImageIcon(final ViewHolder holder,final WeiboItem item){
		
		// The tag marks which item this ImageView currently shows, so a late callback can detect
		// that the row was rebound.
		holder.im_user.setTag(item);
		if(item.getIcon_user() != null){
			holder.im_user.setImageBitmap(item.getIcon_user());
		}else{
			holder.im_user.setImageBitmap(null);
			if(!TextUtils.isEmpty(item.getProfile_image_url())){
				// The cache file name comes from the MD5 of the URL, so the same URL always maps
				// to the same file.
				File mFile = FileManager.getImageFile(MD5.EncoderByMD5(item.getProfile_image_url()));
				ImageRunnable r = new ImageRunnable(item.getProfile_image_url(),
						50, 50, mFile, new Callback() {

					@Override
					public void handleMessage(Object result) {
						// A null result leaves the item without an icon, so the next bind of that
						// item requests it again.
						if(result != null){
							Bitmap bitmap = (Bitmap) result;
							item.setIcon_user(bitmap);
							// Compared by identity: if the row now shows another item, the bitmap
							// is kept on this item but not drawn.
							if(holder.im_user.getTag() == item){
								holder.im_user.setImageBitmap(bitmap);
							}
						}
					}
				});
				ExecutorUtil.getSingle().execute(r);
			}
		}
		
		// Same caching and stale-row check as the avatar, but for the thumbnail and without the
		// two size arguments.
		holder.im_bmiddle.setTag(item);
		if(item.getIcon_middle() != null){
			holder.im_bmiddle.setImageBitmap(item.getIcon_middle());
		}else{
			holder.im_bmiddle.setImageBitmap(null);
			if(!TextUtils.isEmpty(item.getThumbnail_pic())){
				File mFile = FileManager.getImageFile(MD5.EncoderByMD5(item.getThumbnail_pic()));
				ImageRunnable r = new ImageRunnable(item.getThumbnail_pic(),mFile, new Callback() {
					@Override
					public void handleMessage(Object result) {
						if(result != null){
							Bitmap bitmap = (Bitmap) result;
							item.setIcon_middle(bitmap);
							if(holder.im_bmiddle.getTag() == item){
								holder.im_bmiddle.setImageBitmap(item.getIcon_middle());
							}
						}
					}
				});
				ExecutorUtil.getSingle().execute(r);
			}
		}
		
	}


	/**
	 * Caches one row's child views; the row root's tag holds it, while the two ImageViews' own
	 * tags hold the bound WeiboItem.
	 */
	public class ViewHolder {
		TextView tx_name;
		TextView tx_from;
		
		TextView tx_original;
		TextView tx_repeater;
		LinearLayout ly_original;
		
		ImageView im_user;
		ImageView im_bmiddle;
		
		TextView tx_time;
		TextView tx_comment;
		TextView tx_share;
		LinearLayout ly_comment;
		LinearLayout ly_share;
	}
	

}
