/*
 * Empty BaseBean subclass with no members of its own.
 */
package com.rentarex.normal;

import com.base.bean.BaseBean;

public class BaseNormalParserBean extends BaseBean {
}
