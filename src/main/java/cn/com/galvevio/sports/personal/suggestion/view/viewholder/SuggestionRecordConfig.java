/*
 * Binds the tag "record_holder" to RecordHolder's fully qualified class name through one annotated
 * constant.
 */
package cn.com.galvevio.sports.personal.suggestion.view.viewholder;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;

public class SuggestionRecordConfig extends AHolderConfig {
    @AHolderAnnotation(tag = "record_holder")
    public static final String RECORD_HOLDER = RecordHolder.class.getName();
}
