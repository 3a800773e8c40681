/*
 * Declares what a page host offers: reading and setting its title text, and showing or hiding a
 * share control.
 */
package com.jalrevex.math.ui;

public interface PageHost {

    String getTitleText();

    void setTitleText(String title);

    void setShareVisible(boolean show);

}
