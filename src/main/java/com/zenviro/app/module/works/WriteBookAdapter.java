/*
 * RecyclerView adapter that lists Book objects, one item_writebooklist row each, with a title, a
 * description and an add-chapter button. Tapping the button starts WriteBlogActivity for that book
 * through WriteBookClickListener. Tapping the rest of the row reports the adapter position to the
 * listener given to setListener, if one is set.
 */
package com.zenviro.app.module.works;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;
import com.zenviro.app.data.bean.Book;

import java.util.List;

public class WriteBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Elements are cast to Book on bind, so each one must be a Book or null.
     */
    private List<Object> books;
    private ItemClickListener listener;

    public WriteBookAdapter(Context context, List<Object> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_writebooklist, parent,
                false);
        return new WriteBookHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WriteBookHolder holder = (WriteBookHolder) viewHolder;

        Book book = (Book) books.get(position);
        if (book != null) {
            holder.titleView.setText(book.getTitle());
            holder.descView.setText(book.getDescription());

            // A fresh listener on each bind ties a recycled button to the book now shown in that
            // row.
            holder.addChapterView.setOnClickListener(new WriteBookClickListener(this, book));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (books == null) ? 0 : books.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class WriteBookHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView addChapterView;
        TextView titleView;
        TextView descView;

        public WriteBookHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            addChapterView = (ImageView) itemView.findViewById(R.id.iv_add_chapter);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // There is no header here, so the adapter position is the books index with no
                // shift.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
