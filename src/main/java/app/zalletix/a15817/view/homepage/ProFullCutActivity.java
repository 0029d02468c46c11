/*
 * onCreate reads the promotion and store ids from the extras, attaches the goods grid and requests
 * page 1. The grid's scroll listener requests the next page when the last item comes into view,
 * fewer goods are shown than the server's total, and no request is in flight. loadPage raises the
 * loading flag, and every callback lowers it. A successful answer sets the title, the total and
 * the appended goods, then advances pageIndex. pageIndex, total and loading are shared between the
 * scroll listener and the callbacks.
 */
package app.zalletix.a15817.view.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.BaseResponse;
import com.u1city.module.http.RequestCallback;

import java.util.HashMap;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.model.javabean.homepage.PromotionGoodsBean;

/** The goods of one full-cut promotion (extras fullReduceId, storeId), two a row, a page at a time. */
public class ProFullCutActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;

    private FullCutGoodsAdapter adapter;
    private String fullReduceId;
    private String storeId;
    /**
     * The 1-based page to ask for next; it advances only on success, so a failed page is asked for
     * again on the next scroll.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 until the first answer, so scrolling cannot start a second request before page 1
     * returns.
     */
    private int total;
    /**
     * Keeps a second request from starting while one is in flight, even as onScroll keeps firing.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_full_cut);
        fullReduceId = getIntent().getStringExtra("fullReduceId");
        storeId = getIntent().getStringExtra("storeId");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new FullCutGoodsAdapter(this, storeId);
        GridView goodsGv = (GridView) findViewById(R.id.full_cut_goods_gv);
        goodsGv.setAdapter(adapter);
        goodsGv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int count) {
                // Example: with 20 goods shown and a total of 45, first 14 plus 6 visible reaches
                // the count of 20, so page 2 loads. Once 45 goods are shown, no further page
                // loads. The count check keeps an empty grid from firing.
                if (count > 0 && first + visible >= count && adapter.getCount() < total && !loading) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("FullReduceId", fullReduceId);
        params.put("StoreId", storeId);
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(PAGE_SIZE));
        // The second argument is true only for the first page.
        ApiClient.getInstance().getFullCutGoodsList(params, new RequestCallback(this, pageIndex == 1) {
            @Override
            public void onSuccess(BaseResponse response) {
                loading = false;
                JSONObject result = JSON.parseObject(response.getResult());
                ((TextView) findViewById(R.id.tv_title)).setText(result.getString("fullReduceTitle"));
                // The total is replaced by each answer, so the last one received decides whether
                // more pages are asked for.
                total = result.getIntValue("total");
                // The goods are appended, not replaced, because each answer holds only the page
                // asked for.
                adapter.getModels().addAll(JSON.parseArray(result.getString("itemList"), PromotionGoodsBean.class));
                adapter.notifyDataSetChanged();
                pageIndex++;
            }

            @Override
            public void onError(BaseResponse response) {
                loading = false;
                super.onError(response);
            }

            @Override
            public void onFailure(int statusCode) {
                // The flag is lowered without moving pageIndex, so the same page is retried on the
                // next scroll.
                loading = false;
            }
        });
    }
}
