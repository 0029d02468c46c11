/*
 * Renders activity cards: each row loads the activity's image into the background view, shows its
 * title and shows its start and end times joined together. Rows are reused through convertView,
 * and the image loader uses one shared options object with a loading placeholder.
 */
package app.zalletix.a15817.view.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.found.FoundActivityBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsUtil;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewFinder;

public class MemberActivityAdapter extends U1CityAdapter<FoundActivityBean> {

    private Context context;
    private DisplayImageOptions option = ImageOptionsUtil.createOptions(R.drawable.list_loading_goods2);

    public MemberActivityAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_found_vip_activity, null);
        }
        ImageView bg = ViewFinder.find(convertView, R.id.item_activity_bg_iv);
        TextView title = ViewFinder.find(convertView, R.id.found_activity_title_tv);
        TextView time = ViewFinder.find(convertView, R.id.found_activity_time_tv);

        FoundActivityBean activity = getModels().get(position);
        ImageLoader.getInstance().displayImage(activity.getItemWikipediaUrl(), bg, option);
        title.setText(activity.getItemWikipediaTitle());

        // The two formatted times are joined with an empty string between them.
        time.setText("" + formatTime(activity.getStartTime()) + "" + formatTime(activity.getEndTime()));
        return convertView;
    }

    /**
     * Keeps the first ten characters and turns dashes into dots, so text shaped like yyyy-MM-dd
     * hh:mm becomes yyyy.MM.dd. Input shorter than ten characters makes substring throw, and null
     * input fails as well.
     */
    private String formatTime(String originalTime) {
        return originalTime.substring(0, 10).replace("-", ".");
    }

}
