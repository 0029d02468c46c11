/* Replacement of the maker's framework list adapter (com.u1city.module): members called only. */
package com.u1city.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A BaseAdapter over a list of models; rows come from getView (subclass) or an OnGetViewListener. */
public class U1CityAdapter<T> extends BaseAdapter {
    private final List<T> models = new ArrayList<>();
    private Context context;
    private OnGetViewListener onGetViewListener;
    protected LayoutInflater inflater;

    public interface OnGetViewListener {
        View onGetView(int position, View convertView, ViewGroup parent);
    }

    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public void setOnGetViewListener(OnGetViewListener onGetViewListener) {
        this.onGetViewListener = onGetViewListener;
    }

    /** Replaces the models. */
    public void setData(List<T> data) {
        models.clear();
        if (data != null) {
            models.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setModels(List<T> models) {
        setData(models);
    }

    /** Appends the models. */
    public void addData(List<T> data) {
        if (data != null) {
            models.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        models.clear();
        notifyDataSetChanged();
    }

    public List<T> getModels() {
        return models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return onGetViewListener.onGetView(position, convertView, parent);
    }
}
