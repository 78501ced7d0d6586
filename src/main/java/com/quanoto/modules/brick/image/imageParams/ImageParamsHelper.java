/*
 * Chooses how image-processing parameters are built from an image URL. resolveBuilderType matches
 * the URL against the netEaseHosts list, and createBuilderByType turns the result into a concrete
 * ImageParamsBuilder. createBuilderForKey chains the two, stores the URL on the builder and sets
 * its indicator flag. uploadError reports an unsupported operation as a caught exception instead
 * of throwing.
 */
package com.quanoto.modules.brick.image.imageParams;

import app.util.StringUtils;

import com.quanoto.core.util.ExceptionUtils;

import java.util.Arrays;
import java.util.List;

public final class ImageParamsHelper {

    /**
     * 使用 TYPE_NETEASE 参数的图片域名
     */
    public static List<String> netEaseHosts = Arrays.asList(
            "shop.files.cdn-one.example", "files.cdn-one.example", "media.cdn-two.example", "web.cdn-two.example",
            "vendor.edge.cdn-three.example", "shop.edge1.cdn-three.example", "shop.edge2.cdn-three.example",
            "shop.edge3.cdn-three.example", "shop.edge4.cdn-three.example", "shop.edge5.cdn-three.example",
            "shop.mirror.cdn-three.example", "shop.mirror1.cdn-three.example", "shop.mirror2.cdn-three.example",
            "shop.mirror3.cdn-three.example", "shop.mirror4.cdn-three.example", "shop.mirror5.cdn-three.example",
            "vendor.mirror.cdn-three.example",
            "assets.cdn-two.example", "pics.cdn-two.example", "shop3.accel.example", "shop4.accel.example",
            "media.accel.example", "vendor.accel.example", "shopfiles.accel.example",
            "shop2.accel.example", "shop5.accel.example", "web.accel.example",
            "shop1.accel.example", "social.edge.cdn-three.example", "site.cdn-two.example",
            "shop.east.cloud-four.example", "social.east.cloud-four.example", "vendor.east.cloud-four.example",
            "cloud-four.example");


    /**
     * 图片处理类型
     */
    public enum PARAMS_BUILDER_TYPE {
        TYPE_NETEASE,
        TYPE_ALI
    }

    /**
     * 根据图片地址判断参数构建类型
     */
    public static PARAMS_BUILDER_TYPE resolveBuilderType(String url) {
        // A null or empty URL defaults to TYPE_NETEASE.
        if (StringUtils.isEmpty(url)) {
            return PARAMS_BUILDER_TYPE.TYPE_NETEASE;
        }
        for (String host : netEaseHosts) {
            // Plain case-sensitive substring test anywhere in the URL, so a listed host appearing
            // in the path or query also matches; the first match returns.
            if (url.contains(host)) {
                return PARAMS_BUILDER_TYPE.TYPE_NETEASE;
            }
        }
        return PARAMS_BUILDER_TYPE.TYPE_ALI;
    }

    public static ImageParamsBuilder createBuilderByType(PARAMS_BUILDER_TYPE hostUrlType) {
        // Any type other than TYPE_ALI gets the Netease builder; a null type throws
        // NullPointerException from the enum switch.
        switch (hostUrlType) {
            case TYPE_ALI:
                return new AliImageParamsBuilder();
            default:
                return new NeteaseImageParamsBuilder();
        }
    }

    /**
     * 按图片地址创建参数构建器，并以该地址作为 key
     */
    public static ImageParamsBuilder createBuilderForKey(String url) {
        // An empty or null URL is stored as an empty string, so the builder never receives null.
        if (StringUtils.isEmpty(url)) {
            ImageParamsBuilder imageParams = createBuilderByType(resolveBuilderType(url));
            imageParams.setUrl("");
            imageParams.setIndicatorBaseUrl(true);
            return imageParams;
        }

        ImageParamsBuilder imageParams = createBuilderByType(resolveBuilderType(url));
        imageParams.setUrl(url);
        imageParams.setIndicatorBaseUrl(true);
        return imageParams;
    }

    /**
     * Reports an image operation that a builder does not support, as a caught exception.
     */
    public static void uploadError(String message) {
        // The message is wrapped in a new Exception and handed to the reporter; nothing is thrown
        // to the caller.
        ExceptionUtils.uploadCatchedException(new Exception(message));
    }
}
