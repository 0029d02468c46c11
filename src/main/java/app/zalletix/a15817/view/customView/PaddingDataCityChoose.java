/*
 * Keeps three indexes, one each for province, city and region, as the picker's state. Choosing a
 * province resets city and region to 0 and refills cities, which in turn refills regions; choosing
 * a city resets region to 0 and refills regions. The constructor first sets the indexes from the
 * given address's region code and then fills all three lists. Confirm reads the current indexes
 * and reports names and codes; only cancel dismisses the dialog.
 */
package app.zalletix.a15817.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.customer.AddressBean;
import app.zalletix.a15817.model.javabean.customer.ProvinceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The province / city / region picker over the area list: three lists side by side, a choice in
 * one fills the next. Confirm hands the chosen names and codes to the listener; cancel closes.
 */
public class PaddingDataCityChoose extends Dialog implements View.OnClickListener {

    public interface CityChooseListener {
        void onConfirm(String province, String city, String region, String provinceCode, String cityCode,
                       String regionCode);

        void onCancel();
    }

    private final List<ProvinceBean> provinces;
    private final ListView provinceLv;
    private final ListView cityLv;
    private final ListView regionLv;
    private int provinceIndex;
    private int cityIndex;
    private int regionIndex;
    private CityChooseListener cityChooseListener;

    /** selected: the address whose area is chosen first (null: the first of each list). */
    public PaddingDataCityChoose(Context context, int themeResId, AddressBean selected, List<ProvinceBean> provinces) {
        super(context, themeResId);
        // A null list becomes an empty one, so every later loop and size check works without null
        // tests.
        this.provinces = provinces == null ? new ArrayList<ProvinceBean>() : provinces;
        setContentView(R.layout.dialog_city_choose);
        provinceLv = (ListView) findViewById(R.id.city_choose_province_lv);
        cityLv = (ListView) findViewById(R.id.city_choose_city_lv);
        regionLv = (ListView) findViewById(R.id.city_choose_region_lv);
        findViewById(R.id.city_choose_confirm_tv).setOnClickListener(this);
        findViewById(R.id.city_choose_cancel_tv).setOnClickListener(this);
        // Preselecting before the lists are filled lets each list open with the saved area already
        // checked.
        if (selected != null) {
            preselect(selected);
        }
        List<String> names = new ArrayList<>();
        for (ProvinceBean province : this.provinces) {
            names.add(province.getProvinceName());
        }
        fill(provinceLv, names, provinceIndex);
        fillCities();
        provinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                regionIndex = 0;
                fillCities();
            }
        });
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                regionIndex = 0;
                fillRegions();
            }
        });
        regionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                regionIndex = position;
            }
        });
    }

    public void setCityChooseListener(CityChooseListener cityChooseListener) {
        this.cityChooseListener = cityChooseListener;
    }

    /**
     * Scans every region of every city. There is no break, so when region codes repeat, the last
     * match wins. Null codes are skipped, and with no match all three indexes stay 0.
     */
    private void preselect(AddressBean selected) {
        for (int p = 0; p < provinces.size(); p++) {
            List<ProvinceBean.CityBean> cities = cities(p);
            for (int c = 0; c < cities.size(); c++) {
                List<ProvinceBean.RegionBean> regions = regions(cities.get(c));
                for (int r = 0; r < regions.size(); r++) {
                    if (regions.get(r).getRegionCode() != null
                            && regions.get(r).getRegionCode().equals(selected.getRegionCode())) {
                        provinceIndex = p;
                        cityIndex = c;
                        regionIndex = r;
                    }
                }
            }
        }
    }

    private List<ProvinceBean.CityBean> cities(int province) {
        // An out-of-range province index or a null city list gives an empty list; for example,
        // with no provinces, cities(0) is empty.
        List<ProvinceBean.CityBean> cities = province < provinces.size() ? provinces.get(province).getCityList() : null;
        return cities == null ? Collections.<ProvinceBean.CityBean>emptyList() : cities;
    }

    private List<ProvinceBean.RegionBean> regions(ProvinceBean.CityBean city) {
        return city == null || city.getRegionList() == null
                ? Collections.<ProvinceBean.RegionBean>emptyList() : city.getRegionList();
    }

    /**
     * Returns null when cityIndex is past the end of the list, and regions(null) then yields an
     * empty list.
     */
    private ProvinceBean.CityBean city() {
        List<ProvinceBean.CityBean> cities = cities(provinceIndex);
        return cityIndex < cities.size() ? cities.get(cityIndex) : null;
    }

    /**
     * Regions are refilled every time, so the region list always belongs to the city shown.
     */
    private void fillCities() {
        List<String> names = new ArrayList<>();
        for (ProvinceBean.CityBean city : cities(provinceIndex)) {
            names.add(city.getCityName());
        }
        fill(cityLv, names, cityIndex);
        fillRegions();
    }

    private void fillRegions() {
        List<String> names = new ArrayList<>();
        for (ProvinceBean.RegionBean region : regions(city())) {
            names.add(region.getRegionName());
        }
        fill(regionLv, names, regionIndex);
    }

    /**
     * Builds a new adapter on each fill. The checked row is marked only if it exists; an empty
     * list with checked 0 marks nothing.
     */
    private void fill(ListView listView, List<String> names, int checked) {
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checked < names.size()) {
            listView.setItemChecked(checked, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.city_choose_confirm_tv) {
            List<ProvinceBean.RegionBean> regions = regions(city());
            // With an empty region list, regionIndex 0 is not below size 0, so confirm does
            // nothing. A non-empty list can only come from a non-null city() under a valid
            // provinceIndex, so the lookups below have their items.
            if (regionIndex >= regions.size()) {
                // nothing chosen yet (the area list is empty or still loading)
                return;
            }
            ProvinceBean province = provinces.get(provinceIndex);
            ProvinceBean.CityBean city = city();
            ProvinceBean.RegionBean region = regions.get(regionIndex);
            if (cityChooseListener != null) {
                cityChooseListener.onConfirm(province.getProvinceName(), city.getCityName(), region.getRegionName(),
                        province.getProvinceCode(), city.getCityCode(), region.getRegionCode());
            }
        } else {
            // Only the confirm and cancel views carry this listener, so any other click here is
            // cancel.
            dismiss();
            if (cityChooseListener != null) {
                cityChooseListener.onCancel();
            }
        }
    }
}
