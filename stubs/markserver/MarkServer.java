// Stand-in for the mark server that MarkService posts to: stores each posted notification and answers with it, on loopback only.
package markserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * POST /mark takes a notification as a JSON object, keeps it and answers 201 with the stored
 * record; anything that is not a JSON object gets 400, any other method 405.
 * Run: java markserver.MarkServer [port], then point the app at it with
 * -Din.portkey.filter.markUrl=http://127.0.0.1:PORT/mark
 */
public class MarkServer implements HttpHandler {
    private final ObjectMapper mapper = new ObjectMapper();
    private final List<JsonNode> marks = new ArrayList<>();
    private HttpServer server;

    /**
     * Starts serving on 127.0.0.1; port 0 picks a free port. Returns the URL to post marks to.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mark", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mark";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JsonNode> getMarks() {
        return new ArrayList<>(marks);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = new byte[0];
        } else {
            JsonNode mark;
            try {
                mark = mapper.readTree(exchange.getRequestBody());
            } catch (IOException e) {
                mark = null;
            }
            if (mark == null || !mark.isObject()) {
                status = 400;
                reply = "{\"error\":\"a JSON object is expected\"}".getBytes("UTF-8");
            } else {
                synchronized (this) {
                    marks.add(mark);
                }
                status = 201;
                reply = mapper.writeValueAsBytes(mark);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        String url = new MarkServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("mark server at " + url);
    }
}
