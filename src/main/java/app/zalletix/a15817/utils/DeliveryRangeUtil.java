/*
 * Tests whether a map point falls inside same-city delivery areas. Each public method narrows to a
 * list of tiers, or to one tier, and every tier is checked through the same path: polygon parses
 * the range text and contains runs the crossing test. Missing beans, lists, ids or ranges give
 * false rather than an error.
 */
package app.zalletix.a15817.utils;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a15817.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a15817.model.javabean.shopcart.QuicklyDeliveryShopBean;

/** Whether a point lies inside same-city delivery ranges: polygons of "lat,lng;lat,lng;..." (ray casting). */
public class DeliveryRangeUtil {
    /** Inside the tier's range. */
    public static boolean isInCityRange(LatLng point, CityDeliveryBean tier) {
        return tier != null && contains(polygon(tier.getDeliveryRange()), point);
    }

    /** Inside any tier of the cart's same-city delivery. */
    public static boolean isInDeliveryRange(LatLng point, DeliveryTypeBean bean) {
        return bean != null && isInAnyTier(point, bean.getCityDeliveryList());
    }

    /** Inside any tier of that store's same-city delivery. */
    public static boolean isInStoreRange(LatLng point, String storeId, List<QuicklyDeliveryShopBean> stores) {
        // Only the first store with a matching id is checked. A null storeId matches no store.
        for (int i = 0; stores != null && i < stores.size(); i++) {
            if (stores.get(i).getStoreId() != null && stores.get(i).getStoreId().equals(storeId)) {
                return isInAnyTier(point, stores.get(i).getCityDeliveryList());
            }
        }
        return false;
    }

    private static boolean isInAnyTier(LatLng point, List<CityDeliveryBean> tiers) {
        for (int i = 0; tiers != null && i < tiers.size(); i++) {
            if (isInCityRange(point, tiers.get(i))) {
                return true;
            }
        }
        return false;
    }

    static List<double[]> polygon(String range) {
        List<double[]> points = new ArrayList<>();
        // Each pair is read as latitude then longitude. A null range becomes one empty entry,
        // which is skipped.
        for (String pair : (range == null ? "" : range).split(";")) {
            String[] parts = pair.split(",");
            // Entries without exactly two parts, such as the empty one left by a trailing ";", are
            // skipped.
            if (parts.length == 2) {
                try {
                    points.add(new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())});
                } catch (NumberFormatException e) {
                    // One unreadable number drops the whole polygon, and an empty polygon is never
                    // inside.
                    return new ArrayList<>();
                }
            }
        }
        return points;
    }

    /** Ray casting: a ray from the point crosses the polygon's edges an odd number of times when inside. */
    static boolean contains(List<double[]> polygon, LatLng point) {
        boolean inside = false;
        // j trails i by one and starts at the last point, so the closing edge is included and the
        // first point need not be repeated.
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i);
            double[] b = polygon.get(j);
            // The division is reached only when the two longitudes differ, so it never divides by
            // zero. Square 0,0;0,10;10,10;10,0 and point (5,5): only edge (10,0)-(10,10) crosses
            // above it, giving one crossing, so the point is inside.
            if ((a[1] > point.longitude) != (b[1] > point.longitude)
                    && point.latitude < (b[0] - a[0]) * (point.longitude - a[1]) / (b[1] - a[1]) + a[0]) {
                inside = !inside;
            }
        }
        // With fewer than three points there is no area, so the result is always false.
        return polygon.size() >= 3 && inside;
    }
}
