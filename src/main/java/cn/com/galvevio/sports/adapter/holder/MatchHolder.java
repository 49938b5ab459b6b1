/*
 * Holds every view of a match card: team names, icons and avatars, scores kept both as switchers
 * and as plain text views, and status, type, narrator and league labels. It also holds an action
 * button and a guess entry with win, draw and lose options. A second entry area, a banner
 * background, circular team icons and the container groups complete it.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.com.galvevio.sports.widget.CircleImageView;

public class MatchHolder extends BasicHolder {
    /**
     * A TextSwitcher holds two child views and animates between them when its text changes, so a
     * score update can appear as a transition.
     */
    public TextSwitcher score1;
    public TextSwitcher score2;
    /**
     * Plain text views for the scores, separate from the two switchers above.
     */
    public TextView score1_1;
    public TextView score1_2;
    public TextView score2_1;
    public TextView score2_2;
    public TextView status;
    public TextView name1;
    public TextView name2;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView ivTeam1;// 头像
    public ImageView ivTeam2;// 头像
    public TextView type;
    public TextView narrator;
    public TextView league;
    public TextView button;
    public TextView tvGuess;//直播间竞猜入口
    public TextView tvVictory;//胜
    public TextView tvFlat;//平
    public TextView tvFailure;//负
    public ImageView ivGuess;
    public LinearLayout llGuess;
    public TextView tvNoodle;//鱿鱼鱿入口
    public RelativeLayout rlNoodle;
    public ImageView bg_uefa;
    public CircleImageView wc_icon1;
    public CircleImageView wc_icon2;
    public ViewGroup layout;
    public View headLine;
    public View layout_score;
    public ViewGroup info;
}
