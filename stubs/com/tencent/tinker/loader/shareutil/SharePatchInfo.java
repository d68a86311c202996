// Stand-in for Tinker's SharePatchInfo (hot-fix SDK, not served): the old and new patch versions,
// kept in patch.info inside the patch directory.
package com.tencent.tinker.loader.shareutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps only the old and new versions in patch.info; Tinker's own SharePatchInfo also records
 * more, such as the device fingerprint, and locks the file.
 */
public class SharePatchInfo {
    public String oldVersion;
    public String newVersion;

    public SharePatchInfo(String oldVersion, String newVersion) {
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    public static SharePatchInfo read(File patchDirectory) {
        File file = new File(patchDirectory, "patch.info");
        if (!file.isFile()) {
            return null;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
            return new SharePatchInfo(p.getProperty("old", ""), p.getProperty("new", ""));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean write(File patchDirectory, SharePatchInfo info) {
        Properties p = new Properties();
        p.setProperty("old", info.oldVersion == null ? "" : info.oldVersion);
        p.setProperty("new", info.newVersion == null ? "" : info.newVersion);
        try (OutputStream out = new FileOutputStream(new File(patchDirectory, "patch.info"))) {
            p.store(out, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
