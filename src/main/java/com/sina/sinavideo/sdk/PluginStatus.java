/*
 * Tells whether the player plug-in has been loaded.
 */
package com.sina.sinavideo.sdk;

/**
 * Whether the player plug-in has been loaded.
 */
public enum PluginStatus {
    NotReady, Ready
}
