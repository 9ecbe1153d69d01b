/*
 * Creates, edits, deletes and loads answers to topics. Adding and updating send the text through
 * uploadFiles together with a map of image paths. Deletion and loading go through getData, and the
 * answer list is paged with buildPageParams plus the topic id.
 */
package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API for topic-answer operation
 */
public class TopicAnswerApi extends ApiRequest {

    public void addTopicAnswer(int topicId, String answerContent, List<String> imagePathList, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("id", "" + topicId);
        rawParams.put("cont", answerContent);

        // Each image path is keyed img plus its list index, so two paths become img0 and img1 in
        // list order. A null or empty list leaves the map empty, and the map is still passed to
        // uploadFiles.
        Map<String, String> fileParams = new HashMap<String, String>();
        if (imagePathList != null && imagePathList.size() > 0) {
            for (int i = 0, size = imagePathList.size(); i < size; i++) {
                String imagePath = imagePathList.get(i);
                fileParams.put("img" + i, imagePath);
            }
        }

        uploadFiles("blog/addTopicAnswer", "cont", rawParams, fileParams, callback);
    }

    public void updateTopicAnswer(int topicAnswerId, String answerContent, List<String> imagePathList, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        // Here id is the answer's own id, whereas addTopicAnswer sends the topic id under the same
        // key. Image keys follow the same img0, img1 scheme.
        rawParams.put("id", "" + topicAnswerId);
        rawParams.put("cont", answerContent);

        Map<String, String> fileParams = new HashMap<String, String>();
        if (imagePathList != null && imagePathList.size() > 0) {
            for (int i = 0, size = imagePathList.size(); i < size; i++) {
                String imagePath = imagePathList.get(i);
                fileParams.put("img" + i, imagePath);
            }
        }

        uploadFiles("blog/updateTopicAnswer", "cont", rawParams, fileParams, callback);
    }

    public void deleteTopicAnswer(int answerId, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("id", "" + answerId);
        getData("blog/deleteTopicAnswer", rawParams, callback);
    }

    public void loadTopicAnswers(boolean ignoreCache, int topicId,
                                 int page, ResponseCallback callback) {
        Map<String, String> rawParams = buildPageParams(page);
        // The topic id is added to the page map, so the request carries both the page and the
        // topic id.
        rawParams.put("id", "" + topicId);
        getData("blog/topicAnswerList", rawParams, callback);
    }

    public void loadTopicAnswerDetail(int answerId, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("id", "" + answerId);
        getData("blog/topicAnswerDetail", rawParams, callback);
    }
}
