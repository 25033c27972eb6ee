/*
 * Stand-in for the JPush Android client's JPushLocalNotification (cn.jpush.android), which no
 * registry serves: the local notification the app fills in.
 */
package cn.jpush.android.data;

public class JPushLocalNotification {

    public int builderId;
    public String content;
    public String title;
    public long notificationId;
    public long broadcastTime;
    public String extras;

    public void setBuilderId(int builderId) {
        this.builderId = builderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
