/*
 * Callbacks through which the football presenter delivers sorted BaseParser sections or a failure
 * code such as -1 or -3.
 */
package cn.com.galvevio.sports.teamplayer.data;

import cn.com.galvevio.sports.parser.BaseParser;

import app.res.mvp.BaseView;

import java.util.List;

public interface FootballDataView extends BaseView {

    void dataFetchFailed(int errorCode);

    void dataFetchSuccess(List<BaseParser> baseParserList);

}
