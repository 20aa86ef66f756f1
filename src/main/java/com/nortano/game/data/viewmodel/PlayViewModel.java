/*
 * Loads a game's detail and its recommendations through GameApi and drives the play screen's
 * dialog. State codes reach the view through stateLive, while dialog texts and the shown game go
 * through observable fields. showGame remembers the game it replaces, and an exit dialog restores
 * it. The dialog flags are static fields on PlayActivity, so every path here that closes a dialog
 * clears both of them. onCleared nulls most fields, which is why the callbacks check for null
 * before using them.
 */
package com.nortano.game.data.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.nortano.game.R;
import com.nortano.game.activity.PlayActivity;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.bean.GamesInfo;
import com.nortano.game.data.bean.RecommendGameBean;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.net.request.GameApi;
import com.nortano.game.net.request.ResponseObserver;
import com.nortano.game.net.request.ResponseTransformer;
import com.nortano.game.net.request.RetrofitClient;
import com.nortano.game.prefs.AppPrefs;

import io.reactivex.Observer;

import java.util.List;

/**
 * State for the play screen: the current game, the icon, the dialog texts, the recommendations,
 * and the state code in stateLive.
 */
public class PlayViewModel extends AndroidViewModel {
    public static int STATE_DEFAULT = 0;
    public static int STATE_EXIT = 1;
    public static int STATE_CANCEL = 2;
    public static int STATE_RANDOM = 3;
    public static int STATE_RANDOM_PICKED = 4;
    public static int RECOMMEND_COUNT = 5;
    public static int STATE_HOME = 6;

    /**
     * Posted by showErrorState and showPlayState respectively.
     */
    public static int STATE_ERROR = 11;
    public static int STATE_PLAYING = 12;

    /**
     * Stored by showDialog; onExitConfirmed compares the stored action against ACTION_EXIT.
     */
    public static String ACTION_START = "start";
    public static String ACTION_EXIT = "exit";


    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/testCache";

    /**
     * Below the app's files folder: where the game WebView keeps its databases and app cache.
     */
    public static final String COOKIE_CACHE_DIR = "/webview_cache";

    public MutableLiveData<GamesInfo> gamesInfoLive = new MutableLiveData<>();
    public MutableLiveData<Integer> stateLive = new MutableLiveData<>();
    public ObservableField<String> iconField = new ObservableField<>();
    public ObservableField<String> buttonText = new ObservableField<>();
    public ObservableField<String> messageText = new ObservableField<>();
    public ObservableField<GameBean> gameField = new ObservableField<>();

    public MutableLiveData<Throwable> errorLive = new MutableLiveData<>();

    /**
     * The game that was shown before the last showGame call; it is cleared when a detail loads.
     */
    private GameBean previousGame = null;

    public MutableLiveData<List<GameBean>> recommendLive = new MutableLiveData<>();

    /**
     * Starts as an empty string, so the equals call in onExitConfirmed cannot throw before any
     * dialog has been shown.
     */
    public String action = "";

    public PlayViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        previousGame = null;
        recommendLive = null;
        errorLive = null;
        gamesInfoLive = null;
        gameField = null;
        messageText = null;
        buttonText = null;
        iconField = null;
        Log.i("xxxx", "onCleared() " + getClass().getSimpleName());
    }

    /**
     * On success this sets the icon, caches the info in GameDataManager, posts it to
     * gamesInfoLive, then builds a GameBean from the icon, id and lp and makes it the current
     * game.
     */
    public void loadGameDetail(int gameId) {
        Log.e("getDetailInfo", "" + gameId);
        requestGameDetail(gameId, new ResponseObserver<GamesInfo>() {
            @Override
            public void onNext(GamesInfo gamesInfo) {
                super.onNext(gamesInfo);
                Log.e("getDetailInfo", "get Detail info Response");
                if (iconField != null) {
                    iconField.set(gamesInfo.getIcon());
                }

                if (gamesInfo != null) {
                    GameDataManager.getInstance().saveGamesInfo(gamesInfo);
                    if (gamesInfoLive != null) {
                        gamesInfoLive.postValue(gamesInfo);
                    }
                }
                // A freshly loaded game leaves nothing for an exit dialog to restore.
                previousGame = null;
                GameBean gameBean = new GameBean();
                gameBean.setIcon(gamesInfo.getIcon());
                gameBean.setId(gamesInfo.getId());
                gameBean.setLp(gamesInfo.getLp());
                if (gameField != null) {
                    gameField.set(gameBean);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (errorLive != null) {
                    // Errors only reach errorLive; stateLive is left unchanged.
                    errorLive.postValue(e);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    public void loadRecommendGames(int gameId) {
        // Asks for 5 games recommended for gameId; the request passes count before gameId.
        requestRecommendGames(gameId, 5, new ResponseObserver<RecommendGameBean>() {
            @Override
            public void onNext(RecommendGameBean recommendGameBean) {
                super.onNext(recommendGameBean);
                Log.e("xxxx", "getRecommendGame ok:" + recommendGameBean);
                if (recommendLive != null) {
                    recommendLive.postValue(recommendGameBean.getGames());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (errorLive != null) {
                    errorLive.postValue(e);
                }
                Log.e("xxxx", "getRecommendGame fail:" + e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * Clears both static dialog flags before posting STATE_CANCEL.
     */
    public void onPlayCancelled() {
        PlayActivity.exitDialogShown = false;
        PlayActivity.newGameDialogShown = false;

        stateLive.postValue(STATE_CANCEL);
    }

    public void onExitConfirmed() {
        PlayActivity.exitDialogShown = false;
        PlayActivity.newGameDialogShown = false;

        // The action stored by the last showDialog decides the result: ACTION_EXIT posts
        // STATE_EXIT, and anything else, such as ACTION_START or the initial empty string, posts
        // STATE_DEFAULT.
        if (action.equals(ACTION_EXIT)) {
            stateLive.postValue(STATE_EXIT);
        } else {
            stateLive.postValue(STATE_DEFAULT);
        }
    }

    public void showGame(GameBean gameBean) {
        // A null game is ignored, and after onCleared the null fields turn this into a no-op.
        if (gameBean != null && gameField != null && iconField != null) {
            // Saves the current game before replacing it, so the exit branch of showDialog can go
            // back to it.
            previousGame = gameField.get();
            gameField.set(gameBean);
            iconField.set(gameBean.getIcon());
            showPlayState();
        }

    }

    public void showPlayState() {
        stateLive.postValue(STATE_PLAYING);

    }

    public void showErrorState() {
        stateLive.postValue(STATE_ERROR);
    }

    public void showDialog(View view, String action) {
        try {
            // Only an invisible dialog is set up; calling this while the dialog is visible leaves
            // the action and texts as they were.
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                this.action = action;
                if (action.equals(ACTION_EXIT)) {
                    PlayActivity.exitDialogShown = true;
                    // On exit, restore the game shown before the last showGame call, together with
                    // its icon.
                    if (previousGame != null && gameField != null) {
                        gameField.set(previousGame);
                        iconField.set(gameField.get().getIcon());
                    }
                    messageText.set(getApplication().getResources().getString(R.string.exit_tip));
                    buttonText.set(getApplication().getResources().getString(R.string.exit_ask));
                } else {
                    // For any other action, the dialog shows the new-game prompt with the current
                    // game's name as its button.
                    PlayActivity.newGameDialogShown = true;
                    messageText.set(getApplication().getResources().getString(R.string.play_ask));
                    buttonText.set(gameField.get().getName());

                }
            }
        } catch (Exception e) {
            // Any exception during setup, for example from fields that onCleared has nulled, is
            // printed and swallowed, and the view may already be visible at that point.
            e.printStackTrace();
        }

    }

    /**
     * Hides the view without clearing the static flags; setDialogVisible(view, true) hides it and
     * also resets them.
     */
    public void hideDialog(View view) {
        setDialogVisible(view, false);
    }

    /**
     * Only ever hides the view by setting it to GONE; the boolean chooses whether the PlayActivity
     * dialog flags are cleared as well.
     */
    public void setDialogVisible(View view, boolean resetDialogFlags) {
        if (view != null) {
            if (resetDialogFlags) {
                PlayActivity.exitDialogShown = false;
                PlayActivity.newGameDialogShown = false;
            }
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The observer is cast to ResponseObserver<GamesInfo> before subscribing, so callers must pass
     * one.
     */
    public void requestGameDetail(int gameId, Observer observer) {
        ResponseTransformer.transform(RetrofitClient.getInstance(getApplication()).create(GameApi.class).getGameInfo(AppPrefs.getUserId(), AppPrefs.getUserToken(), gameId, RetrofitClient.getUserParams()), GamesInfo.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((ResponseObserver<GamesInfo>) observer);
    }

    /**
     * The observer is cast to ResponseObserver<RecommendGameBean>, so callers must pass that type.
     */
    public void requestRecommendGames(int gameId, int count, Observer observer) {
        ResponseTransformer.transform(RetrofitClient
                .getInstance(getApplication()).create(GameApi.class)
                .getRecommendGames(AppPrefs.getUserId(), AppPrefs.getUserToken(), RetrofitClient.getUserParams(), count,gameId), RecommendGameBean.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((ResponseObserver<RecommendGameBean>) observer);
    }
}
