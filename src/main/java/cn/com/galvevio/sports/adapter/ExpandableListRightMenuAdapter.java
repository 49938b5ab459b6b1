/*
 * Backs a two-level expandable menu whose group rows are either an account header (match type
 * "weibo") or a category row, and whose child rows are teams, "open" rows or plain "tips" text.
 * setData supplies parallel lists: mGroupList.get(i) heads group i and mChildList.get(i) holds its
 * children. Remote icons are fetched by ImageRunnable on ExecutorUtil's single executor, stored in
 * a file named by the URL's MD5 and kept on the item itself, so later binds reuse the bitmap. Taps
 * on a group's arrow or a child's button go to the listeners the host registers.
 */
package cn.com.galvevio.sports.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.file.SinaFileManager;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.client.AttentionsItem;
import android.util.LruCache;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;
import cn.com.galvevio.utils.MD5;
import cn.com.galvevio.utils.SinaUtils;

import custom.android.net.Callback;
import custom.android.net.ImageRunnable;

import java.io.File;
import java.util.List;

public class ExpandableListRightMenuAdapter extends BaseExpandableListAdapter{

	private List<AttentionsItem> mGroupList;
	private List<List<AttentionsItem>> mChildList;
	private LayoutInflater mInflater;
    private MenuRightChildButtonClickListener mMenuChildButtonClickListener;
    private MenuRightExpandButtonClickListener mMenuRightExpandButtonClickListener;
    private Context mContext;
    LruCache<String, Bitmap> cache;
    public ExpandableListRightMenuAdapter(Context context) {
        mContext = context;
		mInflater = LayoutInflater.from(context);
		SinaFileManager.getInstance().init(mContext);
		// The budget is counted in bytes because sizeOf returns each bitmap's pixel byte count; a
		// 100x100 ARGB_8888 bitmap has 400 row bytes, so 400 * 100 = 40000 bytes of the 4 MiB
		// limit.
		cache = new LruCache<String, Bitmap>(4 * 1024 * 1024){
			// 覆盖计算缓存大小
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	};
	
	/**
	 * Both lists are kept by reference and must stay index-aligned, so childList needs an entry,
	 * possibly null, for every group.
	 */
	public void setData(List<AttentionsItem> groupList,
			List<List<AttentionsItem>> childList) {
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
		// A null entry for a group counts as zero children, but mChildList itself must already be
		// set by setData.
		return mChildList.get(groupPosition) == null ? 0 : mChildList.get(groupPosition).size();
	}

	@Override
	public List<AttentionsItem> getGroup(int groupPosition) {
		// Returns the group's child list rather than its header item; getGroupObject returns the
		// header.
		return mChildList == null ? null : mChildList.get(groupPosition);
	}
	
	public AttentionsItem getGroupObject(int groupPosition) {
		return mGroupList == null ? null : mGroupList.get(groupPosition);
	}

	@Override
	public AttentionsItem getChild(int groupPosition, int childPosition) {
		// Yields null when the group's child list is null; the child index must be within that
		// list.
		return getGroup(groupPosition) == null ? null : getGroup(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions, so they stay valid only while setData is not called with a
	 * reordered list.
	 */
	@Override
	public long getGroupId(int groupPosition) {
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
		
	/**
	 * Returns 1 for a "weibo" header and 0 for any other match type; getGroupView picks the layout
	 * from this value.
	 */
	public int getMyGroupType(int groupPosition){
		return mGroupList.get(groupPosition).getMatch_type().equals("weibo") ?  1 : 0;
	}
	
	/**
	 * The downloaded avatar is kept on the first group item, so this assumes the account header
	 * sits at index 0; once stored, later binds show it without a new request.
	 */
	private void showWeiboImg(ContentValues values, final weiboHolder holder)
	{
		// show user head image
		final String weiboHeadImgUrl = values
				.getAsString("headurl");
		
		if(mGroupList.get(0).getWeibo_icon()!=null){
			holder.mUserHeader.setImageBitmap(mGroupList.get(0).getWeibo_icon());
		}else if(!TextUtils.isEmpty(weiboHeadImgUrl)){
			// The image file name is the MD5 of the URL, so the same URL always maps to the same
			// file.
			File f = FileManager.getImageFile(MD5.EncoderByMD5(weiboHeadImgUrl));
			
			int size = mContext.getResources().getDimensionPixelOffset(R.dimen.menu_item_btn_width);
			ImageRunnable request = new ImageRunnable(weiboHeadImgUrl,
			size, size, f, new Callback() {

				@Override
				public void handleMessage(Object bitmap) {

					// A null result leaves the view unchanged, so it keeps whatever image the
					// layout had.
					if (bitmap != null) {
						mGroupList.get(0).setWeibo_icon((Bitmap)bitmap);
						holder.mUserHeader.setImageBitmap(mGroupList.get(0).getWeibo_icon());
					}
				}
			});
			ExecutorUtil.getSingle().execute(request);
			
		}
	}
	
	private class weiboHolder {
		private ImageView mUserHeader;
		private TextView mUserName;
		private TextView mUserMessage;
	}
	
	/**
	 * With no stored account the row shows the default avatar, the login text and the share
	 * prompt. With an account, the avatar load starts first; an empty uid or token then returns
	 * early and leaves name and message as the layout gave them.
	 */
	private void changeWeiboState(weiboHolder wbholder) {

		ContentValues userInfo = UsersInfoTable
				.getUsersInfo(UsersInfoTable.UsersType.Weibo);
		if (userInfo != null) {
			showWeiboImg(userInfo, wbholder);
			
			String sid = userInfo.getAsString("uid");
			String tokenkey = userInfo.getAsString("token");
			if (sid == null || "".compareTo(sid) == 0 || tokenkey == null
					|| "".compareTo(tokenkey) == 0) {
				return;
			}

			String strName = userInfo.getAsString("nick");
			if (strName != null && "".compareTo(strName) != 0) {
				// The nickname is passed through getSubDesc with a limit of 10 and the description
				// below with 12.
				wbholder.mUserName.setText(SinaUtils.getSubDesc(strName, 10));
			}

			String strMessage = SharedPreferenceData.getStringSp(mContext,
					R.string.key_user_description);
			if (strMessage != null) {
				wbholder.mUserMessage.setText(SinaUtils.getSubDesc(
						strMessage, 12));
			}
		} else {
			wbholder.mUserHeader.setImageResource(R.drawable.settings_user_head_default);
			wbholder.mUserName.setText(R.string.login);
			wbholder.mUserMessage.setText(R.string.share_weibo_text);
		}
		
    }

	/**
	 * convertView is ignored and a new view is inflated on every call, so no state carries over
	 * from a recycled row.
	 */
	@Override
	public View getGroupView(int groupPosition, final boolean isExpanded, View convertView,
			final ViewGroup parent) {
		final AttentionsItem data = mGroupList.get(groupPosition);
		  if(getMyGroupType(groupPosition)==1){
			final weiboHolder wbHolder = new weiboHolder();
		    convertView =  mInflater.inflate(R.layout.right_menu_weibo_layout, null);
			wbHolder.mUserHeader = (ImageView) convertView.findViewById(R.id.iv_user_head);
			wbHolder.mUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
			wbHolder.mUserMessage = (TextView) convertView.findViewById(R.id.tv_user_message);
			changeWeiboState(wbHolder);
		  }else if(getMyGroupType(groupPosition)==0){
			final ViewHolder holder;

			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_menu_group, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.button = (ImageView) convertView
					.findViewById(R.id.iv_button);
			holder.line = (ImageView) convertView.findViewById(R.id.iv_sparate_vertical_line);
			holder.tips = (TextView) convertView.findViewById(R.id.tv_match_count);
			holder.tips_bg = (RelativeLayout) convertView.findViewById(R.id.tv_match_bg);
			convertView.setTag(holder);
			
			holder.tips.setVisibility(View.GONE);
			holder.tips_bg.setVisibility(View.GONE);
			holder.button.setVisibility(View.GONE);
			
			convertView.setBackgroundResource(R.drawable.bg_menu_item_group);

			
			holder.content.setText(data.getTeam_name());
			// getTeam_logo must hold a decimal resource id for these group rows; Integer.valueOf
			// throws NumberFormatException otherwise.
			holder.icon.setImageResource(Integer.valueOf(data.getTeam_logo()));
			// Only "match" rows show the count text, and only a flag above zero shows its
			// background and number; e.g. flag 3 sets the text "3", while flag 0 leaves the
			// background hidden and the count text visible but unset.
			if(data.getMatch_type().equals("match")){
				holder.line.setVisibility(View.GONE);
				holder.tips.setVisibility(View.VISIBLE);
				if(data.getFlag() > 0){
					holder.tips_bg.setVisibility(View.VISIBLE);
					holder.tips.setText(data.getFlag()+"");
				}
			}
			else {
				holder.tips_bg.setVisibility(View.GONE);
				holder.tips.setVisibility(View.GONE);
			}
			
			
			// Only "team" rows show the arrow, its image chosen from isExpanded when the row was
			// bound; a tap reports that bound state and the position to the expand listener.
			if(data.getMatch_type().equals("team")){
				holder.button.setVisibility(View.VISIBLE);
				if (isExpanded) {
					holder.button.setImageResource(R.drawable.ic_menu_group_drop_up);
				} else {
					holder.button.setImageResource(R.drawable.ic_menu_group_drop_down);
				}
				
				holder.button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mMenuRightExpandButtonClickListener != null) {
							mMenuRightExpandButtonClickListener.onClick(parent, isExpanded, groupPosition);
						}
					}
				});
				holder.line.setVisibility(View.GONE);
			}
		  }
		  return convertView;
	}

	/**
	 * Unlike group views, child views are recycled through the ViewHolder kept in the view's tag,
	 * so every branch below must reset visibility it may have changed before.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, final ViewGroup parent) {
        final AttentionsItem child = getGroup(groupPosition).get(childPosition);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_menu_child, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.button = (ImageView) convertView
					.findViewById(R.id.iv_button);
			holder.tips = (TextView) convertView.findViewById(R.id.tips_right_menu);

			convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The icon's tag records which item the row currently shows; the download callback
        // compares against it so a recycled row is not given another item's icon.
        holder.icon.setTag(child);
        if(child.getMatch_type().equals("tips")){
        	holder.icon.setVisibility(View.GONE);
        	holder.content.setVisibility(View.GONE);
        	holder.button.setVisibility(View.GONE);
        	holder.tips.setVisibility(View.VISIBLE);	
        	holder.tips.setText(child.getTeam_name());
        }else{
            holder.icon.setVisibility(View.VISIBLE);
	        holder.content.setVisibility(View.VISIBLE);
	        holder.button.setVisibility(View.VISIBLE);	
	        holder.tips.setVisibility(View.GONE);	
            
            // "open" rows use INVISIBLE rather than GONE, so the text keeps the same indent as
            // rows with icons.
            if(child.getMatch_type().equals("open")){
            	holder.icon.setVisibility(View.INVISIBLE);
            }else{
                holder.icon.setVisibility(View.VISIBLE);
        		holder.icon.setImageResource(R.drawable.ic_menu_team);
            	
            	if(child.getChild_icon()!=null){
            		holder.icon.setImageBitmap(child.getChild_icon());
            	}else{
            		// The placeholder stays until the download finishes; the bitmap is then saved
            		// on the item and drawn only if the row still shows that item.
            		holder.icon.setImageResource(R.drawable.ic_menu_team);
            		String url = child.getTeam_logo();
            		if(!TextUtils.isEmpty(url)){
        				File f = FileManager.getImageFile(MD5.EncoderByMD5(url));
        				int size = mContext.getResources().getDimensionPixelOffset(R.dimen.menu_list_icon_size);
        				
        				ImageRunnable request = new ImageRunnable(url,
        				size, size, f, new Callback() {

        					@Override
        					public void handleMessage(Object bitmap) {

        						if (bitmap != null) {
        							child.setChild_icon((Bitmap)bitmap);
        							if (holder.icon.getTag() == child) {
        								holder.icon.setImageBitmap(child.getChild_icon());
        							}
        						}
        					}
        				});
        				ExecutorUtil.getSingle().execute(request);
        			}
            	}	
            }	
            holder.content.setText(child.getTeam_name());
            // The favorite icon is read from TeamAttentionsTable on every bind, so it follows the
            // stored state rather than the item.
            if (TeamAttentionsTable.isAttentioned(child.getTeam_id())) {
    			holder.button.setImageResource(R.drawable.ic_menu_favorite);
    		} else {
    			holder.button.setImageResource(R.drawable.ic_menu_unfavorite);
    		}

            // A new listener is set on each bind so that a recycled button reports the item it now
            // shows.
            holder.button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mMenuChildButtonClickListener != null) {
                    	mMenuChildButtonClickListener.onClick(v, child);
                    }
                }
            });
        
          
        }
		return convertView;
	}
	
	/**
	 * Counts up to 10, and exactly 20, 30 or 40, are shown as the fixed prefix plus the number;
	 * other counts are bucketed, e.g. 15 gives "10+", 25 gives "20+", and anything above 40 gives
	 * "40+".
	 */
	private void setTipsText(TextView tipsNum, int tipsNumInt)
	{
		if (tipsNumInt > 10 && tipsNumInt != 20 && tipsNumInt != 30 && tipsNumInt != 40)
		{
			if (tipsNumInt > 10 && tipsNumInt < 20)
			{
				tipsNum.setText("\u672a\u5f00\u59cb 10+");
			}
			else if (tipsNumInt > 20 && tipsNumInt < 30)
			{
				tipsNum.setText("\u672a\u5f00\u59cb 20+");
			}
			else if (tipsNumInt > 30 && tipsNumInt < 40)
			{
				tipsNum.setText("\u672a\u5f00\u59cb 30+");
			}
			else
			{
				tipsNum.setText("\u672a\u5f00\u59cb 40+");
			}
		}
		else
		{
			tipsNum.setText("\u672a\u5f00\u59cb " + tipsNumInt);
		}
	}
	
	
	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    public void setOnChildButtonClickListener(MenuRightChildButtonClickListener listener) {
        mMenuChildButtonClickListener = listener;
    }
    
    public void setOnExpandButtonClickListener(MenuRightExpandButtonClickListener listener) {
        mMenuRightExpandButtonClickListener = listener;
    }

    /**
     * Receives the tapped button view and the child item it belongs to.
     */
    public interface MenuRightChildButtonClickListener {
        public void onClick(View view, AttentionsItem item);
    }
    
    /**
     * Receives the list's parent view, the expanded state when the row was bound, and the group
     * position.
     */
    public interface MenuRightExpandButtonClickListener {
        public void onClick(View view, boolean isExpanded, int position);
    }
}
