/*
 * Runs the game's activation flow against local billing servers on one port, reserved before
 * start-up and written into the Order-URL. activate() asks for screen 121, which posts the order,
 * then runs frames until screen 120 shows and returns the billing object's response text. Each
 * test binds its own server on that port and stops it in a finally block, so the next one can bind
 * it. The tests then check whether the answer activates the game.
 */
package com.dralatec.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import billing.BillingServer;

/** Screen 121 posts the order to Order-URL; screen 120 shows the answer that request() maps. */
public class ActivationTest {
    private static int port;

    @BeforeClass
    public static void startGame() throws Exception {
        // Port 0 makes the system pick a free port. The socket closes at once so the test servers
        // can bind that port later.
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        Phone.start("MIDlet-1: Gamelet,,com.dralatec.pub.Gamelet\nOrder-URL: http://127.0.0.1:" + port
                + BillingServer.PATH + "\n");
    }

    /** Starts the request as the game does and returns the answer that screen 120 shows. */
    private static String activate() throws Exception {
        Phone.call("game.GameScreen", "requestScreen", 121);
        Phone.frames(1);
        assertEquals(121, Phone.screen());
        // Polls for up to 500 frames 10 ms apart, about five seconds, because screen 120 appears
        // only once the request has been answered.
        for (int i = 0; i < 500 && Phone.screen() != 120; i++) {
            Thread.sleep(10);
            Phone.frames(1);
        }
        assertEquals("the listener is told", 120, Phone.screen());
        return (String) Phone.invoke(billing(), "getResponse");
    }

    private static Object billing() {
        return Phone.get(Phone.get("com.dralatec.pub.MainCanvas", "game"), "billing");
    }

    private static boolean activated() {
        return ((Boolean) Phone.get("com.dralatec.pub.ActivationRequest", "activated")).booleanValue();
    }

    /** A billing server of the test's own, answering with this HTTP code and status. */
    private static HttpServer server(final int code, final String status) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BillingServer.PATH, new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The reply is CRLF-ended key=value lines in which only the status varies.
                byte[] reply = ("hRet=0\r\nstatus=" + status + "\r\n").getBytes("UTF-8");
                exchange.sendResponseHeaders(code, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        return server;
    }

    @Test
    public void standInAnswersUnpaid() throws Exception {
        BillingServer standIn = new BillingServer(port);
        try {
            // The test's own BillingServer answer holds 115 and leaves the game unactivated.
            assertTrue(activate().indexOf("115") >= 0);
            assertEquals(false, activated());
            // not activated: confirm goes back to the purchase text
            Phone.key(Phone.SELECT);
            Phone.frames(1);
            assertEquals(122, Phone.screen());
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void paidAndFreeActivate() throws Exception {
        // Each row pairs a status with the expected free flag: both statuses activate, but only
        // 1301 makes the game free.
        String[][] cases = {{"1300", "false"}, {"1301", "true"}};
        for (String[] c : cases) {
            HttpServer server = server(200, c[0]);
            try {
                assertTrue(activate().indexOf(c[0]) >= 0);
                assertTrue(activated());
                assertEquals(Boolean.valueOf(c[1]), Phone.get(billing(), "free"));
            } finally {
                server.stop(0);
            }
        }
    }

    @Test
    public void failuresDoNotActivate() throws Exception {
        // An HTTP 200 reply whose status is 1875 is shown but does not activate.
        HttpServer server = server(200, "1875");
        try {
            assertTrue(activate().indexOf("1875") >= 0);
            assertEquals(false, activated());
        } finally {
            server.stop(0);
        }
        // Status 1300 activates under HTTP 200 but not under HTTP 500, which gives the failure
        // text with code 1.
        server = server(500, "1300");
        try {
            assertTrue(activate().indexOf("激活失败（状态码：1）") >= 0);
            assertEquals(false, activated());
        } finally {
            server.stop(0);
        }
        // no server at the address
        assertTrue(activate().indexOf("激活失败（状态码：2）") >= 0);
        assertEquals(false, activated());
    }
}
