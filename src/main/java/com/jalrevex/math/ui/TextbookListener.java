/*
 * A marker interface with no methods. TextbookFragment requires its hosting activity to implement
 * it.
 */
package com.jalrevex.math.ui;

public interface TextbookListener {

}
