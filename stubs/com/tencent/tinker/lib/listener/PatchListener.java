// Stand-in for Tinker's PatchListener (hot-fix SDK, not served): receives a patch file to install.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
    int onPatchReceived(String path);
}
