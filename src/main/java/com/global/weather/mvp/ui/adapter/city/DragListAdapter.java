/*
 * Lists the user's added cities on a manage-cities screen. Each row uses a normal or an editing
 * layout, chosen by a mode flag. getView binds rows from the AddCityInfo list set by updateData.
 * It looks up the row's views on every bind and stores them in the shared mViewCache field, whose
 * subclass marks which layout the row was inflated from. setIsEditMode only flips the flag, so
 * rows change layout when they are next bound. In edit mode the delete icon calls back into the
 * hosting CityManageActivity with the row position.
 */
package com.global.weather.mvp.ui.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dmstudio.weather.R;
import com.global.weather.mvp.model.entity.managecity.AddCityInfo;
import com.global.weather.mvp.ui.view.city.CityManageActivity;

import java.util.ArrayList;
import java.util.List;

import app.weather.StateDefinition2;

import strings.StringLookup;

public class DragListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until updateData supplies a list.
     */
    private List<AddCityInfo> mAddCityInfoList = new ArrayList<>();
    private Context mContext;
    private boolean mInEditMode = false;
    private LayoutInflater mInflater;
    /**
     * Holds the cache of whichever row was bound last; getView overwrites it on every call.
     */
    private ViewCache mViewCache;

    /**
     * The context must be a CityManageActivity, because the edit-mode delete click casts it to
     * one.
     */
    public DragListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = context.getSystemService(LayoutInflater.class);
    }

    public int getCount() {
        return this.mAddCityInfoList.size();
    }

    public ViewCache getItem(int position) {
        return this.mViewCache;
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean getIsEditMode() {
        return this.mInEditMode;
    }

    /**
     * A new row is inflated with a null parent and tagged with a cache whose subclass records
     * which layout it holds.
     */
    public View getView(int position, View view, ViewGroup parent) {
        ViewCache viewCache;
        if (view == null) {
            if (this.mInEditMode) {
                view = this.mInflater.inflate(R.layout.app_addedcityitem_editing, null);
                viewCache = new EditViewCache();
            } else {
                view = this.mInflater.inflate(R.layout.app_addedcityitem, null);
                viewCache = new NormalViewCache();
            }
            view.setTag(viewCache);
        } else {
            ViewCache getViewCache = (ViewCache) view.getTag();
            viewCache = getViewCache;
            // Re-inflate when the recycled view was built for the other mode
            if (this.mInEditMode) {
                if (!(getViewCache instanceof EditViewCache)) {
                    view = this.mInflater.inflate(R.layout.app_addedcityitem_editing, null);
                    viewCache = new EditViewCache();
                    view.setTag(viewCache);
                }
            } else {
                // In normal mode only an EditViewCache tag forces re-inflation; a recycled
                // NormalViewCache row is reused as it is.
                if (getViewCache instanceof EditViewCache) {
                    view = this.mInflater.inflate(R.layout.app_addedcityitem, null);
                    viewCache = new NormalViewCache();
                    view.setTag(viewCache);
                }
            }
        }
        this.mViewCache = viewCache;
        this.mViewCache.mCity = (TextView) view.findViewById(R.id.managecity_list_city);
        this.mViewCache.mCityDetails = (TextView) view.findViewById(R.id.managecity_list_city_details);
        this.mViewCache.mWeather = (TextView) view.findViewById(R.id.managecity_list_weather);
        this.mViewCache.mWeatherImg = (ImageView) view.findViewById(R.id.managecity_list_weatherimg);
        this.mViewCache.mTemperature = (TextView) view.findViewById(R.id.managecity_list_temperature);
        this.mViewCache.mLocation = (ImageView) view.findViewById(R.id.weather_isLocation);
        this.mViewCache.mDefault = (ImageView) view.findViewById(R.id.weather_isDefault);
        // The default icon is set on every bind; only its visibility differs per row, as decided
        // below.
        this.mViewCache.mDefault.setImageResource(R.drawable.app_weather_default);
        AddCityInfo addCityInfo = this.mAddCityInfoList.get(position);
        this.mViewCache.mCity.setText(addCityInfo.cityName);
        this.mViewCache.mCityDetails.setText(addCityInfo.cityProvince);
        String description = StateDefinition2.getInstance().getDescription(addCityInfo.cityWeather);
        this.mViewCache.mWeather.setText(description);
        this.mViewCache.mWeatherImg.setBackgroundResource(addCityInfo.cityWeatherIcon);
        this.mViewCache.mTemperature.setText(addCityInfo.cityTemprature);
        this.mViewCache.mCity.setSelected(true);
        this.mViewCache.mWeather.setSelected(true);
        this.mViewCache.mDeleteView = (ImageView) view.findViewById(R.id.delete_city);
        this.mViewCache.mTemperatureUnit = (TextView) view.findViewById(R.id.temperatureTagTv);
        this.mViewCache.mTemperatureUnit.setText(addCityInfo.tempratureUnit);
        if (this.mInEditMode) {
            // The listener captures this bind's position, so a reused row gets a fresh listener
            // each time it is bound in edit mode.
            this.mViewCache.mDeleteView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((CityManageActivity) DragListAdapter.this.mContext).deleteCityInList(position);
                }
            });
        }
        // Whichever city is first in the list shows the default mark; every other row hides it but
        // keeps its space.
        if (position == 0) {
            this.mViewCache.mDefault.setVisibility(View.VISIBLE);
        } else {
            this.mViewCache.mDefault.setVisibility(View.INVISIBLE);
        }
        if (addCityInfo.cityIsLocation) {
            this.mViewCache.mLocation.setVisibility(View.VISIBLE);
        } else {
            this.mViewCache.mLocation.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Changes only the flag; the list must be redrawn, for example through notifyDataSetChanged,
     * before rows switch layout.
     */
    public void setIsEditMode(boolean inEdit) {
        this.mInEditMode = inEdit;
    }

    /**
     * Keeps the given list object itself rather than a copy, then asks the attached list view to
     * rebind its rows.
     */
    public void updateData(List<AddCityInfo> addCityInfos) {
        this.mAddCityInfoList = addCityInfos;
        notifyDataSetChanged();
    }
}
