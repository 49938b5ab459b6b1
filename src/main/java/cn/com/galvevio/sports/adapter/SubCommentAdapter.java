/*
 * Binds a list of CommentListItem objects to comment_item rows, showing a composed author label,
 * the row's 1-based position and the comment text. getView reuses recycled rows through a
 * ViewHolder kept as the row's tag, and getName builds the label from the user type and nickname.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.CommentListItem;

import java.util.List;

public class SubCommentAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
  	/**
  	 * Stored as given, not copied, so changes the caller makes to it show up after the list view
  	 * refreshes; it must be non-null because getCount reads its size.
  	 */
  	private List<CommentListItem> list;

	public SubCommentAdapter(Activity activity, List<CommentListItem> list) {
		mInflater = LayoutInflater.from(activity);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public CommentListItem getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with false gives the row the parent's layout params without attaching
			// it, since the list view attaches rows itself.
			convertView = mInflater.inflate(R.layout.comment_item, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.TextView_CommentItem_Name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.TextView_CommentItem_Time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.TextView_CommentItem_Content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommentListItem item = getItem(position);
		holder.tv_name.setText(getName(item));
		// tv_time shows the row number, not a time: position 0 shows "1" and position 4 shows "5".
		holder.tv_time.setText(position + 1 + "");
		holder.tv_content.setText(item.getContent());
		return convertView;

	}
	
	/**
	 * A null item, or an item whose nickname is dropped, yields just the default prefix and a
	 * colon; nickname "Tom" on a non-"wap" item gives the default prefix, a space, "Tom" and ":".
	 */
	private String getName(CommentListItem data) {
		String name = "新浪网友";
		if(data != null){
			String nickName = data.getNick();
			// The "wap" check is case-sensitive and also compares the nickname against a
			// placeholder value after trimming it.
			if (data.getUsertype() != null && data.getUsertype().equals("wap")) {
				// 增加手机前缀
				name = "新浪手机用户";
				if (nickName == null || nickName.trim().equals("手机用户")) {
					// wap，昵称无效时候，不用显示昵称。
				} else {
					name += " " + nickName;
				}
			} else {//非"wap"手机访问。
				// For non-"wap" users only a null or blank nickname is dropped; any other nickname
				// is appended after a space.
				if(nickName == null || nickName.trim().equals("")){
					//昵称无效，不显示昵称。
				}else{
					name += " " + nickName;
				}
			}
		}
		
		// The colon is added on every path, including null data.
		name += ":";
		return name;
	}

	/**
	 * 
	 * 缓存
	 * 
	 */
	private class ViewHolder {
		TextView tv_name;
		TextView tv_time;
		TextView tv_content;
	}
}
