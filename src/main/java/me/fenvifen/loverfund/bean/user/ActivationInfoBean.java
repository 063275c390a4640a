/*
 * Single-field holder for an activation result flag.
 */
package me.fenvifen.loverfund.bean.user;

public class ActivationInfoBean {
    //激活结果：0：未激活抽奖码，1：已经激活抽奖码
    public int result;
}
