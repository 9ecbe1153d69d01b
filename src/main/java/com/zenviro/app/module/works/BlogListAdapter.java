/*
 * ListView adapter that shows a list of Blog objects in the item_chapter row layout, each row with
 * a title, an optional summary and a 1-based index. A new row inflates the layout and stores a
 * BlogItemHolder in its tag. A reused row takes the holder back out of the tag, so each row looks
 * up its views only once.
 */
package com.zenviro.app.module.works;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.data.bean.Blog;

import java.util.List;

public class BlogListAdapter extends BaseAdapter {

    private Context context;
    private List<Blog> blogs;

    public BlogListAdapter(Context context, List<Blog> data) {
        this.context = context;
        this.blogs = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView is not reached
        // with a null list.
        return (blogs == null) ? 0 : blogs.size();
    }

    @Override
    public Object getItem(int position) {
        return (blogs == null) ? null : blogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlogItemHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
            viewHolder = new BlogItemHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (BlogItemHolder) convertView.getTag();
        }

        Blog blog = blogs.get(position);
        if (blog != null) {
            viewHolder.nameView.setText(blog.getDisplayTitle());

            String desc = blog.getSummary();
            if (!TextUtils.isEmpty(desc)) {
                viewHolder.descView.setText(desc);
                viewHolder.descView.setVisibility(View.VISIBLE);
            }
            else {
                // GONE collapses the space rather than leaving a gap. Visibility is set in both
                // branches because a recycled row keeps the state left by its previous blog.
                viewHolder.descView.setVisibility(View.GONE);
            }
            // Position 0 is shown as 1, and position 4 as 5.
            viewHolder.indexView.setText((position + 1) + "");
        }
        return convertView;
    }

    public class BlogItemHolder {
        TextView nameView;
        TextView descView;
        TextView indexView;

        public BlogItemHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

}
