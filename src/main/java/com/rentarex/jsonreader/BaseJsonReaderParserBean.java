/*
 * Empty BaseBean subclass marked with JsonReaderClass for the JSON reader.
 */
package com.rentarex.jsonreader;

import com.base.bean.BaseBean;

@JsonReaderClass
public class BaseJsonReaderParserBean extends BaseBean {
}
