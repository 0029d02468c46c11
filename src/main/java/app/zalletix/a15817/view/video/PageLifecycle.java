package app.zalletix.a15817.view.video;

/** The page's lifecycle, handed on by the hosting page to a view that follows it (VideoLayout). */
public interface PageLifecycle {
    /**
     * There is one method per Activity lifecycle step, named as those callbacks are.
     */
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
