package com.sina.sinavideo.coreplayer;

/**
 * Handed to the plug-in manager and the plug-in's application by whoever waits for the player.
 */
public interface IVDReadyListener {
}
