/* Replacement of the maker's framework grid (com.u1city.module.widget): members called only. */
package com.u1city.module.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header and footer views that span the whole row: each takes one row of the
 * grid, its first cell holds the view at full width and the others are blank.
 */
public class HeadableGridView extends GridView {
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private ListAdapter adapter;
    private int numColumns = 1;

    /** Two columns by default. */
    public HeadableGridView(Context context) {
        super(context);
        setNumColumns(2);
    }

    public HeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        setAdapter(adapter);
    }

    public void addFooterView(View view) {
        footers.add(view);
        setAdapter(adapter);
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = Math.max(1, numColumns);
        if (headers != null) {
            setAdapter(adapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter == null && headers.isEmpty() && footers.isEmpty() ? null : new RowAdapter());
    }

    /** The adapter the caller set, without the header and footer rows. */
    public ListAdapter getInnerAdapter() {
        return adapter;
    }

    private class RowAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        RowAdapter() {
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        private int itemCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        /** Items padded to full rows, so the footers start on a row of their own. */
        private int paddedItems() {
            return (itemCount() + numColumns - 1) / numColumns * numColumns;
        }

        @Override
        public int getCount() {
            return headers.size() * numColumns + paddedItems() + footers.size() * numColumns;
        }

        @Override
        public Object getItem(int position) {
            int item = position - headers.size() * numColumns;
            return item >= 0 && item < itemCount() ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headers.size() * numColumns;
            return item >= 0 && item < itemCount() ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = position - headers.size() * numColumns;
            return item >= 0 && item < itemCount() && adapter.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headers.size() * numColumns;
            return item >= 0 && item < itemCount() ? adapter.getItemViewType(item) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headers.size() * numColumns;
            int item = position - headerCells;
            if (item >= 0 && item < itemCount()) {
                return adapter.getView(item, convertView, parent);
            }
            View fixed = null;
            if (position < headerCells) {
                fixed = position % numColumns == 0 ? headers.get(position / numColumns) : null;
            } else if (item >= paddedItems()) {
                int footer = item - paddedItems();
                fixed = footer % numColumns == 0 ? footers.get(footer / numColumns) : null;
            }
            FullWidthLayout cell = new FullWidthLayout(getContext(), fixed == null);
            if (fixed != null) {
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                cell.addView(fixed);
            }
            return cell;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }
    }

    /** A cell as wide as the grid (blank cells keep the column width). */
    private class FullWidthLayout extends FrameLayout {
        private final boolean blank;

        FullWidthLayout(Context context, boolean blank) {
            super(context);
            this.blank = blank;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (!blank) {
                int width = HeadableGridView.this.getMeasuredWidth() - HeadableGridView.this.getPaddingLeft()
                        - HeadableGridView.this.getPaddingRight();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
