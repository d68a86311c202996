/*
 * Compile-time constants marking a release, non-debug build under the RTMP client package name.
 */
package app.rtmp.config;

public final class RtmpBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "io.antmedia.rtmp_client";
    public static final String BUILD_TYPE = "release";
}
