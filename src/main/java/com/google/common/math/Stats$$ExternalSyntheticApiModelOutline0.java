/*
 * Static helpers, each wrapping one constructor or factory call, that return a directory-iteration
 * exception, a file-system exception for a path string, or a millisecond-based duration.
 */
package com.google.common.math;

import java.io.IOException;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.FileSystemException;
import java.time.Duration;

public final class Stats$$ExternalSyntheticApiModelOutline0 {
    public static DirectoryIteratorException m(IOException e) {
        return new DirectoryIteratorException(e);
    }

    public static FileSystemException m(String file) {
        return new FileSystemException(file);
    }

    /**
     * Negative millis give a negative Duration; for example, -1500 becomes minus 1.5 seconds.
     */
    public static Duration m(long millis) {
        return Duration.ofMillis(millis);
    }
}
