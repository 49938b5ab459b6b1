/*
 * The constructor opens a socket through ProxySocketManager and wraps its streams. send writes one
 * packet's bytes and flushes. receive parses one length-prefixed frame and returns it as a Packet,
 * and request does send and then receive, in that order. send is synchronized, so writers on
 * several threads do not interleave their frames; receive takes no lock.
 */
package app.crypto.packet;

import android.content.Context;

import com.sina.push.exception.PushException;
import com.sina.push.socket.ProxySocketManager;
import com.sina.push.utils.PushLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One connection of the push client to a push host (kind 1: the gateway that hands out the
 * session host; kind 2: the session host itself). Frames go out and come in as Packet: a
 * variable length size (the top two bits of the first byte give its byte count) and then the
 * version, type, serial and body.
 */
public class SocketConnection
{
  /**
   * Connect timeout handed to ProxySocketManager.
   */
  private static final int CONNECT_TIMEOUT = 20000;

  private final Socket socket;
  private final int kind;
  private final DataInputStream in;
  private final OutputStream out;

  /**
   * Here useProxy appears only in the log line written once the socket is open.
   */
  public SocketConnection(String host, int port, Context context, boolean useProxy, int kind) throws IOException, PushException
  {
    this.kind = kind;
    try
    {
      // the socket manager takes the proxy path only when the settings name a proxy user and
      // enable the proxy
      ProxySocketManager manager = new ProxySocketManager(context, host, port, null, CONNECT_TIMEOUT);
      this.socket = manager.getSocket();
    }
    catch (IOException e)
    {
      // IOExceptions pass through unchanged; any other failure becomes a PushException that
      // carries only its message.
      throw e;
    }
    catch (Exception e)
    {
      throw new PushException(e.getMessage());
    }
    this.in = new DataInputStream(this.socket.getInputStream());
    this.out = this.socket.getOutputStream();
    PushLog.info("SocketConnection[" + kind + "] open " + host + ":" + port + " proxy=" + useProxy);
  }

  public Socket getSocket()
  {
    return this.socket;
  }

  public synchronized void send(Packet packet) throws IOException
  {
    this.out.write(packet.getData());
    this.out.flush();
  }

  /**
   * Blocks until a whole frame has arrived.
   */
  public Packet receive() throws IOException
  {
    int first = this.in.read();
    if (first < 0)
    {
      throw new EOFException("push connection closed");
    }
    // The top two bits give 1 to 4 size bytes, and the low six bits of the first byte are the high
    // part of the length. For example, 0x41 followed by 0x02 means two size bytes and a length of
    // (1<<8)|2 = 258, so at most 30 length bits are possible.
    int headerSize = ((first >> 6) & 0x3) + 1;
    ByteArrayOutputStream frame = new ByteArrayOutputStream();
    frame.write(first);
    int length = first & 0x3F;
    for (int idx = 1; idx < headerSize; idx++)
    {
      // readUnsignedByte and readFully throw EOFException if the stream ends in the middle of a
      // frame.
      int b = this.in.readUnsignedByte();
      frame.write(b);
      length = (length << 8) | b;
    }
    byte[] payload = new byte[length];
    this.in.readFully(payload);
    frame.write(payload);
    // The Packet receives the whole frame, size bytes included, together with the size-byte count
    // and the payload length.
    return new Packet(frame.toByteArray(), headerSize, length);
  }

  public Packet request(Packet packet) throws IOException
  {
    send(packet);
    return receive();
  }

  public void close()
  {
    try
    {
      this.socket.close();
    }
    catch (IOException e)
    {
      // Close failures are only logged, so close never throws.
      PushLog.warn("SocketConnection[" + kind + "] close: " + e.getMessage());
    }
  }
}
