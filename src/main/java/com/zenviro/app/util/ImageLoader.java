package com.zenviro.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.bean.User;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片加载及若干通用工具：摘要、编码、时间格式、设备信息、软键盘
 */
public class ImageLoader {

	/**
	 * Captures the quoted src value of each img tag, ignoring case; the value may not itself
	 * contain a quote.
	 */
	private static final Pattern IMG_SRC = Pattern.compile(
			"<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	/** 远程图片显示到 ImageView，加载中及失败时显示 placeholder */
	public static void loadImage(Context context, String url, ImageView imageView, Drawable placeholder) {
		// A null or empty url reaches Picasso as null, which shows the placeholder instead of
		// throwing on an empty path.
		RequestCreator request = Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url);
		if (placeholder != null) {
			request.placeholder(placeholder).error(placeholder);
		}
		request.into(imageView);
	}

	/** 本地图片文件显示到 ImageView */
	public static void display(Activity activity, String localPath, ImageView imageView) {
		Picasso.with(activity).load(new File(localPath)).into(imageView);
	}

	/** 用户头像，无头像时显示默认头像 */
	public static void loadAvatar(Context context, User user, ImageView imageView) {
		String avatar = user == null ? null : user.getAvatar();
		if (TextUtils.isEmpty(avatar)) {
			imageView.setImageResource(R.mipmap.default_avatar);
			return;
		}
		// CircleImageView does not support Picasso's fade drawable.
		Picasso.with(context).load(avatar).noFade()
				.placeholder(R.mipmap.default_avatar)
				.error(R.mipmap.default_avatar)
				.into(imageView);
	}

	/**
	 * 同步读取图片（网络地址或本地路径），宽度超过 maxWidth 时按比例缩小；须在后台线程调用
	 */
	public static Bitmap loadBitmap(Context context, String urlOrPath, int maxWidth, int maxHeight) {
		if (TextUtils.isEmpty(urlOrPath)) {
			return null;
		}
		try {
			RequestCreator request;
			if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
				request = Picasso.with(context).load(urlOrPath);
			} else {
				request = Picasso.with(context).load(new File(urlOrPath));
			}
			if (maxWidth > 0) {
				// onlyScaleDown leaves smaller images as they are; a 2000x1000 image with maxWidth
				// 1000 and maxHeight 0 comes back 1000x500, since a zero side keeps the ratio.
				request.resize(maxWidth, maxHeight).onlyScaleDown();
			}
			// get blocks until the bitmap is decoded; any failure, including a call on the main
			// thread, returns null.
			return request.get();
		} catch (Exception e) {
			return null;
		}
	}

	/** 取资源图片并设置好边界，供 setCompoundDrawables 使用 */
	public static Drawable getDrawable(int resId) {
		Drawable drawable = TMHApplication.getContext().getResources().getDrawable(resId);
		// Without bounds, a drawable given to setCompoundDrawables draws at zero size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}

	/** 毫秒时间转为 年-月-日 时:分 */
	public static String formatTime(long millis) {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
		// default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	/** 毫秒时间转为 年-月-日 */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
	}

	/** MD5 摘要的十六进制串 */
	public static String hash(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking with 0xff makes each byte non-negative, so %02x gives two digits; 16
				// digest bytes give 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Hashes the UTF-8 bytes of text; a null text throws NullPointerException.
	 */
	public static String hashString(String text) {
		try {
			return hash(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 密码不以明文发送，取其单向摘要 */
	public static String encryptPassword(String password) {
		return hashString(password);
	}

	public static String encode(String text) {
		if (text == null) {
			// Null becomes an empty string; spaces come out as + under URLEncoder's form encoding.
			return "";
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 按参数名排序后拼成 k1=v1&k2=v2，用于签名 */
	public static String joinParams(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// The TreeMap copy sorts keys in String order, so {b=2, a=1} gives a=1&b=2; values are
		// appended unencoded.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 设备标识：ANDROID_ID，取不到时用首次生成并保存的 UUID */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		id = prefs.getString("device_id", null);
		// Generated once; later calls read the stored 32-character hex ID until the app's data is
		// cleared.
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so the ID is on disk before it is returned.
			prefs.edit().putString("device_id", id).commit();
		}
		return id;
	}

	/** HTML 中每个 img 的 src */
	public static List<String> extractImageUrls(String html) {
		List<String> urls = new ArrayList<String>();
		if (html == null) {
			return urls;
		}
		Matcher matcher = IMG_SRC.matcher(html);
		while (matcher.find()) {
			urls.add(matcher.group(1));
		}
		return urls;
	}

	public static void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// With no focused view, the decor view's token still names this window.
		View target = focus != null ? focus : activity.getWindow().getDecorView();
		imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
	}

	/** 获得焦点的编辑框弹出软键盘 */
	public static void refreshView(View view, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not explicitly asked for by the user; the view should
		// already hold focus.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
