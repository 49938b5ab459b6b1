/*
 * Only a holder for OnChangePlayerListener, a nested interface that declares no methods.
 */
package com.sina.sinavideo.coreplayer;

/**
 * VDPlay keeps a change-player listener it is given.
 */
public class VDVideoViewListeners {
    public interface OnChangePlayerListener {
    }
}
