package com.sina.sinavideo.sdk.data;

/**
 * What the player's application object reports of itself when asked for a log dump.
 */
public class VDInstanceInfo {
}
