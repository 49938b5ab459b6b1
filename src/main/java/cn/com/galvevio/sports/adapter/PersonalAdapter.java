/*
 * List adapter for the personal-center menu, one layout for every row. getView inflates or reuses
 * a row view with its PersonHolder kept in the view tag, then bindView styles it. bindView first
 * hides every optional widget, then switches on the item type to show dividers, badges, team logos
 * or notes. Badge state comes from PushTable, PushModel and Variable when a row is bound, so rows
 * only reflect changes in that state after they are redrawn.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.PersonHolder;
import cn.com.galvevio.sports.db.PushTable;
import cn.com.galvevio.sports.model.PushModel;
import cn.com.galvevio.sports.parser.PersonCenterItem;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.Variable;

import java.util.List;

public class PersonalAdapter extends BaseAdapter {

	private List<PersonCenterItem> mList;
	private LayoutInflater mInflater;

	public PersonalAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference and does not call notifyDataSetChanged; the caller must
	 * do that.
	 */
	public void setData(List<PersonCenterItem> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public PersonCenterItem getItem(int position) {
		// Returns null only when no list is set; an out-of-range position still throws.
		return mList == null ? null : mList.get(position);
	}

	/** The index of the settings row (更多设置), -1 when the list has none. */
	public int getSettingPosition() {
		// Linear scan that stops at the first TYPE_MORE row, so with duplicates only the earliest
		// index is returned.
		for (int i = 0; i < getCount(); i++) {
			if (mList.get(i).getType() == PersonCenterItem.TYPE_MORE) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonHolder holder;
		PersonCenterItem item = mList.get(position);
		// A null convertView means no recycled row, so the layout is inflated and its child views
		// are looked up once into the holder.
		if (convertView == null) {
			holder = new PersonHolder();
			convertView = mInflater.inflate(R.layout.item_fragment_person,
					parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.red_point_tv = (TextView) convertView.findViewById(R.id.red_point_tv);
			holder.redIcon = (ImageView) convertView.findViewById(R.id.red_icon_view);
			holder.button = (ImageView) convertView
					.findViewById(R.id.iv_list_catalog_button);
			holder.divider_View = convertView
					.findViewById(R.id.view_person_divider);
			holder.divider_line = (ImageView) convertView
					.findViewById(R.id.divider_line);

			holder.tv_Note = (TextView) convertView
					.findViewById(R.id.tv_person_note);
			holder.tv_Content = (TextView) convertView
					.findViewById(R.id.tv_person_content);
			holder.iv_team1_icon = (ImageView) convertView
					.findViewById(R.id.iv_team1_icon);
			holder.iv_team2_icon = (ImageView) convertView
					.findViewById(R.id.iv_team2_icon);

			holder.tv_login_tip = (TextView) convertView
					.findViewById(R.id.tv_login_tip);

			convertView.setTag(holder);
		} else {
			holder = (PersonHolder) convertView.getTag();
		}

		// Background is reapplied on every bind, including recycled views.
		convertView.setBackgroundResource(R.drawable.bg_menu_item_group);

		bindView(holder, item, position, convertView);
		return convertView;
	}

	private void bindView(PersonHolder holder, PersonCenterItem item,
			int position, View convertView) {
		// A recycled view keeps the visibility set for its previous row type, so every optional
		// widget is reset here before the switch shows only what this type needs. divider_line is
		// not reset here, which is why every branch below sets it.
		holder.divider_View.setVisibility(View.GONE);
		holder.tv_Note.setVisibility(View.GONE);
		holder.button.setVisibility(View.VISIBLE);
		holder.button.setImageResource(R.drawable.right_arrow);
		holder.redIcon.setVisibility(View.GONE);
        holder.red_point_tv.setVisibility(View.GONE);
		holder.tv_Content.setVisibility(View.GONE);
		holder.icon.setImageResource(item.getLogo());
		holder.content.setVisibility(View.VISIBLE);
		holder.content.setText(item.getTitle());

		holder.iv_team1_icon.setVisibility(View.GONE);
		holder.iv_team2_icon.setVisibility(View.GONE);
		holder.tv_login_tip.setVisibility(View.GONE);
		switch (item.getType()) {
		case 0:
			holder.divider_line.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);

			// Logged in: shows the first team logo when there is at least one, and the second only
			// when there are exactly two. With three logos, only the first is shown.
			if (item.isLogin()) {
				List<TeamItem> teamLogos = item.getTeamLogos();
				if (teamLogos != null && teamLogos.size() > 0) {
					holder.iv_team1_icon.setVisibility(View.VISIBLE);
					AppUtils.setIcon(teamLogos.get(0).getLogo(), holder.iv_team1_icon, AppUtils.PIC_TYPE.TEAM_PIC);
					if (teamLogos.size() == 2) {
						holder.iv_team2_icon.setVisibility(View.VISIBLE);
						AppUtils.setIcon(teamLogos.get(1).getLogo(), holder.iv_team2_icon, AppUtils.PIC_TYPE.TEAM_PIC);
					}
				}

			} else {
				holder.tv_login_tip.setVisibility(View.VISIBLE);
				holder.tv_login_tip.setText(R.string.login_tip);
			}

			break;
		case 1:
			holder.divider_View.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			holder.divider_line.setVisibility(View.VISIBLE);
			// The count badge stays hidden (from the reset) when the count is zero or negative.
			if(item.communityMsgCount > 0){
				holder.red_point_tv.setVisibility(View.VISIBLE);
				holder.red_point_tv.setText(String.valueOf(item.communityMsgCount));
			}
			break;
		case 2:
			holder.divider_View.setVisibility(View.GONE);
			holder.divider_line.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);
			
			// Shows the dot whenever PushTable holds any entry.
			if(!PushTable.isEmpty()){
				holder.redIcon.setVisibility(View.VISIBLE);
			} else {
				holder.redIcon.setVisibility(View.GONE);
			}
			break;

		case 3:
			holder.divider_View.setVisibility(View.VISIBLE);
			holder.divider_line.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);

			break;
		case 4:
			holder.divider_line.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);
			break;
		case 5:
			holder.divider_View.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			holder.divider_line.setVisibility(View.VISIBLE);
			break;
		case 6:
			holder.divider_line.setVisibility(View.GONE);
			// New-version dot, driven by the shared Variable singleton.
			if (Variable.getInstance()
					.isHasNewVersion()) {
				holder.redIcon.setVisibility(View.VISIBLE);
			} else {
				holder.redIcon.setVisibility(View.GONE);
			}

			holder.button.setVisibility(View.VISIBLE);
			break;
		case 7:
			// The arrow button is not touched here and stays visible from the reset.
			holder.divider_View.setVisibility(View.VISIBLE);
			holder.divider_line.setVisibility(View.GONE);
			break;
		case 8:
			// Type 8 also shows the title in tv_Content, alongside the content text set above.
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(Integer.valueOf(item.getLogo()));
			holder.tv_Content.setVisibility(View.VISIBLE);
			holder.tv_Content.setText(item.getTitle());
			holder.divider_line.setVisibility(View.GONE);
			holder.divider_View.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			break;
		case 10:
			holder.tv_Note.setVisibility(View.VISIBLE);
			// The note reads the push setting for the inflater's context at bind time.
			if (PushModel.getInstance(mInflater.getContext()).isOpenPush()) {
				holder.tv_Note.setText("已开启");
			} else {
				holder.tv_Note.setText("关闭");
			}

			// Only switches the dot on; otherwise it stays hidden from the reset.
			if (Variable.getInstance()
					.isFirstRemaindNotice()) {
				holder.redIcon.setVisibility(View.VISIBLE);
			}

			holder.divider_line.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			break;
		case 11:
			holder.divider_line.setVisibility(View.GONE);
			break;
		
		default:
			holder.divider_line.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);
			break;
		}
	}

}
