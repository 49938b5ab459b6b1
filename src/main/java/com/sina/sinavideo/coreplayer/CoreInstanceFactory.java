package com.sina.sinavideo.coreplayer;

/**
 * Makes the plug-in's objects; CoreApplication keeps one, and nothing asks it for any yet.
 */
public class CoreInstanceFactory {
}
