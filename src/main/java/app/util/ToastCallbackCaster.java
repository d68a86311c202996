/*
 * Casts an untyped object to Toast.Callback. A null stays null, and any other type throws
 * ClassCastException.
 */
package app.util;

import android.widget.Toast;

/**
 * 将任意对象强制转换为 Toast.Callback
 */
public final class ToastCallbackCaster {

    public static Toast.Callback asToastCallback(Object callback) {
        return (Toast.Callback) callback;
    }
}
