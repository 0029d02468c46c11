/*
 * Shows the device's images in a three-column grid, grouped into folders read from MediaStore, and
 * lets the user pick up to MAX_SELECT_COUNT of them. A LoadImagesTask reads thumbnails and images
 * on a background thread into bucketMap and buckets. It then fills the grid with the first bucket
 * behind a placeholder item at position 0, which opens the camera. Checkbox taps go through
 * toggleSelect, which keeps selectedCount and the activity's selectedPaths map up to date; the
 * finish button copies those paths into the shared ImageSelectionHolder. Tapping any other cell
 * opens a full-screen ViewPager preview of the current bucket, and a drop-down lists the folders
 * to switch between.
 */
package app.zalletix.a15817.view.evaluate;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.base.BaseActivity;
import app.zalletix.a15817.config.DimenConfig;
import app.zalletix.a15817.model.javabean.evaluate.ImageBucket;
import app.zalletix.a15817.model.javabean.evaluate.ImageItem;
import app.zalletix.a15817.utils.ImageSelectionHolder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderHelper;
import com.u1city.androidframe.common.file.FileUtils;
import com.u1city.androidframe.common.image.ImageUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.permission.PermissionHelper;
import com.u1city.androidframe.permission.callback.PermissionCallback;
import com.u1city.module.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PicActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    public static final int REQUEST_CODE_PREVIEW = 0x07;

    /**
     * This is the upper bound on ImageSelectionHolder.selectedPaths. toggleSelect compares against
     * it too, as the cap on the selection count.
     */
    public static final int MAX_SELECT_COUNT = 6;

    public static final int REQUEST_CODE_CAMERA = 0x05;

    public static final String KEY_IMAGE_LIST = "imagelist";

    public static final int REQUEST_CODE_CROP = 0x06;

    private static final String TAG = "PicActivity";

    @Bind(R.id.top)
    RelativeLayout rlTop;// top返回
    @Bind(R.id.rcv_pic)
    public RecyclerView rcvPic;//照片列表
    @Bind(R.id.bt)
    TextView bt;//完成
    @Bind(R.id.id_bottom_ly)
    RelativeLayout idBottomLy;//底部

    /**
     * Index into buckets of the folder last picked in the folder list; showPreview reads this
     * bucket's image list. It stays 0 until a folder is picked.
     */
    private int currentBucket = 0;

    /**
     * Set at the end of loadImages; getImageBuckets(false) loads only while this is still false.
     */
    boolean imagesLoaded = false;
    ArrayList<ImageBucket> buckets = new ArrayList<ImageBucket>();
    ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
    /**
     * Paths ticked on this screen. Each path is both key and value, so a path is stored once and
     * tick order is kept; confirmSelection copies the values into ImageSelectionHolder.
     */
    public LinkedHashMap<String,String> selectedPaths = new LinkedHashMap<String,String>() ;

    List<HashMap<String, String>> cachedMaps = new ArrayList<>();

    private int screenHeight;

    private ContentResolver cr;
    private Bitmap thumbnailBitmap;

    /**
     * Decoded from the launcher icon in initViews; being static, it is shared by every instance of
     * the activity.
     */
    public static Bitmap defaultBitmap;

    private Uri cameraUri;

    private Uri cropUri;

    private DirAdapter mDirAdapter;

    public ImageGridAdapter adapter;

    private LayoutInflater inflater;

    private PreviewPopupWindow previewPopup;
    private RelativeLayout container;
    private ViewPager viewpager;

    private View popup;
    private TextView tvNum;

    /**
     * Adapter position of the tapped grid cell. The grid counts the camera placeholder at 0, so
     * showPreview opens page previewPosition - 1.
     */
    private int previewPosition;

    private List<View> previewViews = new ArrayList<>();
    /**
     * Images of the current bucket without the placeholder; previewViews holds one inflated page
     * per entry, so the two lists have the same size.
     */
    private ArrayList<ImageItem> previewItems = new ArrayList<>();

    private String photoType;

    public String pendingPath;

    public String pendingName;

    private DirPopupWindow dirPopup;

    private LoadImagesTask task;

    /**
     * Number of ticked images, shared by every bind of the grid adapter. The first bind seeds it
     * from ImageSelectionHolder's paths plus its added bitmaps, and toggleSelect then moves it by
     * one per change.
     */
    private int selectedCount = 0;

    /**
     * Runs when a folder is picked in the folder list. It records the index, puts a "firest"
     * placeholder in front of that folder's own list unless one is already there, and shows that
     * list. Because the list is changed in place, a later pick of the same folder finds the
     * placeholder and adds none. loadBuckets removed every bucket with count 0, so images.get(0)
     * always has an element.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //传递选择文件夹中的图片列表给adapter
            LogUtil.e(TAG, "position=" + position);
            currentBucket = position;
            ImageBucket item = mDirAdapter.getBucket(position);

            if (item != null) {
                ArrayList<ImageItem> images = item.imageList;
                if (!images.get(0).getImageId().equals("firest")) {
                    ImageItem placeholder = new ImageItem();
                    placeholder.setImageId("firest");
                    // The placeholder copies the first image's path, which gives it a non-null
                    // path for the contains check in bindItem; the cell itself draws the camera
                    // icon.
                    placeholder.setImagePath(images.get(0).getImagePath());
                    images.add(0, placeholder);
                }
                adapter.setNewData(images);
                dirPopup.dismiss();
            }

        }
    };

    @Override
    public void initStatusBar() {
        getStatusBarHelper().fitTopView(rlTop,false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic;
    }

    @Override
    protected void initAfterBind() {
        // Fields must be bound before initStatusBar uses rlTop, and initViews must build the
        // adapter before initData starts the task whose onPostExecute fills it.
        ButterKnife.bind(this);
        initStatusBar();
        initViews();
        initData();
    }

    public void initViews(){

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Full screen height in pixels; the preview popup takes it as its height and the folder
        // popup takes 70% of it.
        screenHeight = outMetrics.heightPixels;

        // Built before the task starts; its constructor passes buckets to the folder adapter, and
        // this is the same list that LoadImagesTask fills later.
        dirPopup = new DirPopupWindow(this);

        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rcvPic.setLayoutManager(layoutManager);

        adapter = new ImageGridAdapter();

        rcvPic.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Position 0 holds the placeholder, so a tap there asks for CAMERA and, once it is
                // granted, opens CustomerCameraActivity instead of a preview.
                if (position==0){
                    new PermissionHelper.Builder(PicActivity.this).setCallback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(PicActivity.this,CustomerCameraActivity.class);
                            intent.putExtra("AddbyCamera","addbyCamera");
                            launchActivity(intent, true);
                        }

                        @Override
                        public void onDenied() {
                            showToast("权限请求失败");
                        }
                    }).build().request(new String[][]{
                            {Manifest.permission.CAMERA},

                    });
                }

                else {
                    // showPreview must run first, because it inflates popup, which the
                    // PreviewPopupWindow constructor sets as its content.
                    previewPosition = position;
                    showPreview();
                    previewPopup = new PreviewPopupWindow(getApplicationContext());
                    previewPopup.showAtBottom(view);

                }
            }
        });


    }

    public void initData(){

        // 来源标识，为 "photo" 或 "sendAllPhoto" 时完成选择会同时生成文件
        photoType = getIntent().getStringExtra("photo");

        task = new LoadImagesTask();
        // Runs loadBuckets off the main thread; onPostExecute then fills the grid back on the main
        // thread.
        task.execute(new Void[0]);

        // The storage permission is asked for only on API 16 and later. A grant does nothing here,
        // since the load is already running; a denial only shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            new PermissionHelper.Builder(this).setCallback(new PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {
                    showToast("权限请求失败");
                }
            }).build().request(new String[][]{
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE},
            });
        }
    }


    public ArrayList<ImageBucket> getImageBuckets(boolean refresh) {
        // Loads when a refresh is asked for or when nothing is loaded yet. The result lists
        // bucketMap's values in HashMap iteration order, which is unspecified, so which folder
        // comes first is not fixed.
        if (refresh || (!refresh && !imagesLoaded)) {
            loadImages();
        }
        ArrayList<ImageBucket> result = new ArrayList<ImageBucket>();
        for (Map.Entry<String, ImageBucket> entry : bucketMap.entrySet()) {

            result.add(entry.getValue());
        }

        return result;
    }

    HashMap<String, ImageBucket> bucketMap = new HashMap<String, ImageBucket>();

    private void loadImages() {
        long currTime = System.currentTimeMillis();
        // 缩略图列表
        queryThumbnails();

        String columns[] = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // 得到一个游标
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cur.moveToFirst()) {
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

            do {
                String _id = cur.getString(photoIDIndex);
                String path = cur.getString(photoPathIndex);
                String bucketName = cur.getString(bucketNameIndex);
                String bucketId = cur.getString(bucketIdIndex);

                // onDestroy cancels a load that is still running on the background thread. This
                // check stops it there.
                if (task.isCancelled()) {
                    cur.close();
                    return;
                }

                ImageBucket bucket = bucketMap.get(bucketId);
                // File.length() returns 0 both for a missing file and for an empty one, so rows
                // whose file is gone are skipped before any bucket is made for them.
                File f = new File(path);

                if (f.length() == 0) {
                    continue;
                }
                // The bucket is created before the image check below. A folder whose only
                // non-empty files fail isImageFile therefore keeps count 0, and loadBuckets
                // removes such buckets.
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucketMap.put(bucketId, bucket);
                    bucket.imageList = new ArrayList<ImageItem>();
                    bucket.bucketName = bucketName;
                }
                boolean isImgPath = FileUtils.isImageFile(path);

                if (isImgPath) {

                    bucket.count++;
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImageId(_id);
                    imageItem.setImagePath(path);

                    // thumbnailPaths is keyed by the image id as a string, matching _id here; an
                    // image with no thumbnail row gets null.
                    imageItem.setThumbnailPath(thumbnailPaths.get(_id));

                    bucket.imageList.add(imageItem);
                }
            } while (cur.moveToNext());
        }
        cur.close();

        Iterator<Map.Entry<String, ImageBucket>> itr = bucketMap.entrySet().iterator();
        while (itr.hasNext()) {

            Map.Entry<String, ImageBucket> entry = itr.next();
            ImageBucket b = entry.getValue();
            for (int i = 0; i < b.imageList.size(); ++i) {
                ImageItem ii = b.imageList.get(i);

            }
        }

        imagesLoaded = true;
    }

    /**
     * The three ids come from the ViewBinder, which routes clicks on them here through debouncing
     * listeners.
     */
    @OnClick({R.id.tv_back,R.id.bt,R.id.id_choose_dir})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_back:
                closeActivity();
                break;
            case R.id.bt:
                /**
                 * 选择完成，将images添加到临时集合
                 */
                confirmSelection();
                break;

            case R.id.id_choose_dir:
                /**
                 * 点击全部图片文件夹
                 */
                dirPopup.showBelow(idBottomLy);
                break;
        }
    }

    /**
     * Receives the new selection count so the finish button text can follow it; LoadImagesTask
     * sets the only listener.
     */
    private interface OnSelectCountListener{
         void onCountChanged(int count);
    }

    /**
     * Grid adapter over ImageItem. Position 0 is drawn as the camera entry; every other cell shows
     * its image and a checkbox whose taps go to toggleSelect.
     */
    class ImageGridAdapter extends BaseQuickAdapter{

        private OnSelectCountListener countListener = null;

        /**
         * True until the first bind, which seeds selectedCount and the button text from
         * ImageSelectionHolder.
         */
        boolean firstBind = true;

        public ImageGridAdapter(){
            super(R.layout.item_image_grid);
        }

        public void setCountListener(OnSelectCountListener listener){
            this.countListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Items are raw Objects in this adapter, so each one is cast to ImageItem here.
            bindItem(helper,(ImageItem) item);
        }

        protected void bindItem(final BaseViewHolder holder, final ImageItem data){

            final CheckBox checkbox = holder.getView(R.id.cb_checkBox);
            final ImageView imageview = holder.getView(R.id.image);
            ImageView selectImageView = holder.getView(R.id.isselected);
            final TextView tv = holder.getView(R.id.item_image_grid_text);

            // Raises the checkbox above the other children of its parent so the image does not
            // cover it.
            checkbox.bringToFront();

            if (holder.getAdapterPosition() == 0) {
                imageview.setImageResource(R.drawable.ic_phto);
                imageview.setColorFilter(null);// 重置复用的ImageView
                checkbox.setVisibility(View.INVISIBLE);

            } else {

                checkbox.setVisibility(View.VISIBLE);

                // The full image path is preferred, and the thumbnail path from queryThumbnails is
                // the fallback.
                if (!StringUtils.isEmpty(data.getImagePath())) {

                    ImageLoaderHelper.getInstance().displayImage(data.getImagePath(), imageview);

                } else {
                    // 原图路径为空时显示缩略图
                    ImageLoaderHelper.getInstance().displayImage(data.getThumbnailPath(), imageview);
                }
            }

            // Runs once per adapter, on the first bind. It syncs the counter and the button text
            // with the album paths and camera photos already in the holder.
            if (firstBind) {

                if(countListener != null) {
                    countListener.onCountChanged(ImageSelectionHolder.selectedPaths.size() + ImageSelectionHolder.addedBitmaps.size());
                }

                // Example: 2 paths and 1 bitmap already in the holder give a count of 3, and the
                // button reads 完成(3).
                selectedCount = ImageSelectionHolder.selectedPaths.size() + ImageSelectionHolder.addedBitmaps.size();

                firstBind = false;

            }

            // Marks an item selected when its path contains any path in ImageSelectionHolder, and
            // copies those paths into this screen's selectedPaths so confirmSelection keeps them.
            // A match only ever sets the flag; it never clears it.
            for (int i = 0; i < ImageSelectionHolder.selectedPaths.size(); i++){

                String path2 = ImageSelectionHolder.selectedPaths.get(i);
                if (data.getImagePath().contains(path2)) {
                    data.setSelected(true);
                }
                if(!selectedPaths.containsValue(path2)){
                    selectedPaths.put(path2,path2);
                }
            }

            // The position is read at tap time, not at bind time, so a recycled holder reaches the
            // item it shows at that moment.
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelect(holder.getAdapterPosition(), imageview,checkbox,tv);
                }
            });
            checkbox.setChecked(data.isSelected());
            // A recycled view keeps the dimming of its last item, so it follows this item's state.
            if (holder.getAdapterPosition() != 0 && data.isSelected()) {
                imageview.setColorFilter(Color.parseColor("#77000000"));
            } else {
                imageview.setColorFilter(null);
            }


        }

        /**
         * Under the cap, the item's own selected flag decides whether the tap selects or
         * deselects. At the cap a tap can only deselect: the CheckBox has already toggled itself
         * when this runs, so a checked box means the tap tried to go past MAX_SELECT_COUNT, and it
         * is undone with a tip. Example: with selectedCount 6, tapping an unticked box makes it
         * checked, the tip shows and the box is unticked again.
         */
        private void toggleSelect(int position, ImageView imageview,CheckBox checkbox,TextView tv) {

            // Reads the item from the adapter's current data, where position 0 is the placeholder.
            ImageItem item = (ImageItem) adapter.getData().get(position);
            String path = item.getImagePath();

            if (selectedCount < MAX_SELECT_COUNT) {

                if (!item.isSelected()) {

                    item.setSelected(true);
                    imageview.setColorFilter(Color.parseColor("#77000000"));
                    selectedPaths.put(path, path);

                    selectedCount++;

                } else {
                    item.setSelected(false);
                    imageview.setColorFilter(null);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    selectedPaths.remove(path);

                    // Deselecting also drops the path from ImageSelectionHolder, so a path picked
                    // on an earlier visit can be removed here; selecting only adds to the local
                    // map until confirmSelection runs.
                    ImageSelectionHolder.selectedPaths.remove(path);

                    selectedCount--;
                }
            } else {

                if (checkbox.isChecked()) {
                    showMaxCountTip();
                    checkbox.setChecked(false);
                } else {
                    item.setSelected(false);
                    imageview.setColorFilter(null);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    selectedPaths.remove(path);
                    ImageSelectionHolder.selectedPaths.remove(path);
                    selectedCount--;
                }
            }

            if(countListener != null) {
                countListener.onCountChanged(selectedCount);
            }

            // Example: ticking a third image moves selectedCount from 2 to 3, and the button reads
            // 完成(3).
            bt.setText("完成(" + selectedCount + ")");
        }


    }


    /**
     * Raw AsyncTask; doInBackground and onPostExecute forward to the typed loadBuckets and
     * onBucketsLoaded.
     */
    class LoadImagesTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBuckets((Void[]) params);
        }

        protected Void loadBuckets(Void... params) {
            // The resolver is stored before getImageBuckets runs, because loadImages and
            // queryThumbnails query through cr.
            cr = getContentResolver();

            if (buckets != null) {
                buckets.clear();
                buckets.addAll(getImageBuckets(false));

                // Removes buckets with count 0; i-- makes the loop check again the index the next
                // bucket shifted into. Example: counts [3, 0, 0, 5] leave [3, 5].
                for (int i = 0 ; i < buckets.size() ;i++){
                    if (buckets.get(i).count == 0){
                        buckets.remove(i--);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            onBucketsLoaded((Void) o);
        }

        protected void onBucketsLoaded(Void result) {
            rcvPic.setVisibility(View.VISIBLE);

            if (buckets.size()>0) {
                // The grid starts with the first bucket's images added to images; the placeholder
                // below goes into images, not into the bucket's own list.
                images.addAll(buckets.get(0).imageList);
            }


            // 首项作为拍照入口的占位
            if (images.size() > 0&&!images.get(0).getImageId().equals("firest")) {


                ImageItem imageItem = new ImageItem();
                imageItem.setImageId("firest");
                imageItem.setImagePath(images.get(0).getImagePath());
                images.add(0, imageItem);

            }

            adapter.setNewData(images);

            // From here on, every count change reported by the adapter rewrites the button as
            // 完成(n).
            adapter.setCountListener(new OnSelectCountListener() {
                @Override
                public void onCountChanged(int count) {
                    bt.setText("完成(" + count + ")");
                }
            });
        }

    }

    /**
     * 选择完成，将images添加到临时集合
     */
    private void confirmSelection(){

        // LinkedHashMap keeps tick order, so paths are copied in the order they were picked; the
        // contains check drops any repeated value.
        ArrayList<String> sortedPaths = new ArrayList<String>();
        sortedPaths.clear();
        for (String s : selectedPaths.values()){
            if(!sortedPaths.contains(s)){
                sortedPaths.add(s);
            }
        }

        for (int i = 0; i < sortedPaths.size(); i++) {
            // Stops once the holder has MAX_SELECT_COUNT paths. Example: the holder has 4 paths
            // and 3 new ones are ticked, so only the first 2 are added.
            if(ImageSelectionHolder.selectedPaths.size() >= MAX_SELECT_COUNT) {
                break;
            }
            // Paths already in the holder, such as those pulled in by bindItem, are skipped, so no
            // path is added twice.
            if(!ImageSelectionHolder.selectedPaths.contains(sortedPaths.get(i))){
                String origPath = sortedPaths.get(i);
                ImageSelectionHolder.selectedPaths.add(origPath);
                // For the "photo" and "sendAllPhoto" sources a File is also built for each new
                // path. If toFile fails, that path leaves selectedPaths again, so each path keeps
                // its file.
                if(photoType.equals("photo") || photoType.equals("sendAllPhoto")) {
                    try {
                        ImageSelectionHolder.selectedFiles.add(ImageSelectionHolder.toFile(origPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ImageSelectionHolder.selectedPaths.remove(origPath);
                    }
                }
            }

        }

        // finishOnExit is a one-shot flag: it adds a closeActivity call and is then reset to
        // false, while finish() runs either way.
        if (ImageSelectionHolder.finishOnExit) {
            closeActivity();
            ImageSelectionHolder.finishOnExit = false;
        }

        finish();

    }




    /**
     * Popup as tall as the screen that holds the preview pager. It takes the already inflated
     * popup view as its content, so showPreview has to run before it is built; it closes from the
     * cancel button or from a tap on a page or its image.
     */
    public class PreviewPopupWindow extends PopupWindow{

        public PreviewPopupWindow(Context mContext) {

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(screenHeight);

            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(popup);

        }

        public void showAtBottom(View anchor){
            // Centres the popup vertically in the anchor's window; the anchor only supplies that
            // window.
            showAtLocation(anchor,Gravity.CENTER_VERTICAL,0,0);
        }

    }

    /**
     * Drop-down list of folders backed by a DirAdapter over buckets. A tap on a row goes to
     * clickListener, which swaps the grid's data and dismisses this popup.
     */
    public class DirPopupWindow extends PopupWindow {

        public DirPopupWindow(Context context){

            View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.list_dir, null);
            ListView dirList = (ListView) contentView.findViewById(R.id.lv_dir);
            dirList.setOnItemClickListener(clickListener);

            mDirAdapter = new DirAdapter(PicActivity.this, buckets);
            dirList.setAdapter(mDirAdapter);

            /**
             * 设置Popupwindow
             */
            this.setAnimationStyle(R.style.anim_popup_dir);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Example: a 2000-pixel screen gives a 1400-pixel popup, and the int cast truncates
            // any fraction.
            this.setHeight((int) (screenHeight * 0.7));
            this.setFocusable(true);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setOutsideTouchable(true);
            this.setContentView(contentView);

        }

        public void showBelow(View anchor){
            showAsDropDown(anchor,0,0);
        }
    }


    /**
     * Pages come from previewViews, one per preview item; instantiateItem loads the image at that
     * position into the page's icon view.
     */
    class PreviewPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {

            return previewViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {

            // Pages are reused from previewViews, so a destroyed page is only detached from the
            // container and can be added again later.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = previewViews.get(position);
            ImageView previewImage = (ImageView) view.findViewById(R.id.icon);
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewPopup.dismiss();
                }
            });

            previewImage.setBackgroundColor(Color.BLACK);
            // previewViews was built with one page per previewItems entry, so this check holds for
            // every position the pager asks for.
            if (position < previewItems.size()) {

                String path = previewItems.get(position).getImagePath();

                ImageLoaderHelper.getInstance().displayImage(path, previewImage);
                container.addView(view);
            }

            return previewViews.get(position);
        }

    }


    /**
     * Inflates a new preview layout on each call, builds one page per image of the current bucket
     * and opens the pager at the tapped image. Example: a tap on grid position 3 opens page 2 and
     * shows 3/N, because the grid's position 0 is the placeholder, which previewItems does not
     * count.
     */
    private void showPreview(){

        inflater = getLayoutInflater();
        popup = inflater.inflate(R.layout.activity_photon, null);
        tvNum = (TextView) popup.findViewById(R.id.tv_num);
        Button cancelBtn = (Button) popup.findViewById(R.id.photo_bt_exit);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                previewPopup.dismiss();
            }
        });

        container = (RelativeLayout) popup.findViewById(R.id.container);
        viewpager = (ViewPager) popup.findViewById(R.id.viewpager);

        previewItems.clear();
        // The bucket list holds the placeholder only if the bucket was picked in the folder list,
        // which is why the removal depends on the check.
        previewItems.addAll(buckets.get(currentBucket).imageList);
        if (previewItems.size()>0){
            if (previewItems.get(0).getImageId().equals("firest")){
                previewItems.remove(0);
            }
        }

        previewViews.clear();

        // The loop runs previewItems.size() times; the 1-based counter serves only as a count.
        for (int i = 1; i <= previewItems.size(); i++) {

            View v = inflater.inflate(R.layout.guide_item, null);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewPopup.dismiss();
                }
            });

            previewViews.add(v);
        }

        viewpager.setOffscreenPageLimit(3);
        viewpager.setPageMargin(10);
        // Touches on the surrounding container are passed to the pager, so swipes there also turn
        // pages.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });
        viewpager.setAdapter(new PreviewPagerAdapter());
        viewpager.addOnPageChangeListener(this);

        viewpager.setCurrentItem(previewPosition-1);
        tvNum.setText(previewPosition + "/" + previewItems.size());

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(viewpager != null){
            viewpager.invalidate();

        }
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are 0-based and the label is 1-based, so page 0 of 5 reads 1/5.
        tvNum.setText((position + 1) + "/" + previewItems.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns null for a position past the end instead of throwing.
     */
    public String getPreviewImagePath(int position) {
        if (position >= previewItems.size()) {
            return null;
        }
        return previewItems.get(position).getImagePath();
    }

    /**
     * Shows a dialog with a custom layout telling the user the cap is reached; its OK text closes
     * it, and so does a tap outside.
     */
    private void showMaxCountTip(){

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_common_tip, null);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView msg = (TextView) view.findViewById(R.id.tvmsg);

        msg.setText("最多只能上传6张照片哦~");

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog width is the screen width minus DimenConfig.dialogMargin on each side.
        lp.width = ScreenUtils.getScreenWidth() - DimenConfig.dialogMargin * 2;
        // Example: a screen width of 1080 and a margin of 40 give a dialog 1000 pixels wide.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setGravity(Gravity.CENTER);
        ok.setTextColor(Color.parseColor("#0072fe"));

        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Only REQUEST_CODE_CAMERA is handled. With RESULT_OK, it starts a crop from cameraUri into
     * cropUri, adds the camera file's path to the holder and closes the screen; other request
     * codes are ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // The camera path is added only while the
                // holder has fewer than MAX_SELECT_COUNT entries.
                if (ImageSelectionHolder.selectedPaths.size() < MAX_SELECT_COUNT && resultCode == RESULT_OK) {
                    ImageUtils.cropImage(this, cameraUri, cropUri, 3);

                    File cameraF = new File(cameraPath);
                    ImageSelectionHolder.selectedPaths.add(cameraF.getPath());

                    closeActivity();
                }
                break;
            default:
                break;
        }
    }

    private String cameraPath;


    /**
     * Fills thumbnailPaths from the external thumbnails table before images are read, so
     * loadImages can attach a thumbnail to each image by its id.
     */
    private void queryThumbnails() {
        String columns[] = new String[]{MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};

        Cursor cursor = cr.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns,
                null, null, null);

        readThumbnails(cursor);
        cursor.close();
    }

    private void readThumbnails(Cursor cursor) {

        if (cursor.moveToFirst()) {

            int origIdIdx = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumbIdx = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                // IMAGE_ID is read as an int and turned back into a string key, the same form as
                // the _ID strings in loadImages; for example, id 42 gives the key "42". A later
                // row with the same image id overwrites the earlier path.
                int origId = cursor.getInt(origIdIdx);
                String thumbPath = cursor.getString(thumbIdx);
                thumbnailPaths.put(origId + "", thumbPath);
            } while (cursor.moveToNext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // A load still running is cancelled: loadImages stops at its isCancelled check and
        // onPostExecute is skipped. Only a finished load's collections are set to null, so the
        // load never meets a null one.
        if (!task.cancel(false)) {
            buckets = null;
            images = null;
            thumbnailPaths = null;
            cachedMaps = null;
            bucketMap = null;
        }
        if (thumbnailBitmap != null) {
            thumbnailBitmap = null;
        }
        // Only asks the VM for a collection after the references are dropped; the VM may ignore
        // the request.
        System.gc();
    }


}
