package com.sina.sinavideo.coreplayer;

/**
 * An object of the plug-in that the SDK reaches only through an interface (made by a static
 * proxy).
 */
public interface IProxyBase {
}
