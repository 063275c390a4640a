/*
 * Wraps a list of anniversary records under the single field datas.
 */
package me.fenvifen.loverfund.bean.memory;

import java.util.ArrayList;

public class MemoryNotifyListBean {
    public ArrayList<MemoryDetailBean> datas;
}
