/*
 * Pairs one brand's id and name with a checked flag that starts false and changes only through
 * setChecked, so each brand object holds its own selection state.
 */
package app.zalletix.a15817.model.javabean.productList;

import java.io.Serializable;

/** A brand in the brand drawer, and whether it is checked there. */
public class GoodsAllBrandBean implements Serializable {
    private String brandId;
    private String brandName;
    private boolean checked;

    public String getBrandId() { return brandId; }
    public void setBrandId(String brandId) { this.brandId = brandId; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String brandName) { this.brandName = brandName; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
