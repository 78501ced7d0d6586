/*
 * Holds the settings passed between screens for picking several images: the paths already chosen,
 * a selection limit, an entry-point code, extra data and a sticker flag. The class is
 * Serializable, so the path list and extra must also be serializable for the object to serialize.
 */
package com.quanoto.modules.brick.image;

import app.collection.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class ImageMultiSelectOptions implements Serializable {
    private static final long serialVersionUID = -6848773470331979540L;

    private List<String> selectedPathList; // 已选择的图片列表
    private int maxSelectCount; // 最大选择图片数量
    private int trigger; // 触发请求的入口
    private Serializable extra; // 页面间传递的可序列化数据
    private boolean isJumpSticker = false; // 是否跳转贴图

    /**
     * Fills in only the list and the limit, leaving trigger at 0, extra null and isJumpSticker
     * false; the list is stored by reference, not copied.
     */
    public static ImageMultiSelectOptions getDefaultOptions(List<String> selectedPathList, int maxSelectCount){
        ImageMultiSelectOptions multiSelectOptions = new ImageMultiSelectOptions();
        multiSelectOptions.setSelectedPathList(selectedPathList);
        multiSelectOptions.setMaxSelectCount(maxSelectCount);

        return multiSelectOptions;
    }

    /**
     * Returns 0 for a null or empty list, otherwise the list's size.
     */
    public int getSelectedImageCount(){
        if(CollectionUtils.isEmpty(selectedPathList)){
            return 0;
        }

        return selectedPathList.size();
    }

    public Serializable getExtra() {
        return extra;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public List<String> getSelectedPathList() {
        return selectedPathList;
    }

    public int getTrigger() {
        return trigger;
    }

    public boolean isJumpSticker() {
        return isJumpSticker;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }

    /**
     * Unlike the other setters it returns this, so it can be chained after getDefaultOptions.
     */
    public ImageMultiSelectOptions setJumpSticker(boolean jumpSticker) {
        isJumpSticker = jumpSticker;
        return this;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setSelectedPathList(List<String> selectedPathList) {
        this.selectedPathList = selectedPathList;
    }

    public void setTrigger(int trigger) {
        this.trigger = trigger;
    }
}
