/*
 * Drives DownloadUnzipTask against a local HTTP server that serves a zip built in memory. Each
 * test reads the task's callbacks from the "Unity" log tag. setUp gives the temp folder free space
 * and starts the server. run executes the task, waits for it, drains the main looper and collects
 * messages. assertError and lastProgress parse the "PlatformPatcher.Callback...(seq:...)" formats.
 * The error tests pin codes 8 for a wrong CRC, 9 for an entry leaving the folder, 10 for an
 * unreachable URL and 11 for an oversized length.
 */
package com.sylevan.chrono;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadUnzipTaskTest
{
    /**
     * The sequence number the task echoes in every callback, so assertions can match on a fixed
     * prefix.
     */
    private static final int SEQ = 7;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private byte[] served;
    private long advertised = -1; // the length the server claims: -1 the real one, 0 none (chunked)
    private File zip;

    @Before
    public void setUp() throws Exception
    {
        // Logs persist across runs in the same process, so each test starts with none.
        ShadowLog.clear();
        // Robolectric's StatFs reports no space until told; give the folder 4 MB free
        ShadowStatFs.registerStats(tmp.getRoot(), 1000, 1000, 1000);
        // Port 0 lets the OS choose a free port; url() reads back the actual one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/patch.zip", exchange -> {
            // With HttpServer a length of 0 means chunked transfer with no Content-Length, while
            // -1 here is mapped to the real byte count.
            exchange.sendResponseHeaders(200, advertised == -1 ? served.length : advertised);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(served);
            }
        });
        server.start();
        // The zip goes into a "patch" subfolder so unzipped files land in tmp/patch, and anything
        // escaping to tmp itself can be detected.
        zip = new File(tmp.getRoot(), "patch/patch.zip");
    }

    @After
    public void tearDown()
    {
        // Stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void downloadsAndUnzipsBesideTheZip() throws Exception
    {
        // One entry sits in a subfolder to show that nested paths are recreated under the zip's
        // folder.
        served = zipOf("a.txt", "alpha", "sub/b.txt", "beta");
        List<String> messages = run(url(), crcOf(served));

        assertEquals("alpha", read(new File(zip.getParentFile(), "a.txt")));
        assertEquals("beta", read(new File(zip.getParentFile(), "sub/b.txt")));
        // After a successful unzip the downloaded zip is removed.
        assertFalse(zip.exists());
        // The last progress report must reach 1.0, full completion.
        assertEquals(1.0f, lastProgress(messages), 1e-6f);
        assertEquals("PlatformPatcher.CallbackFinished(" + SEQ + ")", messages.get(messages.size() - 1));
        assertFalse(messages.toString().contains("CallbackError"));
    }

    @Test
    public void lengthUnknownOrBeyondIntRange() throws Exception
    {
        served = zipOf("a.txt", "alpha");
        // A chunked response with no length still has to download and unzip.
        advertised = 0;
        List<String> messages = run(url(), crcOf(served));
        assertEquals("alpha", read(new File(zip.getParentFile(), "a.txt")));
        // With no length known, no callback may report a negative figure after a colon.
        assertFalse(messages.toString(), messages.toString().contains(":-"));

        // Cleared so assertError sees only the second run's messages.
        ShadowLog.clear();
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), so the advertised size does
        // not fit an int.
        advertised = 3_000_000_000L;
        // Code 11 is expected from the length alone; the CRC passed here is never reached.
        assertError(run(url(), -1), "11");
    }

    @Test
    public void wrongCrcSendsError8() throws Exception
    {
        served = zipOf("a.txt", "alpha");
        // Any value other than the true CRC must be rejected; adding 1 guarantees a mismatch.
        List<String> messages = run(url(), crcOf(served) + 1);

        assertError(messages, "8");
        // A CRC failure must stop the unzip, so no entry appears.
        assertFalse(new File(zip.getParentFile(), "a.txt").exists());
    }

    @Test
    public void unreachableUrlSendsError10() throws Exception
    {
        int closedPort;
        // Binding and then closing a socket yields a loopback port with nothing listening on it,
        // so the connect is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            closedPort = socket.getLocalPort();
        }
        List<String> messages = run("http://127.0.0.1:" + closedPort + "/patch.zip", -1);

        assertError(messages, "10");
    }

    @Test
    public void entryClimbingOutSendsError9AndWritesNothingOutside() throws Exception
    {
        // "../evil.txt" resolved against tmp/patch would land in tmp itself.
        served = zipOf("../evil.txt", "evil");
        List<String> messages = run(url(), crcOf(served));

        assertError(messages, "9");
        // Checks that the escape was refused before any bytes reached the parent folder.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    private List<String> run(String url, int crc) throws Exception
    {
        // Takes the zip path as a String; the unzip target is its parent folder.
        DownloadUnzipTask task = new DownloadUnzipTask(url, zip.getPath(), crc, SEQ);
        task.execute();
        // Waits for the background work; throws TimeoutException if it is not done within 10
        // seconds.
        task.get(10, TimeUnit.SECONDS);
        // Callbacks posted to the main thread only run once Robolectric's paused main looper is
        // drained, so messages are read after this.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
        {
            messages.add(item.msg);
        }
        return messages;
    }

    private void assertError(List<String> messages, String code)
    {
        // Matches sequence, code and zip path, then any trailing detail; e.g.
        // "PlatformPatcher.CallbackError(7:8:<zip path>:...".
        String prefix = "PlatformPatcher.CallbackError(" + SEQ + ":" + code + ":" + zip.getPath() + ":";
        boolean found = false;
        for (String msg : messages)
        {
            found |= msg.startsWith(prefix);
        }
        assertTrue(messages.toString(), found);
        // An error run must never also report success, and must leave no zip behind.
        assertFalse(messages.toString().contains("CallbackFinished"));
        assertFalse(zip.exists());
    }

    /**
     * Returns the value of the last progress callback; e.g.
     * "PlatformPatcher.CallbackProgress(7:1.0)" yields 1.0.
     */
    private static float lastProgress(List<String> messages)
    {
        String prefix = "PlatformPatcher.CallbackProgress(" + SEQ + ":";
        String last = null;
        for (String msg : messages)
        {
            if (msg.startsWith(prefix))
            {
                // Cuts out the text between the prefix and the closing parenthesis.
                last = msg.substring(prefix.length(), msg.length() - 1);
            }
        }
        // With no progress message last stays null and Float.parseFloat throws
        // NullPointerException, failing the test.
        return Float.parseFloat(last);
    }

    private String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/patch.zip";
    }

    /**
     * Takes name/text pairs, so an odd number of arguments fails on the missing text.
     */
    private static byte[] zipOf(String... namesAndTexts) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes))
        {
            for (int i = 0; i < namesAndTexts.length; i += 2)
            {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static int crcOf(byte[] data)
    {
        CRC32 crc = new CRC32();
        crc.update(data);
        // CRC32 gives an unsigned 32-bit value in a long; the cast keeps the low 32 bits, so
        // values above Integer.MAX_VALUE become negative, e.g. 0xFFFFFFFF becomes -1.
        return (int) crc.getValue();
    }

    private static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
