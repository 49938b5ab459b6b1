/*
 * List adapter that renders one row per FIFATeamPlayerItem, showing shirt number, round avatar,
 * Chinese name, other name and playing position. setList swaps the backing list and refreshes, and
 * a null list shows no rows. Rows reuse convertView, keeping a PlayerHolder in the view tag.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.PlayerHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.FIFATeamPlayerItem;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.CircleImageView;

import java.util.List;

public class TeamPlayerAdapter extends BaseAdapter{

    private final LayoutInflater mInflater;
    private List<FIFATeamPlayerItem> mList;

    public TeamPlayerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<FIFATeamPlayerItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Expects a non-null list and an in-range position; getCount keeps the framework inside those
     * bounds.
     */
    @Override
    public FIFATeamPlayerItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FIFATeamPlayerItem item = getItem(position);
        PlayerHolder holder;
        if (convertView == null) {
            holder = new PlayerHolder();
            convertView = mInflater.inflate(R.layout.item_worldcup_playerorder, null);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.chat_girl_name);
            holder.team = (TextView) convertView.findViewById(R.id.chat_team_name);
            // The team label is made visible once, at inflation, and recycled rows keep that
            // visibility.
            holder.team.setVisibility(View.VISIBLE);
            holder.score = (TextView) convertView.findViewById(R.id.chat_num);
            convertView.setTag(holder);
        } else {
            holder = (PlayerHolder) convertView.getTag();
        }
        holder.num.setText(item.getNum());
        // Shirt numbers use the app's score typeface.
        holder.num.setTypeface(SportsApp.getScoreFace());
        // The avatar URL is built from the player's id.
        SportsUtil.setIcon(WorldCupUrl.playerIconUrl(item.getId()), holder.icon, true);
        holder.name.setText(item.getName_cn());
        holder.team.setText(item.getName());
        // The view found as chat_num shows the player's position in this row.
        holder.score.setText(item.getPosition());
        return convertView;
    }
}
