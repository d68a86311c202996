// Stand-in for JPush's NotificationCustomButton (push SDK, not served): a button of a notification.
package cn.jpush.android.api;

public class NotificationCustomButton {
    public String name;
    public String actionType;
}
