/*
 * A CursorCreator for Favorite that only overrides toString with a fixed label.
 */
package com.jalrevex.math.module;

import com.zendeza.common.content.CursorCreator;

final class FavoriteCursorCreator implements CursorCreator
{
    @Override
    public String toString()
    {
        return "Favorite CursorCreator";
    }
}
