/*
 * Shows an update prompt built from an UpdataInfoModel, with its version code, its description,
 * and cancel and update buttons styled through ButtonThemeManager. Back presses and outside taps
 * do not close the dialog, so it closes only through onClick. When the model marks the update as
 * forced, the cancel button is hidden and update is the only way out. Cancel reports to the
 * optional listener and closes, while update first requests storage permission.
 */
package app.zalletix.a15817.view;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.ButtonThemeManager;

import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.businessframe.permission.helper.PermissionHelper;
import com.u1city.businessframe.framework.model.javabean.UpdataInfoModel;
import com.u1city.module.widget.BaseDialog;

/**
 * 版本更新
 */

public class VersionUpdateDialog extends BaseDialog {

    private Activity activity;
    private UpdataInfoModel updateInfoBean;

    //region 监听
    private OnUpdateListener onUpdateListener;

    public interface OnUpdateListener {

        void onCancel();

        void onUpdate(UpdataInfoModel updataInfoModel);
    }

    public OnUpdateListener getOnUpdateListener() {
        return onUpdateListener;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }
    //endregion

    public VersionUpdateDialog(Activity activity, UpdataInfoModel updateInfoBean) {
        // The fields are assigned before init runs because init reads updateInfoBean, so the model
        // must not be null.
        super(activity, R.layout.dialog_version_update, R.style.dialog_common);
        this.activity = activity;
        this.updateInfoBean = updateInfoBean;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        init();
    }

    /**
     * The dialog itself is the click listener for both buttons, and onClick tells them apart by
     * view id.
     */
    @Override
    public void init() {
        super.init();
        ImageView cancelIv = (ImageView) findViewById(R.id.dialog_version_update_close_iv);
        TextView versionNameTv = (TextView) findViewById(R.id.dialog_version_update_version_tv);
        // Concatenating with a string turns the version code into text before it is shown.
        versionNameTv.setText("" + updateInfoBean.getVersionCode());
        TextView contentTv = (TextView) findViewById(R.id.dialog_version_update_content_tv);
        StringUtil.setText(contentTv, updateInfoBean.getDescription());//更新内容
        Button cancelBtn = (Button) findViewById(R.id.dialog_version_update_cancel_btn);
        cancelBtn.setOnClickListener(this);
        ButtonThemeManager.getInstance().applySecondaryStyle(cancelBtn);
        // Hiding cancel on a forced update means a click on update is the only path in onClick
        // that leads to dismissal.
        if (updateInfoBean.isForceUpdate()) {  //强制更新
            cancelBtn.setVisibility(View.GONE);
        }
        Button updateBtn = (Button) findViewById(R.id.dialog_version_update_btn);
        updateBtn.setOnClickListener(this);
        ButtonThemeManager.getInstance().applyPrimaryStyle(updateBtn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon id falls through to the cancel case, so both ids are handled by the
            // same branch.
            case R.id.dialog_version_update_close_iv:
            case R.id.dialog_version_update_cancel_btn: {
                if (onUpdateListener != null)
                    onUpdateListener.onCancel();
                // The listener hears onCancel before the dialog is dismissed.
                VersionUpdateDialog.this.dismiss();
            }
            break;
            case R.id.dialog_version_update_btn: {

                // onUpdate fires and the dialog closes only once the storage permission is granted;
                // a denial leaves the listener uncalled and the dialog open, so a forced update
                // cannot be passed by refusing.
                PermissionHelper.getInstance().requestPermission(activity, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permissionName) {
                        if (onUpdateListener != null)
                            onUpdateListener.onUpdate(updateInfoBean);
                        VersionUpdateDialog.this.dismiss();
                    }

                    @Override
                    public void onfail(String permissionName) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            break;
            default:
                break;
        }
    }
}
