/*
 * View contract that the tag detail presenter and its callbacks drive with the tag, its members,
 * and follow and shield changes.
 */
package com.zenviro.app.module.tag.view;

import com.zenviro.app.base.RefreshView;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.User;

import java.util.List;

public interface TagDetailView extends RefreshView {

    void showTag(Tag tag);

    void showMembers(List<User> members);

    void showFollowed(boolean isFollowing);

    void showShielded(boolean isShielded);

}
