// Stand-in for Tinker's SharePatchFileUtil (hot-fix SDK, not served): patch file names and digests.
package com.tencent.tinker.loader.shareutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class SharePatchFileUtil {
    private SharePatchFileUtil() {
    }

    /** "patch-" and the first 8 characters of the patch version (its md5); null for no version. */
    public static String getPatchVersionDirectory(String version) {
        if (version == null || version.length() < 8) {
            return null;
        }
        return "patch-" + version.substring(0, 8);
    }

    public static String getMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
