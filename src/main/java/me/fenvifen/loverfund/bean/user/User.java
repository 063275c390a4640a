package me.fenvifen.loverfund.bean.user;

/**
 * The logged-in user as the server sends it after login or registration: the profile under "user".
 */
public class User {
    public UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}
