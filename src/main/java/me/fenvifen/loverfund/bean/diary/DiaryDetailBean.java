/*
 * Wraps a single diary entry and reuses the nested detail type from DiaryListBean.
 */
package me.fenvifen.loverfund.bean.diary;

public class DiaryDetailBean {

    public DiaryListBean.UserDiaryDetailBean user_diary;
}
