package configserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the remote config server, which can't be reached here: a server on this machine
 * that answers the path AppUtils.loadRemoteConfig asks for with the text of a JSON file, read
 * anew on each request. Point the "remote.config.url" system property at url().
 */
public final class ConfigServer {
  private final HttpServer server;

  public ConfigServer(final Path jsonFile) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/api.txt", exchange -> {
      final byte[] body = Files.readAllBytes(jsonFile);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.txt?dl=1";
  }

  public void stop() {
    server.stop(0);
  }
}
