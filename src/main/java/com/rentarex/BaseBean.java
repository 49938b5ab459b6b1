/*
 * A serializable base bean whose type tag defaults to NONE (-1).
 */
package com.rentarex;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public static final int NONE = -1;
    
    public int mBeanType = NONE;
}
