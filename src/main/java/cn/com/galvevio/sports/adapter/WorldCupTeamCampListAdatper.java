/*
 * Lists team chat rooms, one row per team, showing the team logo from a URL built from the team
 * id, the host's picture in a circular view, the host's name, the team name followed by "队聊天室主持人",
 * and the comment count followed by "条热评". Rows are recycled through a ViewHolder stored as the
 * row tag, and bindData sets every visibility and text on each bind.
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
import cn.com.galvevio.sports.parser.WorldCupTeamCampItem;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.CircleImageView;

import java.util.List;

public class WorldCupTeamCampListAdatper extends BaseAdapter {

    private List<WorldCupTeamCampItem> mList;

    private LayoutInflater mInflater;

    public WorldCupTeamCampListAdatper(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<WorldCupTeamCampItem> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WorldCupTeamCampItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // In this layout the holder fields called title and date receive the host name and the
            // team line, as bindData shows.
            convertView = mInflater.inflate(R.layout.wc_item_commuity, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.icon_Circle = (CircleImageView) convertView.findViewById(R.id.icon_circle);
            holder.teamIcon = (ImageView) convertView.findViewById(R.id.small_team_icon);
            holder.title = (TextView) convertView.findViewById(R.id.chat_girl_name);
            holder.date = (TextView) convertView.findViewById(R.id.chat_team_name);
            holder.count = (TextView) convertView.findViewById(R.id.chat_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindData(mList.get(position), holder);
        return convertView;
    }

    private void bindData(final WorldCupTeamCampItem item, final ViewHolder holder){
        // Visibilities are set on every bind: the team icon and the circular picture are shown and
        // the plain icon is hidden, whatever state the layout or a recycled row had.
        holder.teamIcon.setVisibility(View.VISIBLE);
        SportsUtil.setIcon(WorldCupUrl.getTeamLogoUrl(item.getId()), holder.teamIcon, false);
        holder.icon.setVisibility(View.GONE);
        holder.icon_Circle.setVisibility(View.VISIBLE);
        SportsUtil.setIcon(item.getLiverPic(), holder.icon_Circle, true);

        holder.date.setVisibility(View.VISIBLE);
        // The count is joined as text, so a num of 35 shows "35条热评".
        holder.count.setText(item.getNum()+"条热评");
        holder.title.setText(item.getLiver());
        holder.date.setText(item.getName_cn() + "队聊天室主持人");
    }

    private class ViewHolder {
        private CircleImageView icon_Circle;
        private TextView date;
        private TextView title;
        private TextView count;
        private ImageView icon;
        private ImageView teamIcon;
    }
}
