package com.base.aholder;

import com.base.adapter.ViewHolderConfig;

/**
 * A holder config that the adapters take as a ViewHolderConfig; its fields are marked with
 * AHolderAnnotation.
 */
public class BaseHolderConfig extends ViewHolderConfig {
}
