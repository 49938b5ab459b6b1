package com.lorlator.trends.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;

/**
 * Fields are bound only through annotations. There is no hand-written decoder.
 */
@JsonReaderClass
public class ColumnBean {
    @JsonReaderField
    public String type;
    @JsonReaderField
    public String matchCard;
}
