/*
 * Declares an empty public class with no members.
 */
package com.jalrevex.math.content;

public class ContentConstants {
}
