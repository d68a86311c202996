/*
 * Reads the first item of the system clipboard as text and can wipe the clipboard in the same
 * call. The service is looked up on the application context from AppBootstrap. Any failure along
 * the way is logged and turned into a null result, so callers only ever see a string or null.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import app.core.AppBootstrap;

/**
 * 剪贴板助手
 */
@StabilityInferred(parameters = 1)
public final class ClipboardHelper {
    /**
     * Shared instance; the class holds no state, so every caller can use this one object.
     */
    public static final ClipboardHelper INSTANCE = new ClipboardHelper();

    /**
     * 读取剪贴板文本
     * @param shouldClear 读取后是否清除剪贴板
     * @return 剪贴板文本，无内容或非文本返回 null
     */
    @Nullable
    public String readClipboardText(boolean shouldClear) {
        try {
            Object service = AppBootstrap.getAppContext().getSystemService(
                    Context.CLIPBOARD_SERVICE
            );
            
            // A missing or unexpected service becomes null here, which later makes the method
            // return null instead of failing.
            ClipboardManager clipboard = service instanceof ClipboardManager
                    ? (ClipboardManager) service
                    : null;
            
            ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
            // Only item 0 is read, so any further items in a multi-item clip are ignored.
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);
                
                if (shouldClear) {
                    // The clipboard is replaced by an empty plain-text clip before the item is
                    // converted. This is safe because the item was already taken from the old
                    // clip.
                    clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                }
                
                // coerceToText also turns URI or intent items into text, so non-text clips can
                // still yield a string.
                CharSequence text = item.coerceToText(AppBootstrap.getAppContext());
                return text != null ? text.toString() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取剪贴板文本，mask 第 0 位置位时 shouldClear 取默认值 true
     */
    public static String readClipboardTextWithDefaults(ClipboardHelper clipboardHelper, boolean shouldClear, int mask, Object unused) {
        // Bit 0 of mask forces shouldClear to true; otherwise the given flag is used. For example,
        // mask 1 with false still clears.
        return clipboardHelper.readClipboardText((mask & 1) != 0 ? true : shouldClear);
    }
}
