/*
 * Serializable folder entry for the image picker that holds its absolute directory, display name,
 * the media it contains and whether it is chosen in the folder list.
 */
package com.quanoto.modules.brick.image.imagepicker.model;

import com.quanoto.modules.camera.module.Media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaFolder implements Serializable {

    private static final long serialVersionUID = -651877780205302769L;
    private String mDir;            // 当前目录的绝对路径
    private String mFolderName;
    /**
     * Starts as an empty list, so getMediaList is non-null until a null list is set. The getter
     * hands out this same list and the setter keeps the caller's reference, so changes on either
     * side show through.
     */
    private List<Media> mediaList = new ArrayList<>();
    private boolean mSelectedStatus;  //文件夹列表里面的item选中状态, 确定显示业务UI

    public String getDir() {
        return mDir;
    }

    public void setDir(String dir) {
        this.mDir = dir;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String folderName) {
        this.mFolderName = folderName;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    public boolean getSelectedStatus() {
        return mSelectedStatus;
    }

    public void setSelectedStatus(boolean mSelectedStatus) {
        this.mSelectedStatus = mSelectedStatus;
    }
}
