/*
 * Abstract parser base whose subclasses hand back their parsed match items as a list.
 */
package cn.com.galvevio.sports.match.list;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;

import java.util.List;

public abstract class BaseMatchParser extends BaseParser {
    public abstract List<MatchItem> getList();
}
