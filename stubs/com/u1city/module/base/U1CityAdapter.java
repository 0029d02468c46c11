/* Replacement of the maker's framework list adapter (com.u1city.module): members called only. */
package com.u1city.module.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over its models; rows come from the subclass's getView or the OnGetViewListener. */
public class U1CityAdapter<T> extends BaseAdapter {
    public interface OnGetViewListener {
        View onGetView(int position, View convertView, ViewGroup parent);
    }

    private final List<T> models = new ArrayList<>();
    private Context context;
    private OnGetViewListener onGetViewListener;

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

    public void setModels(List<T> list) {
        models.clear();
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            models.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        models.clear();
        notifyDataSetChanged();
    }

    public void setOnGetViewListener(OnGetViewListener listener) {
        onGetViewListener = listener;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < models.size() ? models.get(position) : null;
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
