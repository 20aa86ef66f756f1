/*
 * Holds the home screen's data as LiveData and observable fields, and fetches it off the main
 * thread. loadBaseData starts the paged more-games request through GameRepository and the no-ads
 * config request through the Retrofit GameApi, while recent games come from the local
 * GameDataManager. Each request subscribes on the io scheduler, is observed on the main thread,
 * and publishes its result with postValue. setContext must be called before onGameClick, because
 * launching a game uses the stored context.
 */
package com.nortano.game.data.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.nortano.game.FrivApplication;
import com.nortano.game.analysis.AnalyticsTracker;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.bean.MoreGamesBean;
import com.nortano.game.data.bean.NoAdsBean;
import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.net.request.GameApi;
import com.nortano.game.net.request.ResponseObserver;
import com.nortano.game.net.request.ResponseTransformer;
import com.nortano.game.net.request.RetrofitClient;
import com.nortano.game.prefs.AppPrefs;
import com.nortano.game.repository.GameRepository;
import com.nortano.game.utils.GameUtils;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameViewModel extends AndroidViewModel {
    /**
     * Holds the running paged result: loadMoreGames passes its current value to the repository as
     * the page state, and only a non-empty response replaces it.
     */
    public MutableLiveData<MoreGamesBean> moreGames = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();
    public MutableLiveData<Boolean> analysisDone = new MutableLiveData<>();
    public MutableLiveData<List<RecentGameBean>> recentGames = new MutableLiveData<>();
    public MutableLiveData<NoAdsBean> noAds = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshFlag = new MutableLiveData<>();
    public ObservableField<Boolean> showRate = new ObservableField<>();
    public ObservableField<Boolean> showBannerView = new ObservableField<>();
    public MutableLiveData<Boolean> navigateBackFlag = new MutableLiveData<>();


    private GameRepository repository;
    /**
     * Set by setContext and handed to GameUtils.launchGame on every click, so it must be set
     * before the first click.
     */
    private Context context;

    public GameViewModel(@NonNull Application application) {
        super(application);
        repository = new GameRepository(application);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void onGameClick(View v, GameBean gameBean) {
        // The view's tag is passed as a string, so a view without a tag sends the text "null"
        // through String.valueOf.
        GameUtils.launchGame(context, gameBean, String.valueOf(v.getTag()));
    }

    public void loadBaseData() {
        Log.d("xxxx", "getBaseData start() :");

        loadMoreGames();
        // Uses the application instance rather than the stored context, so this request does not
        // depend on setContext having been called.
        loadNoAds(FrivApplication.getInstance());
    }

    public void loadMoreGames() {
        // On the first call this seeds page 0 with an empty list, so the repository always
        // receives a non-null page state.
        if (moreGames.getValue() == null) {
            MoreGamesBean defautMoreGames = new MoreGamesBean();
            defautMoreGames.setPage(0);
            defautMoreGames.setGames(new ArrayList<>());
            moreGames.setValue(defautMoreGames);
        }

        repository.loadMoreGames(moreGames.getValue()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MoreGamesBean>() {
                    @Override
                    public void onNext(MoreGamesBean moreGamesBean) {
                        super.onNext(moreGamesBean);

                        // A null games list counts as size 0.
                        int size = moreGamesBean.getGames() == null ? 0 : moreGamesBean.getGames().size();

                        // An empty page is dropped: for a response with 0 games, the previous list
                        // stays in place and observers are not notified.
                        if (size > 0) {
                            moreGames.postValue(moreGamesBean);
                        }

                        Log.i("xxxxx", "get more games total:" + moreGamesBean.getTotal() + ", size:" + size);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure is only logged, and moreGames keeps its last value.
                        Log.i("xxxxx", "get more games data fail:"+e);
                    }

                });

    }

    public void loadRecentGames() {
        GameDataManager.getInstance().getRecentGames(0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<RecentGameBean>>() {
                    @Override
                    public void accept(List<RecentGameBean> recentGameBeans) throws Exception {
                        Log.d("xxxx", "recentGameBeans :" + recentGameBeans.size());
                        // The list is posted as received, so an empty list also reaches observers.
                        recentGames.postValue(recentGameBeans);
                    }

                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a failure, an empty list is posted so observers still get a value
                        // instead of waiting.
                        recentGames.postValue(new ArrayList<>());
                        Log.d("xxxx", "throwable :" + throwable);
                    }
                });
    }

    public void reportAnalysis() {
        // Logs the no-ads event first, then signals completion through analysisDone.
        AnalyticsTracker.logNoAds();
        analysisDone.postValue(true);
    }

    public void markNavigateBack() {
        navigateBackFlag.postValue(true);
    }

    public void loadNoAds(Context context) {
        GameApi api = RetrofitClient.getInstance(context).create(GameApi.class);
        // The request carries the stored user id and token plus the shared user params, and
        // ResponseTransformer maps the response body to NoAdsBean before it is posted to noAds.
        ResponseTransformer.transform(api.getNoAdsConfig(AppPrefs.getUserId(), AppPrefs.getUserToken(), RetrofitClient.getUserParams()), NoAdsBean.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<NoAdsBean>() {
                    @Override
                    public void accept(NoAdsBean noAdsBean) throws Exception {
                        noAds.postValue(noAdsBean);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Sends a purchase log built from params. The observer is cast to ResponseObserver before
     * subscribing, so callers must pass one; the result is typed as Object.
     */
    public void requestData(HashMap<String, String> params, Observer observer) {
        GameApi api = RetrofitClient.getInstance(getApplication()).create(GameApi.class);
        ResponseTransformer.transform(api.postPurchaseLog(AppPrefs.getUserId(), AppPrefs.getUserToken(), RetrofitClient.getUserParams(), params), Object.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((ResponseObserver) observer);
    }
}
