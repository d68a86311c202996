/*
 * Compile-time constants marking a release, non-debug build under this package name.
 */
package app.alralin.config;

public final class AlralinBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.pangle.cn.alralin.base";
    public static final String BUILD_TYPE = "release";
}
