/*
 * Page-jump tracking action: its constructor sets category "pageJump" and action type "page" on
 * the inherited builder, and creatBiMark builds a short BI mark string from the inherited values
 * map.
 */
package com.quanoto.modules.track;

import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.StringUtils;

import java.io.Serializable;

/**
 * 页面跳转（到另外一个页面）
 */
public class SkipAction extends BaseAction implements Serializable{
    private static final long serialVersionUID = -8973579392775177959L;
    boolean isEat = false;//是否被吃掉了
    boolean isResumeEat = false;//是否吃掉了

    public SkipAction(){
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("pageJump")
                         .buildActionType("page");
        }
    }

    /**
     * 生成BI MARK
     */
    String creatBiMark() {
        // Returns "" when values is null, bi_mark is absent, or reading throws. Position and
        // location are appended only when they are non-empty and shorter than 4 characters. For
        // example, bi_mark "home", position "12" and location "top1" give "(bimark):home,(p):12",
        // because "top1" is 4 characters long.
        String biMark = "";
        try {
            if (null != values) {
                String value = values.get("bi_mark");
                String position = values.get("position");
                String location = values.get("location");
                if (null != value) {
                    biMark = "(bimark):" + value;
                    if (StringUtils.isNotEmpty(position) && position.length() < 4) {
                        biMark = biMark + ",(p):" + position;
                    }

                    if (StringUtils.isNotEmpty(location) && location.length() < 4) {
                        biMark = biMark + ",(l):" + location;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.e("track", e);
        }

        return biMark;
    }
}
