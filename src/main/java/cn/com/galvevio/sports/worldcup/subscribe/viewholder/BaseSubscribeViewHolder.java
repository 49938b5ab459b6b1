/*
 * Base row holder for subscribe lists. The constructor caches the row's context and the four views
 * that every row layout shares, and each subclass fills them in populate. The three show methods
 * restyle the single descView into one of three states: add, already subscribed, or change host
 * team. Each state sets text, color and left drawable together, so switching states fully replaces
 * the previous look.
 */
package cn.com.galvevio.sports.worldcup.subscribe.viewholder;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;

import com.base.bean.BaseBean;

import java.util.Map;

public abstract class BaseSubscribeViewHolder extends RecyclerView.ViewHolder {
    Context context;
    ImageView logoView;
    TextView titleView, descView;
    ImageView hostTeamView;

    BaseSubscribeViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        logoView = (ImageView) itemView.findViewById(R.id.logo_view);
        titleView = (TextView) itemView.findViewById(R.id.title_view);
        descView = (TextView) itemView.findViewById(R.id.desc_view);
        hostTeamView = (ImageView) itemView.findViewById(R.id.host_team_view);
    }

    void showAddSubscribeView() {
        descView.setText(R.string.add_subscribe);
        descView.setTextColor(ContextCompat.getColor(context, R.color.theme_red));
        // Passing 0 for the top, right and bottom drawable slots leaves those sides without an
        // icon.
        descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_red, 0, 0, 0);
    }

    void showSubscribeView() {
        descView.setText(R.string.already_subscribe);
        descView.setTextColor(ContextCompat.getColor(context, R.color.subscribe_text_color));
        descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow, 0, 0, 0);
    }

    void showChangeHostTeamView() {
        descView.setText(R.string.word_cup_update_host_team);
        descView.setTextColor(ContextCompat.getColor(context, R.color.subscribe_text_color));
        descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_change, 0, 0, 0);
    }


    /**
     * In the subclasses, a non-null map entry under an item's id means subscribed, and a null map
     * means nothing is subscribed.
     */
    public abstract void populate(BaseBean baseBean, Map<String, WcTeamBean> subscribeMap, boolean isFromMySubscribe);
}
