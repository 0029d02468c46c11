/*
 * A three-level tree of the new cart page: trade-type groups (ShoppingCartBean), each holding
 * promotion groups (CartActivityItemBean), each holding cart lines (CartItemBean). Every value,
 * including flags, counts and amounts, is a String, so callers compare with equals and parse
 * before doing any arithmetic. No class here computes or checks anything. Fields start as null, so
 * an unset list is null rather than empty and must be guarded before iterating.
 */
package app.zalletix.a15817.model.javabean.shoppingCart;

import java.util.List;

/** The cart as the new cart page shows it: groups by trade type, each of activity groups of items. */
public class NewShoppingCartBean {
    /**
     * A String flag here, while the older ShoppingCartBean holds the same name as an int, so code
     * moving between the two models must convert it.
     */
    private String isCrossBorderBusiness;
    private String businessName;
    /**
     * The setter stores the given list itself rather than a copy, so later changes to that list
     * show through this bean.
     */
    private List<ShoppingCartBean> shoppingCartList;

    public String getIsCrossBorderBusiness() { return isCrossBorderBusiness; }
    public void setIsCrossBorderBusiness(String isCrossBorderBusiness) { this.isCrossBorderBusiness = isCrossBorderBusiness; }
    public String getBusinessName() { return businessName; }
    public void setBusinessName(String businessName) { this.businessName = businessName; }
    public List<ShoppingCartBean> getShoppingCartList() { return shoppingCartList; }
    public void setShoppingCartList(List<ShoppingCartBean> shoppingCartList) { this.shoppingCartList = shoppingCartList; }

    /** One trade-type group ("0" general, cross-border types, "4" invalid, "5" not deliverable) and its totals. */
    public static class ShoppingCartBean {
        /**
         * A String code, while ShoppingCartStoreInfoBean keeps cartItemTradeType as an int;
         * compare it with equals, for example "4".equals(type), because == on Strings compares
         * references.
         */
        private String cartItemTradeType;
        private String cartItemTradeTypeTitle;
        /**
         * The three amounts stay as Strings; summing groups needs parsing, and a null value must
         * be handled first.
         */
        private String itemTotalAmount;
        private String taxAmount;
        private String totalAmount;
        private String buyMultiItemTips;
        private String taxTips;
        private List<CartActivityItemBean> cartActivityItemList;

        public String getCartItemTradeType() { return cartItemTradeType; }
        public void setCartItemTradeType(String cartItemTradeType) { this.cartItemTradeType = cartItemTradeType; }
        public String getCartItemTradeTypeTitle() { return cartItemTradeTypeTitle; }
        public void setCartItemTradeTypeTitle(String cartItemTradeTypeTitle) { this.cartItemTradeTypeTitle = cartItemTradeTypeTitle; }
        public String getItemTotalAmount() { return itemTotalAmount; }
        public void setItemTotalAmount(String itemTotalAmount) { this.itemTotalAmount = itemTotalAmount; }
        public String getTaxAmount() { return taxAmount; }
        public void setTaxAmount(String taxAmount) { this.taxAmount = taxAmount; }
        public String getTotalAmount() { return totalAmount; }
        public void setTotalAmount(String totalAmount) { this.totalAmount = totalAmount; }
        public String getBuyMultiItemTips() { return buyMultiItemTips; }
        public void setBuyMultiItemTips(String buyMultiItemTips) { this.buyMultiItemTips = buyMultiItemTips; }
        public String getTaxTips() { return taxTips; }
        public void setTaxTips(String taxTips) { this.taxTips = taxTips; }
        public List<CartActivityItemBean> getCartActivityItemList() { return cartActivityItemList; }
        public void setCartActivityItemList(List<CartActivityItemBean> cartActivityItemList) { this.cartActivityItemList = cartActivityItemList; }

        /** The items of one promotion (type "-1" invalid, subtitle and id of a full-cut promotion). */
        public static class CartActivityItemBean {
            /**
             * A String code, so the "-1" case is matched with equals.
             */
            private String cartActivityItemType;
            private String cartActivityItemSubTitle;
            private String cartActivityItemTypeId;
            /**
             * Null until set; a promotion group with no lines may arrive either as null or as an
             * empty list, and both cases need handling.
             */
            private List<CartItemBean> cartItemList;

            public String getCartActivityItemType() { return cartActivityItemType; }
            public void setCartActivityItemType(String cartActivityItemType) { this.cartActivityItemType = cartActivityItemType; }
            public String getCartActivityItemSubTitle() { return cartActivityItemSubTitle; }
            public void setCartActivityItemSubTitle(String cartActivityItemSubTitle) { this.cartActivityItemSubTitle = cartActivityItemSubTitle; }
            public String getCartActivityItemTypeId() { return cartActivityItemTypeId; }
            public void setCartActivityItemTypeId(String cartActivityItemTypeId) { this.cartActivityItemTypeId = cartActivityItemTypeId; }
            public List<CartItemBean> getCartItemList() { return cartItemList; }
            public void setCartItemList(List<CartItemBean> cartItemList) { this.cartItemList = cartItemList; }

            /**
             * One cart line. Its itemCartId shares its name with the itemCartId and itemCartIds
             * parameters of ShoppingCartContract.Presenter.
             */
            public static class CartItemBean {
                private String itemCartId;
                private String localItemId;
                private String picUrl;
                private String title;
                private String itemNum;
                private String memberPrice;
                private String skuProperty;
                private String invalidCartTypeTips;
                /**
                 * The quantity fields limitItemNum, storeCount and buyItemNum are Strings; compare
                 * them as numbers only after parsing, since as text "10" sorts before "9".
                 */
                private String limitItemNum;
                private String storeCount;
                private String buyItemNum;
                /**
                 * A String flag that sits next to limitItemNum; it is read as text, not derived
                 * from the other counts here.
                 */
                private String isOverLimitItemNum;
                /**
                 * The selection state is a String here but a boolean (isChecked) in
                 * ShoppingCartGoodsInfoBean.
                 */
                private String isSelected;
                private String isPromotion;

                public String getItemCartId() { return itemCartId; }
                public void setItemCartId(String itemCartId) { this.itemCartId = itemCartId; }
                public String getLocalItemId() { return localItemId; }
                public void setLocalItemId(String localItemId) { this.localItemId = localItemId; }
                public String getPicUrl() { return picUrl; }
                public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
                public String getTitle() { return title; }
                public void setTitle(String title) { this.title = title; }
                public String getItemNum() { return itemNum; }
                public void setItemNum(String itemNum) { this.itemNum = itemNum; }
                public String getMemberPrice() { return memberPrice; }
                public void setMemberPrice(String memberPrice) { this.memberPrice = memberPrice; }
                public String getSkuProperty() { return skuProperty; }
                public void setSkuProperty(String skuProperty) { this.skuProperty = skuProperty; }
                public String getInvalidCartTypeTips() { return invalidCartTypeTips; }
                public void setInvalidCartTypeTips(String invalidCartTypeTips) { this.invalidCartTypeTips = invalidCartTypeTips; }
                public String getLimitItemNum() { return limitItemNum; }
                public void setLimitItemNum(String limitItemNum) { this.limitItemNum = limitItemNum; }
                public String getStoreCount() { return storeCount; }
                public void setStoreCount(String storeCount) { this.storeCount = storeCount; }
                public String getBuyItemNum() { return buyItemNum; }
                public void setBuyItemNum(String buyItemNum) { this.buyItemNum = buyItemNum; }
                public String getIsOverLimitItemNum() { return isOverLimitItemNum; }
                public void setIsOverLimitItemNum(String isOverLimitItemNum) { this.isOverLimitItemNum = isOverLimitItemNum; }
                public String getIsSelected() { return isSelected; }
                public void setIsSelected(String isSelected) { this.isSelected = isSelected; }
                public String getIsPromotion() { return isPromotion; }
                public void setIsPromotion(String isPromotion) { this.isPromotion = isPromotion; }
            }
        }
    }
}
