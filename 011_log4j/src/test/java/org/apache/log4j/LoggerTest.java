/*
 * Runs this class's main in a separate JVM whose working directory is a temporary folder. It
 * compares the output with and without a .project file in that folder.
 */
package org.apache.log4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggerTest {

    public static void main(String[] args) {
        Logger logger = Logger.getLogger(LoggerTest.class);
        logger.debug("debug text");
        logger.error("error text", new IllegalStateException("cause"));
    }

    @Test
    void printsDebugTextOnlyWhenProjectFileExists(@TempDir Path dir) throws Exception {
        assertEquals("", runIn(dir));
        Files.createFile(dir.resolve(".project"));
        String out = runIn(dir);
        assertTrue(out.contains("debug text ["), out);
        assertTrue(out.contains("error text java.lang.IllegalStateException: cause"), out);
    }

    private static String runIn(Path dir) throws Exception {
        // The child uses the same java binary and classpath, and its stderr is merged into stdout
        // so both are captured.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), LoggerTest.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Output is read to the end before waiting. Exit code 0 is required whether or not
        // anything was printed.
        assertEquals(0, p.waitFor());
        return out;
    }
}
