/*
 * Carries update-check data: whether an update exists, the newest version, and a content string.
 */
package me.fenvifen.loverfund.bean;

public class VersionInfoBean {
    public boolean is_update;
    public String newest_version;
    public String content;
}
