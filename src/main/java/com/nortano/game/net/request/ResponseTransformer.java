/*
 * Unwraps the BaseResponse envelope of a Retrofit reply into its typed data, or turns it into an
 * error for the stream. On success it stores the User-Id and User-Token reply headers in AppPrefs.
 * Code 499 clears them along with the rest of the preferences.
 */
package com.nortano.game.net.request;

import com.nortano.game.net.NetworkConnectionException;
import com.nortano.game.net.ResponseException;
import com.nortano.game.prefs.AppPrefs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ResponseTransformer {

    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static <T> Observable<T> transform(Observable<Response<BaseResponse<T>>> call, final Class<T> clazz) {
        // flatMap lets each reply become either one item or an error, and an exception thrown
        // inside apply also reaches subscribers as onError.
        return call.flatMap(new Function<Response<BaseResponse<T>>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Response<BaseResponse<T>> response) throws Exception {
                if (response == null) {
                    return Observable.error(new NetworkConnectionException());
                }
                // A reply outside 2xx carries its envelope in the error body.
                final BaseResponse<T> body = response.isSuccessful() ? response.body()
                        : gson.fromJson(response.errorBody().string(), BaseResponse.class);
                // Code 0 marks success. Both headers must be present, because a missing one makes
                // headers.get return null and the get(0) call throws.
                if (body.getCode() == 0) {
                    final Map<String, List<String>> headers = response.headers().toMultimap();
                    final String userId = headers.get("User-Id").get(0);
                    final String token =  headers.get("User-Token").get(0);

                    AppPrefs.setUserId(userId);
                    AppPrefs.setUserToken(token);

                    // Passing data through JSON and back yields an instance of clazz whatever form
                    // Gson gave it, such as the untyped map left when the error body was parsed
                    // with the raw BaseResponse class.
                    final String json = gson.toJson(body.getData());
                    final T t = gson.fromJson(json, clazz);
                    return Observable.just(t);
                } else {
                    if (body.getCode() == 499) {
                        AppPrefs.setUserId("");
                        AppPrefs.setUserToken("");
                        AppPrefs.clear();
                    }
                    return Observable.error(new ResponseException(body));
                }
            }
        });
    }

}
