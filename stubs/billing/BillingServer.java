/*
 * Stand-in for the operator's billing server that ActivationRequest posts its order to. It is not
 * that server: it takes any POST on this machine and always answers unpaid (status 115, "not yet
 * ordered"), in the "name=value\r\n" reply layout that ActivationRequest.parseStatus reads.
 * Start: java -cp target/classes billing.BillingServer [port]   (default port 8088)
 */
package billing;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class BillingServer implements HttpHandler {
    public static final String PATH = "/bizcontrol/OrderSingleGame";
    private final HttpServer server;

    public BillingServer(int port) throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws java.io.IOException {
        InputStream in = exchange.getRequestBody();
        while (in.read() >= 0) {
        }
        byte[] reply = "hRet=1\r\nstatus=115\r\n".getBytes("UTF-8");
        exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 200 : 405, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        BillingServer s = new BillingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Billing stand-in on http://127.0.0.1:" + s.port() + PATH);
    }
}
