/*
 * Click handler for a book row's add-chapter button. It starts WriteBlogActivity from the
 * adapter's context and passes the book's works id as the int extra bookId.
 */
package com.zenviro.app.module.works;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenviro.app.data.bean.Book;
import com.zenviro.app.module.works.widget.WriteBlogActivity;

class WriteBookClickListener implements View.OnClickListener {
    final WriteBookAdapter adapter;
    final Book book;

    WriteBookClickListener(WriteBookAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WriteBlogActivity.class);
        Bundle bundle = new Bundle();
        // The key bookId and the int type are what WriteBlogActivity has to read to get the book's
        // id.
        bundle.putInt("bookId", book.getWorksId());// 传递id
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
