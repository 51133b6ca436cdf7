/*
 * Lists other apps in an AdapterView, with each row showing the app's name and an icon that
 * Picasso loads from its image URL. Tapping a row opens that app's Google Play page by package
 * name.
 */
package com.zalrono.groupforwhatsapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrono.groupforwhatsapp.R;
import com.zalrono.groupforwhatsapp.model.OtherApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OtherAppAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OtherApp> otherAppList;
    /**
     * Shared across instances and replaced by each constructor with one from the latest context.
     */
    private static LayoutInflater inflater=null;

    public OtherAppAdapter(Context context, ArrayList<OtherApp> otherAppList) {
        super();
        this.context = context;
        this.otherAppList = otherAppList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return otherAppList.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position, not the OtherApp.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public static class ViewHolder{

        TextView textView;
        ImageView imageView;
        View vu;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View vu = inflater.inflate(R.layout.otherapp_item, null);
        final ViewHolder holder=new ViewHolder();
        final OtherApp otherApp=otherAppList.get(position);
        holder.textView=(TextView) vu.findViewById(R.id.textView);
        holder.imageView = (ImageView) vu.findViewById(R.id.imageView);
        holder.textView.setText(otherApp.getName());
        // Shows placeholder while loading and logo if the image fails.
        Picasso.with(context)
                .load(otherApp.getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.logo).into(holder.imageView);
        vu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + otherApp.getPackageName())));
            }
        });
        return vu;
    }
}
