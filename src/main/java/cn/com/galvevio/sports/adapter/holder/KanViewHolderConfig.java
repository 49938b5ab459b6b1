/*
 * Maps row-kind tags for the Olympic list screens to holder classes. Each tag constant names one
 * kind of row. It is attached through ViewHolderAnnotation to a public field whose value is the
 * fully qualified name of the matching BaseHolder subclass. A row kind can therefore be resolved
 * to its holder class by name.
 */
package cn.com.galvevio.sports.adapter.holder;

import com.base.adapter.ViewHolderAnnotation;
import com.base.adapter.ViewHolderConfig;

public class KanViewHolderConfig extends ViewHolderConfig {

    public static final String OLYMPIC_MATCH_LIST_DATE = "olympic_match_list_date";
    public static final String OLYMPIC_MATCH_LIST = "olympic_match_list";
    public static final String OLYMPIC_MATCH_LIST_EMPTY = "olympic_match_list_empty";
    public static final String OLYMPIC_CUSTOM = "olympic_custom";
    public static final String OLYMPIC_CUSTOM_HEADER = "olympic_custom_header";


    /**
     * ViewHolderFactory reads these public fields: each holds a holder class name, selected by
     * the tag in its annotation.
     */
    @ViewHolderAnnotation(tag = OLYMPIC_CUSTOM_HEADER)
    public String getOlympicCustomHeader = OlympicCustomHeaderHolder.class.getName();

    @ViewHolderAnnotation(tag = OLYMPIC_CUSTOM)
    public String getOlympicCustom = OlympicCustomHolder.class.getName();

    @ViewHolderAnnotation(tag = OLYMPIC_MATCH_LIST)
    public String getOlympicMatchList = OlympicMatchListHolder.class.getName();

    @ViewHolderAnnotation(tag = OLYMPIC_MATCH_LIST_DATE)
    public String getOlympicMatchListDate = OlympicMatchListDateHolder.class.getName();

    /**
     * The empty-list kind gets its own holder, which inflates a fixed layout and binds no data.
     */
    @ViewHolderAnnotation(tag = OLYMPIC_MATCH_LIST_EMPTY)
    public String getOlympicMatchListEmpty = OlympicMatchListEmptyHolder.class.getName();
}
