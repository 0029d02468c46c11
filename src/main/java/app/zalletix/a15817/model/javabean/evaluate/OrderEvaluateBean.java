package app.zalletix.a15817.model.javabean.evaluate;

import java.io.Serializable;

/** One ordered item to evaluate: its ids in the order and the evaluation text written for it. */
public class OrderEvaluateBean implements Serializable {
    /**
     * Both ids are held as text, while ModularData keeps localItemId as an int, so matching the
     * two needs a conversion.
     */
    private String localItemId;
    private String itemOrderId;
    private String evaluationContent;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getItemOrderId() {
        return itemOrderId;
    }

    public void setItemOrderId(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }
}
