package me.nereo.multi_image_selector.listener;

/**
 * Describe： 选择照片回调接口
 */
public interface OnCategorySelectedListener {

    /**
     * 分类选择回调
     *
     * @param category 选中分类
     */
    void eI(String category);
}
