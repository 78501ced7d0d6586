/*
 * Turns a response body into a KulaClassifyModel: the body is read as a JSON object, the value
 * under frontCategorySceneCategoryStyleVO is taken as text, and JsonParser maps that text onto the
 * model.
 */
package com.allania.star.classify;

import app.json2.JsonParser;

import com.quanoto.modules.net.SimpleResponseParser;
import com.allania.star.classify.model.KulaClassifyModel;

import org.json.JSONObject;

/**
 * 解析 KulaClassifyModel
 */
public final class ClassifyModelParser extends SimpleResponseParser {
    @Override
    public final Object parseBody(String body) throws Exception {
        JSONObject rootObject = new JSONObject(body);
        String classifyJson = rootObject.optString("frontCategorySceneCategoryStyleVO");
        KulaClassifyModel kulaClassifyModel =
                JsonParser.parseObject(classifyJson, KulaClassifyModel.class);
        return kulaClassifyModel;
    }
}
