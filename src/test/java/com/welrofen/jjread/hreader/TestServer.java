package com.welrofen.jjread.hreader;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import readerstub.ReaderServer;

/**
 * A test rule: the server stand-in on a free local port over a fresh data folder, with
 * reader.server pointed at it for the test's run.
 */
public class TestServer extends ExternalResource {
    public Path data;
    public ReaderServer server;

    @Override
    protected void before() throws IOException {
        data = Files.createTempDirectory("reader-data");
        server = new ReaderServer(0, data);
        System.setProperty("reader.server", "http://127.0.0.1:" + server.getPort());
    }

    public TestServer put(String path, String json) throws IOException {
        Path file = data.resolve(path.substring(1) + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    @Override
    protected void after() {
        System.clearProperty("reader.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
