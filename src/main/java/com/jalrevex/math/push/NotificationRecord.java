/*
 * Plain data holder for one shown push notification, filled field by field by MessageReceiver and
 * then handed to NotificationStore and to listeners. It does no validation, so any field may be
 * null except actionType, which defaults to 0.
 */
package com.jalrevex.math.push;

public class NotificationRecord {
    /**
     * Boxed type, so the id can be held as null.
     */
    private Long msgId;
    private String title;
    private String content;
    private int actionType;
    private String activity;
    private String time;

    public NotificationRecord() {
    }

    /**
     * Full constructor and the only way notificationId gets set; its argument order puts activity
     * before actionType.
     */
    public NotificationRecord(Integer notificationId, Long msgId, String title, String content, String activity, int actionType, String time) {
        this.notificationId = notificationId;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.actionType = actionType;
        this.time = time;
    }

    private Integer notificationId;

    public Long getMsgId() {
        return msgId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }

    public int getActionType() {
        return actionType;
    }
}
