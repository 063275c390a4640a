/*
 * Plain holder for one anniversary record: public fields with no logic, where the dates and
 * timestamps stay unparsed strings and the 0/1 flags are ints.
 */
package me.fenvifen.loverfund.bean.memory;

public class MemoryDetailBean {
    public long id;
    public String anniversary_date;
    //是否是默认纪念日，1：是
    public int is_default;
    public String content;
    //是否是每年重复的纪念日，0：否，1：是
    public int is_repeat;
    public String share_img_url;
    public String background_img_url;
    //查询到的离最近纪念日的天数
    public int left_days;
    //已经过的天数
    public int passed_days;
    public String gmt_created;
    public String gmt_modified;
}
