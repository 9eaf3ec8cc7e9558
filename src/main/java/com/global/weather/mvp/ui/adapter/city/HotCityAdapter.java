/*
 * Shows hot-city entries through SimpleAdapter's mapping of data keys to views. When it has to
 * build a new row, it inflates the app_cityitem layout instead of the resource passed to the
 * constructor.
 */
package com.global.weather.mvp.ui.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dmstudio.weather.R;

import java.util.List;
import java.util.Map;

import strings.StringLookup;

public class HotCityAdapter extends SimpleAdapter {
    private TextView cityName;
    private LayoutInflater inflater;

    public HotCityAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.inflater = context.getSystemService(LayoutInflater.class);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Because the view passed on is not null, SimpleAdapter binds into it instead of
            // inflating its own resource.
            convertView = this.inflater.inflate(R.layout.app_cityitem, null);
        }
        this.cityName = (TextView) convertView.findViewById(R.id.cityitem);
        return super.getView(position, convertView, parent);
    }
}
