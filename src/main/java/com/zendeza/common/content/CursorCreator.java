package com.zendeza.common.content;

/**
 * Marks the object a model class builds its instances from database rows with.
 */
public interface CursorCreator {
}
