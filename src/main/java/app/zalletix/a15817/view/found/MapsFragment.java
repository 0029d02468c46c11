/*
 * Shows a list of MapInfoBean addresses inflated from fragment_map, using a MapAdapter of type 1
 * so its first row is highlighted. Callers push new results through onRefresh(List), which
 * replaces the whole list.
 */
package app.zalletix.a15817.view.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.module.base.BaseFragment;

import java.util.List;

public class MapsFragment extends BaseFragment {

    private MapAdapter mapAdapter;

    @Bind(R.id.fragment_map_lv)
    ListView mapValueLv;

    @Override
    public void onRefresh() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_map, null);
        ButterKnife.bind(this, convertView);
        initLv();
        return convertView;
    }

    /**
     * The adapter is created only once, on the first view creation, with the hosting activity as
     * its context.
     */
    private void initLv() {
        if (mapAdapter == null) {
            mapAdapter = new MapAdapter(getActivity(),1);
        }
        // a view made again takes the adapter the fragment kept
        mapValueLv.setAdapter(mapAdapter);
    }

    /**
     * Does nothing before onCreateView has built the adapter. Otherwise it clears the old rows
     * before adding the new list.
     */
    public void onRefresh(List<MapInfoBean> list) {
        if (mapAdapter != null) {
            mapAdapter.clear();
            mapAdapter.addData(list);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound list view once the fragment itself is destroyed.
        ButterKnife.unbind(this);
    }
}
