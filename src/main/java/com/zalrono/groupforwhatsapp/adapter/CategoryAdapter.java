/*
 * Feeds an AdapterView from a list of category name strings, with one category_item row per entry
 * whose textView shows that name.
 */
package com.zalrono.groupforwhatsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrono.groupforwhatsapp.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> catArray;
    /**
     * Static, so every instance shares one inflater; each constructor call overwrites it with one
     * from the newest context.
     */
    private static LayoutInflater inflater=null;

    public CategoryAdapter(Context context, ArrayList<String> catAry) {
        super();
        this.context = context;
        this.catArray = catAry;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return catArray.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the category string.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public static class ViewHolder{

        TextView textView;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder=new ViewHolder();
        View vu = inflater.inflate(R.layout.category_item, null);
        holder.textView=(TextView) vu.findViewById(R.id.textView);
        holder.textView.setText(catArray.get(position));
        return vu;
    }
}
