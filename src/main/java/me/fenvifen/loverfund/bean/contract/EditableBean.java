/*
 * Reports the current user's edit permission and role for a contract as integer codes.
 */
package me.fenvifen.loverfund.bean.contract;

public class EditableBean {
    // 当前用户的是否可以编辑
    public int is_edit; // 0:无权限;1:可编辑;2:可确认
    public int user_type; // 登录用户身份：0:创建者,1:被动接受者
}
