/*
 * Shows the user-center rows as a RecyclerView list, one row per entry in the items list. Each row
 * is bound from the item in itemsByType that has the same type, or from fallback content when the
 * map is absent or has no such entry. Type 0 is drawn as an avatar row and every other type as a
 * text row with a right arrow, each optionally marked as pending review. Clicks go to one
 * listener, which gets the map item when there is one and the list item otherwise.
 */
package cn.com.galvevio.sports.personal.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows and their order come from items. itemsByType, keyed by UserInfoItem.type, supplies server
 * values that override a row's fallback content.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    /**
     * Row source: its size is the row count and each entry gives a row its title and type.
     */
    private ArrayList<UserInfoItem> items;
    /**
     * Stays null until setItemMap or updateItemMap is called; until then every row uses the
     * fallback path.
     */
    private HashMap<Integer, UserInfoItem> itemsByType;
    private OnItemClickListener listener;

    public UserAdapter(ArrayList<UserInfoItem> items) {
        this.items = items;
    }

    /**
     * Replaces the whole map and rebinds every row.
     */
    public void setItemMap(HashMap<Integer, UserInfoItem> itemMap) {
        this.itemsByType = itemMap;
        notifyDataSetChanged();
    }

    /**
     * Returns the map this adapter holds, not a copy, so changes made by the caller show up on the
     * next bind.
     */
    public HashMap<Integer, UserInfoItem> getItemMap() {
        return itemsByType;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_list_user_center, parent, false);
        UserViewHolder userViewHolder = new UserViewHolder(view);
        return userViewHolder;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        // The height is set on each bind because holders are reused, so a recycled row could
        // otherwise keep the first row's height.
        adjustItemHeight(holder.itemView, position);
        UserInfoItem item = items.get(position);
        ViewUtils.setText(holder.tvTitle, item.title);
        // Stays null when the type has no map entry; the click handler then falls back to the list
        // item.
        UserInfoItem userItem = null;
        if (itemsByType != null) {
            userItem = itemsByType.get(item.type);
            if (userItem == null) {
                bindSpecialItem(holder, item.type);
            } else {
                bindItem(holder, userItem);
            }
        } else {
            bindSpecialItem(holder, item.type);
        }
        // Copied to a final local so the anonymous listener below can capture it.
        final UserInfoItem finalItem = userItem;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(finalItem == null ? item : finalItem);
                }
            }
        });
    }

    /**
     * Row 0 is 60dp tall and every other row 44dp; only row position decides this, not item type.
     */
    private void adjustItemHeight(View itemView, int position) {
        if (itemView == null) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.height = UIUtils.dp2px(60.0F);
        } else {
            layoutParams.height = UIUtils.dp2px(44.0F);
        }
        itemView.setLayoutParams(layoutParams);
    }

    // Fallback content when no server data exists for this item type.
    private void bindSpecialItem(UserViewHolder holder, int type) {
        // Type 0 shows the stored account avatar, with the head_portrait drawable as its fallback,
        // and hides the pending label and text area.
        if (type == 0) {
            holder.llHeadIcon.setVisibility(View.VISIBLE);
            holder.ivHeadIcon.setVisibility(View.VISIBLE);
            holder.tvImageChecking.setVisibility(View.GONE);
            holder.llText.setVisibility(View.GONE);
            AppUtils.loadImage(holder.ivHeadIcon, AccountUtils.getAvatarLarge(), R.drawable.head_portrait);
        } else {
            holder.ivRightArrow.setVisibility(View.VISIBLE);
            holder.llHeadIcon.setVisibility(View.GONE);
            holder.tvTextChecking.setVisibility(View.GONE);
            holder.llText.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvText.setTextColor(UIUtils.getColor(R.color.c_FF1E1E1E));
            // Type 1 uses the stored account nickname, types 2 and 3 show fixed literal text, and
            // any other type shows an empty string.
            String nickname = "";
            if (type == 1) {
                nickname = AccountUtils.getNickName();
            } else if (type == 2) {
                nickname = "男";
            } else if (type == 3) {
                nickname = "1990-01-01 魔蝎座";
            }
            ViewUtils.setText(holder.tvText, nickname);
        }
    }

    /**
     * Only type 0 is drawn as an avatar row; every other type takes the text row path.
     */
    private void bindItem(UserViewHolder holder, UserInfoItem item) {
        if (item.type == 0) {
            bindHeadItem(holder, item);
        } else {
            bindTextItem(holder, item);
        }
    }

    private void bindHeadItem(UserViewHolder holder, UserInfoItem item) {
        holder.llHeadIcon.setVisibility(View.VISIBLE);
        holder.llText.setVisibility(View.GONE);
        holder.ivHeadIcon.setVisibility(View.VISIBLE);
        // A pending value is shown with its checking label visible; each bind sets the label
        // either way, so a reused holder does not keep an old state.
        if (item.pending) {
            holder.tvImageChecking.setVisibility(View.VISIBLE);
        } else {
            holder.tvImageChecking.setVisibility(View.GONE);
        }
        AppUtils.loadImage(holder.ivHeadIcon, item.value, R.drawable.head_portrait);
    }

    private void bindTextItem(UserViewHolder holder, UserInfoItem item) {
        holder.llHeadIcon.setVisibility(View.GONE);
        holder.llText.setVisibility(View.VISIBLE);
        holder.tvText.setVisibility(View.VISIBLE);
        holder.ivRightArrow.setVisibility(View.VISIBLE);
        // Enabled state and text colour are reset on every bind, so a reused holder always starts
        // from the same look.
        holder.tvText.setEnabled(true);
        holder.tvText.setTextColor(UIUtils.getColor(R.color.c_FF1E1E1E));
        if (item.pending) {
            holder.tvTextChecking.setVisibility(View.VISIBLE);
        } else {
            holder.tvTextChecking.setVisibility(View.GONE);
        }
        ViewUtils.setText(holder.tvText, item.value);
    }

    /**
     * A null list gives zero rows, so onBindViewHolder is never reached with a null list.
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Replaces the map but rebinds only the given position; other rows show new map values only
     * when they are bound again.
     */
    public void updateItemMap(HashMap<Integer, UserInfoItem> itemMap, int position) {
        itemsByType = itemMap;
        notifyItemChanged(position);
    }

    /**
     * Holds the row's child views, looked up once per inflated row so binding does not search
     * again.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvText, tvTextChecking, tvImageChecking;
        public ImageView ivHeadIcon, ivRightArrow;
        public LinearLayout llHeadIcon, llText;

        public UserViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivHeadIcon = itemView.findViewById(R.id.iv_head_icon);
            tvText = itemView.findViewById(R.id.tv_text);
            tvTextChecking = itemView.findViewById(R.id.tv_text_checking);
            tvImageChecking = itemView.findViewById(R.id.tv_image_checking);
            llHeadIcon = itemView.findViewById(R.id.ll_head_icon);
            llText = itemView.findViewById(R.id.ll_text);
            ivRightArrow = itemView.findViewById(R.id.iv_right_arrow);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(UserInfoItem item);
    }

}
