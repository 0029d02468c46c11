/*
 * Wraps a PLDroid video texture view in a frame with a cover image, a loading spinner, a
 * MediaController, a non-Wi-Fi prompt and a network error text, and keeps their visibility in step
 * with the player. A caller chains the setters, calls setUpPlayer once to configure the player and
 * wire its listeners, then calls playWhenReady, which checks connectivity and mobile-data
 * permission before startPlayback. bindVideoView can swap in an outside texture view (the
 * pendingVideoView path). After that, videoTextureView and every method that uses it refer to the
 * new view. The PageLifecycle hooks map onPause, onResume and onStop to pausePlayback,
 * resumePlayback and stopPlayback.
 */
package app.zalletix.a15817.view.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.utils.PlaybackNetworkUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.dalrovex.pldroidplayer.PlayerConfigurer;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.display.ScreenUtils;
import com.u1city.androidframe.common.file.StorageConfig;
import com.u1city.androidframe.common.file.StorageUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.utils.log.Logger;

import java.io.File;

public class VideoLayout extends FrameLayout implements PageLifecycle {
	private Context context;

	private PLVideoTextureView videoTextureView; // 视频播放控件

	private FrameLayout textureGroup;

	private ImageView coverImage; // 视频封面图
	private ProgressBar loadingView;// 加载动画
	private MediaController mediaController; // 控制区
	private RelativeLayout notWifiLayout; // 非wifi 时播放提示
	private LinearLayout continueLayout; // 非wifi 时播放点击区

	private TextView ioErrorText; // 网络异常 View

	private ImageButton coverStopButton;// 封面暂停播放按钮

	private FullScreenListener fullScreenListener; // 全屏监听
	private View.OnClickListener stopClickListener; // 封面暂停点击监听
	private PLOnCompletionListener completionListener; // 播放结束监听
	private SpeedListener speedListener;// 倍速监听
    /**点击封面监听*/
    private CoverClickListener coverClickListener;

	private boolean looping = false; // 是否循环播放
	private boolean coverStopVisible = false;// 是否显示封面暂停按钮

	/**按钮点击时间，用来控制屏蔽事件*/
	private long lastClickTime;
	private View rootView; // 被装载的View
	private String videoPath; // 播放路径

	private String coverUrl; // 封面图路径

	private LayoutInflater inflater;

	private ImageButton fullScreenButton;

	/**固定控件大小*/
	private boolean fixedSize = false;
	/**视频宽度*/
	private int videoWidth;
	/**视频高度*/
	private int videoHeight;
	
	private PLVideoTextureView pendingVideoView;//等待播放

	/**
	 * Only the first-frame case and the connection case change the UI; every other listed code is
	 * just logged, and unlisted codes are ignored.
	 */
	private PLOnInfoListener infoListener = new PLOnInfoListener() {
		@Override
		public void onInfo(int what, int extra) {
			switch (what) {
			case 1:
				Logger.log("what = 未知消息");
				break;
			case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
				Logger.log("what = 开始缓冲");
				break;
			case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
				Logger.log("what = 停止缓冲");
				break;
			case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
				Logger.log("what = 第一帧视频已成功渲染");
                // The cover, stop button and spinner stay up until a frame is actually drawn, so
                // the viewer never sees an empty texture.
                coverImage.setVisibility(View.GONE);
                coverStopButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
				ioErrorText.setVisibility(View.GONE);
				break;
			case 802:
				Logger.log("what = 硬解失败，自动切换软解");
				break;
			case 340:
				Logger.log("what = 读取到 metadata 信息");
				break;
			case 200: // 成功连接
				Logger.log("what = 连接成功");
				ioErrorText.setVisibility(View.GONE);
				break;
			case 565:
				Logger.log("what = 上一次 seekTo 操作尚未完成");
				break;
			case 1345:
				Logger.log("what = 离线缓存的部分播放完成");
				break;
			case 8088:
				Logger.log("what = loop 中的一次播放完成");
				break;
			}
		}
	};

	/**
	 * Installed by bindVideoView; when playback ends it goes through resumePlayback, so the
	 * network checks run again before start is called on the same view.
	 */
	private PLOnCompletionListener playbackCompletionListener = new PLOnCompletionListener() {
		@Override
		public void onCompletion() {
			Logger.log("播放结束，继续播放");
			resumePlayback();
		}
	};

	private PLOnErrorListener errorListener = new PLOnErrorListener() {
		@Override
		public boolean onError(int errorCode) {
			// Every branch returns true to the player except the I/O case, which returns false;
			// open failures and unlisted codes change nothing on screen.
			switch (errorCode) {
			case -4410:
				Logger.log("errorCode = AudioTrack 初始化失败");
				coverImage.setVisibility(View.VISIBLE);
				// An unclickable cover no longer fires coverClickListener on a player that cannot
				// play.
				coverImage.setClickable(false);
				ToastUtil.show(context, "初始化失败，无法播放视频");
				break;
			case -9527:
				Logger.log("errorCode = 需要升级");
				coverImage.setVisibility(View.VISIBLE);
				coverImage.setClickable(false);
				ToastUtil.show(context, "需要升级，无法播放视频");
				break;
			case -2008:
				Logger.log("errorCode = 播放器已被销毁");
				coverImage.setVisibility(View.VISIBLE);
				coverImage.setClickable(false);
				ToastUtil.show(context, "播放视频失败，请尝试重新进入页面");
				break;
			case -2003:
				coverImage.setVisibility(View.VISIBLE);
				coverImage.setClickable(false);
				ToastUtil.show(context, "播放视频失败，请尝试重新进入页面");
				break;
			case PLOnErrorListener.ERROR_CODE_IO_ERROR: //可能是网络异常
				Logger.log("errorCode = 网络异常");
				// The I/O case leaves the cover as it is and only shows the network text, which
				// the connection info case or startPlayback hide again.
				ioErrorText.setVisibility(View.VISIBLE);
				ioErrorText.setText(R.string.net_inavailable_tip);
				return false;
			case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
				Logger.log("errorCode = 播放器打开失败");
				break;
			case PLOnErrorListener.MEDIA_ERROR_UNKNOWN: // 未知错误
				Logger.log("errorCode = 未知错误");
				coverImage.setVisibility(View.VISIBLE);
				coverImage.setClickable(false);
				ToastUtil.show(context, "播放视频失败，请尝试重新进入页面");
				break;
			}
			return true;
		}
	};

	/**
	 * Fits the texture view inside its parent at the video's aspect ratio, centred; the cast
	 * requires the parent to be a FrameLayout, as textureGroup is.
	 */
	private PLOnVideoSizeChangedListener videoSizeListener = new PLOnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(int width, int height) {
			FrameLayout parent = (FrameLayout) videoTextureView.getParent();
			int pWidth = parent.getWidth();
			int pHeight = parent.getHeight();
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoTextureView.getLayoutParams();

			// Cross-multiplying compares pWidth/pHeight with width/height without floats. Example:
			// parent 1080x1920 and video 1920x1080 give 1080*1080 < 1920*1920, so the width is
			// 1080 and the height is 1080*1080/1920 = 607 after integer truncation.
			if (pWidth * height < pHeight * width) {
				layoutParams.width = pWidth;
				layoutParams.height = pWidth * height / width;
			} else {
				layoutParams.height = pHeight;
				layoutParams.width = pHeight * width / height;
			}
			layoutParams.gravity = Gravity.CENTER;
			videoTextureView.setLayoutParams(layoutParams);
		}
	};

	/**
	 * All three constructors end in init, so the child views exist before any setter or
	 * setUpPlayer runs.
	 */
	public VideoLayout(@NonNull Context context) {
		super(context);
		init(context);
	}

	public VideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * fullScreenListener, coverClickListener and speedListener are read when their view is tapped,
	 * so they take effect even if set after setUpPlayer; stopClickListener and completionListener
	 * are read only inside setUpPlayer.
	 */
	public VideoLayout setFullScreenListener(FullScreenListener listener) {
		this.fullScreenListener = listener;
		return this;
	}

	public VideoLayout setStopClickListener(View.OnClickListener listener) {
		this.stopClickListener = listener;
		return this;
	}

	public VideoLayout setCompletionListener(PLOnCompletionListener completionListener) {
		this.completionListener = completionListener;
		return this;
	}
	
	public VideoLayout setSpeedListener(SpeedListener speedListener) {
		this.speedListener = speedListener;
		return this;
	}

    public VideoLayout setCoverClickListener(CoverClickListener coverClickListener) {
        this.coverClickListener = coverClickListener;
        return this;
    }

    /**
     * These sizes are used only when setUpPlayer binds a pending view; adjustLayoutSize divides by
     * them, so both must be non-zero there.
     */
    public VideoLayout setFixedSize(boolean fixedSize, int videoWidth, int videoHeight) {
		this.fixedSize = fixedSize;
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		return this;
	}
	
	/**
	 * Read on every startPlayback, so a new path takes effect on the next start without another
	 * setUpPlayer; a null or empty path makes playWhenReady do nothing.
	 */
	public VideoLayout setVideoPath(String videoPath) {
		this.videoPath = videoPath;
		return this;
	}

	public VideoLayout setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
		return this;
	}

	/**
	 * Also reread by stopPlayback when it restores the cover.
	 */
	public VideoLayout setCoverStopVisible(boolean visible) {
		this.coverStopVisible = visible;
		return this;
	}

	/**
	 * Applied to the texture view in setUpPlayer and again in bindVideoView.
	 */
	public VideoLayout setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

	/**
	 * When set before setUpPlayer, this view replaces the inflated texture view.
	 */
	public VideoLayout setPendingVideoView(PLVideoTextureView videoView) {
		this.pendingVideoView = videoView;
		return this;
	}
	
	/**
	 * Delegates to whichever texture view is current, and that view changes after bindVideoView.
	 */
	public PlayerState getPlayerState(){
		return videoTextureView.getPlayerState();
	}

    public ImageView getCoverImage() {
        return coverImage;
    }

    private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout's views directly under this frame, so
		// the lookups below find them at once.
		rootView = inflater.inflate(R.layout.video_layout, this);
		textureGroup = (FrameLayout) rootView.findViewById(R.id.video_texture_group);
		// This inflated texture view is the player until bindVideoView replaces it.
		videoTextureView = (PLVideoTextureView) textureGroup.findViewById(R.id.video_texture_view);
		coverImage = (ImageView) rootView.findViewById(R.id.cover_image);
		loadingView = (ProgressBar) rootView.findViewById(R.id.loading_view);
		mediaController = (MediaController) rootView.findViewById(R.id.media_controller);
		// The full-screen button sits inside the controller's own layout, so it is looked up
		// there.
		fullScreenButton = (ImageButton) mediaController.findViewById(R.id.full_screen_image);
		notWifiLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_not_wifi);
		continueLayout = (LinearLayout) rootView.findViewById(R.id.llyt_continue);
		ioErrorText = (TextView) rootView.findViewById(R.id.tv_io_error);
		coverStopButton = (ImageButton) rootView.findViewById(R.id.cover_stop_play);
	}

	/**
	 * Must run after the setters, because it reads coverUrl, coverStopVisible, looping,
	 * pendingVideoView, fixedSize and the optional listeners at call time. Listeners set later are
	 * not applied.
	 */
	public void setUpPlayer() {
		// Shows the placeholder drawable while the cover URL loads.
		ImageLoaderManager.getInstance().display(coverUrl, R.drawable.list_loading_goods2, coverImage);
		coverStopButton.setVisibility(coverStopVisible ? VISIBLE : GONE);
		PlayerConfigurer.PlayerOptions playerOptions = new PlayerConfigurer.PlayerOptions();
        StorageConfig config = new StorageConfig();
        config.setType(StorageConfig.TYPE_CACHE);
		// The player cache goes to a video folder under the app cache directory, which is created
		// first if it does not exist.
		String dir = StorageUtils.getDirectory(context, config).getAbsoluteFile() + File.separator + "video" ;
		FileUtils.createOrExistsDir(dir);
		playerOptions.setMediaCodec(2).setLogLevel(5).setCacheDir(dir);
		// These options reach only the current texture view; a pending view bound below does not
		// pass through PlayerConfigurer here.
		PlayerConfigurer.configure(videoTextureView, playerOptions);
		// Handing over the cover, spinner and controller lets the player show and hide them
		// itself.
		videoTextureView.setCoverView(coverImage);
		videoTextureView.setBufferingIndicator(loadingView);
		videoTextureView.setMediaController(mediaController);
		setPlayDisplayMode(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
		videoTextureView.setLooping(looping);
		videoTextureView.setOnInfoListener(infoListener);
		videoTextureView.setOnErrorListener(errorListener);
		fullScreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fullScreenListener != null) {
					// Passes the current texture view and controller, which after bindVideoView is
					// the bound view.
					fullScreenListener.onFullScreen(videoTextureView, mediaController);
				}
			}
		});
		continueLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping continue on the non-Wi-Fi prompt starts playback at once, and
				// startPlayback hides the prompt; allowMobilePlay is called only after playback
				// has begun.
				startPlayback();
				if (NetworkUtils.is4G()) {
					ToastUtil.show(context, "当前为4G流量播放");
				}
				PlaybackNetworkUtils.allowMobilePlay();
			}
		});
        coverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverClickListener != null) {
                    coverClickListener.onCoverClick();
                }
            }
        });
		// The inflated view is removed from textureGroup before the pending one is added there;
		// fixed sizing applies only on this path.
		if(pendingVideoView != null) {
			removeVideoViews();
			bindVideoView(pendingVideoView);
			mediaController.setVisibility(GONE);
			if(fixedSize) {
				adjustLayoutSize(videoWidth, videoHeight);
			}
		} else {
			// In both branches the controller starts hidden; a tap on textureGroup shows it.
			mediaController.setVisibility(GONE);

		}
		mediaController.setOnShownListener(new MediaController.ShownListener() {
			@Override
			public void onShown() {
				// Stamping the time when the controller appears during playback means a
				// speed-button tap within 500 ms counts as the second tap of a double click.
				if(getPlayerState() == PlayerState.PLAYING){
					lastClickTime = System.currentTimeMillis();
				} 
			}
		});
		mediaController.setOnClickSpeedAdjustListener(new MediaController.SpeedAdjustListener() {
			
			@Override
			public void onSpeedAdjustClick() {
				// 两次点击间隔小于 500ms 视为双击
				if(System.currentTimeMillis() - lastClickTime < 500) {
					// Example: a stamp at 1000 ms and a tap at 1300 ms give 300 < 500, so
					// onDoubleClick fires; a tap at 1700 ms instead just stores 1700. With no
					// speedListener the stamp is left unchanged.
					if(speedListener != null) {
						speedListener.onDoubleClick();
						// Resetting to 0 makes the next tap compare against time zero, so it
						// cannot chain into another double click.
						lastClickTime = 0;
					}
				} else {
					lastClickTime = System.currentTimeMillis();

				}
			}

			// Step-wise speed changes do nothing here.
			@Override
			public void onSpeedUp() {
			}

			@Override
			public void onSpeedDown() {
			}
		});
		// If a pending view was bound above, videoTextureView is now that view, so these listeners
		// land on it; a caller's completionListener replaces the playbackCompletionListener that
		// bindVideoView installed.
		videoTextureView.setOnVideoSizeChangedListener(videoSizeListener);
		if (stopClickListener != null) {
			coverStopButton.setOnClickListener(stopClickListener);
		}
		if (completionListener != null) {
			videoTextureView.setOnCompletionListener(completionListener);
		}
		// Any tap on the video area shows the controller, which also sets the onShown stamp above
		// while playing.
		textureGroup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mediaController.show();

			}
		});
	}

    /**
     * 调整大小
     * @param videoWidth 视频原始宽度
     * @param videoHeight 视频原始高度
     */
	public void adjustLayoutSize(int videoWidth, int videoHeight) {
		// Fits textureGroup to the full screen, not to its parent, keeping the video's ratio.
		// Example: screen 1920x1080 and video 1280x720 give 1920*720 equal to 1080*1280, so the
		// else branch sets height 1080 and width 1080*1280/720 = 1920.
		int w = ScreenUtils.getScreenWidth(context);
		int h = ScreenUtils.getScreenHeight(context);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textureGroup.getLayoutParams();
		if (w * videoHeight < h * videoWidth) {
			layoutParams.width = w;
			layoutParams.height = w * videoHeight / videoWidth;
		} else {
			layoutParams.height = h;
			layoutParams.width = h * videoWidth / videoHeight;
		}
		layoutParams.gravity = Gravity.CENTER;
		textureGroup.setLayoutParams(layoutParams);
	}

    /**
     * 停止播放
     */
	public void stopPlayback() {
		if (videoTextureView != null) {
			// Rotation and mirroring are cleared before the stop, so the view returns to an
			// unrotated, unmirrored state.
			resetDisplay();
			videoTextureView.stopPlayback();
			loadingView.setVisibility(View.GONE);	
            // The cover comes back, and the stop button only if coverStopVisible was set.
            coverImage.setVisibility(View.VISIBLE);
            coverStopButton.setVisibility(coverStopVisible ? VISIBLE : GONE);
			notWifiLayout.setVisibility(View.GONE);
		}
	}

	private void resetDisplay() {
		if (videoTextureView != null) {
            videoTextureView.setRotation(0);
            videoTextureView.setMirror(false);
		}
	}

	/**
	 * 准备播放
	 */
	public void playWhenReady() {
		// With no path, nothing is attempted and the UI does not change.
		if (videoPath == null || "".equals(videoPath)) {
			return;
		}
		// There are three outcomes. Offline shows the network text. If play is allowed, playback
		// starts and the spinner shows until the first frame hides it. Otherwise the non-Wi-Fi
		// prompt is shown and made clickable, so its continue area can start playback.
		if(!NetworkUtils.isConnected()){
			ioErrorText.setVisibility(View.VISIBLE);
			ioErrorText.setText(R.string.net_inavailable_tip);
		} else if (PlaybackNetworkUtils.isPlayAllowed()) {
			startPlayback();
			loadingView.setVisibility(View.VISIBLE);
		} else {
			notWifiLayout.setVisibility(View.VISIBLE);
			notWifiLayout.setClickable(true);
			ioErrorText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 开始播放
	 */
	public void startPlayback() {
		if (videoTextureView != null) {
			// The path is set again on each start, and no network check happens here;
			// playWhenReady and the continue tap do that first.
			videoTextureView.setVideoPath(videoPath);
			videoTextureView.start();
			coverImage.setVisibility(View.GONE);
			notWifiLayout.setVisibility(View.GONE);
			ioErrorText.setVisibility(View.GONE);	
			coverStopButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 继续播放
	 */
	public void resumePlayback() {
		if (videoTextureView != null) {
			if(!NetworkUtils.isConnected()){
				ioErrorText.setVisibility(View.VISIBLE);
				ioErrorText.setText(R.string.net_inavailable_tip);
			} else if (PlaybackNetworkUtils.isPlayAllowed()) {
				// The controller is refreshed between pause and start, and start resumes the same
				// source without setting the path again.
				videoTextureView.pause();
				mediaController.updatePausePlay();
				videoTextureView.start();
				coverStopButton.setVisibility(View.GONE);
			} else {
				notWifiLayout.setVisibility(View.VISIBLE);
				notWifiLayout.setClickable(true);
				ioErrorText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 暂停
	 */
	public void pausePlayback() {
		if (videoTextureView != null) {
			videoTextureView.pause();
			loadingView.setVisibility(View.GONE);
            // Unlike stopPlayback, this shows the stop button regardless of coverStopVisible.
            coverStopButton.setVisibility(View.VISIBLE);
			notWifiLayout.setVisibility(View.GONE);
		}
	}

	private void setPlayDisplayMode(int mode) {
		if (videoTextureView != null) {
			videoTextureView.setDisplayAspectRatio(mode);
		}
	}

	/**
	 * Only pause, resume and stop are acted on; create, start and destroy do nothing.
	 */
	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onPause() {
		pausePlayback();
	}

	@Override
	public void onResume() {
		resumePlayback();

	}

	@Override
	public void onStop() {
		stopPlayback();
	}
	
	/**
	 * The view must have no parent, since ViewGroup.addView throws for a child already attached
	 * elsewhere.
	 */
	public void bindVideoView(PLVideoTextureView videoView) {
		loadingView.setVisibility(GONE);
		coverImage.setVisibility(GONE);
		coverStopButton.setVisibility(GONE);
		this.videoTextureView = videoView;
		setPlayDisplayMode(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		// Filling textureGroup lets videoSizeListener later shrink the view to the video's ratio.
		textureGroup.addView(videoTextureView, params);
		videoTextureView.setMediaController(mediaController);
		mediaController.setAnchorView(videoTextureView);
		videoTextureView.setLooping(looping);
		videoTextureView.setOnInfoListener(infoListener);
		videoTextureView.setOnCompletionListener(playbackCompletionListener);
		videoTextureView.setOnErrorListener(errorListener);
		videoTextureView.setOnVideoSizeChangedListener(videoSizeListener);
		// An idle or destroyed player gets the stopped look with the cover shown; a playing or
		// paused one keeps the overlays hidden as set above.
		if(getPlayerState() == PlayerState.IDLE || getPlayerState() == PlayerState.DESTROYED) {
			stopPlayback();
		} 
	}
	
	public PLVideoTextureView getPLVideoTextureView() {
		return videoTextureView;
	}
	
	public FrameLayout getVideoTextureGroup(){
		return textureGroup;
	}
	
	/**
	 * Clears every child of textureGroup, including the inflated texture view, but
	 * videoTextureView still points at the removed view until bindVideoView runs.
	 */
	public void removeVideoViews() {
		textureGroup.removeAllViews();
	}
	
	public void hideMediaController(){
		mediaController.dismiss();
	}
}
