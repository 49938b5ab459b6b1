/*
 * Runs a ParserRequest through the app's request queue against a local JDK HttpServer. A good
 * answer reaches the listener as the very parser that was passed in, already parsed and holding
 * the HTTP status. A 500 answer reaches the listener as the same parser with the error code and an
 * empty list. Each fetch waits on both the network thread and Robolectric's paused main looper.
 */
package cn.com.galvevio.sports.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.galvevio.sports.match.list.NewMatchListParser;
import cn.com.galvevio.sports.parser.BaseParser;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network side of the list screens: a ParserRequest on the app's queue fetches the answer,
 * parses it (UTF-8 as the server declares) and hands the parser to the screen; a server error hands
 * the same parser back unparsed, with the failure code.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserRequestTest {

    /**
     * fetch always uses a fresh NewMatchListParser and returns it only after checking that exactly
     * this instance was delivered once.
     */
    private static BaseParser fetch(HttpServer server, String path) throws Exception {
        NewMatchListParser parser = new NewMatchListParser();
        List<BaseParser> delivered = new ArrayList<>();
        RequestUtils.addParserRequest(new ParserRequest<>("http://localhost:" + server.getAddress().getPort() + path,
                parser, delivered::add));
        // Polls for up to 10 s. Each round sleeps so the network thread can finish, then idles the
        // main looper so the delivery posted there runs; without the idle, delivered would stay
        // empty.
        long end = System.currentTimeMillis() + 10000;
        while (delivered.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, delivered.size());
        assertSame(parser, delivered.get(0));
        return parser;
    }

    @Test
    public void answerIsParsedAndServerErrorIsDeliveredAsFailure() throws Exception {
        // The team name is non-ASCII, so it only comes back intact if the body is decoded as
        // UTF-8.
        final byte[] answer = ("{\"result\":{\"status\":{\"code\":0},\"data\":{\"next_cursor\":\"n2\",\"matchs\":["
                + "{\"mid\":\"m1\",\"team1_name\":\"\u6e56\u4eba\"}]}}}").getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which fetch reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/list", ex -> {
            // The server declares utf-8 in Content-Type, and that is the charset the request
            // decodes with.
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(answer); }
        });
        server.createContext("/down", ex -> {
            // A length of -1 sends a 500 with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        try {
            NewMatchListParser ok = (NewMatchListParser) fetch(server, "/list");
            assertEquals(0, ok.getCode());
            // The parser also records the HTTP status of the answer it parsed.
            assertEquals(200, ok.getHttpResponseCode());
            assertEquals("n2", ok.getNextCursor());
            assertEquals("\u6e56\u4eba", ok.getList().get(0).getTeam1());

            NewMatchListParser down = (NewMatchListParser) fetch(server, "/down");
            // The failure case is delivered as ERROR with an empty list, not a null one, so the
            // screen can use getList without a check.
            assertEquals(BaseParser.ERROR, down.getCode());
            assertTrue(down.getList().isEmpty());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave its port
            // bound.
            server.stop(0);
        }
    }
}
