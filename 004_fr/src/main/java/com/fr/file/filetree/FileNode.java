package com.fr.file.filetree;

/**
 * A file or folder of the Env, by its path in the Env (e.g. reportlets/sales/a.cpt).
 */
public class FileNode {

    private final String envPath;
    private final boolean directory;

    public FileNode(String envPath, boolean directory) {
        this.envPath = envPath;
        this.directory = directory;
    }

    public String getEnvPath() {
        return envPath;
    }

    public boolean isDirectory() {
        return directory;
    }

    public String getName() {
        int slash = envPath.lastIndexOf('/');
        return slash < 0 ? envPath : envPath.substring(slash + 1);
    }
}
