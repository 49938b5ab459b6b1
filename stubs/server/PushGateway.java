/*
 * Stand-in for the app's push gateway (push-gateway.example:4828 and its backup addresses), which can't be had
 * here: a small replacement on this machine, not its code. It speaks the frames that the app's own push client
 * (app.push.datastate, com.sina.push.message, app.push.parser.BinaryPacketParser) writes and reads: a size whose
 * first byte's top two bits give its byte count, then version, type and serial bytes, then the body, with strings
 * as a size and their bytes. It answers a connect (21) with an auth result (13) that names itself as the session
 * host, a login (14) with a login result (15), a heartbeat (16, 34) with its answer (17, 35), and sends the logged-in
 * client the push messages (19) that the run gives it, keeping the ids the client acknowledges (18).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PushGateway {
    private static final int HEARTBEAT_SECONDS = 270;

    private final ServerSocket server;
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();
    private final BlockingQueue<Socket> loggedIn = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> acknowledged = new LinkedBlockingQueue<>();
    private volatile Socket session;
    private int serial;

    /** Starts on a free port of this machine. */
    public PushGateway() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        start(this::accept);
    }

    public String getHost() {
        return server.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Waits until a client has logged in; false when none does within the seconds given. */
    public boolean awaitLogin(long seconds) throws InterruptedException {
        Socket socket = loggedIn.poll(seconds, TimeUnit.SECONDS);
        if (socket != null) {
            session = socket;
        }
        return session != null;
    }

    /** Sends the logged-in client a push message (its data the JSON the client parses), asking for its acknowledgement. */
    public void push(String msgId, String data) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeString(body, msgId);
        writeString(body, data);
        body.write(1);
        send(session, 19, body.toByteArray());
    }

    /** The next message id the client acknowledged, or null when none comes within the seconds given. */
    public String nextAcknowledged(long seconds) throws InterruptedException {
        return acknowledged.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() throws InterruptedException {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        for (Thread thread : threads) {
            thread.join(5000);
        }
    }

    private void start(Runnable work) {
        Thread thread = new Thread(work, "push-gateway");
        threads.add(thread);
        thread.start();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                sockets.add(socket);
                start(() -> serve(socket));
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] frame = readSized(in);
                int type = frame[1];
                Body body = new Body(frame, 3);
                if (type == 21) {
                    // connect: aid, gdid, user agent, app id (2), gsid, uid (8), token, master (1)
                    String aid = body.string();
                    ByteArrayOutputStream auth = new ByteArrayOutputStream();
                    auth.write(0);
                    writeString(auth, aid.isEmpty() ? "aid-" + getPort() : aid);
                    auth.write(0);
                    writeString(auth, getHost());
                    writeInt(auth, getPort(), 2);
                    send(socket, 13, auth.toByteArray());
                } else if (type == 14) {
                    // login: gdid, app id (2), aid, master (1), and in the extended form app version and net class
                    send(socket, 15, new byte[]{0});
                    loggedIn.add(socket);
                } else if (type == 16) {
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    writeInt(answer, HEARTBEAT_SECONDS, 2);
                    send(socket, 17, answer.toByteArray());
                } else if (type == 34) {
                    // smart heartbeat: aid, interval in seconds (2); answered with the same interval
                    body.string();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    writeInt(answer, body.integer(2), 2);
                    send(socket, 35, answer.toByteArray());
                } else if (type == 18) {
                    // acknowledgement: msgid, aid
                    acknowledged.add(body.string());
                }
            }
        } catch (IOException closed) {
            // the client closed, or the gateway stopped
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized void send(Socket socket, int type, byte[] body) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        writeSize(frame, body.length + 3);
        frame.write(1);
        frame.write(type);
        frame.write(serial++);
        frame.write(body);
        OutputStream out = socket.getOutputStream();
        out.write(frame.toByteArray());
        out.flush();
    }

    private static byte[] readSized(DataInputStream in) throws IOException {
        int first = in.readUnsignedByte();
        int size = first & 0x3F;
        for (int i = (first >> 6) & 0x3; i > 0; i--) {
            size = (size << 8) | in.readUnsignedByte();
        }
        byte[] data = new byte[size];
        in.readFully(data);
        return data;
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        int bytes = size > 0x3FFFFF ? 4 : size > 0x3FFF ? 3 : size > 0x3F ? 2 : 1;
        int value = size | ((bytes - 1) << (8 * bytes - 2));
        writeInt(out, value, bytes);
    }

    private static void writeString(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeSize(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write(value >> (8 * i));
        }
    }

    /** Reads a frame's body fields in order. */
    private static class Body {
        private final byte[] data;
        private int pos;

        Body(byte[] data, int pos) {
            this.data = data;
            this.pos = pos;
        }

        String string() {
            int first = data[pos] & 0xFF;
            int size = first & 0x3F;
            int extra = (first >> 6) & 0x3;
            pos++;
            for (int i = 0; i < extra; i++) {
                size = (size << 8) | (data[pos++] & 0xFF);
            }
            String s = new String(data, pos, size, StandardCharsets.UTF_8);
            pos += size;
            return s;
        }

        int integer(int bytes) {
            int value = 0;
            for (int i = 0; i < bytes; i++) {
                value = (value << 8) | (data[pos++] & 0xFF);
            }
            return value;
        }
    }
}
