/*
 * Keeps a flat list of FIFATeamItem rows and draws each in the platform's one-line text layout:
 * bold for title rows, normal for data rows. getText picks the text by the class of the item's
 * data. A camp gives its name and count, a match gives date, teams and score, and news gives its
 * title. Anything else falls back to the item's own title. setList clears the list before adding;
 * both setList and addList notify.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.parser.FIFATeamItem;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.NewsItem;
import cn.com.galvevio.sports.parser.WorldCupTeamCampItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a World Cup team page and of a group's standings page, in the order the parsers give
 * them: a title row for each part (chat room, matches, news), then its rows: the team's chat
 * camps, its matches and its news.
 */
public class FIFATeamAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<FIFATeamItem> mList = new ArrayList<FIFATeamItem>();

    public FIFATeamAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** Replaces the rows (none when null). */
    public void setList(List<FIFATeamItem> list) {
        mList.clear();
        addList(list);
    }

    /** Adds a part's rows after those already shown. */
    public void addList(List<FIFATeamItem> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FIFATeamItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        FIFATeamItem item = getItem(position);
        // isData tells data rows from title rows. Only the font weight differs, since the layout
        // is shared.
        text.setTypeface(null, item.isData() ? Typeface.NORMAL : Typeface.BOLD);
        text.setText(getText(item));
        return convertView;
    }

    private static String getText(FIFATeamItem item) {
        Object data = item.getData();
        if (data instanceof WorldCupTeamCampItem) {
            WorldCupTeamCampItem camp = (WorldCupTeamCampItem) data;
            // An empty count leaves just the name. For example, a num of "120" appends two spaces
            // and 120 to the name.
            return camp.getName_cn() + (TextUtils.isEmpty(camp.getNum()) ? "" : "  " + camp.getNum());
        } else if (data instanceof MatchItem) {
            MatchItem match = (MatchItem) data;
            // With no first score the teams are joined by " VS ". For example, scores "2" and "1"
            // give Team1 2:1 Team2.
            String score = TextUtils.isEmpty(match.getScore1()) ? " VS " : " " + match.getScore1() + ":" + match.getScore2() + " ";
            // Date and time lead the line only when the match item asks for them.
            return (match.isShowDateAndTime() ? match.getDate() + " " + match.getTime() + "  " : "")
                    + match.getTeam1() + score + match.getTeam2();
        } else if (data instanceof NewsItem) {
            return ((NewsItem) data).getTitle();
        }
        return item.getTitle();
    }
}
