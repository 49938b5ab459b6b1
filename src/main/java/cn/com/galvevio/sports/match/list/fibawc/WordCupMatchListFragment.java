/*
 * Supplies one fixed match list to the shared list fragment, parses it with the common list parser
 * and draws its rows with its own adapter. Pull-to-refresh is turned off, and each load result is
 * turned into a page state according to the parser's code.
 */
package cn.com.galvevio.sports.match.list.fibawc;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorlator.RequestMatchAllUrl;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.list.BaseMatchParser;
import cn.com.galvevio.sports.match.list.MatchListAdapter;
import cn.com.galvevio.sports.match.list.MatchListFragment;
import cn.com.galvevio.sports.match.list.NewMatchListParser;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;

@ARouter(uri = "sinasports://match.list.worldcup", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class WordCupMatchListFragment extends MatchListFragment {

    @Override
    public BaseMatchParser getParser(String url) {
        return new NewMatchListParser();
    }

    @Override
    public MatchListAdapter getMatchAdapter() {
        return new WordCupMatchListAdapter(mContext);
    }

    @Override
    public String getRequestUrl(String type, String date, String list_id) {
        // Type, date and list id are ignored, so every request fetches the same list.
        return RequestMatchAllUrl.getWordCupMatchListUrl();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base setup and then turns off pull-to-refresh for this list.
        pullToRefreshLayout.setEnabled(false);
    }

    @Override
    public void onLoadFinished(int pos, BaseMatchParser parser) {
        int code = parser.getCode();
        // Only codes -1 and -2 raise the network-error toast.
        if (-1 == code || -2 == code) {
            SportsToast.showToast(R.string.net_error_msg);
        }
        if (-3 == code || -1 == code || -2 == code) {
            // Rows that are already loaded stay on screen; the page state for the code is shown
            // only when the adapter is empty.
            if (matchListAdapter.getBeanList().isEmpty()) {
                setPageLoadedStatus(code);
            } else {
                setPageLoaded();
            }
        } else if (0 == code) {
            setPageLoaded();
            // Any code other than 0, -1, -2 or -3 leaves the page state untouched.
            setLoadMoreState(matchListAdapter, -3);
        }
    }
}
