/*
 * Places fixed header and footer views around an inner RecyclerView adapter. Each header and
 * footer gets its own negative view type that encodes its index, so onCreateViewHolder can hand
 * back that same view. Inner positions are shifted by the header count before they reach the inner
 * adapter. Adding a header or footer refreshes the whole list.
 */
package app.zalletix.a15817.view.productList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Shows header views, then the wrapped adapter's items, then footer views, in one RecyclerView. */
public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i has type -1000 - i and footer j has -2000 - j; inner view types pass through
     * unchanged, so they must lie outside these ranges.
     */
    private static final int HEADER_TYPE = -1000;
    private static final int FOOTER_TYPE = -2000;

    private final RecyclerView.Adapter adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public WrapAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // For example, with two headers, positions 0 and 1 give types -1000 and -1001.
            return HEADER_TYPE - position;
        }
        int inner = position - headers.size();
        if (inner < adapter.getItemCount()) {
            return adapter.getItemViewType(inner);
        }
        // For example, with 2 headers and 5 items, position 7 is footer 0, with type -2000.
        return FOOTER_TYPE - (inner - adapter.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Decodes the index back from the type, so type -1001 returns headers.get(1).
        if (viewType <= HEADER_TYPE && viewType > FOOTER_TYPE) {
            return new FixedHolder(headers.get(HEADER_TYPE - viewType));
        }
        if (viewType <= FOOTER_TYPE && viewType > FOOTER_TYPE - 1000) {
            return new FixedHolder(footers.get(FOOTER_TYPE - viewType));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - headers.size();
        // Header and footer views arrive already filled, so only inner holders are bound, at the
        // shifted position.
        if (!(holder instanceof FixedHolder)) {
            adapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            // Gives each header or footer view full width and wrapped height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
