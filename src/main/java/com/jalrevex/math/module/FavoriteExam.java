/*
 * A deprecated serializable record of a favorited question. Its identity in equals and hashCode
 * rests only on questionId, so two entries with different favorite ids or times but the same
 * question count as one in hash-based collections.
 */
package com.jalrevex.math.module;

import java.io.Serializable;
import java.util.List;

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
        boolean equal = true;
        if (this == o)
        {
            equal = true;
        }
        else if (o == null)
        {
            equal = false;
        }
        else if (this.getClass() != o.getClass())
        {
            equal = false;
        }
        else
        {
            final FavoriteExam favorite = (FavoriteExam)o;
            // Two null questionIds count as equal; a null on only one side counts as unequal.
            if (this.questionId == null)
            {
                if (favorite.questionId != null)
                {
                    equal = false;
                }
            }
            else if (!this.questionId.equals(favorite.questionId))
            {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int hashCode()
    {
        // A null questionId hashes to 31, which agrees with equals treating null ids as equal; for
        // example, an id whose hash is 5 gives 36.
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
