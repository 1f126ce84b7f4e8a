/*
 * Tests a PostInstall program against a temporary ideHome. PostInstall reads the admin port from
 * system/install.properties, runs startup/bin/pe-stop.sh when a server answers on that port, and
 * copies the jars into SunAppServer8/lib. Each test lays out the tree with layOut, runs
 * PostInstall in a child JVM through runPostInstall, and compares the copied bytes; stopped polls
 * the port until connections are refused.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs PostInstall as its own java process (it ends in System.exit) on a laid-out ideHome. */
class PostInstallTest
{
    /**
     * Each jar file holds only its own name as text, so a copy can be checked byte for byte; the
     * first one comes from startup/samples, the rest from lib/ext.
     */
    static final String[] JARS = {"driveradapter.jar", "smbase.jar", "smutil.jar", "smdb2.jar",
        "smoracle.jar", "sminformix.jar", "smresource.jar", "smsqlserver.jar", "smsybase.jar",
        "smspy.jar"};

    @TempDir
    Path ideHome;

    @Test
    void stopsAnsweringServerThenCopiesJars() throws Exception
    {
        // The port is found free first and then AdminServer is started on it, so
        // install.properties and the server agree.
        int port = freePort();
        layOut(port, JARS.length);
        HttpServer server = appserver.AdminServer.start(port);
        try
        {
            assertEquals(0, runPostInstall());
            assertTrue(stopped(port), "pe-stop.sh did not stop the server");
            for (String jar : JARS)
            {
                assertArrayEquals(jar.getBytes(), Files.readAllBytes(serverLib(jar)), jar);
            }
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    void withoutServerCopiesWhatIsThereAndExitsZero() throws Exception
    {
        layOut(freePort(), JARS.length - 1);       // smspy.jar is missing from lib/ext
        // An old copy at the target shows that PostInstall replaces existing files instead of
        // skipping them.
        Files.writeString(serverLib("smbase.jar"), "old");
        assertEquals(0, runPostInstall());
        for (int i = 0; i < JARS.length - 1; i++)
        {
            assertArrayEquals(JARS[i].getBytes(), Files.readAllBytes(serverLib(JARS[i])), JARS[i]);
        }
        assertFalse(Files.exists(serverLib("smspy.jar")));
        assertFalse(Files.exists(ideHome.resolve("stop-ran")), "stop script ran with no server");
    }

    /** install.properties with the port, the jars (each holding its own name), the stop script. */
    void layOut(int port, int jarCount) throws Exception
    {
        Files.createDirectories(ideHome.resolve("system"));
        Files.writeString(ideHome.resolve("system/install.properties"), "adminPort=" + port + "\n");
        Files.createDirectories(ideHome.resolve("startup/samples"));
        Files.createDirectories(ideHome.resolve("startup/bin"));
        Files.createDirectories(ideHome.resolve("lib/ext"));
        Files.createDirectories(ideHome.resolve("SunAppServer8/lib"));
        for (int i = 0; i < jarCount; i++)
        {
            // Index 0 (driveradapter.jar) goes into startup/samples and every later jar into
            // lib/ext.
            Path src = ideHome.resolve(i == 0 ? "startup/samples" : "lib/ext").resolve(JARS[i]);
            Files.writeString(src, JARS[i]);
        }
        Path stop = ideHome.resolve("startup/bin/pe-stop.sh");
        try (InputStream in = appserver.AdminServer.class.getResourceAsStream("/pe-stop.sh"))
        {
            String script = new String(in.readAllBytes());
            // The touch line is inserted after the first line so the #! line stays first; with no
            // newline in the script, indexOf gives -1 and nl is 0, and the line would go first.
            int nl = script.indexOf('\n') + 1;      // after #!, leave a mark that it ran
            Files.writeString(stop, script.substring(0, nl)
                + "touch \"$(dirname \"$0\")/../../stop-ran\"\n" + script.substring(nl));
        }
        // The script is run directly, so it needs the executable bit.
        stop.toFile().setExecutable(true);
    }

    Path serverLib(String jar)
    {
        return ideHome.resolve("SunAppServer8/lib").resolve(jar);
    }

    int runPostInstall() throws Exception
    {
        // The class path is the directory or jar the compiled PostInstall was loaded from, and
        // ideHome is passed as a system property.
        String classes = new File(PostInstall.class.getProtectionDomain().getCodeSource()
            .getLocation().toURI()).getPath();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", classes, "-DideHome=" + ideHome, "PostInstall").redirectErrorStream(true).start();
        System.out.print(new String(p.getInputStream().readAllBytes()));
        // Waits at most 60 seconds, so a hung PostInstall fails the test instead of blocking it.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), "PostInstall did not end");
        return p.exitValue();
    }

    /**
     * Binds port 0 and closes the socket, giving a port that was free at that moment.
     */
    static int freePort() throws Exception
    {
        try (ServerSocket s = new ServerSocket(0))
        {
            return s.getLocalPort();
        }
    }

    static boolean stopped(int port) throws Exception
    {
        // Up to 50 connection attempts with 100 ms sleeps between them, about 5 seconds in all;
        // the first refused connection counts as stopped.
        for (int i = 0; i < 50; i++)
        {
            try (Socket s = new Socket("127.0.0.1", port))
            {
                Thread.sleep(100);
            }
            catch (java.io.IOException refused)
            {
                return true;
            }
        }
        return false;
    }
}
