/*
 * Empty base class; subclasses declare the annotated fields that are read by reflection.
 */
package com.base.adapter;

public class ViewHolderConfig {
}
