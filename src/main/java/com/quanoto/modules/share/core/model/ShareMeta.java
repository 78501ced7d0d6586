package com.quanoto.modules.share.core.model;

import com.quanoto.modules.media.MediaShareModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one share offers: the channels to pick from (options) and, per channel target, the data
 * sent to it (details); source tells which screen shares, transaction tags the request to the
 * share SDK.
 */
public class ShareMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    public int source;
    public String transaction;
    public List<ShareOption> options = new ArrayList<>();
    public Map<Integer, BaseShareData> details = new HashMap<>();

    /**
     * One channel of the share panel: its target code, title, icon and an optional tag.
     */
    public static class ShareOption implements Serializable {
        private static final long serialVersionUID = 1L;

        public int target;
        public String title;
        public int iconResId;
        public String tag;
        public int tagResId;

        public ShareOption() {
        }

        public ShareOption(int target, String title, int iconResId) {
            this.target = target;
            this.title = title;
            this.iconResId = iconResId;
        }
    }

    /**
     * The data sent to one channel: texts, link, images and style (0 a web page, 1 an image).
     */
    public static class BaseShareData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public String desc;
        public String friendDesc;
        public String circleDesc;
        public String linkUrl;
        public String dotUrl;
        public String imageUrl;
        public String defaultImageUrl;
        public String logoUrl;
        public int style;
        public String afterSaveUrl;
        public String successToastContent;
        public List<MediaShareModel> shareModelList;

        public BaseShareData() {
        }

        /**
         * A copy of the other data's fields (the image list is shared).
         */
        public BaseShareData(BaseShareData other) {
            if (other == null) {
                return;
            }
            title = other.title;
            desc = other.desc;
            friendDesc = other.friendDesc;
            circleDesc = other.circleDesc;
            linkUrl = other.linkUrl;
            dotUrl = other.dotUrl;
            imageUrl = other.imageUrl;
            defaultImageUrl = other.defaultImageUrl;
            logoUrl = other.logoUrl;
            style = other.style;
            afterSaveUrl = other.afterSaveUrl;
            successToastContent = other.successToastContent;
            shareModelList = other.shareModelList;
        }
    }
}
