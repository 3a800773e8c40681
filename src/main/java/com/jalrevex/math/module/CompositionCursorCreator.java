/*
 * A CursorCreator for Composition that only overrides toString with a fixed label.
 */
package com.jalrevex.math.module;

import com.zendeza.common.content.CursorCreator;

final class CompositionCursorCreator implements CursorCreator
{
    @Override
    public String toString()
    {
        return "Composition CursorCreator";
    }
}
