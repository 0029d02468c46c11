/*
 * Lets a user write an evaluation of an ordered item, attach pictures and submit both. Pictures
 * live in static lists on ImageSelectionHolder and in displayBitmaps. loadBitmapsAsync decodes the
 * selected paths on the main thread and refills displayBitmaps with one extra add-picture cell,
 * then a message through uiHandler refreshes the grid. Submitting uploads each picture through
 * EvaluatePresenter and gathers the returned URLs in onUploadPicResult; once all have arrived it
 * sends the evaluation with the comma-joined URLs. Success or failure posts an EvaluateEvent on
 * EventBus and closes the page, and leaving or submitting clears the shared picture lists.
 */
package app.zalletix.a15817.view.evaluate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.base.BaseActivity2;
import app.zalletix.a15817.core.AppSession;
import app.zalletix.a15817.model.javabean.evaluate.OrderEvaluateBean;
import app.zalletix.a15817.utils.GridSpacingDecoration;
import app.zalletix.a15817.utils.ImageSelectionHolder;
import app.zalletix.a15817.view.evaluate.contract.EvaluateView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.helper.CallbackHandler;
import com.u1city.androidframe.common.helper.ClickDebouncer;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.framework.mvp.presenter.BaseMvpPresenter;
import com.u1city.module.base.ApiResult;
import com.u1city.module.base.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class EvaluateDetailActivity extends BaseActivity2
        implements EvaluateView {
    private static final String TAG = "EvaluateDetailActivity";
    /**
     * Request code passed to launchForResult when opening PicActivity; onActivityResult matches it
     * to reload the grid.
     */
    public static final int picRequestCode = 3;
    /**
     * Matched by the camera branch of onActivityResult, which appends cameraPicPath to the
     * selected paths.
     */
    private static final int cameraRequestCode = 0;
    public static final int maxPicCount = 8;
    /**
     * Static and handed to the adapter as its data list. Every refill clears it and adds again in
     * place, so the adapter keeps pointing at the same object. It holds the selected bitmaps plus
     * one trailing entry for the add cell.
     */
    public static ArrayList<Bitmap> displayBitmaps = new ArrayList();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.et_inputTitle)
    EditText inputTitleEt;
    @Bind(R.id.iv_showicon)
    ImageView showiconIv;
    @Bind(R.id.recycleview_pic)
    RecyclerView mPicRecyclerView;

    private LayoutInflater layoutInflater;
    private List<Bitmap> picBitmaps;
    private PicGridAdapter picAdapter;
    private ProgressDialog progressDialog;

    /**
     * Created in initViews; loadBitmapsAsync checks it for null before sending message 1.
     */
    private CallbackHandler uiHandler;
    private boolean isExiting;
    /** 上传的图片地址 **/
    private ArrayList<String> uploadedUrls;
    private String draftText;
    private String cameraPicPath = "";
    /**
     * Maps each decoded path to its bitmap, so a delete can find the path of the removed bitmap
     * and drop it from the selected paths.
     */
    private LinkedHashMap<String, Bitmap> bitmapByPath = new LinkedHashMap();

    //订单信息
    private OrderEvaluateBean orderEvaluateBean;
    /**
     * Set by the text watcher when the input goes past 500 characters; the done button reads it to
     * refuse submission.
     */
    private boolean titleOverLimit;
    private CharSequence currentInputText = "";
    /**
     * Counts successful uploads for the current submit. It is reset to 0 on each done click and
     * compared against the number of selected bitmaps.
     */
    private int uploadedCount;
    private int picIndex = 0;
    private String pendingPath = "";

    private ClickDebouncer clickDebouncer = new ClickDebouncer();
    private int openPicComment; // 是否开启图片评论积分
    private int picCommentPoints; // 图片评论积分数
    private String evaluationText; // 评论文字

    @NonNull
    public EvaluatePresenter createPresenter() {
        return new EvaluatePresenter(this);
    }

    @Override
    @NonNull
    public BaseMvpPresenter createMvpPresenter() {
        return createPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "商品评价");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "商品评价");
    }

    @Override
    protected void onInitialize() {
        // picAdapter is created in initViews and setListeners attaches listeners to it, so
        // initViews must run before setListeners.
        setupToolbarStyle();
        initToolbar();
        initViews();
        setListeners();
    }

    @Override
    public void setupToolbarStyle() {
        getToolbarHelper().attach(mToolbar, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_evaluate;
    }

    /**
     * 初始化
     */
    private void initToolbar() {
        setupToolbar(mToolbar, "商品评价");
        mToolbarRightTv.setText("完成");
        mToolbarRightTv.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        uploadedUrls = new ArrayList();
        layoutInflater = LayoutInflater.from(getApplicationContext());
        if (getIntent() != null) {
            // 订单信息
            orderEvaluateBean = (OrderEvaluateBean) getIntent().getSerializableExtra("orderEvaluate");
            if (orderEvaluateBean != null) {
                // Both extras default to 0; with openPicComment at 0 the plain hint is shown and
                // the points value is not used.
                openPicComment = getIntent().getIntExtra("isOpenPicComment", 0);
                picCommentPoints = getIntent().getIntExtra("picCommentPointNum", 0);
                if (openPicComment == 0) {
                    StringUtils.setText(tvPoint, "给大家秀秀您买了什么宝贝吧~");
                } else {
                    SpannableStringBuilder pointText = new SpannableStringBuilder("给大家秀秀您买了什么宝贝，再领" + picCommentPoints + "积分");
                    // The colored span starts at index 15, the length of the fixed prefix, and
                    // covers the digits of the points. Example: 20 points gives a span from 15 to
                    // 17, so only "20" takes the main color.
                    pointText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 15, (picCommentPoints + "").length() + 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPoint.setText(pointText);
                }
            }
        }
        // picBitmaps is the same list object as the holder's selected bitmaps. Pictures left over
        // from an earlier screen are cleared so this page starts with none.
        picBitmaps = ImageSelectionHolder.selectedBitmaps;
        if (picBitmaps.size() != 0) {
            clearPicCache();
        }
        DebugLog.error(TAG, "--------开始=" + ImageSelectionHolder.selectedBitmaps.size());
        picAdapter = new PicGridAdapter();
        mPicRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mPicRecyclerView.addItemDecoration(new GridSpacingDecoration(mContext, DensityUtil.dp2px(10F), R.color.white));
        // Loads the pictures later on the main thread and fills displayBitmaps in place. setNewData
        // keeps the same list object, so the later notifyDataSetChanged shows the result.
        picAdapter.refreshData();
        picAdapter.setNewData(displayBitmaps);
        mPicRecyclerView.setFocusable(false);
        mPicRecyclerView.setAdapter(picAdapter);
        // Message 1 arrives after loadBitmapsAsync has refilled the lists. It swaps the large add
        // icon for the grid when pictures exist and then redraws.
        uiHandler = new CallbackHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (ImageSelectionHolder.selectedBitmaps.size() > 0) {
                            showiconIv.setVisibility(View.GONE);
                            mPicRecyclerView.setVisibility(View.VISIBLE);
                        }
                        picAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public void setListeners() {
        inputTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // currentInputText is captured in beforeTextChanged. A length over 500 shows how
                // far over it is (520 gives 20) and sets the flag; any length up to 500 clears it.
                if (currentInputText.length() > 500) {

                    ToastUtil.show(getApplicationContext(), "最多只能输入500个汉字,已超出" + (currentInputText.length() - 500) + "字");
                    titleOverLimit = true;
                } else
                    titleOverLimit = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                currentInputText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        //设置RecyclerView点击事件的监听
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cell whose index equals the selected count is the trailing add cell.
                // Example: with 3 pictures, cells 0 to 2 are pictures, and tapping cell 3 clears
                // the selected bitmaps and opens PicActivity for a new choice. Index 6 is
                // excluded; bindItem hides that cell.
                if (position != 6 && position == ImageSelectionHolder.selectedBitmaps.size()) {
                    ImageSelectionHolder.selectedBitmaps.clear();
                    Intent intent = new Intent(EvaluateDetailActivity.this, PicActivity.class);
                    intent.putExtra("photo", "editing");
                    launchForResult(intent, picRequestCode, false);
                }
            }
        });
        //设置RecyclerView中view的点击事件
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_deleter:
                        // The same index is removed from selectedBitmaps and displayBitmaps. The
                        // two stay aligned because displayBitmaps is selectedBitmaps plus one
                        // trailing entry.
                        if (ImageSelectionHolder.selectedBitmaps.size() > 0) {
                            Bitmap bitmap = ImageSelectionHolder.selectedBitmaps.get(position);
                            ImageSelectionHolder.selectedBitmaps.remove(position);
                            displayBitmaps.remove(position);
                            bitmapByPath.size();
                            // Drops the path that produced the removed bitmap, so the next
                            // loadBitmapsAsync does not decode it again.
                            for (String key : bitmapByPath.keySet()) {
                                if (bitmapByPath.get(key) != null) {
                                    if (bitmapByPath.get(key).equals(bitmap)) {
                                        if (ImageSelectionHolder.selectedPaths.contains(key))
                                            ImageSelectionHolder.selectedPaths.remove(key);
                                    }
                                }
                            }
                            // Also removes the bitmap from the added list, so the merge step in
                            // loadBitmapsAsync does not bring it back.
                            if (ImageSelectionHolder.addedBitmaps.contains(bitmap))
                                ImageSelectionHolder.addedBitmaps.remove(bitmap);
                        }
                        picAdapter.notifyDataSetChanged();
                        // With no pictures left, the grid is hidden and the large add icon shows
                        // again.
                        if (ImageSelectionHolder.selectedBitmaps.size() == 0) {
                            showiconIv.setVisibility(View.VISIBLE);
                            mPicRecyclerView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Grid adapter over displayBitmaps; item taps and the delete button are wired up in
     * setListeners.
     */
    private class PicGridAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {

        public PicGridAdapter() {
            super(R.layout.item_published_grida);
        }

        @Override
        protected void convert(BaseViewHolder helper, Bitmap item) {
            bindItem(helper,item);
        }

        private void refreshData() {
            loadBitmapsAsync();
        }

        protected void bindItem(BaseViewHolder holder, Bitmap item) {
            ImageView imageView = holder.getView(R.id.item_grida_image);
            ImageView deleterImg = holder.getView(R.id.iv_deleter);
            // Only the first 6 positions are drawn, and later positions are gone. Among them, the
            // last position of displayBitmaps is the add cell, with the add icon and an invisible
            // delete button. Other cells show the selected bitmap at the same index. Example: 2
            // pictures give a display size of 3, so position 2 shows the add icon.
            if (holder.getAdapterPosition() < 6) {
                imageView.setVisibility(View.VISIBLE);
                if (holder.getAdapterPosition() == displayBitmaps.size() - 1) {
                    deleterImg.setVisibility(View.INVISIBLE);
                    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_addicon));
                } else {
                    deleterImg.setVisibility(View.VISIBLE);
                    if (holder.getAdapterPosition() < ImageSelectionHolder.selectedBitmaps.size())
                        imageView.setImageBitmap(ImageSelectionHolder.selectedBitmaps.get(holder.getAdapterPosition()));
                }
            } else {
                imageView.setVisibility(View.GONE);
                deleterImg.setVisibility(View.GONE);
            }
            // Registers the delete button so its taps reach onItemChildClick with this position.
            holder.addOnClickListener(R.id.iv_deleter);
        }

        public void loadBitmapsAsync() {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Decodes every selected path. The contains check stops a bitmap that is
                    // already present from being added twice. A path that cannot be read is
                    // skipped, and the others still load.
                    if (ImageSelectionHolder.selectedPaths.size() > 0) {
                        for (int i = 0; i < ImageSelectionHolder.selectedPaths.size(); i++) {
                            try {
                                String localPath = ImageSelectionHolder.selectedPaths.get(i);
                                Bitmap bitmap = ImageSelectionHolder.loadBitmap(localPath);
                                if (!ImageSelectionHolder.selectedBitmaps.contains(bitmap)) {
                                    ImageSelectionHolder.selectedBitmaps.add(bitmap);
                                    bitmapByPath.put(localPath, bitmap);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Brings the holder's added bitmaps into the selected list before
                    // displayBitmaps is rebuilt.
                    for (int i = 0; i < ImageSelectionHolder.addedBitmaps.size(); i++) {
                        Bitmap bitmap = ImageSelectionHolder.addedBitmaps.get(i);
                        if (!ImageSelectionHolder.selectedBitmaps.contains(bitmap))
                            ImageSelectionHolder.selectedBitmaps.addAll(ImageSelectionHolder.addedBitmaps);
                    }
                    // Cleared and refilled rather than replaced, because the adapter holds this
                    // list object.
                    displayBitmaps.clear();
                    displayBitmaps.addAll(ImageSelectionHolder.selectedBitmaps);
                    // 末尾多放一项，作为添加图片按钮的位置
                    if (CollectionUtils.isNotEmpty(displayBitmaps))
                        displayBitmaps.add(displayBitmaps.get(0));
                    // Message 1 tells uiHandler to show the grid and redraw it.
                    Message message = new Message();
                    message.what = 1;
                    if (uiHandler != null)
                        uiHandler.send(message);
                }
            };
            // Posted to the main thread, where the grid reads these lists and deletes change them,
            // so the lists are never changed from two threads at once.
            mPicRecyclerView.post(r);
        }
    }


    /**
     * The customer is loaded before its mobile number is read. The file name joins that number
     * with the current time in milliseconds, so each call gets a distinct name. The bytes come
     * from BitmapUtils with 75 as its level, and the upload result returns through
     * onUploadPicResult.
     */
    private void uploadPic(Bitmap bitmap) {
        AppSession.loadCustomer();
        String fileName = AppSession.customer.getMobile() + "_" + System.currentTimeMillis() + "_self_photo.jpg";
        byte[] bytes = BitmapUtils.compressToBytes(bitmap, 75);
        ((EvaluatePresenter) getPresenter()).uploadPicture(bytes, fileName);
    }

    /**
     * 上传图片返回
     * @param result
     */
    @Override
    public void onUploadPicResult(ApiResult result) {
        DebugLog.debug("api4", "kkk" + result.toString());
        if (result.isSuccess())
            try {
                // Backslashes are stripped from the "all" field before the URL is kept. Submission
                // waits until the success count equals the selected count. Example: with three
                // pictures, the third success joins the URLs in arrival order as "a,b,c", with no
                // trailing comma. A failure only shows a toast and does not count, so that attempt
                // is not submitted.
                uploadedUrls.add(result.getString("all").replace("\\", ""));
                uploadedCount++;
                if (uploadedCount == ImageSelectionHolder.selectedBitmaps.size()) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < uploadedUrls.size(); i++) {
                        sb.append(uploadedUrls.get(i));
                        if (i != uploadedUrls.size() - 1)
                            sb.append(",");
                    }
                    String urls = sb.toString();
                    submitEvaluate(orderEvaluateBean.getLocalItemId(), orderEvaluateBean.getItemOrderId(), orderEvaluateBean.getEvaluationContent(), urls);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        else
            showToast("上传图片失败，请重试");
    }

    /**
     * The picture lists are cleared right after the request is handed off; the outcome arrives
     * later through onSubmitSuccess or onSubmitFail.
     */
    private void submitEvaluate(String localItemId, String itemOrderId, String evaluationContent, String urls) {
        ((EvaluatePresenter) getPresenter()).submitEvaluate(localItemId, itemOrderId, evaluationContent, urls);
        clearPicCache();
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * 评价提交成功返回
     * @param msg
     */
    @Override
    public void onSubmitSuccess(String msg) {
        // Both outcomes post an EvaluateEvent and close the page; on failure the event carries the
        // content the presenter passed back.
        sendResultAndFinish(msg);
        showToast("评论成功！");
    }

    /**
     * 提交评论失败返回
     * @param content
     * @param msg
     */
    @Override
    public void onSubmitFail(String content, String msg) {
        showToast(msg);
        sendResultAndFinish(content);
    }

    /**
     * The event is posted before the page finishes, so any receiver gets the content from this
     * screen.
     */
    private void sendResultAndFinish(String content) {
        EvaluateEvent evaluateEvent = new EvaluateEvent();
        evaluateEvent.setContent(content);
        EventBus.getDefault().post(evaluateEvent);
        finishPage();
    }

    // 清除图片缓存
    private void clearPicCache() {
        // Empties all shared picture lists and the path map, so the next time the screen opens it
        // starts with no pictures.
        if (ImageSelectionHolder.selectedBitmaps.size() > 0)
            ImageSelectionHolder.selectedBitmaps.clear();
        if (ImageSelectionHolder.selectedPaths.size() > 0)
            ImageSelectionHolder.selectedPaths.clear();
        if (ImageSelectionHolder.addedBitmaps.size() > 0)
            ImageSelectionHolder.addedBitmaps.clear();
        if (bitmapByPath.size() > 0)
            bitmapByPath.clear();
        if (displayBitmaps.size() > 0)
            displayBitmaps.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // It returns false for every key, including back, so other keys are not
        // consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the page and empties the shared picture lists.
            isExiting = true;
            finishPage();
            clearPicCache();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.error(TAG, "--------requestCode=" + requestCode + ";resultCode=" + resultCode);
        switch (requestCode) {
            case cameraRequestCode://照相 返回
                int size = ImageSelectionHolder.selectedPaths.size();
                // The photo path is kept only while fewer than 6 are selected,
                // which matches the 6 visible cells.
                if ((size < 6) && (resultCode == RESULT_OK))
                    ImageSelectionHolder.selectedPaths.add(cameraPicPath);

                break;
            case picRequestCode:
                // Dismisses the dialog shown when iv_showicon opened the picker, then reloads the
                // grid from the paths left in the holder. The visibility check here runs before
                // the posted load, and message 1 repeats it afterwards.
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (picAdapter != null)
                    picAdapter.refreshData();
                if (ImageSelectionHolder.selectedBitmaps.size() > 0) {
                    showiconIv.setVisibility(View.GONE);
                    mPicRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_showicon, R.id.toolbar_iv_left, R.id.toolbar_right_tv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_showicon:
                // The progress dialog stays up until the picker result arrives in
                // onActivityResult.
                progressDialog = ProgressDialog.show(this, null, "正在加载图片...");
                Intent intent = new Intent(this, PicActivity.class);
                intent.putExtra("photo", "editing");
                launchForResult(intent, picRequestCode, false);
                break;
            case R.id.toolbar_iv_left:
                // The back arrow clears the shared picture lists before closing the page.
                clearPicCache();
                finishPage();
                break;
            case R.id.toolbar_right_tv:
                // Rapid repeat taps are dropped, so a double tap does not start a second round of
                // uploads.
                if (!clickDebouncer.isFastClick()) {
                    // Reset so that counts and URLs from an earlier attempt do not mix into this
                    // one.
                    uploadedCount = 0;
                    uploadedUrls.clear();
                    MobclickAgent.onEvent(this, "EvaluateAddViewEvent");
                    evaluationText = inputTitleEt.getText().toString().trim();
                    int length = evaluationText.length();
                    // Empty or whitespace-only text is replaced by a default phrase. The content
                    // is set before the limit check, so a refused attempt still leaves it on the
                    // bean.
                    if (StringUtils.isEmpty(evaluationText))
                        orderEvaluateBean.setEvaluationContent("宝贝不错呦！");
                    else
                        orderEvaluateBean.setEvaluationContent(evaluationText);
                    if (titleOverLimit) {
                        // The figure uses the trimmed length. Example: 520 characters shows 20
                        // over, and nothing is uploaded or submitted.
                        showToast("最多只能输入500个汉字,已超出" + (length - 500) + "字");
                        return;
                    }
                    // Each bitmap starts its own upload, and the submit happens in
                    // onUploadPicResult after the last one. Without pictures the evaluation is
                    // submitted at once with an empty URL string.
                    if (ImageSelectionHolder.selectedBitmaps.size() > 0) {
                        for (int i = 0; i < ImageSelectionHolder.selectedBitmaps.size(); i++)
                            uploadPic(ImageSelectionHolder.selectedBitmaps.get(i));
                    } else {
                        submitEvaluate(orderEvaluateBean.getLocalItemId(), orderEvaluateBean.getItemOrderId(), orderEvaluateBean.getEvaluationContent(), "");
                    }
                }
                break;
        }
    }


    /**
     * Posted by sendResultAndFinish, carrying either the submitted content or the content returned
     * on failure.
     */
    public class EvaluateEvent {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
