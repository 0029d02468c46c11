/*
 * Lists four int style codes, 0 to 3, as constants on a source-retained annotation type.
 */
package app.zalletix.a15817.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹窗样式类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DialogType {
    int TYPE_ONE = 0;
    int TYPE_TWO = 1;
    int TYPE_THREE = 2;
    int TYPE_FOUR = 3;
}
