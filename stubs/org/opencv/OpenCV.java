// Stand-in for jenly's OpenCV loader (jenly's opencv build is not served): readies the QR detector
// stand-in, which decodes in Java and needs no native library, and says whether it is ready.
package org.opencv;

public final class OpenCV {
    private static boolean loaded;

    private OpenCV() {
    }

    /** Readies OpenCV for the WeChat QR detector; true once it can be used. */
    public static synchronized boolean initOpenCV() {
        loaded = true;
        return loaded;
    }
}
