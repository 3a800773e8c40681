package com.jalrevex.math.module;

public enum Language
{
    NONE,
    CHINESE,
    ENGLISH,
    MISC;

    /**
     * Out-of-range ordinals, including negative ones, map to NONE rather than throwing.
     */
    public static Language fromOrdinal(final int n)
    {
        Language result = Language.NONE;
        for (final Language language : values())
        {
            if (language.ordinal() == n)
            {
                result = language;
                break;
            }
        }
        return result;
    }
}
