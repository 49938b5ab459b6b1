// Stand-in for ijkplayer's HTTP status statistics (native code no registry serves): counts of the
// HTTP answers the engine got while playing.
package tv.danmaku.ijk.media.player;

public class WeiboMediaPlayerHttpStatusStatistics {
}
