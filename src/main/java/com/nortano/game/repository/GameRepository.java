/*
 * Builds RxJava streams of MoreGamesBean for the game list. loadMoreGames first emits what
 * GameDataManager loads locally and, once that completes, the remote result. fetchRemoteGames
 * calls GameApi.getAllGames with the stored user id, token and user params, and unwraps the reply
 * into an AllGameBean. It then saves the games through GameDataManager and wraps the saved list in
 * a new MoreGamesBean.
 */
package com.nortano.game.repository;

import android.content.Context;

import com.nortano.game.data.bean.AllGameBean;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.bean.MoreGamesBean;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.net.request.GameApi;
import com.nortano.game.net.request.RetrofitClient;
import com.nortano.game.net.request.ResponseTransformer;
import com.nortano.game.prefs.AppPrefs;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class GameRepository {
    private Context context;

    public GameRepository(Context context) {
        this.context = context;
    }

    /**
     * Emits the local load for bean, then the remote fetch (Observable.concat). The remote branch
     * saves its games locally before emitting.
     */
    public Observable<MoreGamesBean> loadMoreGames(MoreGamesBean bean) {
        return Observable.concat(
                GameDataManager.getInstance().loadMoreGames(bean),
                fetchRemoteGames()
        );
    }

    public Observable<MoreGamesBean> fetchRemoteGames() {
        // The user id and token are read from AppPrefs when this method builds the stream, not
        // when it is subscribed.
        return ResponseTransformer.transform(RetrofitClient.getInstance(context)
                        .create(GameApi.class)
                        .getAllGames(AppPrefs.getUserId(), AppPrefs.getUserToken(), RetrofitClient.getUserParams()),
                AllGameBean.class)
                .flatMap(new Function<AllGameBean, ObservableSource<List<GameBean>>>() {
                    @Override
                    public ObservableSource<List<GameBean>> apply(AllGameBean allGameBean) throws Exception {
                        // A null body or null game list becomes an error, so nothing is saved or
                        // emitted, and the concat in loadMoreGames ends with that error after the
                        // local part.
                        if (allGameBean != null && allGameBean.getGames() != null) {
                            return GameDataManager.getInstance().saveGames(allGameBean.getGames());
                        }
                        return Observable.error(new Throwable());
                    }
                })
                .flatMap(new Function<List<GameBean>, ObservableSource<MoreGamesBean>>() {
                    @Override
                    public ObservableSource<MoreGamesBean> apply(List<GameBean> gameBeans) throws Exception {
                        MoreGamesBean bean = new MoreGamesBean();
                        // Every remote result carries a total of -1, and its list is whatever
                        // saveGames emitted.
                        bean.setTotal(-1);
                        bean.setGames(gameBeans);
                        // Emits one MoreGamesBean for each list that saveGames emits.
                        return Observable.just(bean);
                    }
                });
    }
}
