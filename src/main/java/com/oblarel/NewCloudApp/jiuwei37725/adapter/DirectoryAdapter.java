/*
 * Lists directory entries from a string array. Each entry is numbered from 1 and shows its text
 * before the first '§'. The entry at the index stored by setCuttent is drawn in the theme color
 * with the highlighted icon, and the rest in black with the plain icon. setCuttent only stores the
 * index, so rows repaint on their next getView.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;

public class DirectoryAdapter extends BaseAdapter {
    private Context context;
    private String[] split;
    /**
     * Index of the highlighted entry, 0 by default, so the first entry starts highlighted.
     */
    private int cuttent = 0;
    public DirectoryAdapter(Context context, String[] split) {
        this.context = context;
        this.split = split;
    }
    public void setCuttent(int cuttent){
        this.cuttent = cuttent;
    }
    @Override
    public int getCount() {
        return split.length;
    }

    @Override
    public Object getItem(int position) {
        return split[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_directory_listview, null);
        }
        TextView textView = convertView.findViewById(R.id.item_directory_text);
        TextView number = convertView.findViewById(R.id.item_directory_page);
        ImageView imageView = convertView.findViewById(R.id.item_directory_img2);
        // Keeps the text before the first '§': "Intro§12" shows "Intro". An entry without '§'
        // shows whole.
        textView.setText(split[position].split("\\§")[0]);
        if (position == cuttent){
            textView.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            imageView.setBackgroundResource(R.drawable.icon_ship_r);
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.black));
            imageView.setBackgroundResource(R.drawable.icon_ship);
        }
        // Java evaluates left to right, so position+1 is added as integers before concatenation,
        // and position 0 shows "1.".
        number.setText(position+1 + ".");
        return convertView;
    }
}
