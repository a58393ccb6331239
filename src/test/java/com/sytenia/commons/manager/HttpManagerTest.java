/*
 * Runs HttpManager against a local JDK HTTP server that echoes the request method and body. It
 * also runs against a closed port to check that a failed connection returns null from both send
 * variants.
 */
package com.sytenia.commons.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class HttpManagerTest {

    @Test
    public void sendsPostAndGetAndReturnsBody() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The reply is the method, a space and the request body. POST a=1 shows that send
                // with a body posts it, and GET followed by a space shows that the one-argument
                // send uses GET with no body.
                byte[] body = (exchange.getRequestMethod() + " " + IOUtils.toString(exchange.getRequestBody(), "UTF-8")).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
            assertEquals("POST a=1", HttpManager.send(url, "a=1"));
            assertEquals("GET ", HttpManager.send(url));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void returnsNullWhenConnectionIsRefused() throws Exception {
        // Binding and then closing a socket yields a port on which nothing listens, so both calls
        // meet a refused connection.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/echo";
        socket.close();
        assertNull(HttpManager.send(url, "a=1"));
        assertNull(HttpManager.send(url));
    }
}
