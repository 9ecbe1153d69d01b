/*
 * Wraps the reply endpoints: a paged listing by parent id, posting a reply or a reply to another
 * reply, deleting, and loading one reply's detail. Reads and deletes go through getData. Both
 * kinds of posting use postData with the same reply/add path.
 */
package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * API for reply
 */
public class ReplyApi extends ApiRequest {

	public void loadReplies(int id, int page, boolean ignoreCache, ResponseCallback callback) {
		// The page map from buildPageParams is extended with the parent id, so the request carries
		// both the page and the id.
		Map<String, String> rawParams = buildPageParams(page);
		rawParams.put("id", "" + id);
		getData("reply/replyList", rawParams, callback);
	}

	/**
	 * Add reply
	 */
	public void addReply(int blogId, String content, ResponseCallback callback) {
		Map<String, String> rawParams = new HashMap<String, String>();
		rawParams.put("id", "" + blogId);
		rawParams.put("cont", content);
		postData("reply/add", rawParams, null, callback);
	}

	/**
	 * Add reply to another reply and its user
	 */
	public void addReplyTo(int blogId, int replyId, int replyUserId,
						   String content, ResponseCallback callback) {
		Map<String, String> rawParams = new HashMap<String, String>();
		rawParams.put("id", "" + blogId);
		// Same path and keys as addReply, plus reId and reUserId, which tie this reply to the one
		// it answers.
		rawParams.put("reId", "" + replyId);
		rawParams.put("reUserId", "" + replyUserId);
		rawParams.put("cont", content);
		postData("reply/add", rawParams, null, callback);
	}

	public void deleteReply(int replyId, ResponseCallback callback) {
		Map<String, String> rawParams = new HashMap<String, String>();
		rawParams.put("id", "" + replyId);
		getData("reply/delete", rawParams, callback);
	}

	/**
	 * Load a reply.
	 */
	public void loadReplyDetail(int replyId, ResponseCallback callback) {
		Map<String, String> rawParams = new HashMap<String, String>();
		rawParams.put("id", "" + replyId);
		getData("reply/blogReplyDetail", rawParams, callback);
	}
}
