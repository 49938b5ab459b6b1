// Stand-in for the player plug-in's URL filter type (part of the native player engine, which no
// registry serves): a player view keeps the one it is given with its open request.
package com.sina.sinavideo.coreplayer;

public interface IVDVideoUrlFilter {
}
