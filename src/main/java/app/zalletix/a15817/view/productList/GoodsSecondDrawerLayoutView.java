/*
 * Inflates the brand drawer into the given root. It keeps each brand's checked flag on its
 * GoodsAllBrandBean, so the adapter's items are themselves the selection. A row tap flips one
 * brand, while the all-row tap sets every brand to the opposite of whether all are checked now.
 * After each change, the list is redrawn and the all row's check recomputed. The confirm button
 * only calls rightEnter; the host reads the choice through getAdapter().
 */
package app.zalletix.a15817.view.productList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.productList.GoodsAllBrandBean;

import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.module.base.U1CityAdapter;

import java.util.List;

/**
 * The category-level screen's brand drawer: every brand with a check, a "全部" row that checks or
 * clears them all, and a confirm button that hands the choice to AllBrandGoods.rightEnter().
 */
public class GoodsSecondDrawerLayoutView {
    public interface AllBrandGoods {
        void rightEnter();
    }

    private final GoodsCategoryLevelActivity activity;
    private final AllBrandGoods allBrandGoods;
    private final SpinnerAdapter adapter;
    private final CheckedTextView allTv;

    public GoodsSecondDrawerLayoutView(GoodsCategoryLevelActivity activity, RelativeLayout root, AllBrandGoods allBrandGoods) {
        this.activity = activity;
        this.allBrandGoods = allBrandGoods;
        // attachToRoot true adds the drawer to root and returns root, which is then searched for
        // the drawer's widgets.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_goods_brand_drawer, root, true);
        adapter = new SpinnerAdapter();
        ListView listView = (ListView) view.findViewById(R.id.goods_brand_drawer_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is flipped on the item itself, so it survives redraws and is what
                // getAdapter() readers see.
                GoodsAllBrandBean brand = (GoodsAllBrandBean) adapter.getItem(position);
                brand.setChecked(!brand.isChecked());
                adapter.notifyDataSetChanged();
                // For example, with three brands and two checked, checking the third turns the all
                // row on, and unchecking any one turns it off again.
                allTv.setChecked(isAllChecked());
            }
        });
        // Assigned after the row listener is set up; that listener reads it only on a later tap.
        allTv = (CheckedTextView) view.findViewById(R.id.goods_brand_drawer_all_tv);
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every brand is checked, the tap clears them all. Otherwise, even with some
                // checked, it checks them all.
                boolean check = !isAllChecked();
                for (int i = 0; i < adapter.getCount(); i++) {
                    ((GoodsAllBrandBean) adapter.getItem(i)).setChecked(check);
                }
                adapter.notifyDataSetChanged();
                allTv.setChecked(check);
            }
        });
        view.findViewById(R.id.goods_brand_drawer_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsSecondDrawerLayoutView.this.allBrandGoods.rightEnter();
            }
        });
    }

    /** True when there are brands and every one is checked. */
    public boolean isAllChecked() {
        // An empty list counts as not all checked, so the all row shows unchecked.
        if (adapter.getCount() == 0) {
            return false;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!((GoodsAllBrandBean) adapter.getItem(i)).isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void setBrandList(List<GoodsAllBrandBean> brands) {
        // The all row is synced to whatever flags the new items already carry.
        adapter.setData(brands);
        allTv.setChecked(isAllChecked());
    }

    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    public class SpinnerAdapter extends U1CityAdapter<GoodsAllBrandBean> {
        SpinnerAdapter() {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused; the item layout's root is cast to a CheckedTextView below.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods_brand_drawer, parent, false);
            }
            GoodsAllBrandBean brand = (GoodsAllBrandBean) getItem(position);
            CheckedTextView nameTv = (CheckedTextView) convertView;
            StringUtil.setText(nameTv, brand.getBrandName());
            // The check is set on every bind, so a reused row never keeps the previous brand's
            // mark.
            nameTv.setChecked(brand.isChecked());
            return convertView;
        }
    }
}
