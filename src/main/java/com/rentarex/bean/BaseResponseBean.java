/*
 * Empty base for response beans, tagged for the JSON reader.
 */
package com.rentarex.bean;

import com.base.bean.BaseBean;
import com.rentarex.jsonreader.JsonReaderClass;

@JsonReaderClass
public class BaseResponseBean extends BaseBean {
}
