package com.base.aholder;

/**
 * Base of the AHolder configs: subclasses list their holders in fields marked with
 * AHolderAnnotation.
 */
public class AHolderConfig {
}
