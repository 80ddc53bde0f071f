package obvatia.x.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The start with a server of another version: it goes on, and the version message is kept for the
 * footer (red) with its lines as HTML breaks.
 */
public class MainServletVersionTest {

	@Test
	public void startGoesOnAndRecordsTheInvalidVersion() throws Exception {
		File webRoot = Files.createTempDirectory("webroot").toFile();
		Map<String, Object> attributes = new HashMap<>();
		File data = new File(webRoot, "data.json");
		try (InputStream in = getClass().getResourceAsStream("/obvatia-stub-data.json")) {
			String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			Files.write(data.toPath(), json.replace("\"serverVersion\":\"", "\"serverVersion\":\"2.").getBytes(StandardCharsets.UTF_8));
		}
		System.setProperty("obvatia.stub.data", data.getPath());
		MainServletTest.start(webRoot, attributes);
		assertEquals(Boolean.TRUE, attributes.get("communication_with_ABS_server_is_ok"));
		assertTrue(String.valueOf(attributes.get("versionFull")).contains("server 2.1.0"));
		assertTrue(String.valueOf(attributes.get("invalidVersionFound")).contains("2.1.0.<br/>"));
	}
}
