package app.zalletix.a15817.view.homepage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.u1city.module.base.U1CityAdapter;

/** The modular home's list: each item is a module's view, shown as it is (never recycled for another). */
public class HomeModelViewAdapter extends U1CityAdapter<View> {

    public HomeModelViewAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the list from recycling one module's view for another position.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = (View) getItem(position);
        // A view can have only one parent, so it is taken out of any other list before being
        // returned here.
        if (view.getParent() instanceof ViewGroup && view.getParent() != parent) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
