/*
 * Wraps one Room database and gives the app read and write access to its games, recent games,
 * offline games and per-game info tables. saveGames and loadMoreGames return RxJava streams whose
 * database work runs only when subscribed, on whatever thread or scheduler the subscriber uses.
 * getOfflineGames queries on a background thread and getGamesInfo queries on the caller's thread;
 * both then hand their result to a Callback on the UI thread. The three save methods for recent
 * games, offline games and game info start their inserts on the io scheduler at once. saveGames
 * replaces the whole games table, and loadMoreGames and getOfflineGames read back what it stored.
 */
package com.nortano.game.database;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.util.Log;

import com.nortano.game.FrivApplication;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.bean.GamesInfo;
import com.nortano.game.data.bean.MoreGamesBean;
import com.nortano.game.data.bean.OfflineModeGameBean;
import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.database.dao.Callback;
import com.melvonia.base.utils.HandlerUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * GameDataManager
 */
public class GameDataManager {

    /**
     * GameDataManager 实例
     */
    private static GameDataManager instance;

    /**
     * context
     */
    private Context context;

    /**
     * Room
     */
    private TokenGameDatabase database;

    /**
     * 构造函数
     *
     * @param context
     */
    public GameDataManager(Context context) {
        // The context is kept as given; getInstance passes the application object here.
        this.context = context;
        // Each constructor call builds its own Room database object on the same file name, with no
        // migrations or main-thread query option added to the builder.
        this.database = Room.databaseBuilder(context, TokenGameDatabase.class, "THETOKENGAME_DATABASE.db")
                .build();
    }

    /**
     * 单例
     *
     * @return GameDataManager 实例
     */
    public static GameDataManager getInstance() {
        // Lazy creation: the first call builds the manager from the application instance, and
        // every later call returns that same object.
        if (instance == null) {
            instance = new GameDataManager(FrivApplication.getInstance());
        }
        return instance;
    }

    /**
     * 保存游戏列表到数据库中
     *
     * @param gameBeanList
     * @return 保存后从数据库中读取的游戏列表
     */
    public Observable<List<GameBean>> saveGames(List<GameBean> gameBeanList) {
        // The value is wrapped first and each DAO call sits inside a flatMap, so no delete, insert
        // or read happens until the returned Observable is subscribed.
        return Observable.just(gameBeanList)
                .flatMap(new Function<List<GameBean>, ObservableSource<List<GameBean>>>() {
                    @Override
                    public ObservableSource<List<GameBean>> apply(List<GameBean> gameBeanList) throws Exception {
                        // 旧数据未能清空时终止
                        if (database.gameDao().deleteAllGames() <= 0 && database.gameDao().countGames() != 0) {
                            return Observable.error(new Throwable());
                        }
                        return Observable.just(gameBeanList);
                    }
                })
                .flatMap(new Function<List<GameBean>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(List<GameBean> gameBeanList) throws Exception {
                        // The beans in the caller's list are changed in place, so the caller sees
                        // the rewritten category ids after subscription.
                        for (GameBean gameBean : gameBeanList) {
                            String currentCagegoryIds = gameBean.getCategoryIds();
                            // Wraps the ids in commas unless both ends already have one. For
                            // example "3,7" becomes ",3,7," while ",3," stays as it is; "3,"
                            // becomes ",3,,".
                            if (!(currentCagegoryIds.startsWith(",") && currentCagegoryIds.endsWith(","))) {
                                gameBean.setCategoryIds("," + currentCagegoryIds + ",");
                            }
                        }
                        // Room returns one row id per inserted bean, so an empty input list gives
                        // an empty array; in that case the table has already been cleared and the
                        // stream ends with an error.
                        long[] rowIds = database.gameDao().insertGames(gameBeanList);
                        if (rowIds.length > 0) {
                            return Observable.just("success");
                        }
                        return Observable.error(new Throwable());
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<GameBean>>>() {
                    @Override
                    public ObservableSource<List<GameBean>> apply(String message) throws Exception {
                        if (message.equals("success")) {
                            // The list emitted is read back from the table after the insert, not
                            // the list passed in.
                            List<GameBean> gameBeanList = database.gameDao().getGames();
                            return Observable.just(gameBeanList);
                        }
                        return Observable.error(new Throwable());
                    }
                });
    }

    /**
     * 加载更多游戏
     *
     * @param moreGamesBean
     * @return MoreGamesBean(包括从数据库中获取的可以加载的游戏数据集合)
     */
    public Observable<MoreGamesBean> loadMoreGames(final MoreGamesBean moreGamesBean) {
        return Observable.just(moreGamesBean)
                .flatMap(new Function<MoreGamesBean, ObservableSource<MoreGamesBean>>() {
                    @Override
                    public ObservableSource<MoreGamesBean> apply(MoreGamesBean moreGamesBean) throws Exception {
                        // Loads the whole games table; the page number does not filter the query.
                        // With rows, page 2 becomes page 3 with max 3, as the whole table is in; an
                        // empty table sets max to the current page, marking the end.
                        List<GameBean> gameBeanList = database.gameDao()
                                .getGames();
                        // The caller's MoreGamesBean is changed and then re-emitted, so the object
                        // the caller holds also carries the new games and page numbers.
                        if (gameBeanList.size() != 0) {
                            moreGamesBean.setGames(gameBeanList);
                            moreGamesBean.setPage(moreGamesBean.getPage() + 1);
                            moreGamesBean.setMaxPageNumber(moreGamesBean.getPage());
                        }else{
                            //max pageNumber
                            moreGamesBean.setMaxPageNumber(moreGamesBean.getPage());
                        }

                        return Observable.just(moreGamesBean);
                    }
                });
    }

    public void getGamesInfo(final int game_id, final Callback<GamesInfo> callback){
        // The lookup runs synchronously on the calling thread; only the delivery of the result
        // moves to the UI thread.
        final GamesInfo gamesInfo = database.gamesInfoDao()
                .getById(game_id);
        HandlerUtils.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                // A null callback still runs the query; the result is just dropped.
                if(callback != null){
                    callback.onResult(gamesInfo);
                }
            }
        });
    }

    /**
     * take GameBean by id from the given list.
     * find the GameBean in the given list and then remove the finded from the given list.
     * */
    private GameBean takeGameById(List<GameBean> gameBeanList, int game_id){
        // Linear search that removes the first bean whose id matches and returns it. Null comes
        // back for a null or empty list or when no id matches. Returning right after remove ends
        // the for-each loop before its iterator advances again.
        if(gameBeanList != null && gameBeanList.size() != 0){
            for(GameBean gameBean : gameBeanList){
                if(gameBean.getId() == game_id){
                    gameBeanList.remove(gameBean);
                    return gameBean;
                }
            }
        }
        return null;
    }

    /**
     * get offline games.
     * query offline games(ids) from offlineGames table.
     * query GameBean from games table by offline games ids.
     * */
    public void getOfflineGames(final Callback<List<GameBean>> callback){
        HandlerUtils.runOnBackgroundThread(new Runnable(){
            @Override
            public void run(){
                // The whole read and the reordering run on a background thread; the callback
                // always runs on the UI thread, in both branches.
                final List<OfflineModeGameBean> offlineGameBeans = database.offlineGameDao()
                        .getOfflineGames();
                if(offlineGameBeans.size() > 0){
                    List<Integer> gameIds = new ArrayList<>();
                    for(OfflineModeGameBean offlineGameBean : offlineGameBeans){
                        gameIds.add(offlineGameBean.getId());
                    }

                    // One query fetches all matching games; the loop below puts them back in the
                    // order of the offline_games rows.
                    List<GameBean> gameBeans = database.gameDao().getGamesByIds(gameIds);
                    final List<GameBean> finalGameBeans = new ArrayList<GameBean>(gameBeans.size());
                    // Worked example: offline ids [7, 3] and a query result of [3, 7] give [7, 3].
                    // An offline id with no row in games is skipped, so the result can be shorter
                    // than the offline list. Each match is removed from gameBeans, so later
                    // searches scan a shorter list.
                    for(OfflineModeGameBean offlineGameBean : offlineGameBeans){
                        GameBean gameBean = takeGameById(gameBeans, offlineGameBean.getId());
                        if(gameBean != null){
                            finalGameBeans.add(gameBean);
                        }
                    }
                    HandlerUtils.runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            callback.onResult(finalGameBeans);
                        }
                    });
                }else{
                    HandlerUtils.runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            // With no offline rows the callback gets a new empty list rather than
                            // null.
                            callback.onResult(new ArrayList<GameBean>(1));
                        }
                    });
                }
            }
        });
    }

    /**
     * 保存点击(最近游戏)的游戏到数据库
     *
     * @param recentGame
     */
    public void saveRecentGame(final RecentGameBean recentGame) {

        // The time stamp is taken when the action runs on the io thread, not when this method is
        // called.
        Completable observable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                recentGame.setLastOpenTime(System.currentTimeMillis());
                database.recentGameDao()
                        .insertRecentGame(recentGame);
            }
        });

        // Subscribing here starts the insert at once; the returned Disposable is not kept, and the
        // observer's callbacks do nothing.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 获取最近游戏列表
     *
     * @param userId 没用
     */
    public Flowable<List<RecentGameBean>> getRecentGames(int userId) {
        // The DAO's Flowable is returned as is; this method sets no scheduler, and the argument is
        // not passed on.
        return database.recentGameDao().getRecentGames();

    }

    /**
     * 保存离线游戏
     *
     * @param gameBean
     */
    public void saveOfflineGame(final GameBean gameBean) {
        // A null bean is ignored and nothing is scheduled.
        if (gameBean != null) {
            Completable observable = Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    // Only the converted OfflineModeGameBean is written, to the offline_games
                    // table; the games table is not touched.
                    OfflineModeGameBean offlineModeGameBean = OfflineModeGameBean.fromGameBean(gameBean);
                    database.offlineGameDao().insertOfflineGame(offlineModeGameBean);
                }
            });

            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * save gamesInfo to database
     * */
    public void saveGamesInfo(final GamesInfo gamesInfo){
        // Runs the insert on the io scheduler; the outcome is only logged, at error level in both
        // cases, on the main thread.
        Completable observable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                database.gamesInfoDao().insertGamesInfo(gamesInfo);
            }
        });

        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {
                        Log.e("databse success", "insertGamesInfo");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("databse error", "e:" + e);
                    }
                });

    }

}
