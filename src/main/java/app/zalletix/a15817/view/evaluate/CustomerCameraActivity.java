/*
 * Runs a portrait camera screen: the preview is drawn on a SurfaceView, and the capture button
 * starts a spinner and an autofocus pass. A successful focus takes a JPEG, which is rotated 90
 * degrees, written to a fixed external-storage file, scaled to 800 pixels wide and shown in the
 * ImageView. The camera is opened in surfaceCreated, configured and previewed in surfaceChanged,
 * and released in surfaceDestroyed. The callbacks share the flags focusing, captured and
 * saveEnabled, which decide what the capture, retake and done presses do.
 */
package app.zalletix.a15817.view.evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.utils.ImageSelectionHolder;

import com.u1city.androidframe.common.helper.FrameHelper;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.image.ExifUtils;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 添加图片
 *
 */
public class CustomerCameraActivity extends Activity implements AutoFocusCallback, Callback, View.OnClickListener {

	public static final int MAX_PHOTOS = 8;
    private static final String LOG_TAG = "CustomerCameraActivity";
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Camera camera;
    Button captureButton;
    ImageView imageView;
    Context context;
    private String addSource;
	private Bitmap bitmap;
	private TextView cancelText;
	private TextView doneText;
	private boolean captured;
	private Animation rotateAnimation;
	
    /**
     * Every capture writes to this same path, so each new shot overwrites the previous file.
     */
    String picturePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures.jpg";
    /**
     * True from the start of an autofocus until the preview is restarted; toggleFocus reads it to
     * choose between focusing and restarting the preview.
     */
    boolean focusing = false;
    private FrameHelper helper = new FrameHelper();

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*强制为竖屏*/
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_customer_camera);

        // Compared in the done handler with "addbyCamera"; only that value makes done hand the
        // bitmap to ImageSelectionHolder.
        addSource = getIntent().getStringExtra("AddbyCamera");

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_dialog);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		cancelText = (TextView) findViewById(R.id.cancel_tv);
		cancelText.setOnClickListener(this);

		doneText = (TextView) findViewById(R.id.done_tv);
		// Done stays inert until a picture callback succeeds and makes it clickable.
		doneText.setClickable(false);
		doneText.setOnClickListener(this);
		
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        context = this;
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        captureButton = (Button) findViewById(R.id.capture);

        imageView = (ImageView) findViewById(R.id.editPic);
        
        captureButton.setOnClickListener(captureClickListener);
        imageView.setOnClickListener(emptyClickListener);
        
    }

    View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

        }
    };

    View.OnClickListener captureClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
        	// The loading image spins as feedback until the picture callback or a failed focus
        	// cancels the animation.
        	imageView.setImageResource(R.drawable.loading_bg);
        	imageView.startAnimation(rotateAnimation);
            toggleFocus();
        }
    };

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        	cancelText.setText("重拍");
        	BufferedOutputStream bos = null;
            try {
                // The camera delivers JPEG bytes, because the picture format is set to JPEG before
                // each shot.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                File pictureFile = new File(picturePath);
                /*在这里修改图片方向后再保存*/
                bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
                Matrix tempMatrix = new Matrix();
                // Turning the image 90 degrees matches the setDisplayOrientation(90) preview, so
                // the saved file is upright in portrait.
                tempMatrix.postRotate(90);
				Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),tempMatrix, true);
                rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                /*显示时需要修改方向*/
                int degree = ExifUtils.readPictureDegree(picturePath);
				// The displayed bitmap is the rotated image scaled to 800 pixels wide, not the
				// full-size capture.
				CustomerCameraActivity.this.bitmap = scaleBitmap(rotaBitmap);
				if(degree > 0){
					CustomerCameraActivity.this.bitmap = BitmapUtils.rotateBitmap(CustomerCameraActivity.this.bitmap,degree);
				}

				doneText.setClickable(true);
				captured  = true;
				saveEnabled = true;
				imageView.setImageBitmap(CustomerCameraActivity.this.bitmap);
                if (rotateAnimation != null) {
                	rotateAnimation.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
                rotateAnimation.cancel();
                ToastUtil.show(context, "拍照失败，请重拍");
            } finally {
                try {
                    if (bos != null) bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Assumes surfaceCreated has already opened the camera.
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.JPEG);
        camera.setParameters(params);
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened only when none is held, and released again in surfaceDestroyed.
        if (camera == null) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * With focusing true, a press restarts the preview rather than focusing. This is how a press
     * after a shot returns to live preview.
     */
    private void toggleFocus() {
        if (!focusing) {
            camera.autoFocus(this);
            focusing = true;
        } else {
            if (camera != null) {
                camera.startPreview();
                focusing = false;
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // A successful focus leaves focusing true, so the next capture press takes the
        // restart-preview branch of toggleFocus.
        if (success) {
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            this.camera.setParameters(parameters);
            this.camera.takePicture(null, null, pictureCallback);
        } else {
            // A failed focus takes no picture: the spinner stops and the next press focuses again.
            focusing = false;
            rotateAnimation.cancel();
        }
    }    

    /** 
     * 按比例缩放图片，宽度缩放到800
     * @param origin 原图 
     * @return 新的bitmap 
     */ 
    public Bitmap scaleBitmap(Bitmap origin) {    
        int width = origin.getWidth();    
        int height = origin.getHeight();    
        // For a rotated 2448x3264 image, the ratio is 800/2448 ≈ 0.327, so the output is 800x1067
        // and keeps the aspect ratio.
        float ratio = (float)800 / width;    
        Matrix matrix = new Matrix();    
        matrix.postScale(ratio, ratio); 
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
    
    /**
     * Needs a non-null camera and leaves the field null, so surfaceCreated can open a fresh one.
     */
    private void releaseCamera() {
        camera.stopPreview();
        camera.release();
        camera = null;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity, so a held key does not act again. All
		// keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			// The label doubles as the state. After a shot it reads retake, and otherwise pressing
			// it closes the screen.
			if(cancelText.getText().equals("重拍")){
				cancelText.setText("取消");
				captured = false;
				imageView.setImageBitmap(null);
				// Forcing focusing to true makes toggleFocus restart the preview and clear the
				// flag. It does not start a new focus.
				focusing = true;
				toggleFocus();
			}else{
				finish();
			}

			break;
		case R.id.done_tv:
			// Done does nothing until at least one picture has been decoded.
			if (bitmap == null) {
				return;
			}
			if(captured && saveEnabled){
				if (addSource.equals("addbyCamera")) {
					ImageSelectionHolder.addedBitmaps.add(bitmap);
		        }
				finish();
			}else{
				// Once captured is false, saveEnabled is cleared until the next shot sets it again.
				saveEnabled = false;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts true, and each successful picture sets it true again.
	 */
	private boolean saveEnabled = true;

}
