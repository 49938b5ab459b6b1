/*
 * Shows a player popularity ranking where each row has a rank, an avatar, a name, a country and a
 * zan count, with the first three rows highlighted. Tapping a row's zan area starts a worker
 * thread that sends the request built by WorldCupUrl.addWorldCupStarLink. If the response parses
 * as a JSON array with at least one element, a message goes to a Handler on the looper of the
 * thread that created the adapter. That handler plays a scale animation on the tapped icon. When
 * the animation ends, it increments the item's count, records the zan in SportsApp with the
 * current time, marks the item and redraws. On every bind, the liked look comes from
 * SportsApp.isZaned, not from the item's earlier flag.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.WorldCupStarLinkParser;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.CircleImageView;
import cn.com.galvevio.utils.SinaUtils;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;

public class WorldCupStarLinkAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private Context mContext;

    private List<WorldCupStarLinkParser.WorldCupStarLinkItem> mlist;

    public WorldCupStarLinkAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);

    }



    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public WorldCupStarLinkParser.WorldCupStarLinkItem getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<WorldCupStarLinkParser.WorldCupStarLinkItem> list) {
        this.mlist = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView num;
        CircleImageView icon;
        TextView name;
        ImageView topView;
        TextView country;
        ImageView linkIcon;
        TextView link_count;
        RelativeLayout zanLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.world_cup_star_link_list_item, null);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.topView = (ImageView) convertView.findViewById(R.id.top_view);
            holder.country = (TextView) convertView.findViewById(R.id.country);
            holder.link_count = (TextView) convertView.findViewById(R.id.link_count);
            holder.linkIcon = (ImageView) convertView.findViewById(R.id.link_icon);
            holder.zanLayout = (RelativeLayout) convertView.findViewById(R.id.zan_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The color and badge are reset for positions 3 and up because rows are recycled. The rank
        // text comes from the position, not from the data.
        if (position < 3) {
            holder.num.setTextColor(Color.RED);
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.num.setTextColor(mContext.getResources().getColor(R.color.worldcup_player_order_num));
            holder.topView.setVisibility(View.GONE);
        }
        holder.num.setText((position + 1)+"");
        holder.num.setTypeface(SportsApp.getScoreFace());

        final WorldCupStarLinkParser.WorldCupStarLinkItem item = mlist.get(position);
        bindData(holder, mlist.get(position));

        // isZaned returns -1 when no zan is recorded for this aid; any other value counts as liked
        // and sets the item flag used by the click handler.
        if(SportsApp.isZaned(item.getAid())!=-1) {
            item.setLink(true);
            holder.link_count.setBackgroundColor(Color.parseColor("#FE4542"));
            holder.linkIcon.setImageResource(R.drawable.ic_wc_community_hand);
        }else{
            item.setLink(false);
            holder.link_count.setBackgroundColor(Color.parseColor("#999999"));
            holder.linkIcon.setImageResource(R.drawable.ic_wc_community_hand_n);
        }

        final ViewHolder holder1 = holder;
        // A new listener is set on every bind so it captures the current position and item, not
        // those from the row's earlier use. An item not yet liked always sends the request. A
        // liked item sends it only when SinaUtils.isCanZan accepts the stored isZaned value;
        // otherwise it shows the zan_str toast.
        holder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isLink()) {
                    WorldCupStarLinkParser.WorldCupStarLinkItem item = getItem(position);
                    starLickHasClick(item.getAid(), holder1.linkIcon, position);
                } else {
                    if (SinaUtils.isCanZan(SportsApp.isZaned(item.getAid())))
                    {
                        WorldCupStarLinkParser.WorldCupStarLinkItem item = getItem(position);
                        starLickHasClick(item.getAid(), holder1.linkIcon, position);
                    }else{
                        SinaUtils.toast(mContext, R.string.zan_str);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * The HTTP call runs on a new thread because Android does not allow network access on the main
     * thread. Protocol and IO errors are only printed, so no message is sent and the row stays as
     * it was.
     */
    public void starLickHasClick(final String aid, final ImageView linkView, final int position) {
        new Thread(new Runnable() {
            public void run() {
                HttpUriRequest request = WorldCupUrl.addWorldCupStarLink(aid);
                try {
                    HttpResponse res = HttpClientManager.getHttpClient().execute(request);
                        addLickNum(HttpClientManager.getStringContent(res), linkView, position);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void bindData(ViewHolder holder, WorldCupStarLinkParser.WorldCupStarLinkItem item) {
        holder.name.setText(item.getPlayer_name_cn());
        holder.country.setText(item.getCountry_cn());
        holder.link_count.setText(item.getVar_count());
        SportsUtil.setIcon(item.getPic(), holder.icon, true);
    }

    /**
     * The Handler is created when the adapter is built, so its messages run on that thread's
     * looper. what 0 animates the view in obj for row arg1; what 1 shows obj's text as a toast.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                final int position = msg.arg1;
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // var_count must parse as an int or parseInt throws. For example, "12"
                        // becomes "13". The position comes from the message, so the update applies
                        // to whatever item is at that index when the animation ends.
                        getItem(position).setVarCount((Integer.parseInt(getItem(position).getVar_count()) + 1)+"");
                        SportsApp.addZaned(getItem(position).getAid(), System.currentTimeMillis());
                        getItem(position).setLink(true);
                        notifyDataSetChanged();
                    }
                });
                ImageView linkView = (ImageView) msg.obj;
                linkView.startAnimation(animation);
            }else if (msg.what == 1) {
                SinaUtils.toast(mContext, msg.obj.toString());
            }
        }
    };

    /**
     * Runs on the worker thread. An empty response sends nothing. JSONArray.get(0) throws
     * JSONException on an empty array, which is caught, so only a parsed array with at least one
     * element triggers the animation message; the element's value is only logged through Config.e.
     */
    private void addLickNum(String str, ImageView linkView, int position) {
        if (!TextUtils.isEmpty(str)) {
            JSONArray ja;
            try {
                ja = new JSONArray(str);
                String result = ja.get(0).toString();
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.arg1 = position;
                msg.obj = linkView;
                handler.sendMessage(msg);

                Config.e(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
