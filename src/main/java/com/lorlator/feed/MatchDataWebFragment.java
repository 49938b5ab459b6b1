package com.lorlator.feed;

/**
 * The match module's web page (routes match.detail.data, match.detail.web, matchsdk://web.detail):
 * the app's match data web page under this module's name. Arguments: url, title, key_item_json,
 * id, key_competition.
 */
public class MatchDataWebFragment extends cn.com.galvevio.sports.match.data.MatchDataWebFragment {
}
