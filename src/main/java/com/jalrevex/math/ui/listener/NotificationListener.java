/*
 * Callback given the notification record that has just been shown.
 */
package com.jalrevex.math.ui.listener;

import com.jalrevex.math.push.NotificationRecord;

public interface NotificationListener {
    void onNotificationShown(NotificationRecord notification);
}
