// Stand-in for the native LQ player engine's event interface (the engine is native code that no
// registry serves): what LQMediaPlayer reports to its view.
package com.sina.sinavideo.coreplayer.lqplayer;

public interface LQMediaPlayerListener {
    void onDLNANewVideoUrl(String newVideoUrl);

    void onBufferingStart();

    void onBufferingUpdate(int pct, int downloadSpeedkbs);

    void onPrepared();

    void onVideoSizeChanged(int width, int height);

    void onComplete();

    void onUpdateDuration(int duration);

    void onUpdatePlayPosition(int playPosition);

    void onOpenSucess();

    boolean onReopen();

    boolean onChangeH265ToH264();

    void onCatonAnalysis(String info);

    void onErrorReport(int what, int strerr);

    void onDecoderStatusReport(int bitFlag, String report);

    void onDecodeTypeChange(int decodeType);
}
