/*
 * Adapts a list of App objects to a grid, one cell per app: each cell is a centred TextView at
 * least 120 pixels tall that shows the app's Name, and each item's id is simply its position.
 */
package com.tortator.software.leadvocabulary;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The home screen's grid: one cell per app, showing its name.
 */
public class AdapterListApp extends BaseAdapter {
    private final Context context;
    private final List<App> ListApp;

    public AdapterListApp(Context context, List<App> ListApp) {
        this.context = context;
        this.ListApp = ListApp;
    }

    @Override
    public int getCount() {
        return ListApp.size();
    }

    @Override
    public Object getItem(int position) {
        return ListApp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, which works because every view this adapter returns is
        // a TextView; text, gravity and height are set again each time because a reused cell still
        // holds the previous app's values.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(120);
        textView.setText(ListApp.get(position).Name);
        return textView;
    }
}
