/*
 * A Runnable that, when run, writes the title given at construction into BrowserActivity's
 * headerText, so the change can be posted for later.
 */
package com.jalrevex.math.ui;

class SetBackTextTask implements Runnable {

    final BrowserActivity activity;
    final String title;

    SetBackTextTask(BrowserActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        activity.headerText.setText(title);
    }

}
