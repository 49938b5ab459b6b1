/*
 * Adapter for a mixed World Cup list, where each WorldCupNewsItem is either a title row or a
 * wrapper around data drawn with a layout chosen by its type. Data items report their own type as
 * the view type and all other items report 0, so recycled rows only ever receive their own layout.
 * Rows cover video news, text news with a red "New!" marker for items less than a day old, team
 * chat rooms and star players. Title rows can show an ad text; setAd_text stores it and refreshes
 * the list.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.NewsHolder;
import cn.com.galvevio.sports.parser.NewsHotItem;
import cn.com.galvevio.sports.parser.WorldCupNewsItem;
import cn.com.galvevio.sports.parser.WorldCupStarItem;
import cn.com.galvevio.sports.parser.WorldCupTeamCampItem;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.CircleImageView;

import java.util.List;

public class WorldCupNewsListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<WorldCupNewsItem> mList;
    /**
     * Shown only on title rows whose item type is 2.
     */
    private String ad_text;

    public WorldCupNewsListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<WorldCupNewsItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WorldCupNewsItem getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // View types run from 0 to 7, so eight are declared.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        WorldCupNewsItem item = getItem(position);
        // A non-data item is drawn as a title whatever its type. For example, a title item of type
        // 2 still uses the title layout, and getView later checks that 2 to decide on the ad text.
        return item.isData() ? item.getType() : 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        WorldCupNewsItem item = mList.get(i);
        int type = getItemViewType(i);
        NewsHolder holder;
        if (convertView == null) {
            holder = new NewsHolder();
            // Type 0 is the title layout, 2 and 4 the video row, 3 and 5 the shared news row, and
            // 6 and 7 the community row.
            switch (type){
                case 0:
                    convertView = mInflater.inflate(R.layout.item_worldcup_news_title, null);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.ad_tx = (TextView) convertView.findViewById(R.id.ad_title_view);
                    break;
                case 2:
                case 4:
                    convertView = mInflater.inflate(R.layout.item_world_cup_news_video, null);
                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.icon_video = (ImageView) convertView.findViewById(R.id.icon_video);
                    break;
                case 3:
                case 5:
                    convertView = mInflater.inflate(R.layout.item_news_content, null);
                    // Replaces the empty holder with one that NewsAdapterUtil fills from the
                    // inflated view.
                    holder = NewsAdapterUtil.getNewsHolder(convertView);
                    break;
                case 6:
                case 7:
                    convertView = mInflater.inflate(R.layout.wc_item_commuity, null);
                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.icon_Circle = (CircleImageView) convertView.findViewById(R.id.icon_circle);
                    holder.teamIcon = (ImageView) convertView.findViewById(R.id.small_team_icon);
                    holder.title = (TextView) convertView.findViewById(R.id.chat_girl_name);
                    holder.date = (TextView) convertView.findViewById(R.id.chat_team_name);
                    holder.count = (TextView) convertView.findViewById(R.id.chat_num);
                    break;

                    default:
                        break;

            }
            convertView.setTag(holder);
        } else {
            holder = (NewsHolder) convertView.getTag();
        }
        if(type == 2 || type == 4) {
            setWordNewsType((NewsHotItem) item.getData(), holder);
            holder.title.setText(((NewsHotItem) item.getData()).getTitle());
        }else if(type == 5){
            NewsAdapterUtil.setNewsHotView((NewsHotItem) item.getData(), holder);
        }else if(type == 3) {
            NewsAdapterUtil.setNewsHotView((NewsHotItem) item.getData(), holder);
            String ptime = ((NewsHotItem)(item.getData())).getPtime();
            // ptime is parsed as a number of seconds and passed to isNews; a non-numeric string
            // makes Long.parseLong throw.
            if(!TextUtils.isEmpty(ptime) && isNews(Long.parseLong(ptime))){
                String text = holder.video_len.getText().toString();
                // The marker goes into video_len. If that text is empty or already just "New!",
                // only the red marker is set, so rebinding does not repeat it. Otherwise the
                // marker follows the existing text after a non-breaking space.
                if(TextUtils.isEmpty(text) || "New!".equals(text)) {
                    holder.video_len.setText(Html.fromHtml("<font color=red>New!</font>"));
                    holder.video_len.setVisibility(View.VISIBLE);
                }else{
                    holder.video_len.setText(Html.fromHtml(text + "&nbsp"+"<font color=red>New!</font>"));
                    holder.video_len.setVisibility(View.VISIBLE);
                }
            }
        }else if(type == 6){
            setCupChatRoom((WorldCupTeamCampItem) item.getData(), holder);
        }else if(type == 7){
            setCupStar((WorldCupStarItem) item.getData(), holder);
        } else {
            // Cleared first so a recycled title row cannot keep another row's ad text.
            holder.ad_tx.setText("");
            if(item.getType() == 2 && !TextUtils.isEmpty(ad_text)) {
                holder.ad_tx.setText(ad_text);
            }
            holder.title.setText(item.getTitle());
        }
        return convertView;
    }
    private void setWordNewsType(NewsHotItem item, NewsHolder holder) {
        SportsUtil.setBigIcon(item.getImage(), holder.icon);
    }

    /**
     * Chat-room row: team logo from the team id, host picture in the round icon, the hot-comment
     * count as the count line, the host name as the title and the team's Chinese name plus a host
     * label as the subtitle.
     */
    private void setCupChatRoom(WorldCupTeamCampItem item, NewsHolder holder) {
        holder.teamIcon.setVisibility(View.VISIBLE);
        SportsUtil.setIcon(WorldCupUrl.getTeamLogoUrl(item.getId()), holder.teamIcon, false);
        holder.icon.setVisibility(View.GONE);
        holder.icon_Circle.setVisibility(View.VISIBLE);
        SportsUtil.setIcon(item.getLiverPic(), holder.icon_Circle, true);

        holder.date.setVisibility(View.VISIBLE);
        holder.count.setText(item.getNum() + "条热评");
        holder.title.setText(item.getLiver());
        holder.date.setText(item.getName_cn() + "队聊天室主持人");
    }

    /**
     * Star row: hides both square icons and shows the player's picture, supporter count, Chinese
     * name and country.
     */
    private void setCupStar(WorldCupStarItem item, NewsHolder holder) {
        holder.teamIcon.setVisibility(View.GONE);
        holder.icon.setVisibility(View.GONE);
        holder.icon_Circle.setVisibility(View.VISIBLE);
        SportsUtil.setIcon(item.getPic(), holder.icon_Circle, true);

        holder.date.setVisibility(View.VISIBLE);
        holder.count.setText(item.getVar_count() + "人支持");
        holder.title.setText(item.getPlayer_name_cn());
        holder.date.setText(item.getCountry_cn());
    }

    // endTime is in seconds; true if it lies less than 24 hours back
    private boolean isNews(long endTime) {
        // i is the elapsed time in milliseconds, split into whole days d and remaining hours h, so
        // 24*d+h is whole hours elapsed. 30 hours ago gives d=1, h=6, total 30, so false. 23.5
        // hours gives 23, so true. A future time makes i negative, so also true.
        long nowTime = System.currentTimeMillis();
        long i = nowTime - endTime * 1000;
        long d = i / ( 24 * 3600 * 1000);
        long h = i % ( 24 * 3600 * 1000) / (3600 * 1000);

        if(24 * d + h < 24){
            return true;
        }else{
            return false;
        }
    }

    public String getAd_text() {
        return ad_text;
    }

    /**
     * Refreshes so title rows already on screen pick up the new ad text.
     */
    public void setAd_text(String ad_text) {
        this.ad_text = ad_text;
        notifyDataSetChanged();
    }
}
