/*
 * Shows a confirmation dialog with a title, a message and a button whose only action is to dismiss
 * it. The context-only constructor fills these with fixed texts saying the image was saved to the
 * album. The four-argument constructor takes them from the caller. Both inflate and bind the views
 * during construction.
 */
package app.zalletix.a15817.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15817.R;

/**
 * 保存相册成功的弹窗
 */
public class SaveAlbumSuccessDialog extends Dialog {

    /**
     * Defaults used by the context-only constructor.
     */
    private static final String SAVE_SUCCESS_TITLE = "成功保存图片";
    private static final String SAVE_SUCCESS_MESSAGE = "图片已成功保存到相册，请前往朋友圈进行分享";
    private static final String CONFIRM_TEXT = "知道了";

    private Context context;
    private String title, message, confirmText;

    /**
     * The texts are stored before initView runs, because it reads them to fill the views.
     */
    public SaveAlbumSuccessDialog(@NonNull Context context, String title, String message, String confirmText) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        initView();
    }

    public SaveAlbumSuccessDialog(@NonNull Context context) {
        this(context, SAVE_SUCCESS_TITLE, SAVE_SUCCESS_MESSAGE, CONFIRM_TEXT);
    }

    public SaveAlbumSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_2_album_success_tip, null);
        setContentView(view);
        TextView titleTv = view.findViewById(R.id.dialog_title_tv);
        titleTv.setText(title);
        TextView messageTv = view.findViewById(R.id.dialog_content_tv);
        messageTv.setText(message);
        TextView confirmTv = view.findViewById(R.id.dialog_confirm_tv);
        confirmTv.setText(confirmText);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
