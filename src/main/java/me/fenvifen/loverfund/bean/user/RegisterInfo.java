package me.fenvifen.loverfund.bean.user;

/**
 * Carries only the registration flag.
 */
public class RegisterInfo {
    //是否注册用户 0:未注册 1:已注册
    public int is_register;
}
