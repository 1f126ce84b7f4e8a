package com.fr.stable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Helpers of the program: paths and the licence file's bytes.
 */
public class StableUtils {

    /**
     * The parts joined by the file separator.
     */
    public static String pathJoin(String first, String... rest) {
        return Paths.get(first, rest).toString();
    }

    /**
     * The bytes of the licence file named by the system property fr.licence; null when there is none.
     */
    public static byte[] getBytes() {
        String name = System.getProperty("fr.licence");
        if (name == null) {
            return null;
        }
        Path path = Paths.get(name);
        try {
            return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
