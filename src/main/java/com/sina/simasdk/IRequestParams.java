package com.sina.simasdk;

/**
 * A host's extra request parameters for the log upload, carried by SIMAConfig.
 */
public interface IRequestParams {
}
