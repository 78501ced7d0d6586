/*
 * Fills a caller-supplied map from weex bundle id to a bundle path under weexfiles/, following
 * each module's folder layout. Every id that the app route table uses as a bundleId extra appears
 * here. The rest, such as FansList or the pay pages, have no route in the shown tables.
 */
package com.quanoto.annotation.provider.result;

import com.quanoto.annotation.provider.WeexBundleProvider;

import java.util.Map;

/**
 * Holds no state. Each of the 24 puts uses a distinct key, so none overwrites another within one
 * call, but an entry already in the map under the same id is replaced.
 */
public class WeexGenerator implements WeexBundleProvider {
    @Override
    public void loadWeexBundle(Map<String, String> weexBundleData) {
         // Example: MsgCenter resolves to weexfiles/seeding/message/msgcenter/MsgCenter.js, the
         // same tail as its bundleUrl in the app route table.
         weexBundleData.put("MsgCenter", "weexfiles/seeding/message/msgcenter/MsgCenter.js");
         weexBundleData.put("SeedingCommentMsg", "weexfiles/seeding/message/comment/SeedingCommentMsg.js");
         weexBundleData.put("PraiseMeMsg", "weexfiles/seeding/message/praiseme/PraiseMeMsg.js");
         weexBundleData.put("SeedingNotificationMsg", "weexfiles/seeding/message/notification/SeedingNotificationMsg.js");
         weexBundleData.put("SeedingFocusList", "weexfiles/seeding/message/focuslist/SeedingFocusList.js");
         weexBundleData.put("CommentDetailLayer", "weexfiles/seeding/comment/detaillayer/CommentDetailLayer.js");
         weexBundleData.put("CommentDetail", "weexfiles/seeding/comment/detail/CommentDetail.js");
         weexBundleData.put("FansList", "weexfiles/seeding/personal/focus/FansList.js");
         weexBundleData.put("DraftList", "weexfiles/seeding/personal/draft/DraftList.js");
         weexBundleData.put("PersonalCenter", "weexfiles/seeding/personal/main/PersonalCenter.js");
         weexBundleData.put("AskQuestion", "weexfiles/seeding/question/ask/AskQuestion.js");
         weexBundleData.put("QuesAndAns", "weexfiles/seeding/question/faqs/QuesAndAns.js");
         weexBundleData.put("QuestionDetail", "weexfiles/seeding/question/detail/QuestionDetail.js");
         weexBundleData.put("AskNext", "weexfiles/seeding/question/next/AskNext.js");
         weexBundleData.put("WriteIdea", "weexfiles/seeding/idea/write/WriteIdea.js");
         weexBundleData.put("GoRecommend", "weexfiles/seeding/recommend/go/GoRecommend.js");
         weexBundleData.put("WriteRecommend", "weexfiles/seeding/recommend/write/WriteRecommend.js");
         weexBundleData.put("RecommendDetail", "weexfiles/seeding/recommend/detail/RecommendDetail.js");
         // Ids mix CamelCase, kebab-case and snake_case; "AskQuestion" and "ask_question" are
         // separate keys that point to different files.
         weexBundleData.put("ht-pay-goodslist-page", "weexfiles/pay/ht-pay-goodslist-page.js");
         weexBundleData.put("pay-main-page", "weexfiles/pay/pay-main-page.js");
         weexBundleData.put("brand-feeds", "weexfiles/brand/feeds/brand-feeds.js");
         weexBundleData.put("ask_question", "weexfiles/answer/ask_question.js");
         weexBundleData.put("answer_detail", "weexfiles/answer/answer_detail.js");
         weexBundleData.put("answer_list", "weexfiles/answer/answer_list.js");
       }
}
