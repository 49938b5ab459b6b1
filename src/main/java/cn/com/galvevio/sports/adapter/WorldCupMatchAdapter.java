/*
 * Holds the match page's rows as WorldCupMatchItem objects and draws each in a one-line text
 * layout. Title rows show their HTML title in bold; data rows show text built from whatever parser
 * result the row carries. getText turns each parser kind into a few lines and falls back to the
 * match title when nothing was produced. The two reset methods swap the data of the first matching
 * data row in place, keeping its title and url.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.parser.AudioAndVideoParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.MatchAdParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.NewsItem;
import cn.com.galvevio.sports.parser.NewsParser;
import cn.com.galvevio.sports.parser.QuziBasicParser;
import cn.com.galvevio.sports.parser.QuziContestItem;
import cn.com.galvevio.sports.parser.VideoCollectPaser;
import cn.com.galvevio.sports.parser.WordLiveParser;
import cn.com.galvevio.sports.parser.WorldCupMatchItem;

import com.lorlator.match.liveold.WordLiveItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a World Cup match page, as WorldCupMatch hands them on (types: 0 text live, 1 quiz,
 * 2 odds, 3 match progress, 4 news, 5 section title, 6 live source, 7 ad, 8 video): each section
 * title, then a row with what its answer holds. The page opens a section from its title row.
 */
public class WorldCupMatchAdapter extends BaseAdapter {
    /**
     * This caps the lines taken from text live and news lists. Table rows are not capped.
     */
    private static final int LIST_LINES = 5;

    private final LayoutInflater mInflater;
    private final List<WorldCupMatchItem> mList = new ArrayList<WorldCupMatchItem>();
    private MatchItem mMatchItem;

    public WorldCupMatchAdapter(Context context, MatchItem matchItem, Handler handler) {
        mInflater = LayoutInflater.from(context);
        mMatchItem = matchItem;
    }

    public void setData(MatchItem matchItem) {
        mMatchItem = matchItem;
        notifyDataSetChanged();
    }

    public void resetList() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addList(List<WorldCupMatchItem> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /** The newest text live replaces the text-live row's lines. */
    public void resetWoldLiveParser(WordLiveParser parser) {
        replaceData(0, parser);
    }

    /** The newest quiz replaces the quiz row's contest. */
    public void resetQuizParser(QuziBasicParser parser) {
        replaceData(1, parser);
    }

    /**
     * Finds the first data row of the given type and replaces it with an item holding the same
     * title and url but the new data; for example, type 0 swaps the text-live row. A null result,
     * or no such row, leaves the list and the view untouched.
     */
    private void replaceData(int type, Object data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            WorldCupMatchItem item = mList.get(i);
            if (item.getType() == type && item.isData()) {
                // A new item is built instead of changing the old one. The url is copied over
                // because it is not among the constructor's arguments here.
                WorldCupMatchItem replaced = new WorldCupMatchItem(type, item.getTitle(), data);
                replaced.setUrl(item.getUrl());
                mList.set(i, replaced);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WorldCupMatchItem getItem(int position) {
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
        WorldCupMatchItem item = getItem(position);
        text.setTypeface(null, item.isData() ? Typeface.NORMAL : Typeface.BOLD);
        // Title rows are HTML and are turned into text here; data rows go through getText.
        text.setText(item.isData() ? getText(item) : Html.fromHtml(item.getTitle()));
        return convertView;
    }

    private CharSequence getText(WorldCupMatchItem item) {
        Object data = item.getData();
        StringBuilder text = new StringBuilder();
        if (data instanceof WordLiveParser) {
            List<WordLiveItem> lines = ((WordLiveParser) data).getList();
            // Only the first LIST_LINES entries are used. For example, a live list of eight lines
            // shows the first five.
            for (int i = 0; i < lines.size() && i < LIST_LINES; i++) {
                appendLine(text, lines.get(i).getS());
            }
        } else if (data instanceof QuziBasicParser) {
            // The quiz line is the title of a QuziContestItem built on the parser's object.
            appendLine(text, new QuziContestItem(((QuziBasicParser) data).getObj()).getTitle());
        } else if (data instanceof BasicTableParser) {
            // Each table row becomes one line, its cells joined by two spaces.
            for (Table table : ((BasicTableParser) data).getTables()) {
                for (String[] row : table.getRows()) {
                    appendLine(text, join(row));
                }
            }
        } else if (data instanceof NewsParser || data instanceof VideoCollectPaser) {
            List<DisplayItem> news = data instanceof NewsParser ? ((NewsParser) data).getList()
                    : ((VideoCollectPaser) data).getList();
            // A null news list adds nothing. Entries whose data is not a NewsItem are skipped but
            // still count toward the five.
            for (int i = 0; news != null && i < news.size() && i < LIST_LINES; i++) {
                if (news.get(i).getData() instanceof NewsItem) {
                    appendLine(text, ((NewsItem) news.get(i).getData()).getTitle());
                }
            }
        } else if (data instanceof AudioAndVideoParser) {
            AudioAndVideoParser.AudioAndVideoItem source = ((AudioAndVideoParser) data).getAudioAndVideoItem();
            appendLine(text, source == null ? null : source.getTitle());
        } else if (data instanceof MatchAdParser) {
            appendLine(text, ((MatchAdParser) data).getMatchLink());
        }
        // When no line was added, for example from an empty live list, the match title stands in
        // if a match is set. Otherwise the row stays blank.
        if (text.length() == 0 && mMatchItem != null) {
            text.append(mMatchItem.getTitle());
        }
        return text;
    }

    /**
     * Null and empty lines are skipped, and a newline goes only between lines, so the text never
     * starts with one. Each line passes through Html.fromHtml, and only its characters land in the
     * builder.
     */
    private static void appendLine(StringBuilder text, String line) {
        if (line != null && line.length() > 0) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(Html.fromHtml(line));
        }
    }

    /**
     * Null cells are left out without leaving a gap. For example, {"1", null, "A"} gives "1  A".
     */
    private static String join(String[] row) {
        StringBuilder line = new StringBuilder();
        for (String cell : row) {
            if (cell != null) {
                line.append(line.length() > 0 ? "  " : "").append(cell);
            }
        }
        return line.toString();
    }
}
