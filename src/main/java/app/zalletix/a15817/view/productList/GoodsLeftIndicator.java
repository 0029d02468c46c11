/*
 * Drives a ListView of first-level categories for the left column of a goods screen. The
 * constructor installs its own adapter and click listener on the list, setClassList feeds the
 * adapter, and a click or resetSelection moves the highlight and reports the position to the
 * registered LeftItemListener. The adapter's selectedItem is the only selection state; it starts
 * at 0, so the first row is highlighted before any click.
 */
package app.zalletix.a15817.view.productList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.ButtonThemeManager;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBean.FirstLevelList;

import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;

import java.util.List;

public class GoodsLeftIndicator {
	private Context context;
	private ListView listView;
    private final LeftAdapter adapter;
    private LeftItemListener listener;

    /**
     * Callers only pass in the list view, because the adapter and the click handler are both
     * attached here. setLeftItemListener must be called before the first click or resetSelection,
     * since the listener is called without a check.
     */
    public GoodsLeftIndicator(Context context,ListView left) {
		this.context = context;
        this.listView = left;
        adapter = new LeftAdapter();
        left.setAdapter(adapter);
        left.setOnItemClickListener(itemClickListener);
	}

    public void setClassList(List<FirstLevelList> list){
        adapter.setData(list);
    }

    public LeftAdapter getAdapter() {
        return adapter;
    }

    /**
     * Does what a click on row 0 does, highlighting it and reporting position 0 to the listener,
     * and then also scrolls the list back to the top.
     */
    public void resetSelection(){
        adapter.setSelectedItem(0);
        listener.onLeftItemClick(0);
        listView.setSelection(0);
    }

    public class LeftAdapter extends U1CityAdapter{
        private LayoutInflater inflater;
        private int selectedItem;

        public LeftAdapter() {
            super(context);
            inflater = LayoutInflater.from(context);

        }

        /**
         * Each change redraws the visible rows, so getView clears the old highlight and applies
         * the new one.
         */
        public void setSelectedItem(int selectedItem) {
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FirstLevelList clazz = (FirstLevelList)getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_left, null);
            }
            TextView titleTV = ViewHolderUtil.get(convertView,R.id.item_goods_left_title_tv);
            View layout = ViewHolderUtil.get(convertView,R.id.item_goods_left_title_ll);
            titleTV.setTag(position);
            StringUtil.setText(titleTV, clazz.getFirstLevelName());
            // Rows are recycled, so both branches set the text colour and the background; leaving
            // either out would carry the previous row's look into this one.
            if (selectedItem == position) {
                titleTV.setTextColor(getColor(R.color.white));
								ButtonThemeManager.getInstance().setShapeBackground(layout, Color.parseColor("#f25d56"), 100);
            }else {
                titleTV.setTextColor(getColor(R.color.dark_text_color));
                layout.setBackgroundColor(getColor(R.color.background_color));
            }
            return convertView;
        }
    }

    /**
     * The clicked position goes straight to the adapter and the listener, so it indexes the same
     * list that setClassList supplied.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.setSelectedItem(position);
            listener.onLeftItemClick(position);
        }
    };

    private int getColor(int resId){
        return context.getResources().getColor(resId);
    }

    public void setLeftItemListener(LeftItemListener listener) {
        this.listener = listener;
    }

    public interface LeftItemListener {
        void onLeftItemClick(int position);
	}
}
