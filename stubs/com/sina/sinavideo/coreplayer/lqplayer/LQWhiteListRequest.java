// Stand-in for the native LQ player engine's hardware-decoding whitelist service (the engine's own
// server, which neither the code nor this machine names): no query can be sent, so none is ever
// answered; mHardwareHasQuery stays false and the player decides the decoder without a record.
package com.sina.sinavideo.coreplayer.lqplayer;

public class LQWhiteListRequest {
    /** Set once the service has answered a query. */
    public static boolean mHardwareHasQuery = false;
    /** Set when the answer held a record for this device. */
    public static boolean mHardwareGetRecord = false;
    /** The record's decoder: 0 soft, 1 hardware, 3 hardware with soft fall-back. */
    public static int mHardwareDecodeType = 0;
    /** Set once this device's decoder result has been posted. */
    public static boolean mDecoderTypeHasPost = false;

    public static void getRequestWhitelist() {
    }

    public static void postRequestWhitelist(int decodeResult) {
    }
}
