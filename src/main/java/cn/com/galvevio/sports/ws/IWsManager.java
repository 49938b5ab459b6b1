package cn.com.galvevio.sports.ws;

/**
 * Contract for a connection manager: get or set status, check connection, start, stop, and send
 * messages reporting success.
 */
interface IWsManager {
    int getCurrentStatus();

    void setCurrentStatus(int status);

    boolean isWsConnected();

    void startConnect();

    void stopConnect();


    boolean sendMessage(String msg);
}
