/*
 * Lets BannerFragment ask the parent fragment that hosts it whether the user is logged in and
 * whether the camera is enabled.
 */
package com.jalrevex.math.ui;

public interface ActivityCallback {

    boolean isLoggedIn();

    boolean isCameraEnabled();

}
