package com.jalrevex.math.module;

import java.io.Serializable;
import java.util.List;

/**
 * Favorite question model marked deprecated.
 */
@Deprecated
public class FavoriteExam implements Serializable
{
    public long favoriteTime;
    public long favoriteId;
    public int subjectId;
    public int category;
    public String questionId;
    public String questionContent;
    public String subjectName;
    public List options;

    @Override
    public boolean equals(final Object o)
    {
        // Equality depends only on questionId; two null ids compare equal.
        boolean b = true;
        if (this == o)
        {
            b = true;
        }
        else if (o == null)
        {
            b = false;
        }
        else if (this.getClass() != o.getClass())
        {
            b = false;
        }
        else
        {
            final FavoriteExam favorite = (FavoriteExam)o;
            if (this.questionId == null)
            {
                if (favorite.questionId != null)
                {
                    b = false;
                }
            }
            else if (!this.questionId.equals(favorite.questionId))
            {
                b = false;
            }
        }
        return b;
    }

    @Override
    public int hashCode()
    {
        // A null questionId hashes to 31, keeping hashCode consistent with equals.
        int hashCode = 0;
        if (this.questionId != null)
        {
            hashCode = this.questionId.hashCode();
        }
        return 31 + hashCode;
    }

    @Override
    public String toString()
    {
        return "FavoriteExam [id=" + this.favoriteId + ", questionId=" + this.questionId + ", questionContent=" + this.questionContent + ", favoriteTime=" + this.favoriteTime + ", category=" + this.category + ", subjectId=" + this.subjectId + ", subjectName=" + this.subjectName + ", options=" + this.options + "]";
    }
}
