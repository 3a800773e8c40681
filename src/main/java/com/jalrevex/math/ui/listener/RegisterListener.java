package com.jalrevex.math.ui.listener;

/**
 * success tells whether that registration or unregistration worked.
 */
public interface RegisterListener {
    // register: true for a registration, false for an unregistration
    void onRegisterChanged(boolean register, boolean success);
}
