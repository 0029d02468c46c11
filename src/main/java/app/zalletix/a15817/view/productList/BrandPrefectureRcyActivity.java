/*
 * Reads the brand and store ids from the intent and builds a two-column grid whose GoodsRcyAdapter
 * is wrapped in a WrapAdapter. It then asks GoodsCategoryPresenter for the first page of goods
 * filtered by that brand. The presenter answers through loadThreeGoodsData, which replaces the
 * list and takes the screen title from the presenter's last title when that is not empty. The
 * other view callbacks do nothing here.
 */
package app.zalletix.a15817.view.productList;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.GoodsBean;
import app.zalletix.a15817.presenter.productList.GoodsCategoryPresenter;
import app.zalletix.a15817.view.RealBaseActivity;

import com.u1city.androidframe.common.text.StringUtil;

import java.util.List;

/**
 * 品牌专区: the goods of one brand (extra CURRENT_BRAND_ID) in the store (CURRENT_BRAND_STOREID),
 * two columns of GoodsRcyAdapter cells with their like buttons.
 */
public class BrandPrefectureRcyActivity extends RealBaseActivity implements IGoodsSecondFragmentView<GoodsBean> {
    /**
     * Size of the single load; only page 1 is ever requested.
     */
    private static final int PAGE_SIZE = 20;

    private GoodsRcyAdapter adapter;
    private GoodsCategoryPresenter<GoodsBean> presenter;
    private TextView titleTv;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_brand_prefecture, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        titleTv = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        // Missing id extras default to 0.
        int brandId = getIntent().getIntExtra("CURRENT_BRAND_ID", 0);
        int storeId = getIntent().getIntExtra("CURRENT_BRAND_STOREID", 0);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.brand_prefecture_rcy);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GoodsRcyAdapter(this, storeId);
        // Brand mode is on only when the isBrand extra equals "brand"; a missing extra leaves it
        // off.
        adapter.setIsBrandPrefecture("brand".equals(getIntent().getStringExtra("isBrand")));
        WrapAdapter wrapAdapter = new WrapAdapter(adapter);
        // The inner adapter is handed its wrapper as well as being wrapped by it.
        adapter.addWrapAdapter(wrapAdapter);
        recyclerView.setAdapter(wrapAdapter);

        presenter = new GoodsCategoryPresenter<>(this);
        // The brand filter is a JSON string built by concatenation, with the id quoted. For
        // example, brandId 12 gives {"BrandInfo": [{"BrandId":"12"}]}.
        presenter.loadGoodsList(0, 1, PAGE_SIZE, 0, 0, "{\"BrandInfo\": [{\"BrandId\":\"" + brandId + "\"}]}", "",
                null, 0);
    }

    @Override
    public void loadThreeGoodsData(List<GoodsBean> items) {
        // Each result replaces the list instead of appending to it.
        adapter.clearData();
        adapter.addData(items);
        if (!StringUtil.isEmpty(presenter.getLastTitle())) {
            titleTv.setText(presenter.getLastTitle());
        }
    }

    @Override
    public void toast(String msg, int requestCode) {
    }

    @Override
    public void showProgress(int requestCode) {
    }

    @Override
    public void hideProgress(int requestCode) {
    }

    @Override
    public void loadDataError(Throwable e, int requestCode) {
    }

    @Override
    public void loadDataCommon(Object items) {
    }
}
