/*
 * Binds a two-level sidebar menu in an ExpandableListView: mGroupList holds the section items, and
 * mChildList, indexed the same way, holds each section's children. Sections of category "local"
 * use a layout with a customise button; all others use a remote layout with icon, ad image and
 * expand arrow. Remote icons and ads are looked up in an LruCache keyed by the MD5 of their URL.
 * On a miss they are fetched on a background executor, and the view's tag is used to drop results
 * meant for a row that has since been rebound. Children of category "top" or "more" show a follow
 * toggle that runs AttentionsActionTask.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.collection.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.file.SinaFileManager;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.client.MatchsItem;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SportsUtil;

import custom.android.net.Callback;
import custom.android.net.ImageRunnable;
import custom.android.util.MD5;
import custom.android.util.SharedPrefUtil;

import java.io.File;
import java.util.List;

public class CatalogAdapter extends BaseExpandableListAdapter {

	/**
	 * Section items; position i here pairs with the child list at position i in mChildList.
	 */
	private List<MatchsItem> mGroupList;
	private List<List<MatchsItem>> mChildList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Bitmaps keyed by the MD5 of their URL, filled by setIcon and setAd after each download.
	 */
	private LruCache<String, Bitmap> mCache;
	/**
	 * The list this adapter serves; used to select a section after expanding it.
	 */
	private ExpandableListView expandableListView;

	/**
	 * The context must be an Activity, since the follow toggle casts it. The file manager
	 * singleton is initialised with it before the catalog image cache is fetched.
	 */
	public CatalogAdapter(Context context, ExpandableListView listView) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		expandableListView = listView;
		SinaFileManager.getInstance().init(context);
		mCache = FileManager.getLruCache(FileManager.ImageType.CATALOG);
	}

	/**
	 * Both lists should be replaced together with the same length, since counts and views index
	 * one by the other.
	 */
	public void setData(List<MatchsItem> groupList, List<List<MatchsItem>> childList) {
		mGroupList = groupList;
		mChildList = childList;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mGroupList == null ? 0 : mGroupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Expects mChildList to be set and to have an entry for each group; a null entry counts as
		// no children.
		return mChildList.get(groupPosition) == null ? 0 : mChildList.get(groupPosition).size();
	}

	@Override
	public List<MatchsItem> getGroup(int groupPosition) {
		// Returns the section's child list, not the section item; getGroupObject gives the item.
		return mChildList == null ? null : mChildList.get(groupPosition);
	}

	public MatchsItem getGroupObject(int groupPosition) {
		return mGroupList == null ? null : mGroupList.get(groupPosition);
	}

	@Override
	public int getGroupType(int groupPosition) {
		// 0 picks the local layout and 1 the remote one. Values must stay below getGroupTypeCount
		// so that a recycled view always comes from the same layout; a null category throws.
		return getGroupObject(groupPosition).getCategory().equals("local") ? 0 : 1;
	}

	@Override
	public int getGroupTypeCount() {
		return 2;
	}

	@Override
	public MatchsItem getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition) == null ? null : getGroup(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they change whenever setData reorders the lists.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
		final MatchsItem data = mGroupList.get(groupPosition);
		int type = getGroupType(groupPosition);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Each type fills only the holder fields its layout has: btn_custom and tips for
			// local, button and ad for remote.
			if (type == 0) {
				// 加载本地布局
				convertView = mInflater.inflate(R.layout.item_catalog_group_local, parent, false);
				holder.btn_custom = (TextView) convertView.findViewById(R.id.tv_button);
				holder.tips = (TextView) convertView.findViewById(R.id.tv_update_tips);
			} else {
				// 加载远程布局
				convertView = mInflater.inflate(R.layout.item_catalog_group, parent, false);
				holder.button = (ImageView) convertView.findViewById(R.id.iv_button);
				holder.ad = (ImageView) convertView.findViewById(R.id.iv_ad);
			}
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.content.setText(data.getName());
		// Cleared first because a recycled view may still carry the dot from another section.
		holder.content.setCompoundDrawables(null, null, null, null);
		// The dot appears only on the "asian_games" section while SportsUtil says the guide should
		// be shown.
		if ("asian_games".equals(data.getId()) && SportsUtil.isDisplayAGGuide(mContext)){
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.ag_dot);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.content.setCompoundDrawables(null, null, drawable, null);
		}

		if (type == 0) {
			setGroupLocalData(convertView, holder, data);
		} else {
			setGroupContentData(holder, data, groupPosition, isExpanded, parent);
		}
		return convertView;
	}

	private void setGroupLocalData(View convertView, ViewHolder holder, MatchsItem data) {
		// Only "hots" sections are bound here; other local sections get no further binding.
		if ("hots".equals(data.getType())) {
			// 设置本地图标
			int iconId = Integer.valueOf(data.getLogo());
			holder.icon.setImageResource(iconId);
			// 初始化自定义状态
			int status = SharedPrefUtil.getInstance().getInt(mContext, "custom_tips", 0);
			if (1 == status) {
				holder.tips.setVisibility(View.VISIBLE);
			} else {
				holder.tips.setVisibility(View.GONE);
			}
			// The flag defaults to true, so the first-style icon and colour show until the button
			// is clicked. The click stores false, and later binds use the second style.
			if (SharedPrefUtil.getInstance().getBoolean(mContext, "is_first_custom_show", true)) {
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.dingzhi_p);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.btn_custom.setCompoundDrawables(drawable, null, null, null);
				holder.btn_custom.setTextColor(mContext.getResources().getColor(R.color.customer_home_first_color));
			} else {
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.dingzhi_n);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.btn_custom.setCompoundDrawables(drawable, null, null, null);
				holder.btn_custom.setTextColor(mContext.getResources().getColor(R.color.customer_home_second_color));
			}
			// 自定义按钮响应事件
			holder.btn_custom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPrefUtil.getInstance().putBoolean(mContext, "is_first_custom_show", false);
					JumpUtil.customHome(mContext);
					LogModel.getInstance(mContext).addEvent("LeftToCustom");
				}
			});
			convertView.setBackgroundResource(R.drawable.bg_menu_item_group);
		}
	}

	private void setGroupContentData(ViewHolder holder, MatchsItem data, final int groupPosition,final boolean isExpanded, final ViewGroup parent) {
		// 设置远程图标和广告
		// 设置默认体育图标
		int iconId;
		// The placeholder icon depends on the sport: basketball gets its own, and every other type
		// gets the football one.
		if (data.getType().equals("basketball")) {
			iconId = R.drawable.ic_match_basketball_default;
		} else {
			iconId = R.drawable.ic_matcth_football_default;
		}
		setIcon(data.getLogo(), holder.icon, iconId);
		setAd(data.getAdimage(), holder.ad);
		// 当没有子项时隐藏箭头
		if (getChildrenCount(groupPosition) == 0) {
			// With no children there is nothing to expand, so the arrow is hidden.
			holder.button.setVisibility(View.GONE);
		} else {
			holder.button.setVisibility(View.VISIBLE);
			if (isExpanded) {
				holder.button.setImageResource(R.drawable.ic_menu_group_drop_up);
			} else {
				holder.button.setImageResource(R.drawable.ic_menu_group_drop_down);
			}
			// The listener acts on the isExpanded value captured at bind time. It collapses an
			// expanded group; for a collapsed one it expands it, selects it and logs two events.
			holder.button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isExpanded) {
						((ExpandableListView) parent).collapseGroup(groupPosition);
					} else {
						((ExpandableListView) parent).expandGroup(groupPosition);
						expandableListView.setSelectedGroup(groupPosition);
						LogModel.getInstance(mContext).addEvent("LeftSectionToggleOpen");
						LogModel.getInstance(mContext).addEvent("LeftListArrow");
					}
				}
			});
		}

	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Assumes the group has a non-null child list.
		final MatchsItem child = getGroup(groupPosition).get(childPosition);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so layout parameters declared on the layout's root are
			// ignored.
			convertView = mInflater.inflate(R.layout.item_catalog_child, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.button = (ImageView) convertView.findViewById(R.id.iv_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// "open" children keep the icon's space but hide it, and never show a follow button.
		if (child.getCategory().equals("open")) {
			holder.icon.setVisibility(View.INVISIBLE);
			holder.button.setVisibility(View.GONE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			// 设置远程图标
			setIcon(child.getLogo(), holder.icon, R.drawable.ic_menu_team);
		}
		holder.content.setText(child.getName());
		if (child.getCategory().equals("top") || child.getCategory().equals("more")) {
			// Follow state is refreshed from TeamAttentionsTable on every bind and stored on the
			// item, so the icon and the click below agree.
			child.setAttentioned(TeamAttentionsTable.isAttentioned(child.getId()));
			// 设置关注按钮
			holder.button.setVisibility(View.VISIBLE);
			if (child.isAttentioned()) {
				holder.button.setImageResource(R.drawable.ic_menu_favorite);
			} else {
				holder.button.setImageResource(R.drawable.ic_menu_unfavorite);
			}
			holder.button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Runs AttentionsActionTask with false to unfollow a followed team and with
					// true to follow otherwise; the button image is not changed here.
					if (child.isAttentioned()) {
						new AttentionsActionTask((Activity) mContext, false, child.getId(), child.getParentId()).execute();
					} else {
						new AttentionsActionTask((Activity) mContext, true, child.getId(), child.getParentId()).execute();
					}
				}
			});
		} else {
			holder.button.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * An empty URL shows the default and clears the tag, so any pending download for this view is
	 * ignored. Otherwise the tag becomes the URL's MD5: a cache hit shows the bitmap at once, and
	 * a miss shows the default while ImageRunnable fetches into the matching image file at the
	 * menu icon size.
	 */
	private void setIcon(String url, final ImageView view,
			final int defaultResId) {
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(defaultResId);
			view.setTag(null);
		} else {
			final String uid = MD5.EncoderByMD5(url);
			view.setTag(uid);
			Bitmap bitmap = mCache.get(uid);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			} else {
				view.setImageResource(defaultResId);
				File file = FileManager.getImageFile(uid);
				int size = mContext.getResources().getDimensionPixelOffset(
						R.dimen.menu_list_icon_size);
				ImageRunnable request = new ImageRunnable(url, size, size, file,
						new Callback() {
							@Override
							public void handleMessage(Object response) {
								if (response != null) {
									Bitmap icon = (Bitmap) response;
									// The bitmap is set only if the view still carries this key;
									// if the row was rebound to another URL meanwhile, it is only
									// cached.
									if (uid.equals(view.getTag())) {
										view.setImageBitmap(icon);
									}
									if (icon != null) {
										mCache.put(uid, icon);
									}
								}
							}
						});
				// Icon and ad requests both go through the executor from ExecutorUtil.getSingle().
				ExecutorUtil.getSingle().execute(request);
			}
		}
	}

	/**
	 * Uses the same keying and tag check as setIcon, but the ad view stays hidden until a bitmap
	 * is available, and no target size is given.
	 */
	private void setAd(String url, final ImageView view){
		if(TextUtils.isEmpty(url)){
			view.setVisibility(View.GONE);
			view.setTag(null);
		} else{
			final String uid = MD5.EncoderByMD5(url);
			view.setTag(uid);
			Bitmap bitmap = mCache.get(uid);
			if(bitmap != null){
				view.setVisibility(View.VISIBLE);
				view.setImageBitmap(bitmap);
			} else{
				view.setVisibility(View.GONE);
				File file = FileManager.getImageFile(uid);
				ImageRunnable request = new ImageRunnable(url, file, new custom.android.net.Callback() {
					@Override
					public void handleMessage(Object response) {
						if(response != null){
							Bitmap icon = (Bitmap) response;
							if(uid.equals(view.getTag())){
								view.setImageBitmap(icon);
								view.setVisibility(View.VISIBLE);
							}
							if(icon != null){
								mCache.put(uid, icon);
							}
						}
					}
				});
				ExecutorUtil.getSingle().execute(request);
			}
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds one row's views. Local groups fill btn_custom and tips, remote groups button and ad,
	 * children button, and every row fills icon and content.
	 */
	private class ViewHolder {
		ImageView ad;
		ImageView icon;
		TextView content;
		ImageView button;
		TextView btn_custom;
		public TextView tips;
	}
}
