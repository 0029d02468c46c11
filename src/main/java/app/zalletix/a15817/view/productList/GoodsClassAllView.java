/*
 * Drives a drop-down popup that lists category names in a grid for GoodsCategoryLevelActivity.
 * setItems fills the inner adapter, and showPopup anchors the popup below a view. Tapping an item
 * highlights it in the adapter and reports its index to the activity through setSelect. Tapping
 * the backdrop view closes the popup, and touching outside it closes it too. Any dismissal makes
 * the activity hide its title view again.
 */
package app.zalletix.a15817.view.productList;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15817.R;

import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.module.log.AppLog;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;

import java.util.List;

public class GoodsClassAllView {
    private static final String TAG = "GoodsClassAllView";
    private GoodsCategoryLevelActivity activity;
    private GoodsAdapter adapter;
    private PopupWindows popupWindows;
    /**
     * Both inner classes use this inflater, so it is assigned before init builds them.
     */
    private final LayoutInflater inflater;

    public GoodsClassAllView(GoodsCategoryLevelActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        init();
    }

    private void init() {
        // The adapter is built before the popup because the popup's constructor attaches it to its
        // grid.
        adapter = new GoodsAdapter();
        popupWindows = new PopupWindows();
    }

    public void showPopup(View v) {
        popupWindows.showDown(v);
    }

    public void dismissPopup() {
        popupWindows.dismiss();
    }

    /**
     * The list is replaced, but the highlighted position is kept. A shorter list can leave no row
     * highlighted.
     */
    public void setItems(List<String> items) {
        adapter.clear();
        adapter.addData(items);
    }

    private class GoodsAdapter extends U1CityAdapter {

        /**
         * Starts at 0, so the first item is highlighted until an item is tapped.
         */
        private int selectedPosition;

        public GoodsAdapter() {
            super(activity);
        }

        public void setSelect(int i) {
            selectedPosition = i;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String data = (String) getItem(position);

            // Reused rows keep their inflated layout. ViewHolderUtil finds the title view inside
            // the row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_pop_goods, null);
            }

            final TextView title = (TextView) ViewHolderUtil.get(convertView, R.id.item_pop_content_tv);
            StringUtil.setText(title, data);
            if (selectedPosition == position) {
                title.setTextColor(getContext().getResources().getColor(R.color.main_color));
            } else {
                title.setTextColor(getContext().getResources().getColor(R.color.normal_text_color));
            }
            return convertView;
        }
    }

    public class PopupWindows extends PopupWindow {

        public PopupWindows() {
            View view = inflater.inflate(R.layout.pop_goods_second_layout, null);

            GridView gridView = (GridView) view.findViewById(R.id.pop_goods_second_right_gv);
            // A backdrop view in the popup layout acts as a close button and hides the activity's
            // title first.
            view.findViewById(R.id.pop_goods_second_right_v).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.setTitleVisibility(false);
                    dismissPopup();
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The local highlight and the activity's selection are updated together, so
                    // both use the same index.
                    adapter.setSelect(i);
                    activity.setSelect(i);
                }
            });
            gridView.setAdapter(adapter);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background is set along with outside-touchable so that touches outside the window
            // dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);


            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    AppLog.debug(TAG, "allClick-OnDismissListener->");
                    activity.setTitleVisibility(false);
                }
            });
        }

        public void showDown(View v) {
            showAsDropDown(v, 0, 0);
        }
    }
}
