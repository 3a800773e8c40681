/*
 * A CursorCreator for History that only overrides toString with a fixed label.
 */
package com.jalrevex.math.module;

import com.zendeza.common.content.CursorCreator;

final class HistoryCursorCreator implements CursorCreator
{
    @Override
    public String toString()
    {
        return "History CursorCreator";
    }
}
