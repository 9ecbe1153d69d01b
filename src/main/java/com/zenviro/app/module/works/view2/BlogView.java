/*
 * Blog detail screen contract: show a loaded blog and react to a finished action.
 */
package com.zenviro.app.module.works.view2;

import com.zenviro.app.base.RefreshView;
import com.zenviro.app.data.bean.Blog;

public interface BlogView extends RefreshView {

    void showBlog(Blog blog);

    /**
     * 操作成功后调用
     */
    void onActionDone();
}
