/*
 * Declares an empty interface that extends Android's IInterface, the base type for binder
 * interfaces.
 */
package com.jallevan;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
