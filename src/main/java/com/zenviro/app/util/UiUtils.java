/*
 * UI helpers for unit conversion, short toasts, sizing a RecyclerView to its content, and building
 * share text for a Book or Blog. The fit methods measure item views the layout manager has already
 * laid out, so they need an adapter and a layout manager and give useful heights only after
 * layout. Both share builders gather the title, body and #tag# text, then fill one of two string
 * resources depending on whether the author is the session user.
 */
package com.zenviro.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.logging.Logger;

import java.util.List;

/**
 * 界面显示相关操作的工具类
 * 
 */
public class UiUtils {
	/**
	 * dp 转 px，需要手动获取 Resources：context.getResources()
	 * 
	 * @param res
	 *            当前上下文的 Resources
	 * @param value
	 *            需要转换的dp值
	 * @return 转换后的显示值
	 */
	public static float dpToPx(Resources res, float value) {
		// px = dp × display density; for example, 16dp at density 2.0 gives 32px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				res.getDisplayMetrics());
	}

	/**
	 * sp 转 px，需要手动获取 Resources：context.getResources()
	 * 
	 * @param res 当前上下文的 Resources
	 * @param value
	 *            需要转换的sp值
	 * @return 转换为 px
	 */
	public static float spToPx(Resources res, float value) {
		// Uses scaledDensity, so the user's font size setting also scales the result.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
				res.getDisplayMetrics());
	}

	/**
	 * Short-hand for showing a Toast message.
	 */
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToast(Context context, int stringId) {
		Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
	}
	
	public static String selectString(int id, String  string) {
		return string;
	}
	
	/**
	 * Sums the measured heights of items that currently have a view; items scrolled off or not yet
	 * laid out add nothing. The sum starts at 1, so the height set is 1 pixel more than the items.
	 */
	public static void fitListHeight(RecyclerView recyclerView){
		RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
		if (listAdapter != null) {
	        //列表总高度  
	        int totalHeight = 1;  
	        //getItemCount()返回数据项的数目  
	        Logger.debug(UiUtils.class, "item count:" + listAdapter.getItemCount());
	        for (int i = 0; i < listAdapter.getItemCount(); i++) {  
	        	 View listItem = recyclerView.getLayoutManager().findViewByPosition(i);
	        	 Logger.debug(UiUtils.class, "listItem:" + listItem);
	             // measure(0, 0) passes UNSPECIFIED specs, so each item reports the height it
	             // wants with no parent limit.
	             if (listItem != null) {
	            	 //获取高度  
		            listItem.measure(0, 0);
		            //统计所有高度  
		            totalHeight += listItem.getMeasuredHeight();
	             }
	        }  
	        if (totalHeight == 0) {
	            totalHeight = 1;
	        }
	        //params.height最后得到整个列表完整显示需要的高度  
	        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
	        params.height = totalHeight;
	        Logger.debug(UiUtils.class, "maxHeight:" + totalHeight);
	      //设置列表的布局参数  
	        recyclerView.setLayoutParams(params);  
		}
	}
	
	/**
	 * 单列滚动
	 */
	public static void fitSingleColumn(RecyclerView recyclerView) {
		// Uses one column and no margin, so the height is the first visible item's height times
		// the item count.
		fitGridHeight(recyclerView, 1, 0);
	}
	
	/**
	 * 网格布局
	 * @param column 列数
	 * @param marginHeight 网格中每条目中间的PaddingHeight
	 */
	public static void fitGridHeight(RecyclerView recyclerView, int column,
			int marginHeight) {
		RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
		if (listAdapter != null) {
			// Rows equal the item count, or for more than one column the count divided by columns
			// rounded up: 7 items in 3 columns gives 7 / 3 + 1 = 3 rows.
			int rowCount = listAdapter.getItemCount();
			if (column > 1) {
				//如果是多列，则n行，m列
				if (rowCount % column == 0) {
					rowCount = rowCount / column;
				} else {
					rowCount = rowCount / column + 1;
				}
			}
	        //单个条目高度，没有可见条目时为1  
	        int itemHeight = 1;  
	        //getItemCount()返回数据项的数目  
	        Logger.debug(UiUtils.class, "item count:" + listAdapter.getItemCount());
	        // Only the first laid-out item is measured, and its height is used for every row.
	        for (int i = 0; i < listAdapter.getItemCount(); i++) {  
	        	 View listItem = recyclerView.getLayoutManager().findViewByPosition(i);
	        	 Logger.debug(UiUtils.class, "listItem:" + listItem);
	             if (listItem != null) {
	            	 //获取高度  
		            listItem.measure(0, 0);
		            itemHeight = listItem.getMeasuredHeight();
		            break;
	             }
	        }  
	        // One margin sits above each row and one below the last: an item height of 100, 3 rows
	        // and a margin of 8 give 300 + 4 × 8 = 332. No items with a margin of 0 gives 0, which
	        // is raised to 1 below.
	        int totalHeight = itemHeight * rowCount + (rowCount + 1) * marginHeight;
	        if (totalHeight == 0) {
	            totalHeight = 1;
	        }
	        //params.height最后得到整个列表完整显示需要的高度  
	        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
	        params.height = totalHeight;
	        Logger.debug(UiUtils.class, "maxHeight:" + totalHeight);
	        //设置列表的布局参数  
	        recyclerView.setLayoutParams(params);  
		}  
	}
	
	/**
	 * Builds the full share text, picking the "mine" template when the current user is the author.
	 * A Works that is neither Book nor Blog shares empty body and title.
	 */
	public static String buildShareText(Works works) {
		String body = "";
		String title = "";
		if (works instanceof Book) {
			body = ((Book)works).getDescription();
			title = ((Book) works).getTitle();
		} else if (works instanceof Blog) {
			body = ((Blog)works).getContent();
			title = ((Blog)works).getTitle();
		}
		
		String tags = "";
		// Tags are joined with no separator, so tags a and b give "#a##b#".
		List<Tag> tagList = works.getTags();
		if (tagList != null) {
			tags = "";
			for (Tag tag : tagList) {
				tags = tags  + "#"+ tag.getName() + "#" ;
			}
		}else{
			tags = "";
		}
		String content = "";
		User author = works.getAuthor();
		// The mine template takes the title, body, tags and share URL. The other template takes
		// the author's nickname first, or "" for a null author.
		if (UserSession.isCurrentUser(author)) {
			content = TMHApplication.getInstance().getString(R.string.share_content_mine, title, body, 
					tags, works.getShareUrl());
		}else{
			String author_name = (null == author) ? "" : author.getNickname();
			content = TMHApplication.getInstance().getString(R.string.share_content, author_name, 
					title, body, tags, works.getShareUrl());
		}
		return content;
	}
	
	/**
	 * Shorter share text: the body is cut to 50 chars plus "...", and tags stop being added once the
	 * running text exceeds 80 chars.
	 */
	public static String buildShortShareText(Works works) {
		String body = "";
		String title = "";
		if (works instanceof Book) {
			body = ((Book)works).getDescription();
			title = ((Book) works).getTitle();
		} else if (works instanceof Blog) {
			body = ((Blog)works).getContent();
			
			title = ((Blog)works).getTitle();
		}
		
		// body must be non-null here; a null getter result throws.
		if ((body.length() > 50)) {
			// Keeps the first 50 UTF-16 chars, so a 60-char body becomes 50 plus "..." = 53.
			body = body.substring(0, 50);
			body = body + "...";
		}
		
		// content serves only to measure length for the tag cutoff and is replaced by the
		// formatted text below.
		String content = title + body;
		String tags = "";
		List<Tag> tagList = works.getTags();
		if (tagList != null) {
			tags = "";
			for (Tag tag : tagList) {
				// The check runs before a tag is added, so the last tag can go past 80. For
				// example, title 20 + body 53 = 73, then "#travel#" makes 81, and the next tag
				// stops the loop.
				if ((content.length() > 80)) {
					break;
				}
				String t = "#"+ tag.getName() + "#" ;
				tags = tags + t;
				content = content + t;
			}
		}else{
			tags = "";
		}
		
		User author = works.getAuthor();
		// Uses the same templates as buildShareText, fed the shortened body and trimmed tags.
		if (UserSession.isCurrentUser(author)) {
			content = TMHApplication.getInstance().getString(R.string.share_content_mine, title, body, 
					tags, works.getShareUrl());
		}else{
			String author_name = (null == author) ? "" : author.getNickname();
			content = TMHApplication.getInstance().getString(R.string.share_content, author_name, 
					title, body, tags, works.getShareUrl());
		}
		
		return content;
	}

}
