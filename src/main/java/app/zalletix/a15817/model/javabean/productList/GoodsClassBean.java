/*
 * Models the category tree as three nested levels: the root keeps a list of first levels, each
 * first level keeps a list of second levels, and each second level keeps a list of third levels.
 * Every class is Serializable, so the whole tree serializes when its list implementations do, as
 * ArrayList does. Lists are stored and returned by reference, so edits to a returned list show up
 * in the tree.
 */
package app.zalletix.a15817.model.javabean.productList;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类树: first levels (left list), each with its second levels and their third levels.
 */
public class GoodsClassBean implements Serializable {
    /**
     * Null until set; it holds the first levels in the order they were put in the list.
     */
    private List<FirstLevelList> leftBeen;

    public List<FirstLevelList> getLeftBeen() { return leftBeen; }
    public void setLeftBeen(List<FirstLevelList> leftBeen) { this.leftBeen = leftBeen; }

    /**
     * Besides its names and children, each first level carries banner and link data and two view
     * fields, position and showThree, which start at 0 and false.
     */
    public static class FirstLevelList implements Serializable {
        private String firstLevelId;
        private String firstLevelName;
        private String bannerUrl;
        private String linkId;
        private int advertisementType;
        /** 1 when the second levels have third levels. */
        private int isThirdLevel;
        private List<SecondLevelList> secondLevelList;
        /**
         * position and showThree are plain mutable state with no tie to the other fields, so
         * setting showThree checks neither isThirdLevel nor whether any third levels exist.
         */
        private int position;
        private boolean showThree;

        public String getFirstLevelId() { return firstLevelId; }
        public void setFirstLevelId(String firstLevelId) { this.firstLevelId = firstLevelId; }
        public String getFirstLevelName() { return firstLevelName; }
        public void setFirstLevelName(String firstLevelName) { this.firstLevelName = firstLevelName; }
        public String getBannerUrl() { return bannerUrl; }
        public void setBannerUrl(String bannerUrl) { this.bannerUrl = bannerUrl; }
        public String getLinkId() { return linkId; }
        public void setLinkId(String linkId) { this.linkId = linkId; }
        public int getAdvertisementType() { return advertisementType; }
        public void setAdvertisementType(int advertisementType) { this.advertisementType = advertisementType; }
        public int getIsThirdLevel() { return isThirdLevel; }
        public void setIsThirdLevel(int isThirdLevel) { this.isThirdLevel = isThirdLevel; }
        public List<SecondLevelList> getSecondLevelList() { return secondLevelList; }
        public void setSecondLevelList(List<SecondLevelList> secondLevelList) { this.secondLevelList = secondLevelList; }
        public int getPosition() { return position; }
        public void setPosition(int position) { this.position = position; }
        public boolean isShowThree() { return showThree; }
        public void setShowThree(boolean showThree) { this.showThree = showThree; }
    }

    /**
     * A second level holds its id, name, type and third levels; the list stays null until it is
     * set.
     */
    public static class SecondLevelList implements Serializable {
        private String secondLevelId;
        private String secondLevelName;
        /**
         * categoryType is a separate int on both second and third levels, so each level keeps its
         * own value and neither follows the other.
         */
        private int categoryType;
        private List<ThirdLevelList> thirdLevelList;

        public String getSecondLevelId() { return secondLevelId; }
        public void setSecondLevelId(String secondLevelId) { this.secondLevelId = secondLevelId; }
        public String getSecondLevelName() { return secondLevelName; }
        public void setSecondLevelName(String secondLevelName) { this.secondLevelName = secondLevelName; }
        public int getCategoryType() { return categoryType; }
        public void setCategoryType(int categoryType) { this.categoryType = categoryType; }
        public List<ThirdLevelList> getThirdLevelList() { return thirdLevelList; }
        public void setThirdLevelList(List<ThirdLevelList> thirdLevelList) { this.thirdLevelList = thirdLevelList; }
    }

    /**
     * The leaf of the tree, with no child list.
     */
    public static class ThirdLevelList implements Serializable {
        private String thirdLevelId;
        private String thirdLevelName;
        /**
         * firstLevelIds and secondLevelIds are single Strings, not lists, and nothing here ties
         * them to the parent objects that hold this third level.
         */
        private String firstLevelIds;
        private String secondLevelIds;
        private int categoryType;

        public String getThirdLevelId() { return thirdLevelId; }
        public void setThirdLevelId(String thirdLevelId) { this.thirdLevelId = thirdLevelId; }
        public String getThirdLevelName() { return thirdLevelName; }
        public void setThirdLevelName(String thirdLevelName) { this.thirdLevelName = thirdLevelName; }
        public String getFirstLevelIds() { return firstLevelIds; }
        public void setFirstLevelIds(String firstLevelIds) { this.firstLevelIds = firstLevelIds; }
        public String getSecondLevelIds() { return secondLevelIds; }
        public void setSecondLevelIds(String secondLevelIds) { this.secondLevelIds = secondLevelIds; }
        public int getCategoryType() { return categoryType; }
        public void setCategoryType(int categoryType) { this.categoryType = categoryType; }
    }
}
