/*
 * Keeps one module's settings with its entries left as unparsed JSON text, so one bean type can
 * carry every module kind.
 */
package app.zalletix.a15817.model.javabean.homepage;

import java.io.Serializable;

/** One module of the modular home, its data kept as the JSON array text. */
public class HomeModularBean implements Serializable {
    private int modularId;
    /**
     * The only field here that tells module kinds apart; reading the entries means parsing
     * modularDataList, which the bean never does itself.
     */
    private int modularType;
    private int modularStyle;
    /**
     * An int kept as received with no unit stated here; unset it reads 0.
     */
    private int modularHeight;
    private String modularTitle;
    private String modularDataList;

    public int getModularId() { return modularId; }
    public void setModularId(int modularId) { this.modularId = modularId; }
    public int getModularType() { return modularType; }
    public void setModularType(int modularType) { this.modularType = modularType; }
    public int getModularStyle() { return modularStyle; }
    public void setModularStyle(int modularStyle) { this.modularStyle = modularStyle; }
    public int getModularHeight() { return modularHeight; }
    public void setModularHeight(int modularHeight) { this.modularHeight = modularHeight; }
    public String getModularTitle() { return modularTitle; }
    public void setModularTitle(String modularTitle) { this.modularTitle = modularTitle; }
    public String getModularDataList() { return modularDataList; }
    public void setModularDataList(String modularDataList) { this.modularDataList = modularDataList; }
}
