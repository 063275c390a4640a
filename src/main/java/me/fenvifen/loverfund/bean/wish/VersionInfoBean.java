/*
 * Holds version-check data: the newest version, its content text and an update flag, all kept as
 * strings.
 */
package me.fenvifen.loverfund.bean.wish;

public class VersionInfoBean {
    public String newest_version;
    public String content;
    public String is_update;          // "0, 1"
}
