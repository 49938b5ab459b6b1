/*
 * Callbacks through which a basketball presenter hands the view parsed sections or an int failure
 * code.
 */
package cn.com.galvevio.sports.teamplayer.data;

import cn.com.galvevio.sports.parser.BaseParser;

import app.res.mvp.BaseView;

import java.util.List;

public interface BasketballDataView extends BaseView {

    void dataFetchFailed(int code);

    void dataFetchSuccess(List<BaseParser> baseParserList);
}
