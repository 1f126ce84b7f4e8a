/*
 * Runs PostInstall in a child JVM against bin/ide.cfg under a temporary ideHome, then checks how
 * the -J-Xmx option has been rewritten.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PostInstallTest {

    @TempDir
    Path ideHome;

    @Test
    void raisesSmallHeapAppendsMissingOneAndLeavesBiggerAlone() throws Exception {
        // A smaller heap (96m) is raised to 256m in place, a missing -J-Xmx is added on its own
        // line, and larger values (512m, 1g) stay as they are.
        assertEquals("-J-Xms24m -J-Xmx256m -J-Xss2m\n", run("-J-Xms24m -J-Xmx96m -J-Xss2m\n"));
        assertEquals("-J-Xms24m\n-J-Xmx256m\n", run("-J-Xms24m\n"));
        assertEquals("-J-Xmx512m\n", run("-J-Xmx512m\n"));
        assertEquals("-J-Xmx1g\n", run("-J-Xmx1g\n"));
    }

    private String run(String cfg) throws Exception {
        Path file = ideHome.resolve("bin").resolve("ide.cfg");
        Files.createDirectories(file.getParent());
        Files.writeString(file, cfg);
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-DideHome=" + ideHome, "-cp", System.getProperty("java.class.path"), "PostInstall")
                .inheritIO().start();
        assertEquals(0, p.waitFor());
        // Line separators are turned into \n so the expected strings hold on every platform.
        return Files.readString(file).replace(System.lineSeparator(), "\n");
    }
}
