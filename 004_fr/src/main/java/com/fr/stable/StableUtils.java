package com.fr.stable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Helpers of the program: the licence file's bytes.
 */
public class StableUtils {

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
