/*
 * Turns the results of push alias, mobile-number, tag and tag-check operations into one log line
 * each under the JIGUANG tag. Each callback takes the sequence and error code from the
 * JPushMessage and passes them, with that operation's value, to one private formatter. None of the
 * callbacks reads the Context argument. The single shared instance is created eagerly and holds no
 * mutable state.
 */
package push;

import android.content.Context;

import app.util.LogUtils;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the push tag, alias and mobile-number operations that PushMessageService hands on,
 * and logs each one with its sequence and error code (0 is success).
 */
public class PushOperationHelper {
    private static final String TAG = "JIGUANG";
    private static final PushOperationHelper INSTANCE = new PushOperationHelper();

    public static PushOperationHelper getInstance() {
        return INSTANCE;
    }

    public void onAliasResult(Context context, JPushMessage message) {
        log("alias", message.getSequence(), message.getErrorCode(), message.getAlias());
    }

    public void onMobileNumberResult(Context context, JPushMessage message) {
        log("mobile number", message.getSequence(), message.getErrorCode(), message.getMobileNumber());
    }

    public void onTagResult(Context context, JPushMessage message) {
        // String.valueOf turns the tag set into text, and a null set into "null".
        log("tags", message.getSequence(), message.getErrorCode(), String.valueOf(message.getTags()));
    }

    public void onCheckTagResult(Context context, JPushMessage message) {
        log("check tag", message.getSequence(), message.getErrorCode(),
                message.getCheckTag() + " bound: " + message.getTagCheckStateResult());
    }

    private void log(String operation, int sequence, int errorCode, String value) {
        // Example: sequence 3 with error code 5 logs "[alias] sequence 3 failed with 5: value".
        // Code 0 logs "done:" in place of the failure part.
        LogUtils.i(TAG, "[" + operation + "] sequence " + sequence
                + (errorCode == 0 ? " done: " : " failed with " + errorCode + ": ") + value);
    }
}
