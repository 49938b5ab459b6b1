package com.sina.simasdk.utils;

/**
 * A host's source of session ids, carried by SIMAConfig.
 */
public interface ISessionIdProvider {
}
