/*
 * Hosts one game in a full-screen WebView and picks one of three load paths in onCreate from the
 * launching intent: a bundled offline game unpacked from a raw resource and served by
 * LocalHttpServer, a cached game opened while the device is offline, or a normal online game.
 * PlayViewModel LiveData streams drive the screen: gamesInfoLive loads a page, recommendLive fills
 * the sidebar list, stateLive carries dialog and sidebar actions such as exit, home, random pick
 * or choosing another game, and errorLive routes failures to the no-internet view. The web
 * client's page-ready callback and the JavaScript callOut bridge reset the play timer and reapply
 * web settings. onDestroy cancels pending tasks, detaches listeners and observers, and destroys
 * the WebView before nulling playViewModel, which the late callbacks check before doing anything.
 */
package com.nortano.game.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.nortano.game.FrivApplication;
import com.nortano.game.R;
import com.nortano.game.adapter.ImageViewAttrAdapter;
import com.nortano.game.adapter.RecommendGameAdapter;
import com.nortano.game.analysis.AnalyticsTracker;
import com.nortano.game.prefs.AppPrefs;
import com.nortano.game.data.DataKeys;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.bean.GamesInfo;
import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.data.viewmodel.NoInternetViewModel;
import com.nortano.game.data.viewmodel.PlayViewModel;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.database.dao.Callback;
import com.nortano.game.databinding.ActivityPlayGameBinding;
import com.nortano.game.net.ResponseException;
import com.nortano.game.utils.GameUtils;
import com.nortano.game.webview.MyWebViewClient;
import com.nortano.game.webview.ProgressWebChromeClient;
import com.melvonia.base.core.CachedGame;
import com.melvonia.base.core.GameCache;
import com.melvonia.base.core.LocalHttpServer;
import com.melvonia.base.utils.NetworkUtils;
import com.melvonia.base.utils.HandlerUtils;
import com.melvonia.base.utils.IdGenerator;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class PlayActivity extends AppCompatActivity {

    /**
     * Read by the gamesInfoLive and stateLive observers and by onDestroy; being static, the value
     * outlives this activity instance and is shared with any later one.
     */
    public static boolean newGameDialogShown = false;
    public static boolean exitDialogShown = false;
    private ActivityPlayGameBinding binding;
    private WebView webView;
    private SeekBar progressBar;
    private ImageView gameIconView;
    private TextView gameNameText;
    private RecyclerView recommendRecyclerView;
    private TextView progressValueText;
    private RelativeLayout progressLayout;
    private PlayViewModel playViewModel;
    private RecommendGameAdapter recommendAdapter;
    /**
     * Comes from the intent extra and is replaced when the sidebar switches games inside this
     * activity; launching with no such extra finishes the activity before any code that reads it.
     */
    private GameBean game = null;
    /**
     * Empty unless the intent carries a "fromWhere" extra, and set to "sidebar" after an in-place
     * game switch.
     */
    private String fromWhere = "";
    /**
     * Recorded by showDialog so the exit branches can tell whether the exit dialog was opened from
     * game state or from the back key.
     */
    private boolean exitFromDialog = false;
    private int gameId;
    /**
     * Start of the current visible stretch of play; onPause adds the time from here to
     * totalPlayTime.
     */
    private long startTime;
    /**
     * Accumulated across pause/resume pairs and zeroed by resetTimer; for example, resuming at
     * 1000 ms and pausing at 61000 ms adds 60000.
     */
    private long totalPlayTime = 0;
    /**
     * Set once the web client reports the page ready; from then on onStart no longer posts
     * delayedLoadTask.
     */
    private boolean pageLoaded;
    /**
     * True only when the intent has a "cached_game" extra set to true and no network is available
     * at creation time.
     */
    private boolean isCachedGame;
    private NoInternetViewModel noInternetViewModel;
    /**
     * Posted by onStart with a 150 ms delay and removed in onStop, so the preload runs only while
     * the activity is started.
     */
    private Runnable delayedLoadTask = new Runnable() {
        @Override
        public void run() {
            preloadGameData();
        }
    };
    /**
     * True when the game URL is a token URL; such games are served from the local HTTP server, and
     * network errors and the JavaScript bridge are ignored for them.
     */
    private boolean isOfflineGame;
    /**
     * The single delayed load task from prepareLocalGame or loadGameInfo; it clears this field
     * when it starts running, so onDestroy removes it only while it is still waiting.
     */
    private Runnable pendingLoadTask;
    /**
     * Finishes this screen and opens MainActivity in offline mode; FLAG_ACTIVITY_NEW_TASK is
     * required because the start goes through the application context rather than an activity.
     */
    NoInternetViewModel.RetryDelegate noInternetListener = new NoInternetViewModel.RetryDelegate() {
        @Override
        public void onRetry() {
            // Runs before the new start so that portrait is requested, this activity finishes and
            // the local server is restarted before MainActivity comes up.
            exitToHome();
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("into_offline_mode", true);
            getApplicationContext().startActivity(intent);
        }
    };
    private MyWebViewClient webViewClient;
    private MyWebViewClient.OnPageEventListener webViewListener = new MyWebViewClient.OnPageEventListener() {
        @Override
        public void onReceivedError(WebResourceError error) {
            // Offline games load from the local server, so load errors there are not treated as
            // connectivity problems.
            if (isOfflineGame) return;

            // Only a real loss of connectivity shows the no-internet view; other page errors are
            // left to the page.
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext()))
                showNetworkError(true);
        }

        @Override
        public void onPageReady() {
            // playViewModel is null after onDestroy, so a page-ready event that arrives late does
            // nothing.
            if (playViewModel != null) {
                resetTimer();
                pageLoaded = true;

                // Both branches log the play; online games get the settings with an app cache path
                // and a network-dependent cache mode, while offline games get the plain settings.
                if (!isOfflineGame) {
                    AnalyticsTracker.logGamePlay(gameId);
                    configureCachedWebSettings();
                } else {
                    AnalyticsTracker.logGamePlay(gameId);
                    configureWebSettings();
                }
            }
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the start of a user drag is logged, not the fling or settle states that follow
            // it.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                AnalyticsTracker.logSidebarSlide();
            }
        }
    };

    /**
     * The order matters: views and the view model are bound first, then everything else depends on
     * the game extra, and without that extra the activity finishes at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFullscreen();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_game);
        webView = (WebView) findViewById(R.id.wv_play_game);
        progressBar = (SeekBar) findViewById(R.id.progress_play_loading);
        progressValueText = (TextView) findViewById(R.id.tv_progress_value);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        gameIconView = (ImageView) findViewById(R.id.iv_play_loading_game_icon);
        gameNameText = (TextView) findViewById(R.id.tv_play_loading_game_name);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.recycler_recommend_list);
        // The view model is scoped to this activity, so its LiveData streams are the channel
        // between the load paths and the observers registered in observeViewModel.
        playViewModel = ViewModelProviders.of(this).get(PlayViewModel.class);
        binding.setModel(playViewModel);

        if (getIntent().hasExtra(DataKeys.gameIdKey)) {
            Bundle bundle = getIntent().getExtras();
            game = (GameBean) bundle.getSerializable(DataKeys.gameIdKey);
            gameId = game.getId();
            isOfflineGame = GameUtils.isTokenGameUrl(game.getUrl());
            if (!isOfflineGame) {
                // The cached flag is honored only when the device is offline; with a network, a
                // cached game loads like any online game.
                if (getIntent().hasExtra("cached_game")) {
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext()))
                        isCachedGame = getIntent().getBooleanExtra("cached_game", false);
                }
            }
            // Any lp value other than the portrait key requests sensor landscape, and the
            // stateLive observer later compares against these two requested values.
            if (game.getLp().equals(DataKeys.orientationPortrait)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            if (getIntent().hasExtra("fromWhere")) {
                fromWhere = getIntent().getStringExtra("fromWhere");
            }

            // Reapplied after the orientation request so the immersive flags hold for the new
            // configuration.
            applyFullscreen();
            // Exposes this activity under the name JSBridge; page scripts can call only its
            // @JavascriptInterface methods, which here means callOut.
            webView.addJavascriptInterface(this, "JSBridge");

            // Offline and cached games use the plain settings; online games use the variant that
            // sets an app cache path and picks the cache mode from connectivity.
            if (isOfflineGame) {
                configureWebSettings();
            } else {
                if (isCachedGame) {
                    configureWebSettings();
                } else {
                    configureCachedWebSettings();
                }
            }

            // The mode flags are set before the client is attached, so its first callbacks already
            // know which kind of game is loading.
            webViewClient = new MyWebViewClient(this, progressLayout, progressBar, progressValueText);
            webViewClient.setOfflineGame(isOfflineGame);
            webViewClient.setCachedGame(isCachedGame);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new ProgressWebChromeClient(progressBar, progressValueText));
            webViewClient.setOnEventListener(webViewListener);

            // Cookies, including third-party ones for this WebView, are accepted so that game
            // pages hosted on other domains can keep their state.
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            manager.setAcceptThirdPartyCookies(webView, true);

            // The no-internet view exists only for online, non-cached games; in the other modes
            // noInternetViewModel stays null, and showNetworkError and onDestroy check for that.
            if (!isOfflineGame) {
                if (!isCachedGame) {
                    noInternetViewModel = NoInternetViewModel.bind(this, (ViewGroup) findViewById(R.id.layout_nointernet_game), noInternetListener);
                    // Regaining connectivity triggers the same action as the retry delegate, so
                    // MainActivity is reopened in offline mode.
                    noInternetViewModel.connectedLive.observe(this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean aBoolean) {
                            if (aBoolean) {
                                noInternetListener.onRetry();
                            }
                        }
                    });
                }
            }

            // Observers are registered before the load paths below start, so they are in place
            // when those paths post results.
            observeViewModel();

            Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_loading);
            // The loading animation on the progress text loops indefinitely.
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            progressValueText.startAnimation(loadingAnimation);

            resetTimer();

            // Exactly one load path starts: the local-server path for offline games, loadGameInfo
            // for cached games, or the config checks for online games, which rely on onStart
            // posting delayedLoadTask.
            if (isOfflineGame) {
                prepareLocalGame();
            } else {
                if (isCachedGame) {
                    loadGameInfo();
                } else {
                    checkOnlineConfig();
                    checkOfflineConfig();
                }
            }
        } else {
            finish();
        }
    }

    private void checkOfflineConfig() {
        if (AppPrefs.isAdDisabled()) {
        }
    }

    private void checkOnlineConfig() {
        if (AppPrefs.isAdDisabled()) {
        }
    }

    private void updateWindowState(boolean hasFocus) {
    }

    /**
     * Does nothing up to HONEYCOMB; between HONEYCOMB and KITKAT it hides the bars without sticky
     * mode, and the system clears the hide-navigation flag on touch, so it is reapplied after each
     * load and dialog change; from KITKAT on, immersive sticky lets the bars reappear only briefly
     * after a swipe.
     */
    private void applyFullscreen() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Discards the accumulated time as well as restarting the clock, so each page-ready or server
     * error starts the count again from zero.
     */
    private void resetTimer() {
        totalPlayTime = 0;
        startTime = System.currentTimeMillis();
    }

    /**
     * Applies a fixed user agent, JavaScript, file access, DOM storage and database support with
     * the default cache mode; unlike the cached variant it sets no app cache or database path.
     */
    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();

        String localAgent = "Mozilla/5.0 (Linux; Android 6.0.1; Nexus 5 Build/MMB29S) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Mobile Safari/537.36";
        settings.setUserAgentString(localAgent);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);


        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 1024 * 1024 * 1024 bytes caps the app cache at 1 GiB.
        settings.setAppCacheMaxSize(1024 * 1024 * 1024);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    /**
     * Applies the same base settings as configureWebSettings, and additionally points the app
     * cache and database at a directory under the app's files dir and chooses the cache mode from
     * current connectivity.
     */
    private void configureCachedWebSettings() {
        WebSettings settings = webView.getSettings();

        String localAgent = "Mozilla/5.0 (Linux; Android 6.0.1; Nexus 5 Build/MMB29S) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Mobile Safari/537.36";
        settings.setUserAgentString(localAgent);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setAppCacheMaxSize(1024 * 1024 * 1024);

        // Without a network, LOAD_CACHE_ELSE_NETWORK serves stored responses even if they are
        // stale, which lets a previously opened online game start offline.
        if (NetworkUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // The same directory holds both the database and the app cache, and the view model's
        // constant supplies the path suffix.
        String cacheDir = this.getFilesDir().getAbsolutePath() + PlayViewModel.COOKIE_CACHE_DIR;
        settings.setAppCacheEnabled(true);
        settings.setDatabasePath(cacheDir);
        settings.setAppCachePath(cacheDir);

        // Only for these two game ids is the view switched to a software layer (on HONEYCOMB and
        // later).
        if (game.getId() == 992 || game.getId() == 1579) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    /**
     * Runs from delayedLoadTask; a failure in the first request skips the second, and every
     * exception is swallowed.
     */
    private void preloadGameData() {
        if (playViewModel == null) {
            return;
        }
        try {
            playViewModel.loadGameDetail(gameId);
            playViewModel.loadRecommendGames(gameId);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Restarts the clock without zeroing the total, and starts the no-internet listener on the UI
     * thread because web client callbacks may arrive on another thread; the argument is only
     * logged.
     */
    private void showNetworkError(boolean isReceiveError) {
        Log.i("xxx", "handleHttpError, isreceiveerror:" + isReceiveError);
        startTime = System.currentTimeMillis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (noInternetViewModel != null) {
                    noInternetViewModel.startListening(getApplicationContext());
                }
            }
        });
    }

    /**
     * A server-side ResponseException only restarts the timer; no view is shown.
     */
    private void handleServerError() {
        Log.i("xxx", "handleResponeError, check server request params");
        resetTimer();
    }

    /**
     * A server that is still running is stopped and given 500 ms before the load task runs,
     * otherwise 100 ms; the task then restarts the server via cacheGame with this game's roots.
     */
    private void prepareLocalGame() {
        int delay = 0;
        if (!LocalHttpServer.getInstance().isStopped()) {
            LocalHttpServer.getInstance().stop();
            delay = 500;
        } else {
            delay = 100;
        }

        try {
            // The icon is looked up by name as a bundled drawable; a missing one is caught, so
            // only the header image stays empty.
            int icon = IdGenerator.getIdentifier(getApplicationContext(), "drawable", game.getIcon());
            gameIconView.setImageResource(icon);
            gameNameText.setText(game.getName());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        pendingLoadTask = new Runnable() {
            @Override
            public void run() {
                pendingLoadTask = null;
                GameCache.init(getApplicationContext());
                final List<GameBean> offlineGames = GameUtils.loadOfflineGames(getApplicationContext());

                // The cache key is the id as text, so id 42 gives key "42" and raw resource
                // "off_42".
                final String key = "" + game.getId();
                // On first play the game is unpacked from its raw resource; if installGame returns
                // false, nothing is loaded and no recommendations are posted.
                if (!GameCache.isCached(key)) {
                    int rawId = IdGenerator.getIdentifier(getApplicationContext(), "raw", "off_" + game.id);
                    boolean installed = GameCache.installGame(key, getResources().openRawResource(rawId));
                    if (installed) {
                        cacheGame(key);
                        // The load is posted back through HandlerUtils, while the recommendation
                        // list goes through postValue, which may be called from any thread.
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                loadCachedUrl();

                                if (offlineGames != null && playViewModel != null) {
                                    playViewModel.recommendLive.postValue(offlineGames);
                                }
                            }
                        });
                    }
                } else {
                    cacheGame(key);
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            loadCachedUrl();

                            if (offlineGames != null && playViewModel != null) {
                                playViewModel.recommendLive.postValue(offlineGames);
                            }
                        }
                    });
                }
            }
        };

        HandlerUtils.postDelayed(pendingLoadTask, delay);
    }

    /**
     * The URL after the "THETOKENGAME_" prefix is a path inside the unpacked game directory; for
     * example, "THETOKENGAME_/index.html" with a game dir of "/x/42" gives the first root
     * "/x/42/index.html" and the second root "/x/42".
     */
    private void cacheGame(String key) {
        String subPath = game.getUrl().substring("THETOKENGAME_".length());
        String gameDir = GameCache.getGameDir(key);
        LocalHttpServer.getInstance().setRootPaths(gameDir + subPath, gameDir);
        // prepareLocalGame stopped the server; it serves the new roots once started again.
        if (LocalHttpServer.getInstance().isStopped()) {
            LocalHttpServer.getInstance().start();
        }
    }

    /**
     * Loads whatever URL the local server reports; the guard skips the load once onDestroy has
     * nulled the view model, and load errors are swallowed.
     */
    private void loadCachedUrl() {
        if (playViewModel == null) {
            return;
        }
        applyFullscreen();
        String cachedUrl = LocalHttpServer.getInstance().getUrl();
        try {
            webView.loadUrl(cachedUrl);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Waits 500 ms, then looks up the GamesInfo for this id off the main thread; the result is
     * handed to the web client, game.getUrl() is loaded, and a second lookup fills the sidebar
     * with the offline game list.
     */
    private void loadGameInfo() {
        pendingLoadTask = new Runnable() {
            @Override
            public void run() {
                pendingLoadTask = null;
                // offline package branch, currently disabled
                if (false) {
                    if (!LocalHttpServer.getInstance().isStopped()) {
                        LocalHttpServer.getInstance().stop();
                    }

                    Log.e("request\u00a0url game", game.getUrl());

                    File offline = null;
                    CachedGame cachedGame = null;
                    String httpRoot = offline.getParentFile().getAbsolutePath();
                    LocalHttpServer.getInstance().setRootPaths(httpRoot, cachedGame.getGameDir());

                    Callback<List<GameBean>> offlineListCallback = new Callback<List<GameBean>>() {
                        @Override
                        public void onResult(List<GameBean> offlineGames) {
                            applyFullscreen();
                            String url = LocalHttpServer.getInstance().getUrl();
                            try {
                                webView.loadUrl(url);
                            } catch (Throwable e) {
                                // ignore
                            }

                            ImageViewAttrAdapter.loadImage(gameIconView, game.getIcon(), ImageViewAttrAdapter.ImageStatus.IMAGE_ROUNDED);
                            gameNameText.setText(game.getName());

                            if (offlineGames != null && playViewModel != null) {
                                for (int i = 0; i < offlineGames.size(); i++) {
                                    if (offlineGames.get(i).getId() == gameId) {
                                        offlineGames.remove(i);
                                        break;
                                    }
                                }

                                playViewModel.recommendLive.postValue(offlineGames);
                            }
                        }
                    };

                    GameDataManager.getInstance().getOfflineGames(offlineListCallback);
                } else {
                    Callback<GamesInfo> gameInfoCallback = new Callback<GamesInfo>() {
                        @Override
                        public void onResult(GamesInfo info) {
                            applyFullscreen();
                            // The web client receives the info before loadUrl so that its page
                            // callbacks already have it.
                            webViewClient.setGame(info);
                            webView.loadUrl(game.getUrl());

                            ImageViewAttrAdapter.loadImage(gameIconView, game.getIcon(), ImageViewAttrAdapter.ImageStatus.IMAGE_ROUNDED);
                            gameNameText.setText(game.getName());

                            Callback<List<GameBean>> offlineListCallback = new Callback<List<GameBean>>() {
                                @Override
                                public void onResult(List<GameBean> offlineGames) {
                                    // Skips the sidebar update after onDestroy or when no offline
                                    // list exists.
                                    if (playViewModel == null
                                            || playViewModel.recommendLive == null
                                            || offlineGames == null) return;

                                    // Only the first entry with the current id is removed, and the
                                    // list is changed in place before being posted.
                                    for (int i = 0; i < offlineGames.size(); i++) {
                                        if (offlineGames.get(i).getId() == gameId) {
                                            offlineGames.remove(i);
                                            break;
                                        }
                                    }

                                    playViewModel.recommendLive.postValue(offlineGames);
                                }
                            };

                            GameDataManager.getInstance().getOfflineGames(offlineListCallback);
                        }
                    };

                    // getGamesInfo queries on the calling thread, which Room refuses on the main one.
                    HandlerUtils.runInBackground(() -> GameDataManager.getInstance().getGamesInfo(game.getId(), gameInfoCallback));
                }
            }
        };
        HandlerUtils.postDelayed(pendingLoadTask, 500L);
    }


    /**
     * Wires the four LiveData streams to the UI; it must run after webViewClient is created,
     * because the gamesInfoLive observer returns early without it.
     */
    public void observeViewModel() {
        // Offline games never show the no-internet view, so their errors are not observed.
        if (!isOfflineGame) {
            playViewModel.errorLive.observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(@Nullable Throwable throwable) {
                    // ResponseException counts as a server error; every other throwable, including
                    // null, is treated as a network failure.
                    if (throwable instanceof ResponseException) {
                        handleServerError();
                    } else {
                        showNetworkError(false);
                    }
                }
            });
        }

        playViewModel.gamesInfoLive.observe(this, new Observer<GamesInfo>() {
            @Override
            public void onChanged(@Nullable GamesInfo gamesInfo) {
                if (playViewModel == null || webViewClient == null || webView == null) return;

                Log.i("xxxx", "==== showExitDialog:" + exitDialogShown);
                Log.i("xxxx", "==== showNewGameDialog:" + newGameDialogShown);
                // If either static dialog flag is set, the matching dialog is reopened before the
                // new page loads, and keepAlive is set.
                if (exitDialogShown) {
                    FrivApplication.keepAlive = true;
                    showDialog(false, false);
                }
                if (newGameDialogShown) {
                    FrivApplication.keepAlive = true;
                    playViewModel.showDialog(findViewById(R.id.layout_play_dialog_frame), PlayViewModel.ACTION_START);
                }

                applyFullscreen();
                webViewClient.setGame(gamesInfo);
                // Unlike loadGameInfo, this loads the URL from the received info rather than
                // game.getUrl().
                webView.loadUrl(gamesInfo.getUrl());

                ImageViewAttrAdapter.loadImage(gameIconView, gamesInfo.getIcon(), ImageViewAttrAdapter.ImageStatus.IMAGE_ROUNDED);
                gameNameText.setText(gamesInfo.getName());
            }
        });

        playViewModel.stateLive.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                if (playViewModel == null || playViewModel.gameField == null
                        || playViewModel.stateLive == null) return;

                // A random pick is stored in gameField and then posted as STATE_RANDOM_PICKED,
                // which reaches the game-switch branch below; with no adapter yet, or no pick,
                // nothing happens.
                if (state == PlayViewModel.STATE_RANDOM) {
                    // The adapter is made when the first recommendations arrive.
                    GameBean radomGame = recommendAdapter == null ? null : recommendAdapter.pickRandomGame(game);
                    if (radomGame != null) {
                        playViewModel.gameField.set(radomGame);
                        playViewModel.stateLive.postValue(PlayViewModel.STATE_RANDOM_PICKED);
                    }
                } else if (state == PlayViewModel.RECOMMEND_COUNT) {
                    if (game != null) {
                    }
                } else if (state == PlayViewModel.STATE_CANCEL) {
                    // Cancel closes the dialog and restores full screen.
                    playViewModel.hideDialog(findViewById(R.id.layout_play_dialog_frame));
                    applyFullscreen();
                } else if (state == PlayViewModel.STATE_EXIT || state == PlayViewModel.STATE_HOME) {
                    if (state == PlayViewModel.STATE_EXIT) {
                        if (exitFromDialog) {
                        }
                    } else {
                        if (game != null) {
                        }
                    }
                    if (game != null) {
                    }
                    Intent intent = new Intent(PlayActivity.this, MainActivity.class);
                    PlayActivity.this.startActivity(intent);
                    exitToHome();
                } else if (state == PlayViewModel.STATE_DEFAULT || state == PlayViewModel.STATE_RANDOM_PICKED) {

                    if (state == PlayViewModel.STATE_EXIT && game != null) {
                    }
                    // The requested orientation is fixed in onCreate, so a picked game needing the
                    // other orientation starts a fresh activity; for example, a portrait pick
                    // while this screen is landscape relaunches and finishes.
                    if (playViewModel.gameField.get().getLp().equals(DataKeys.orientationPortrait) && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        clearBannerAds();
                        GameUtils.launchGameWithCache(PlayActivity.this, playViewModel.gameField.get(), "sidebar", isCachedGame);
                        finish();
                    } else if (!playViewModel.gameField.get().getLp().equals(DataKeys.orientationPortrait) && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        clearBannerAds();
                        GameUtils.launchGameWithCache(PlayActivity.this, playViewModel.gameField.get(), "sidebar", isCachedGame);
                        finish();
                    } else if (isOfflineGame && GameUtils.isTokenGameUrl(playViewModel.gameField.get().getUrl())) {
                        clearBannerAds();
                        GameUtils.launchGame(PlayActivity.this, playViewModel.gameField.get(), "sidebar");
                        finish();
                    } else if (isCachedGame) {
                        clearBannerAds();
                        GameUtils.launchGameWithCache(PlayActivity.this, playViewModel.gameField.get(), "sidebar", isCachedGame);
                        finish();
                    } else {
                        playViewModel.hideDialog(findViewById(R.id.layout_play_dialog_frame));
                        hideDialog();

                        playViewModel.loadGameDetail(playViewModel.gameField.get().getId());
                        playViewModel.loadRecommendGames(playViewModel.gameField.get().getId());
                        game = playViewModel.gameField.get();
                        gameId = game.getId();

                        RecentGameBean bean = RecentGameBean.fromGameBean(playViewModel.gameField.get());
                        GameDataManager.getInstance().saveRecentGame(bean);
                        fromWhere = "sidebar";

                        // Only a direct sidebar choice is logged as a new game; a random pick
                        // arrives as STATE_RANDOM_PICKED and is not logged.
                        if (state == PlayViewModel.STATE_DEFAULT) {
                            AnalyticsTracker.logSidebarNewGame(gameId);
                        }
                    }

                    applyFullscreen();
                } else if (state == PlayViewModel.STATE_PLAYING) {
                    if (!newGameDialogShown) {
                        showInterstitialAd();
                    }
                    playViewModel.showDialog(findViewById(R.id.layout_play_dialog_frame), PlayViewModel.ACTION_START);
                } else if (state == PlayViewModel.STATE_ERROR) {
                    if (!exitDialogShown) {
                        AnalyticsTracker.logSidebarHome();
                        showDialog(true, true);
                    }
                }
            }
        });
        // Each update builds a new adapter: a horizontal list in portrait and a vertical list in
        // landscape; the scroll listener is removed before being added so it is never registered
        // twice.
        playViewModel.recommendLive.observe(this, new Observer<List<GameBean>>() {
            @Override
            public void onChanged(@Nullable List<GameBean> gameBeen) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(PlayActivity.this, OrientationHelper.HORIZONTAL, false);
                    recommendRecyclerView.setLayoutManager(layoutManager);
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayActivity.this, OrientationHelper.VERTICAL, false);
                    recommendRecyclerView.setLayoutManager(linearLayoutManager);
                }

                recommendAdapter = new RecommendGameAdapter(PlayActivity.this);
                recommendRecyclerView.setAdapter(recommendAdapter);
                recommendRecyclerView.removeOnScrollListener(scrollListener);
                recommendRecyclerView.addOnScrollListener(scrollListener);

                recommendAdapter.setGames(gameBeen);
            }
        });
    }

    /**
     * Shows the Appodeal interstitial only if one is already loaded; otherwise it does nothing.
     */
    private void showInterstitialAd() {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(this, Appodeal.INTERSTITIAL);
            Log.i("xxxx", "show appodeal il ad .....");
        }
    }

    /**
     * Back with no dialog fragment opens the exit dialog and consumes the key; with a dialog shown
     * it hides it and returns false, as for every other key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.layout_play_dialog_frame);
            if (fragment == null) {
                return handleBackKey();
            } else {
                playViewModel.hideDialog(findViewById(R.id.layout_play_dialog_frame));
            }
        }
        return false;
    }

    /**
     * Online games whose page has not reported ready get a preload 150 ms after each start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!pageLoaded && !isOfflineGame) {
            HandlerUtils.postDelayed(delayedLoadTask, 150L);
        }
    }

    /**
     * The clock restarts here so that onPause measures only the visible time, and the screen is
     * kept on while the game is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        FrivApplication.keepAlive = true;

        startTime = System.currentTimeMillis();

        updateWindowState(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * For example, with startTime at 5000 ms and a pause at 35000 ms, totalPlayTime grows by
     * 30000.
     */
    @Override
    protected void onPause() {
        super.onPause();

        totalPlayTime += (System.currentTimeMillis() - startTime);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The task stays, so onStart posts it again while the page is not loaded.
        if (delayedLoadTask != null) {
            HandlerUtils.removeCallbacks(delayedLoadTask);
        }
    }

    /**
     * Teardown runs before super.onDestroy: dialogs, the pending load task, the web client
     * listener, the WebView itself, then the LiveData observers, and finally the view model
     * reference that the late callbacks check.
     */
    @Override
    protected void onDestroy() {
        if (!isOfflineGame) {
            if (noInternetViewModel != null) {
                noInternetViewModel.stopListening(getApplicationContext());
            }
        }
        hideDialog();

        Log.i("xxxxx", "onDestroy dismiss dialog:" + (newGameDialogShown || exitDialogShown));
        if (newGameDialogShown || exitDialogShown) {
            playViewModel.setDialogVisible(findViewById(R.id.layout_play_dialog_frame), false);
        }

        // Non-null only while the delayed load has not started, because the task clears the field
        // when it runs.
        if (pendingLoadTask != null) {
            HandlerUtils.removeCallbacks(pendingLoadTask);
        }

        try {
            webViewClient.release();
            webViewClient.setOnEventListener(null);
            webViewClient.setOnEventListener(null);
        } catch (Throwable e) {
            // ignore
        }
        // The bridge, the clients and the child views are detached before destroy, and the WebView
        // is then removed from the root layout; any failure is ignored so that teardown goes on.
        try {
            webView.removeJavascriptInterface("JSBridge");
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setTag(null);
            webView.clearAnimation();
            webView.removeAllViews();
            webView.destroy();

            ViewGroup gameRootLayout = (ViewGroup) findViewById(R.id.layout_game_root);
            gameRootLayout.removeView(webView);
        } catch (Throwable e) {
            // ignore
        }

        try {
            if (playViewModel.errorLive != null) {
                playViewModel.errorLive.removeObservers(this);
            }
            if (playViewModel.gamesInfoLive != null) {
                playViewModel.gamesInfoLive.removeObservers(this);
            }
            if (playViewModel.stateLive != null) {
                playViewModel.stateLive.removeObservers(this);
            }
            if (playViewModel.recommendLive != null) {
                playViewModel.recommendLive.removeObservers(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once this is null, the page-ready, load and bridge callbacks all return early.
        playViewModel = null;
        binding = null;
        super.onDestroy();

        Log.i("xxxxx", "onDestroy() " + getClass().getSimpleName());
    }

    /**
     * Empties the banner container before switching to another game's activity; a missing or
     * mistyped view is caught and printed.
     */
    private void clearBannerAds() {
        try {
            LinearLayout bannerAdRoot = (LinearLayout) findViewById(R.id.ad_banner_load_root);
            bannerAdRoot.removeAllViews();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait is requested before finishing, and a stopped local server is started again so it is
     * running when this screen is gone.
     */
    private void exitToHome() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        if (LocalHttpServer.getInstance().isStopped()) {
            LocalHttpServer.getInstance().start();
        }
    }

    private void hideDialog() {
    }

    /**
     * Always consumes the back key by opening the exit dialog with an ad.
     */
    private boolean handleBackKey() {
        showDialog(false, true);
        return true;
    }

    /**
     * Stores whether the exit came from game state, opens the exit dialog, and shows an
     * interstitial only when asked.
     */
    public void showDialog(boolean fromGame, boolean showAd) {
        exitFromDialog = fromGame;
        playViewModel.showDialog(findViewById(R.id.layout_play_dialog_frame), PlayViewModel.ACTION_EXIT);
        if (showAd) {
            showInterstitialAd();
        }
    }

    /**
     * Page scripts call this through JSBridge on a WebView background thread; it is ignored for
     * offline games and after onDestroy, and it signals page-ready to the web client.
     */
    @JavascriptInterface
    public void callOut(String info) {
        if (playViewModel == null || isOfflineGame) return;
        if (webViewClient != null) {
            webViewClient.onPageReady();
        }

        try {
            // For example, {"app_cache":true} stores the current game as an offline game, false or
            // a missing key does nothing, and text that is not JSON is caught and printed.
            JSONObject json = new JSONObject(info);
            if (json.has("app_cache")) {
                if (json.getBoolean("app_cache")) {
                    GameDataManager.getInstance().saveOfflineGame(game);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
