/*
 * Starts the app's screens with the extras each one reads, launches the system picker, camera and
 * crop activities with request codes, and posts EventBus events that other screens subscribe to.
 * Most methods build one explicit Intent and start it from the given context; openDetail chooses
 * among them by the item's class, and the notify methods post to the default bus.
 */
package com.zenviro.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.WorksUpdatedEvent;
import com.zenviro.app.module.comment.widget.CommentListActivity;
import com.zenviro.app.module.comment.widget.WriteCommentActivity;
import com.zenviro.app.module.gallery.widget.GalleryActivity;
import com.zenviro.app.module.home.widget.FollowListFragment;
import com.zenviro.app.module.report.widget.ReportActivity;
import com.zenviro.app.module.tag.widget.TagActivity;
import com.zenviro.app.module.topic.widget.TopicAnswerDetailActivity;
import com.zenviro.app.module.topic.widget.TopicDetailActivity;
import com.zenviro.app.module.user.widget.UserActivity;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;
import com.zenviro.app.module.user.widget.mylist.UserListActivity;
import com.zenviro.app.module.works.widget.BlogDetailActivity;
import com.zenviro.app.module.works.widget.BookDetailActivity;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 页面跳转及跨页面通知
 */
public class Navigator {

	/** 选图、拍照、裁剪的请求码 */
	public static final int REQUEST_PICK_PHOTO = 500;
	/**
	 * The calling activity's onActivityResult tells the three results apart by these values, so
	 * they must stay distinct.
	 */
	public static final int REQUEST_TAKE_PHOTO = 501;
	public static final int REQUEST_CROP_PHOTO = 503;

	/** 粉丝列表 */
	private static final int USER_LIST_FANS = 3;

	/**
	 * 未登录时打开登录页并返回 true，调用方就此停止
	 */
	public static boolean needLogin(Context context) {
		// Typical use is if (Navigator.needLogin(context)) return; so the guarded action runs only
		// for a logged-in user.
		if (UserSession.isLoggedIn()) {
			return false;
		}
		openLogin(context);
		return true;
	}

	public static void openLogin(Context context) {
		context.startActivity(new Intent(context, UserLoginActivity.class));
	}

	public static void openUserPage(Context context, int userId) {
		Intent intent = new Intent(context, UserActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}

	public static void openFans(Context context, User user) {
		Intent intent = new Intent(context, UserListActivity.class);
		intent.putExtra(UserListActivity.USER_KEY, user);
		// UserListActivity reads type to pick its list; USER_LIST_FANS selects the fans list.
		intent.putExtra("type", USER_LIST_FANS);
		context.startActivity(intent);
	}

	/** 按作品类型打开详情页 */
	public static void openDetail(Context context, Object item) {
		// Any other type, null included, is ignored without error.
		if (item instanceof Book) {
			openBook(context, ((Book) item).getWorksId());
		} else if (item instanceof TopicAnswer) {
			openAnswerDetail(context, ((TopicAnswer) item).getWorksId());
		} else if (item instanceof Topic) {
			openTopicDetail(context, ((Topic) item).getWorksId());
		} else if (item instanceof Blog) {
			Intent intent = new Intent(context, BlogDetailActivity.class);
			intent.putExtra("blogId", ((Blog) item).getWorksId());
			context.startActivity(intent);
		}
	}

	public static void openBook(Context context, int bookId) {
		Intent intent = new Intent(context, BookDetailActivity.class);
		intent.putExtra("bookId", bookId);
		context.startActivity(intent);
	}

	public static void openTopicDetail(Context context, int topicId) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("topicId", topicId);
		context.startActivity(intent);
	}

	public static void openAnswerDetail(Context context, int answerId) {
		Intent intent = new Intent(context, TopicAnswerDetailActivity.class);
		intent.putExtra(TopicAnswerDetailActivity.EXTRA_ANSWER_ID, answerId);
		context.startActivity(intent);
	}

	public static void openComments(Context context, Works works) {
		Intent intent = new Intent(context, CommentListActivity.class);
		intent.putExtra(CommentListActivity.EXTRA_WORKS, works);
		context.startActivity(intent);
	}

	/** 写评论，reply 不为空时为回复该评论 */
	public static void openWriteComment(Context context, Works works, Comment reply) {
		Intent intent = new Intent(context, WriteCommentActivity.class);
		intent.putExtra(WriteCommentActivity.EXTRA_WORKS, works);
		// A null reply is still put, so the screen reads it back as null and writes a new comment
		// rather than a reply.
		intent.putExtra(WriteCommentActivity.EXTRA_REPLY, reply);
		context.startActivity(intent);
	}

	public static void openReport(Context context, int type, int id) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(ReportActivity.EXTRA_TYPE, type);
		intent.putExtra(ReportActivity.EXTRA_ID, id);
		context.startActivity(intent);
	}

	public static void openTag(Context context, Tag tag) {
		Intent intent = new Intent(context, TagActivity.class);
		intent.putExtra("tag", tag);
		context.startActivity(intent);
	}

	public static void showPictures(Context context, ArrayList<String> images) {
		Intent intent = new Intent(context, GalleryActivity.class);
		intent.putStringArrayListExtra(GalleryActivity.IMAGE_KEY, images);
		context.startActivity(intent);
	}

	/** 从相册选图，结果回到 REQUEST_PICK_PHOTO */
	public static void pickPhoto(Activity activity) {
		// The chosen image comes back as the result Intent's data Uri.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	/** 拍照，照片写入返回的 Uri，结果回到 REQUEST_TAKE_PHOTO */
	public static Uri takePhoto(Activity activity) {
		// The millisecond timestamp names the file, so photos taken in different milliseconds
		// never share a name.
		File file = new File(FileUtils.getAppPhotoDir(), System.currentTimeMillis() + ".jpg");
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		// The camera writes to this file but returns no Uri for it, so the caller must keep this
		// one until the REQUEST_TAKE_PHOTO result.
		return uri;
	}

	/** 裁剪图片，裁剪结果 Bitmap 在返回的 "data" 中，结果回到 REQUEST_CROP_PHOTO */
	public static void cropImage(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
		// Targets the camera app's crop action by its action string; with no handler,
		// startActivityForResult throws ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		// With return-data the result Bitmap comes back inside the Intent, so outputX and outputY
		// set its size, for example 300 by 300 at aspect 1:1.
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
	}

	public static void notifyWorksChanged(Works works) {
		// Subscribers on the default EventBus receive the changed works; if none is registered,
		// nothing is delivered.
		EventBus.getDefault().post(new WorksUpdatedEvent(works));
	}

	/** 关注关系变化后，关注动态列表重新加载 */
	public static void notifyFollowChanged() {
		EventBus.getDefault().post(new FollowListFragment.RefreshEvent());
	}

	public static void notifyTagStateChanged() {
		// Tag and user changes reuse the follow refresh, so all three cause the same reload of the
		// follow list.
		notifyFollowChanged();
	}

	public static void notifyUserChanged() {
		notifyFollowChanged();
	}

	/** 打开新版本下载地址 */
	public static void startUpdate(Activity activity, String apkUrl) {
		// The URL goes to whatever app handles ACTION_VIEW, usually a browser, which does the
		// download.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
	}
}
