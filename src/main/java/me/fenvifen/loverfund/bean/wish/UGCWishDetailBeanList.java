/*
 * Wraps a list of WishDetailInfoBean entries under the field datas.
 */
package me.fenvifen.loverfund.bean.wish;

import java.util.ArrayList;

public class UGCWishDetailBeanList {
    public ArrayList<WishDetailInfoBean> datas;
}
