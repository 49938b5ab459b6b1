package cn.com.galvevio.sports.inter;

import java.util.Map;

/**
 * Any listener to refresh data after new data request
 *
 */
public interface SportsListener extends BasicListener {
    /**
     * Keys and values are untyped, so each implementer decides what it reads.
     */
    void refresh(Map<?, ?> param);
}
