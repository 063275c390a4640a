/*
 * Carries one payment parameter string in a public field and has no other logic.
 */
package me.fenvifen.loverfund.bean;

public class AliPayParams {
    //支付参数字符串
    public String param;
}
