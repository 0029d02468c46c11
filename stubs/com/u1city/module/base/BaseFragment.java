/* Replacement of the maker's framework base fragment (com.u1city.module): members called only. */
package com.u1city.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.u1city.module.pulltorefresh.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment on one layout: onCreateView(inflater, container, layout, pullDownOnly, autoLoad)
 * inflates it, runs initView, registers the receiver of setIntentFilter, runs initData and, with
 * autoLoad, loads its main list (the first DataLoader made on it) from page 1.
 */
public abstract class BaseFragment extends Fragment {
    public final String TAG = getClass().getSimpleName();

    protected View view;
    private boolean pullDownOnly;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private final List<DataLoader> dataLoaders = new ArrayList<>();

    public abstract void onRefresh();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean pullDownOnly,
                             boolean autoLoad) {
        view = inflater.inflate(layoutId, container, false);
        this.pullDownOnly = pullDownOnly;
        initView();
        registerBroadcastReceiver();
        initData();
        if (autoLoad && !dataLoaders.isEmpty()) {
            dataLoaders.get(0).reload(true);
        }
        return view;
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Called by each DataLoader made on this fragment; the first one is the main list. */
    public void addDataLoader(DataLoader dataLoader) {
        dataLoaders.add(dataLoader);
    }

    /** Whether the lists only refresh (pull down) and never load more by pulling up. */
    public boolean isPullDownOnly() {
        return pullDownOnly;
    }

    /** Stops the refresh spinner of every list of the fragment. */
    public void stopLoading() {
        for (DataLoader dataLoader : dataLoaders) {
            dataLoader.onLoadFinish();
        }
    }

    /** Registers the receiver of setIntentFilter, if one was set (onDestroyView unregisters it). */
    protected void registerBroadcastReceiver() {
        if (intentFilter != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadCast(context, intent);
                }
            };
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    /** The broadcasts the fragment hears, registered in onCreateView after initView. */
    public void setIntentFilter(IntentFilter intentFilter) {
        this.intentFilter = intentFilter;
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    /** Starts the screen; with isFinish the hosting activity closes behind it. */
    public void startActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        if (isFinish && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Finds a view in this fragment's own view. */
    public View findViewById(int id) {
        View root = view != null ? view : getView();
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }
}
