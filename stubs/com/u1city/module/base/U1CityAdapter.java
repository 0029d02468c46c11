/* Replacement of the maker's framework list adapter (com.u1city.module.base): members called only. */
package com.u1city.module.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of models; subclasses draw them in getView. */
public abstract class U1CityAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> models = new ArrayList<T>();

    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getModels() {
        return models;
    }

    public void setModels(List<T> models) {
        this.models = models == null ? new ArrayList<T>() : models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public T getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
