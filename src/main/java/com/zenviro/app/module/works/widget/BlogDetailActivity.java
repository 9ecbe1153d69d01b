/*
 * Hosts the blog reader, with a detail fragment in the centre and a catalog fragment in a
 * right-hand drawer. The detail fragment receives the launch intent's extras as its arguments, and
 * the catalog is filled from the blogs, book and book id extras. The drawer starts locked closed.
 * The public open, close, lock and unlock methods let fragments drive it, and back closes an open
 * drawer before leaving.
 */
package com.zenviro.app.module.works.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.share.ShareManager;

import java.util.ArrayList;

public class BlogDetailActivity extends BaseActivity {

    public static final String EXTRA_BOOK = "book";
    public static final String EXTRA_BLOGS = "blogs";
    public static final String EXTRA_BOOK_ID = "bookId";

    private DrawerLayout drawerLayout;

    private BlogDetailFragment detailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.act_blogdetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);

        // Only a fresh start adds the fragment. After recreation the manager has already restored
        // it, so it is found again by its tag; a new instance would replace the restored one.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The whole extras bundle becomes the fragment's arguments, so the caller's blogId
            // extra reaches BlogDetailFragment.
            detailFragment = BlogDetailFragment.newInstance(getIntent().getExtras());
            transaction.replace(R.id.id_center, detailFragment, "detail").commit();
        } else {
            detailFragment = (BlogDetailFragment) getSupportFragmentManager().findFragmentByTag("detail");
        }

        CatalogFragment fragment = (CatalogFragment) getSupportFragmentManager().findFragmentById(R.id.id_right_menu);
        ArrayList blogs = getIntent().getParcelableArrayListExtra(EXTRA_BLOGS);
        // Missing extras give null for the list and the book, and 0 for the book id.
        int bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
        Book book = getIntent().getParcelableExtra(EXTRA_BOOK);
        fragment.showCatalog(blogs, book, bookId);
        // Locking stops the user from swiping the drawer open; openRightDrawer can still open it
        // in code.
        lockRightDrawer();
    }

    @Override
    protected boolean hasActionBar() {
        // The detail fragment draws its own title bar.
        return false;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    public void openRightDrawer() {
        // Guards against calls made before initView has assigned the drawer.
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    public void closeRightDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    public void lockRightDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        }
    }

    public void unlockRightDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to a new ShareManager bound to this activity.
        new ShareManager(this).onActivityResult(requestCode, resultCode, data);
    }
}
