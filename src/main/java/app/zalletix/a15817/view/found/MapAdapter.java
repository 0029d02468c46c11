/*
 * Fills a list of MapInfoBean rows, each showing an address and its detail text, and returns the
 * tapped row's bean to the hosting GetMapAddressesActivity. Each row view is tagged with its bean.
 * One shared click listener reads that tag, puts the bean in the result intent and finishes the
 * activity.
 */
package app.zalletix.a15817.view.found;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;

import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.module.log.AppLog;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewFinder;

public class MapAdapter extends U1CityAdapter {

    private static final String TAG = "MapAdapter";

    private LayoutInflater inflaters;
    private Context context;
    /**
     * Type 1 highlights the first row's address; other values render every row plainly.
     */
    private int type;




    public MapAdapter(Context context, int type) {
        super(context);
        this.context = context;
       this.type = type;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items must be MapInfoBean, since both this cast and the click listener rely on it.
        MapInfoBean map = (MapInfoBean) getItem(position);
        AppLog.d(TAG,"listString sizes4="+map.toString());
        if (convertView == null) {
            inflaters = LayoutInflater.from(parent.getContext());
            convertView = inflaters.inflate(R.layout.item_search_value, null);
        }
        TextView poi_field = ViewFinder.find(convertView, R.id.poi_field_id);
        TextView poi_value = ViewFinder.find(convertView, R.id.poi_value_id);
        View item_search_value_rl = ViewFinder.find(convertView, R.id.item_search_value_rl);
        // The bean is stored on the clickable layout, so the shared listener needs no position
        // lookup.
        item_search_value_rl.setTag(R.id.tag_position, map);
        item_search_value_rl.setOnClickListener(itemOnclick);
        // Only position 0 of a type 1 adapter takes this branch, which passes the main color and
        // the range 0 to 4 of the address text to SpanUtil.
        if (position == 0 & type == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder("" + map.getLocationAddress());
            int colors = context.getResources().getColor(R.color.main_color);
            poi_field.setText(SpanUtil.setTextColor(builder, colors, 0, 4));
        } else {
            StringUtil.setText(poi_field, map.getLocationAddress());
        }
        StringUtil.setText(poi_value, map.getLocationDetailAddress());
        return convertView;
    }

    View.OnClickListener itemOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The bean goes back under the "mapList" extra with result code 111. In a host other
            // than GetMapAddressesActivity, the tap does nothing.
            MapInfoBean map = (MapInfoBean) v.getTag(R.id.tag_position);
            if (context instanceof GetMapAddressesActivity) {
                Intent intent = new Intent();
                intent.putExtra("mapList", map);
                ((GetMapAddressesActivity) context).setResult(111, intent);
                ((GetMapAddressesActivity) context).finishAnimation();
            }
        }
    };
}
