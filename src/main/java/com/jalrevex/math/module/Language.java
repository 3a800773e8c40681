/*
 * Lists the languages a search can carry and maps a stored ordinal back to a constant.
 */
package com.jalrevex.math.module;

public enum Language
{
    NONE,
    CHINESE,
    ENGLISH,
    MISC;

    /**
     * Scans values() in order; any ordinal outside 0..3, such as -1 or 4, yields NONE. History
     * stores ordinals, so reordering the constants changes what stored numbers mean.
     */
    public static Language fromOrdinal(final int ordinal)
    {
        Language result = Language.NONE;
        for (final Language language : values())
        {
            if (language.ordinal() == ordinal)
            {
                result = language;
                break;
            }
        }
        return result;
    }
}
