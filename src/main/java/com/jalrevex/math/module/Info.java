/*
 * Plain mutable holder of five text fields (title, subtitle, summary, detail, remark) with a
 * getter and a setter for each. Every field stays null until its setter is called, and no value is
 * checked.
 */
package com.jalrevex.math.module;

public class Info
{
    /**
     * The fields are private and are reached only through the accessors below.
     */
    private String title;
    private String subtitle;
    private String summary;
    private String detail;
    private String remark;

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }

    public String getSubtitle()
    {
        return this.subtitle;
    }

    public void setSubtitle(final String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getSummary()
    {
        return this.summary;
    }

    public void setSummary(final String summary)
    {
        this.summary = summary;
    }

    public String getDetail()
    {
        return this.detail;
    }

    public String getRemark()
    {
        return this.remark;
    }

    public void setRemark(final String remark)
    {
        this.remark = remark;
    }

    public void setDetail(final String detail)
    {
        this.detail = detail;
    }
}
