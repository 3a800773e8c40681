/*
 * Declares a final class named Constants that has no members.
 */
package com.jalrevex.math;

public final class Constants {
}
