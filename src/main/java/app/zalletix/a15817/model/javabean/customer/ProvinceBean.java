/*
 * Three-level area tree, from province to city to region. Each level is a plain bean holding a
 * name, a code and, above the bottom level, the list of its children. Unlike the other beans here
 * it is not Serializable.
 */
package app.zalletix.a15817.model.javabean.customer;

import java.util.List;

/** A province of the area list, with its cities and their regions, each with its name and code. */
public class ProvinceBean {
    private String provinceName;
    private String provinceCode;
    /**
     * Stored as the given list object and null until set, so callers walking the tree should
     * expect a missing city list.
     */
    private List<CityBean> cityList;

    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getProvinceCode() { return provinceCode; }
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public List<CityBean> getCityList() { return cityList; }
    public void setCityList(List<CityBean> cityList) { this.cityList = cityList; }

    public static class CityBean {
        private String cityName;
        private String cityCode;
        /**
         * Same as the city list one level down: the given list object is kept, and it is null
         * until set.
         */
        private List<RegionBean> regionList;

        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }
        public String getCityCode() { return cityCode; }
        public void setCityCode(String cityCode) { this.cityCode = cityCode; }
        public List<RegionBean> getRegionList() { return regionList; }
        public void setRegionList(List<RegionBean> regionList) { this.regionList = regionList; }
    }

    public static class RegionBean {
        private String regionName;
        private String regionCode;

        public String getRegionName() { return regionName; }
        public void setRegionName(String regionName) { this.regionName = regionName; }
        public String getRegionCode() { return regionCode; }
        public void setRegionCode(String regionCode) { this.regionCode = regionCode; }
    }
}
