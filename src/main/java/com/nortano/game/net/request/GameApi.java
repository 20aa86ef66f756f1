/*
 * Declares the Retrofit endpoints the client calls. Every method sends the caller's user id and
 * token as User-Id and User-Token headers, plus a sorted parameter map. Each returns an Observable
 * of the raw Retrofit Response around a BaseResponse envelope, which ResponseTransformer.transform
 * unwraps into the data type.
 */
package com.nortano.game.net.request;

import com.nortano.game.data.bean.AllGameBean;
import com.nortano.game.data.bean.GamesInfo;
import com.nortano.game.data.bean.NoAdsBean;
import com.nortano.game.data.bean.RecommendGameBean;

import io.reactivex.Observable;

import java.util.Map;
import java.util.SortedMap;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GameApi {

    /**
     * The id argument replaces {id} in the path, and the sorted map's entries become query
     * parameters.
     */
    @GET("games/info/{id}")
    Observable<Response<BaseResponse<GamesInfo>>> getGameInfo(
            @Header("User-Id") String userId,
            @Header("User-Token") String token,
            @Path("id") Integer id, @QueryMap SortedMap<String, String> params);

    @GET("games/all-list")
    Observable<Response<BaseResponse<AllGameBean>>> getAllGames(@Header("User-Id") String userId, @Header("User-Token") String token, @QueryMap SortedMap<String, String> params);



    /**
     * limit and game_id are added as query parameters next to those from the map.
     */
    @GET("games/recommend")
    Observable<Response<BaseResponse<RecommendGameBean>>> getRecommendGames(@Header("User-Id") String userId, @Header("User-Token") String token, @QueryMap SortedMap<String, String> params, @Query("limit") int limit, @Query("game_id") int game_id);




    /**
     * FieldMap needs FormUrlEncoded, and both maps are encoded as fields of the request body. The
     * reply's data is left untyped as Object.
     */
    @FormUrlEncoded
    @POST("friv/purchase-log")
    Observable<Response<BaseResponse<Object>>> postPurchaseLog(
            @Header("User-Id") String userId,
            @Header("User-Token") String token,
            @FieldMap SortedMap<String, String> params, @FieldMap Map<String, String> fields
    );


    @GET("friv/ads-free-button/config")
    Observable<Response<BaseResponse<NoAdsBean>>> getNoAdsConfig(@Header("User-Id") String userId, @Header("User-Token") String token, @QueryMap SortedMap<String, String> params);

}
