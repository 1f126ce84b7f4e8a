/*
 * Provides exclusive, non-blocking file locks that coordinate GeoJSON runs: one per profile in a
 * state directory, and one shared execution lock in a coordination directory. Both entry points
 * validate their directory, resolve the lock file canonically and require it to sit directly
 * inside that directory, then hand off to lockCanonicalFile, which opens the file and calls
 * tryLock. The returned object owns the open handle and the lock until close. Contention from
 * another process or within this JVM surfaces as AlreadyHeldException, and close releases the lock
 * but leaves the file on disk.
 */
package com.selmevia.insight.web.geojson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Owns a GeoJSON profile lock or the deployment-wide GeoJSON operation lock until closed.
 */
public final class GeoJsonRunLock implements AutoCloseable {
    private final File lockFile;
    private final RandomAccessFile lockHandle;
    private final FileLock fileLock;
    /**
     * Makes close idempotent; a second call returns without touching the lock or handle.
     */
    private boolean closed;

    private GeoJsonRunLock(File lockFile, RandomAccessFile lockHandle, FileLock fileLock) {
        this.lockFile = lockFile;
        this.lockHandle = lockHandle;
        this.fileLock = fileLock;
    }

    /**
     * Acquires the lock for one profile immediately. The returned object owns the file lock
     * until close. If the lock is already held, an AlreadyHeldException is thrown.
     */
    public static GeoJsonRunLock acquire(File stateDir, String profileName) throws IOException {
        validateStateDirectory(stateDir);
        validateProfileName(profileName);
        // Comparing canonical forms rejects a lock file that resolves elsewhere through a symbolic
        // link, even though the name check already rejects separators.
        File canonicalStateDirectory = stateDir.getCanonicalFile();
        File candidate = new File(stateDir, profileName + ".lock");
        File canonicalLockFile = candidate.getCanonicalFile();
        if (!canonicalStateDirectory.equals(canonicalLockFile.getParentFile())) {
            throw new IllegalArgumentException("profile lock file must remain in the state directory");
        }
        // Profile contention reports the profile name in the exception message.
        return lockCanonicalFile(canonicalLockFile, profileName, false);
    }

    /**
     * Acquires the single deployment-wide GeoJSON operation coordination lock.
     */
    public static GeoJsonRunLock acquireExecutionLock(File coordinationDir) throws IOException {
        // Unlike the state directory, the coordination directory must be absolute.
        validateExecutionDirectory(coordinationDir);
        File canonicalCoordinationDirectory = coordinationDir.getCanonicalFile();
        File candidate = new File(coordinationDir, "execution.lock");
        File canonicalLockFile = candidate.getCanonicalFile();
        if (!canonicalCoordinationDirectory.equals(canonicalLockFile.getParentFile())) {
            throw new IllegalArgumentException("execution lock file must remain in the coordination directory");
        }
        // No description is passed, since the deployment-scoped message does not use one.
        return lockCanonicalFile(canonicalLockFile, null, true);
    }

    private static GeoJsonRunLock lockCanonicalFile(File canonicalLockFile,
                                                    String contendedDescription,
                                                    boolean deploymentScoped) throws IOException {
        RandomAccessFile opened = null;
        try {
            opened = new RandomAccessFile(canonicalLockFile, "rw");
            FileLock acquired;
            try {
                // tryLock returns at once: null when another process holds the lock, and
                // OverlappingFileLockException when this JVM already holds a lock on the file, for
                // example a second acquire for the same profile before the first is closed.
                acquired = opened.getChannel().tryLock();
            } catch (OverlappingFileLockException e) {
                throw new AlreadyHeldException(contendedDescription, deploymentScoped, e);
            }
            if (acquired == null) {
                throw new AlreadyHeldException(contendedDescription, deploymentScoped);
            }
            return new GeoJsonRunLock(canonicalLockFile, opened, acquired);
        } catch (IOException e) {
            closeAfterFailedAcquire(opened, e);
            throw e;
        } catch (RuntimeException e) {
            closeAfterFailedAcquire(opened, e);
            throw e;
        }
    }

    private static void validateStateDirectory(File stateDir) {
        if (stateDir == null) {
            throw new IllegalArgumentException("stateDir must not be null");
        }
        // A relative stateDir is accepted here; acquire canonicalizes it afterwards.
        if (!stateDir.exists() || !stateDir.isDirectory()) {
            throw new IllegalArgumentException(
                "stateDir must be an existing directory");
        }
    }

    private static void validateExecutionDirectory(File coordinationDir) {
        if (coordinationDir == null) {
            throw new IllegalArgumentException("coordinationDir must not be null");
        }
        if (!coordinationDir.isAbsolute()) {
            throw new IllegalArgumentException("coordinationDir must be absolute");
        }
        if (!coordinationDir.exists() || !coordinationDir.isDirectory()) {
            throw new IllegalArgumentException("coordinationDir must be an existing directory");
        }
    }

    private static void validateProfileName(String profileName) {
        // A name made only of spaces counts as blank.
        if (profileName == null || profileName.trim().length() == 0) {
            throw new IllegalArgumentException("profileName must not be blank");
        }
        // Rejects names that would step out of the directory or add a path or drive part, such as
        // "../x" or "c:x"; all other characters pass.
        if (".".equals(profileName)
                || "..".equals(profileName)
                || profileName.indexOf('/') >= 0
                || profileName.indexOf('\\') >= 0
                || profileName.indexOf(':') >= 0) {
            throw new IllegalArgumentException("profileName must be a single file-name component");
        }
    }

    private static void closeAfterFailedAcquire(RandomAccessFile opened, Throwable failure) {
        if (opened == null) {
            return;
        }
        try {
            opened.close();
        } catch (IOException closeFailure) {
            // The acquire failure stays the primary exception, and a close error is attached to it
            // as suppressed.
            failure.addSuppressed(closeFailure);
        }
    }

    public File getLockFile() {
        return lockFile;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        IOException failure = null;
        try {
            // A lock that is no longer valid, for example because its channel was closed, is not
            // released again.
            if (fileLock.isValid()) {
                fileLock.release();
            }
        } catch (IOException e) {
            failure = e;
        }
        // The handle is closed even when release failed; the first error is thrown and any later
        // one is suppressed onto it.
        try {
            lockHandle.close();
        } catch (IOException e) {
            if (failure == null) {
                failure = e;
            } else {
                failure.addSuppressed(e);
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * Thrown when the requested lock is already held, whether by another process or
     * through an overlapping lock request in this JVM.
     */
    public static final class AlreadyHeldException extends IOException {
        private static final long serialVersionUID = 1L;

        /**
         * Both profile-only constructors produce the per-profile message.
         */
        private AlreadyHeldException(String profileName) {
            super(message(profileName, false));
        }

        private AlreadyHeldException(String profileName, Throwable cause) {
            this(profileName, false, cause);
        }

        private AlreadyHeldException(String description, boolean deploymentScoped) {
            super(message(description, deploymentScoped));
        }

        private AlreadyHeldException(String description, boolean deploymentScoped, Throwable cause) {
            super(message(description, deploymentScoped), cause);
        }

        /**
         * The deployment-scoped message ignores description, which is null for the execution lock.
         */
        private static String message(String description, boolean deploymentScoped) {
            if (deploymentScoped) {
                return "another GeoJSON operation is already running for this deployment";
            }
            return "another run is already in progress for profile '" + description + "'";
        }
    }
}
