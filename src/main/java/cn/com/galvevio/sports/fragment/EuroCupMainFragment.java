/*
 * Shows the Euro Cup web page inside a pager tab and fetches the page address from a JSON endpoint
 * before loading it. For non-detail pages, onCreate sets a fallback address and queues the
 * request. The request listener swaps in the address that EuroUrlParser extracted, then loads
 * whatever address is current. pagerSelectedTab keeps isSelected in step with whether this
 * fragment's tab is the one shown, and the tab re-click handler checks that flag.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;

import com.qualevex.BaseWebView;

import custom.android.util.Config;

import org.json.JSONObject;

public class EuroCupMainFragment extends EuroCupWebFragment implements PagerSlidingTabStrip.PagerSelectedObserver {
    private static final String URL_REQUEST_URL = "http://sports-api.example/api/client/euro2016.json";

    /**
     * Starts true so a re-click works before any pager selection callback has arrived.
     */
    private boolean isSelected = true;
    private String mTabName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Detail pages load their existing mOriginalUrl directly, without fetching the configured address.
        if (!isEuroCupDetail) {
            // Default page until the configured URL has been fetched
            mOriginalUrl = "http://euro-portal.example";

            HttpUtil.addRequest(new SportRequest(URL_REQUEST_URL, new EuroUrlParser(), new OnProtocolTaskListener<EuroUrlParser>() {
                @Override
                public void onProgressUpdate(EuroUrlParser result) {
                    if (result != null && result.getCode() == 0) {
                        String currUrl = result.mCurrUrl;
                        if (!TextUtils.isEmpty(currUrl)) {
                            mOriginalUrl = currUrl;
                        }
                    }
                    // Runs outside the success check, so a failed request or a non-zero code still
                    // loads the fallback address.
                    loadUrl();
                }
            }));

            this.setOnClickCheckedTabListener(new OnMoreClickCheckedTabListener() {
                @Override
                public void moreClick(String flag) {
                    // Acts only for the visible tab and only after the page has finished loading.
                    // The pull-to-refresh starts in the scroll callback, so it begins only once
                    // the page has reached the top.
                    if (isSelected && flag.equals("click_checked_euro") && isLoadFinish()) {
                        Config.e("webview_scrollY = " + mWebView.getScrollY());
                        mWebView.scrollSmoothToTop(new BaseWebView.OnScrollSmoothToTopListener() {
                            @Override
                            public void scrollFinish() {
                                mPullToRefreshView.setRefreshing();
                            }
                        });
                    }
                }
            });
        } else {
            loadUrl();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTabName(String name) {
        this.mTabName = name;
    }

    @Override
    public void pagerSelectedTab(cn.com.galvevio.sports.widget.ViewPager viewPager, Object user, int position, String tabName) {
        // mTabName must be set through setTabName before the pager reports a selection, because it
        // is dereferenced here.
        if (mTabName.equals(tabName)) {
            isSelected = true;
        } else {
            isSelected = false;
        }
    }

    class EuroUrlParser extends BaseParser {
        String mCurrUrl = "";

        @Override
        public void parse(String result) {
            super.parse(result);

            if (getCode() == 0) {
                JSONObject jsonObject = getObj();
                if (jsonObject != null) {
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject != null) {
                        String url = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            mCurrUrl = url;
                        }
                    }
                }
            }
        }
    }
}
