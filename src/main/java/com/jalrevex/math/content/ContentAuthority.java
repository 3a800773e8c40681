/*
 * Holds the one content authority URI that the projection classes add table paths to.
 */
package com.jalrevex.math.content;

import android.net.Uri;

public class ContentAuthority {

    public static final Uri AUTHORITY_URI = Uri
            .parse("content://com.jalrevex.math.content");

}
