/*
 * Carries a single integer flag about publishing state.
 */
package me.fenvifen.loverfund.bean.diary;

public class DiaryStateBean {

    public int has_publish;
}
