/*
 * Holds the icon, title and slogan views of one match row, looked up once from the item view so
 * binding code can set them without repeated findViewById calls.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

/**
 * 赛事图标、标题和标语的ViewHolder
 */
public class MyMatchHolder extends RecyclerView.ViewHolder {

    public ImageView matchIcon;
    public TextView matchTitle, matchSlogan;

    public MyMatchHolder(@NonNull View itemView) {
        super(itemView);
        matchIcon = itemView.findViewById(R.id.iv_my_match_icon);
        matchTitle = itemView.findViewById(R.id.tv_my_match_title);
        matchSlogan = itemView.findViewById(R.id.tv_my_match_slogan);
    }
}
