/*
 * Flattens a first-level category's banner and its second and third levels into one list of mixed
 * rows. A three-column grid shows them, with banner and title rows spanning the full width and
 * cells one column each. setupAdapter attaches the layout manager and adapter, and setData
 * rebuilds the rows and keeps secondLevels, which title rows look up by index when bound. Taps
 * become GoodsMessageEvents posted on the default EventBus, carrying either a second-level index
 * or a third-level item. A banner tap goes to GoodsNavigator.openBanner instead.
 */
package app.zalletix.a15817.view.productList;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsUtil;
import com.u1city.businessframe.framework.model.javabean.BaseModel;
import com.u1city.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The category tab's right side: the first level's banner, then its second levels. Where they have
 * third levels, each second level is a title row above a grid of its third levels; otherwise the
 * second levels are the grid. A tap posts the state-2 GoodsMessageEvent GoodsClassFragment opens;
 * the banner opens what it links to.
 */
public class GoodsClassShowView {
    /**
     * Grid width: cells take one span, while banner and title rows take all of them.
     */
    private static final int COLUMNS = 3;
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CELL = 2;

    private final Context context;
    private final RecyclerView recyclerView;
    private final ClassAdapter adapter = new ClassAdapter();
    private final DisplayImageOptions bannerOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.list_loading_goods2);
    /** Rows: a BaseModel (banner), an Integer (title of that second level) or a Cell. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * The list title rows index into; replaced on each setData.
     */
    private List<GoodsClassBean.SecondLevelList> secondLevels = new ArrayList<>();

    public GoodsClassShowView(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setupAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A full-width row forces the following cells onto a new line, so each second
                // level's cells start in the first column under its title.
                return rows.get(position) instanceof Cell ? 1 : COLUMNS;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<GoodsClassBean.SecondLevelList> secondLevels, int isThirdLevel, BaseModel banner) {
        rows.clear();
        // A banner with no picture url gets no row.
        if (banner != null && !StringUtil.isEmpty(banner.getPicUrl())) {
            rows.add(banner);
        }
        for (int i = 0; i < secondLevels.size(); i++) {
            GoodsClassBean.SecondLevelList second = secondLevels.get(i);
            // Only isThirdLevel 1 yields title rows. For example, two second levels with 2 and 3
            // third levels give rows [0, cell, cell, 1, cell, cell, cell] after any banner. Any
            // other value gives one cell per second level.
            if (isThirdLevel == 1) {
                // Boxed to an Integer, which is how the adapter recognises a title row.
                rows.add(i);
                // A second level with a null third list still gets its title row, but no cells.
                if (second.getThirdLevelList() != null) {
                    for (GoodsClassBean.ThirdLevelList third : second.getThirdLevelList()) {
                        rows.add(new Cell(i, second, third));
                    }
                }
            } else {
                rows.add(new Cell(i, second, null));
            }
        }
        // Stored so that binding reads the same list the rows were built from.
        this.secondLevels = secondLevels;
        adapter.notifyDataSetChanged();
    }

    /** One grid cell: a second level, or a third level of it. */
    private static class Cell {
        /**
         * Index of the second level in the list given to setData.
         */
        final int position;
        final GoodsClassBean.SecondLevelList second;
        final GoodsClassBean.ThirdLevelList third;

        Cell(int position, GoodsClassBean.SecondLevelList second, GoodsClassBean.ThirdLevelList third) {
            this.position = position;
            this.second = second;
            this.third = third;
        }
    }

    /** A second-level title opens its third levels as tabs; a second-level cell opens the second levels as tabs. */
    private void postSecondLevel(int position, boolean showThree) {
        GoodsMessageEvent event = new GoodsMessageEvent();
        // Only the position identifies the choice here; threeLevel is false and no third-level
        // item is set.
        event.setState(GoodsMessageEvent.CLASS_TWO_LEVEL_ITEM);
        event.setPosition(position);
        event.setShowThree(showThree);
        event.setThreeLevel(false);
        event.setShowTwoTab(true);
        EventBus.getDefault().post(event);
    }

    private void postThirdLevel(GoodsClassBean.ThirdLevelList third) {
        GoodsMessageEvent event = new GoodsMessageEvent();
        event.setState(GoodsMessageEvent.CLASS_TWO_LEVEL_ITEM);
        // The third-level item itself travels in the event, with no position, and the second-level
        // tab strip is switched off.
        event.setThreeLevel(true);
        event.setThreeLevelList(third);
        event.setShowTwoTab(false);
        EventBus.getDefault().post(event);
    }

    private class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            Object row = rows.get(position);
            // The row's class decides its type: BaseModel is a banner, Integer a title, anything
            // else a Cell.
            return row instanceof BaseModel ? TYPE_BANNER : row instanceof Integer ? TYPE_TITLE : TYPE_CELL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_BANNER ? R.layout.item_goods_class_banner
                    : viewType == TYPE_TITLE ? R.layout.item_goods_class_title : R.layout.item_goods_class_cell;
            // Plain holders: binding casts itemView directly, so the banner layout's root must be
            // an ImageView and the title and cell roots TextViews.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            View itemView = holder.itemView;
            if (row instanceof BaseModel) {
                final BaseModel banner = (BaseModel) row;
                ImageLoader.getInstance().displayImage(banner.getPicUrl(), (ImageView) itemView, bannerOptions);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to BaseActivity here, so this view has to be built
                        // with one.
                        GoodsNavigator.openBanner((BaseActivity) context, banner);
                    }
                });
            } else if (row instanceof Integer) {
                final int index = (Integer) row;
                // The title text comes from secondLevels through the stored index.
                StringUtil.setText((TextView) itemView, secondLevels.get(index).getSecondLevelName());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postSecondLevel(index, true);
                    }
                });
            } else {
                final Cell cell = (Cell) row;
                StringUtil.setText((TextView) itemView,
                        cell.third != null ? cell.third.getThirdLevelName() : cell.second.getSecondLevelName());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A cell with a third level posts that item; a cell without one posts its
                        // second-level index with showThree false.
                        if (cell.third != null) {
                            postThirdLevel(cell.third);
                        } else {
                            postSecondLevel(cell.position, false);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
