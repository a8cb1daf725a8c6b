/*
 * Tests remote config loading against a local ConfigServer. serve writes the given JSON to a temp
 * file, starts a server on it and points remote.config.url there. tearDown clears the property and
 * stops the server. The cases cover a full config, a missing key, a stopped server, and how
 * fetchUrlText handles line endings and a failed connection.
 */
package asi.education.language.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import asi.education.language.model.AppConfig;
import configserver.ConfigServer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private ConfigServer server;

  /**
   * Call at most once per test: newFile throws IOException if config.json already exists, and the
   * field keeps only the latest server.
   */
  private String serve(String json) throws IOException {
    Path file = folder.newFile("config.json").toPath();
    Files.writeString(file, json);
    server = new ConfigServer(file);
    System.setProperty("remote.config.url", server.url());
    return server.url();
  }

  @After
  public void tearDown() {
    System.clearProperty("remote.config.url");
    // server stays null when serve never ran or failed before assigning it.
    if (server != null) server.stop();
  }

  @Test
  public void servedConfigIsLoaded() throws IOException {
    serve("{\"showBanner\": \"0\", \"showSplash\": \"1\", \"appver\": 5}");
    AppConfig config = AppUtils.loadRemoteConfig();
    assertEquals("0", config.getShowBanner());
    assertEquals("1", config.getShowSplash());
    assertEquals(5, config.getAppver());
  }

  @Test
  public void configLackingAKeyGivesNull() throws IOException {
    serve("{\"showBanner\": \"0\", \"showSplash\": \"1\"}");
    // A missing appver makes the whole load give null, not a config with a default, so callers
    // must check for null.
    assertNull(AppUtils.loadRemoteConfig());
  }

  @Test
  public void noServerGivesNull() throws IOException {
    serve("{}");
    server.stop();
    // With the server stopped the connection fails, and loadRemoteConfig gives null instead of
    // throwing.
    assertNull(AppUtils.loadRemoteConfig());
  }

  @Test
  public void fetchedTextEndsEveryLineWithNewline() throws IOException {
    String url = serve("{\r\n\"a\": 1\n}");
    // The CRLF comes back as LF, and the last line, which has no newline in the served text, gets
    // one. This shows the text is read line by line and rejoined with "\n".
    assertEquals("{\n\"a\": 1\n}\n", AppUtils.fetchUrlText(url));
  }

  @Test(expected = IOException.class)
  public void unreachableUrlThrows() throws IOException {
    String url = serve("{}");
    server.stop();
    // Unlike loadRemoteConfig, fetchUrlText lets the connection failure out as an IOException.
    AppUtils.fetchUrlText(url);
  }
}
