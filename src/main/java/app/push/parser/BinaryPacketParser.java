/*
 * Decodes binary push frames into typed packet objects. parsePacket reads the frame type, creates
 * the matching BasePacket subclass and hands the trailer bytes to one per-type parser; heartbeat,
 * push-message and action packets also take a result code from the header. Each body parser moves
 * a position cursor through the bytes. readLengthFieldSize and readLengthValue decode
 * variable-width length prefixes. readInt and readString copy bounds-checked slices and throw
 * PushParseException for lengths over 512 KiB or past the end of the body.
 */
package app.push.parser;

import app.crypto.packet.Packet;

import com.sina.push.exception.PushParseException;
import com.sina.push.response.ActionPacket;
import com.sina.push.response.AuthPacket;
import com.sina.push.response.BasePacket;
import com.sina.push.response.ClickMsgPacket;
import com.sina.push.response.ClosePacket;
import com.sina.push.response.ConnectPacket;
import com.sina.push.response.HeartBeatPacket;
import com.sina.push.response.LoginPacket;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.response.ReverseHeartBeatPacket;
import com.sina.push.response.SmartHeartBeatPacket;
import com.sina.push.response.WesyncMsgPacket;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;

/**
 * 二进制协议解析
 */
public class BinaryPacketParser {

    public static BasePacket parsePacket(final Packet packet) throws PushParseException {
        final int type = packet.readType();
        final byte[] body = packet.getTrailer();
        BasePacket result = null;
        switch (type) {
            case 17:
                result = new HeartBeatPacket();
                result.setResultCode(packet.readHeader());
                parseHeartBeat((HeartBeatPacket) result, body);
                break;
            case 35:
                result = new SmartHeartBeatPacket();
                parseSmartHeartbeat((SmartHeartBeatPacket) result, body);
                break;
            case 32:
                result = new ReverseHeartBeatPacket();
                parseReverseHeartbeat((ReverseHeartBeatPacket) result, body);
                break;
            case 11:
                result = new ConnectPacket();
                parseConnectResult((ConnectPacket) result, body);
                break;
            case 13:
                result = new AuthPacket();
                parseAuthResult((AuthPacket) result, body);
                break;
            case 15:
                result = new LoginPacket();
                parseLoginResult((LoginPacket) result, body);
                break;
            case 19:
                result = new PushMsgPacket();
                result.setResultCode(packet.readHeader());
                parsePushMsg((PushMsgPacket) result, body);
                break;
            case 20:
                result = new ClosePacket();
                parseDisconnect((ClosePacket) result, body);
                break;
            case 23:
                result = new ClickMsgPacket();
                parseClickResult((ClickMsgPacket) result, body);
                break;
            case 24:
                result = new WesyncMsgPacket();
                parseSyncMsg((WesyncMsgPacket) result, body);
                break;
            case 27:
                result = new ActionPacket();
                result.setResultCode(packet.readHeader());
                parseActionPacket((ActionPacket) result, body);
                break;
        }
        // Null for any type not listed, so callers must handle a null result.
        return result;
    }

    /**
     * Rejects lengths over 512 KiB or longer than the bytes left after startPos, then converts the
     * copied slice with PushUtils.bytesToInt.
     */
    private static int readInt(byte[] src, int startPos, int length) throws PushParseException {
        final int MAX_DATA_LENGTH = 512 * 1024;
        if (length > MAX_DATA_LENGTH) {
            PushLog.info("dealReversePacket: max length exception ");
            throw new PushParseException("BinMessageParser.getStringData:read length overflow");
        }
        if (length > src.length - startPos) {
            PushLog.info("dealReversePacket: second length exception ");
            throw new PushParseException("BinMessageParser.getStringData: server data error");
        }
        byte[] re_bytes = new byte[length];
        System.arraycopy(src, startPos, re_bytes, 0, length);
        return PushUtils.bytesToInt(re_bytes);
    }

    private static String readString(byte[] msgData, int startPos, int length) throws PushParseException {
        final int MAX_DATA_LENGTH = 512 * 1024;
        if (length > MAX_DATA_LENGTH) {
            throw new PushParseException("BinMessageParser.getStringData:read length overflow");
        }
        if (length > msgData.length - startPos) {
            throw new PushParseException("BinMessageParser.getStringData: server data error");
        }
        byte[] re_bytes = new byte[length];
        System.arraycopy(msgData, startPos, re_bytes, 0, length);
        // Decodes with the platform default charset.
        return new String(re_bytes);
    }

    /**
     * The top two bits of the prefix byte give the prefix width, 1 to 4 bytes; for example, 0x41
     * is binary 01000001, giving 1 + 1 = 2.
     */
    private static int readLengthFieldSize(final byte data[], int pos) {
        return ((data[pos] & 0xff) >> 6 & 0x3) + 1;
    }

    /**
     * The low six bits of the first byte form the high part, and each further byte is appended
     * below it. For example, prefix 0x41 0x02 gives 1, then (1 << 8) | 2 = 258. Four bytes give at
     * most 30 bits, so the result is never negative. Neither prefix helper checks bounds, so a
     * prefix past the end throws ArrayIndexOutOfBoundsException rather than PushParseException.
     */
    private static int readLengthValue(final byte data[], int startPos, int length) {
        int MsgLen = 0;
        int n = 0;
        for (int x = 0; x < length; x++) {
            if (x == 0) {
                n = data[x + startPos] & 0x3f;
                MsgLen = n;
            } else {
                n = (data[x + startPos] & 0xff);
                MsgLen = (MsgLen << 8) | n;
            }
        }
        return MsgLen;
    }

    private static void parseClickResult(ClickMsgPacket packet, byte[] body) throws PushParseException {
        packet.setRawData("ClickResult");
        int pos = 0;
        // The body is a length-prefixed message id; the click result is taken from the last byte
        // of the body, wherever the id ends.
        int fieldLen = readLengthFieldSize(body, pos);
        int msgidLen = readLengthValue(body, pos, fieldLen);
        pos = pos + fieldLen;
        String msgid = readString(body, pos, msgidLen);
        packet.setMsgId(msgid);
        byte result = body[body.length - 1];
        packet.setResult(result);
    }

    private static void parseDisconnect(ClosePacket packet, byte[] body) throws PushParseException {
        packet.setRawData("Disconnect");
        int pos = 0;
        // Fixed layout: reason byte at 0, close wait in bytes 1-2 and reconnect wait in bytes 3-4,
        // so at least 5 bytes are needed.
        int reason = readInt(body, pos, 1);
        pos += 1;
        int closeWait = readInt(body, pos, 2);
        pos += 2;
        int reconnWait = readInt(body, pos, 2);
        packet.setReason(reason);
        packet.setCloseWait(closeWait);
        packet.setReconnectWait(reconnWait);
    }

    private static void parsePushMsg(PushMsgPacket packet, byte[] body) throws PushParseException {
        packet.setRawData("PushMsg");
        int pos = 0;
        // Two length-prefixed strings, message id then message data, with a feedback flag read
        // from the final byte of the body.
        int fieldLen = readLengthFieldSize(body, pos);
        int msgidLen = readLengthValue(body, pos, fieldLen);
        pos = pos + fieldLen;
        String msgid = readString(body, pos, msgidLen);
        packet.setMsgId(msgid);
        pos += msgidLen;
        fieldLen = readLengthFieldSize(body, pos);
        int msgDataLen = readLengthValue(body, pos, fieldLen);
        pos = pos + fieldLen;
        String msgData = readString(body, pos, msgDataLen);
        packet.setMsgData(msgData);
        byte result = body[body.length - 1];
        packet.setFeedBack(result);
    }

    private static void parseHeartBeat(HeartBeatPacket packet, byte[] body) throws PushParseException {
        packet.setRawData("HeartBeat");
        int pos = 0;
        // Heartbeat time is the first two bytes.
        int heartBeatTime = readInt(body, pos, 2);
        packet.setHeartBeatTime(heartBeatTime);
    }

    private static void parseLoginResult(LoginPacket packet, byte[] body) {
        packet.setRawData("LoginResult");
        // Login result is the first byte; an empty body throws ArrayIndexOutOfBoundsException.
        byte result = body[0];
        packet.setResult(result);
    }

    private static void parseAuthResult(AuthPacket packet, byte[] body) throws PushParseException {
        packet.setRawData("AuthResult");
        // Layout: result byte, length-prefixed aid, close byte, length-prefixed gateway IP, then a
        // 2-byte port.
        byte auth = body[0];
        packet.setResult(auth);
        int pos = 1;
        int fieldLen = readLengthFieldSize(body, pos);
        int aidLen = readLengthValue(body, pos, fieldLen);
        PushLog.info("AuthPacket datalength = " + String.valueOf(aidLen));
        pos += fieldLen;
        String aidData = readString(body, pos, aidLen);
        packet.setAid(aidData);
        pos += aidLen;
        // The close byte sits right after the aid, so pos must already have advanced by aidLen.
        byte close = body[pos];
        packet.setClose(close);
        pos += 1;
        fieldLen = readLengthFieldSize(body, pos);
        int ipDataLen = readLengthValue(body, pos, fieldLen);
        PushLog.info("AuthPacket ipDatalength = " + String.valueOf(ipDataLen));
        pos += fieldLen;
        String ipData = readString(body, pos, ipDataLen);
        packet.setGatewayIp(ipData);
        pos += ipDataLen;
        int port = readInt(body, pos, 2);
        packet.setGatewayPort(port);
    }

    private static void parseConnectResult(ConnectPacket packet, byte[] body) throws PushParseException {
        packet.setRawData("ConnectResult");
        // Three single-byte flags at offsets 0 to 2 (result, need-auth, close), then a
        // length-prefixed server IP from offset 3 and a 2-byte port.
        byte result = body[0];
        packet.setResult(result);
        byte auth = body[1];
        packet.setNeedAuth(auth);
        byte close = body[2];
        packet.setClose(close);
        int pos = 3;
        int fieldLen = readLengthFieldSize(body, pos);
        int ipLen = readLengthValue(body, pos, fieldLen);
        pos += fieldLen;
        String ipData = readString(body, pos, ipLen);
        packet.setServerIp(ipData);
        pos += ipLen;
        int port = readInt(body, pos, 2);
        packet.setServerPort(port);
    }

    private static void parseActionPacket(ActionPacket packet, byte[] body) throws PushParseException {
        packet.setRawData("ActionPacket");
        int pos = 0;
        // Two 2-byte values: type at offset 0 and value at offset 2.
        int type = readInt(body, pos, 2);
        packet.setType(type);
        pos += 2;
        int value = readInt(body, pos, 2);
        packet.setValue(value);
    }

    private static void parseSyncMsg(WesyncMsgPacket downPacket, byte[] body) throws PushParseException {
        downPacket.setRawData("wesync downPacket");
        int pos = 0;
        byte[] msgData = null;
        int fieldLen = readLengthFieldSize(body, pos);
        // The payload stays as raw bytes, not a string, so its 512 KiB cap is checked here instead
        // of in readString.
        final int datalength = readLengthValue(body, pos, fieldLen);
        PushLog.info("dealSyncMsgPacket, datalength = " + datalength);
        if (datalength > 512 * 1024) {
            throw new PushParseException("BinMessageParser.dealSyncMsgPacket:read length overflow");
        }
        pos += fieldLen;
        try {
            // A zero length leaves downData null; a payload running past the body is rethrown as
            // PushParseException.
            if (datalength > 0) {
                msgData = new byte[datalength];
                PushLog.debug("dealSyncMsgPacket:[body.length=" + body.length + ",datalength=" + datalength + "]");
                System.arraycopy(body, pos, msgData, 0, datalength);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new PushParseException("BinMessageParser.dealSyncMsgPacket, ArrayIndexOutOfBoundsException when arrayCopy");
        }
        downPacket.setDownData(msgData);
        // Advancing by datalength, even when it is zero, puts the cursor on the log-id prefix.
        pos = pos + datalength;
        String logId = null;
        // A length-prefixed log id follows the payload; if it fails readString's checks, the error
        // is printed, logId stays null and the packet is still returned.
        fieldLen = readLengthFieldSize(body, pos);
        final int logLen = readLengthValue(body, pos, fieldLen);
        pos = pos + fieldLen;
        try {
            logId = readString(body, pos, logLen);
        } catch (final PushParseException e) {
            e.printStackTrace();
        }
        downPacket.setLogId(logId);
    }

    private static void parseReverseHeartbeat(ReverseHeartBeatPacket reserve, byte[] body) throws PushParseException {
        reserve.setRawData("ReverseHeartbeatPacket");
        int pos = 0;
        // The 4-byte value is read once for the packet and again for the log line.
        int getIntData = readInt(body, pos, 4);
        reserve.setReserve(getIntData);
        PushLog.info("dealReversePacket: getIntData = " + readInt(body, pos, 4));
    }

    private static void parseSmartHeartbeat(SmartHeartBeatPacket packet, byte[] body) throws PushParseException {
        packet.setRawData("SmartHeartbeatPacket");
        int pos = 0;
        // Interval is the first two bytes.
        int interval = readInt(body, pos, 2);
        packet.setInterval(interval);
    }
}
