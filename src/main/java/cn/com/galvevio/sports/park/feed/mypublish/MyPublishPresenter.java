/*
 * Reuses the feed presenter and only adds a Cookie header carrying the account's SUB token next to
 * the inherited Referer.
 */
package cn.com.galvevio.sports.park.feed.mypublish;

import java.util.Map;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.park.feed.ParkFeedPresenterImpl;
import cn.com.galvevio.sports.park.feed.ParkFeedView;

/**
 * The user's own posts: the feed request carries the account's login cookie, so the server
 * answers with that user's posts.
 */
public class MyPublishPresenter extends ParkFeedPresenterImpl {

    public MyPublishPresenter(ParkFeedView view) {
        super(view);
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> header = super.getHeaders();
        // If the token is null, the header reads "SUB=null", because string concatenation turns
        // null into that text.
        header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        return header;
    }
}
