/*
 * Screen callbacks through which FindPresenter hands first-page header data to the list screen:
 * tags, users and banners, each as a parsed list.
 */
package com.zenviro.app.module.find.view;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.data.bean.Banner;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.User;

import java.util.ArrayList;

public interface FindView extends BaseListView {

    void showTags(ArrayList<Tag> tags);

    void showUsers(ArrayList<User> users);

    void showBanners(ArrayList<Banner> banners);
}
