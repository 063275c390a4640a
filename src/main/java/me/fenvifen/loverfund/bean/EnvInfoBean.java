/*
 * Describes the server environment as a version string plus an environment branch name.
 */
package me.fenvifen.loverfund.bean;

/**
 * Http运行环境标识
 */

public class EnvInfoBean {

    public String version;

    /**
     * 分支：正式站：online；预发布站：pre；测试站：test；本地：local
     */
    public String env;
}
