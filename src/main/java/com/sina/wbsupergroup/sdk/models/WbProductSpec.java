package com.sina.wbsupergroup.sdk.models;

import java.io.Serializable;

/**
 * One specification (size, colour, ...) of a product.
 */
public class WbProductSpec implements Serializable {
}
