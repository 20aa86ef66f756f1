/*
 * Robolectric tests of ResponseTransformer against the local test server. transform turns a
 * Retrofit response observable into the data of the given type when the envelope code is 0, and
 * stores the user id and token from the response headers. Any other code becomes a
 * ResponseException with the server's message. Code 499 also clears the stored user id, token and
 * ad flag, whether the envelope arrives in a successful body or in an HTTP error body.
 */
package com.nortano.game.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortano.game.AppTestSupport;
import com.nortano.game.FrivApplication;
import com.nortano.game.data.bean.AllGameBean;
import com.nortano.game.data.bean.GamesInfo;
import com.nortano.game.data.bean.NoAdsBean;
import com.nortano.game.net.ResponseException;
import com.nortano.game.prefs.AppPrefs;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ResponseTransformerTest {

    private GameApi api;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Created after the server starts, so the Retrofit client targets it.
        api = RetrofitClient.getInstance(FrivApplication.getInstance()).create(GameApi.class);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetApp();
    }

    /**
     * The first request runs with whatever user the prefs hold and stores the user that the
     * server's headers return.
     */
    private AllGameBean allGames() {
        return ResponseTransformer.transform(api.getAllGames(AppPrefs.getUserId(), AppPrefs.getUserToken(),
                RetrofitClient.getUserParams()), AllGameBean.class).blockingFirst();
    }

    /**
     * Waits up to 20 seconds, requires that no value was emitted, and returns the first error as a
     * ResponseException.
     */
    private static ResponseException error(Observable<?> observable) {
        return (ResponseException) observable.test().awaitDone(20, java.util.concurrent.TimeUnit.SECONDS)
                .assertNoValues().errors().get(0);
    }

    @Test
    public void codeZeroYieldsTheDataAndStoresTheUserFromTheHeaders() {
        AllGameBean games = allGames();

        assertEquals("Block Stack", games.getGames().get(0).getName());
        String userId = AppPrefs.getUserId();
        assertFalse(userId.isEmpty());
        assertFalse(AppPrefs.getUserToken().isEmpty());

        // The stored user goes with the next request, and the server accepts it.
        NoAdsBean config = ResponseTransformer.transform(api.getNoAdsConfig(AppPrefs.getUserId(),
                AppPrefs.getUserToken(), RetrofitClient.getUserParams()), NoAdsBean.class).blockingFirst();
        assertTrue(config.getGpUrl(), config.getGpUrl().endsWith("?id=com.nortano.game"));
        assertEquals(userId, AppPrefs.getUserId());
    }

    @Test
    public void anotherCodeYieldsAResponseExceptionWithTheServersMessage() {
        allGames();
        String userId = AppPrefs.getUserId();

        // Asks for game 9999, which this server answers with a non-zero code and the message "game
        // not found".
        ResponseException e = error(ResponseTransformer.transform(api.getGameInfo(AppPrefs.getUserId(),
                AppPrefs.getUserToken(), 9999, RetrofitClient.getUserParams()), GamesInfo.class));

        assertEquals("game not found", e.getMessage());
        // The server's message becomes both the exception message and the user message, and the
        // stored user is kept.
        assertEquals("game not found", e.getUserMessage());
        assertEquals(userId, AppPrefs.getUserId());
    }

    @Test
    public void code499WipesTheStoredCredentialsAndPrefs() {
        allGames();
        // A token the server will not accept makes it answer with code 499.
        AppPrefs.setUserToken("a stale token");
        AppPrefs.setAdDisabled(true);

        ResponseException e = error(ResponseTransformer.transform(api.getAllGames(AppPrefs.getUserId(),
                AppPrefs.getUserToken(), RetrofitClient.getUserParams()), AllGameBean.class));

        assertEquals("invalid user token", e.getMessage());
        assertEquals("", AppPrefs.getUserId());
        assertEquals("", AppPrefs.getUserToken());
        // The ad flag is cleared along with the credentials.
        assertFalse(AppPrefs.isAdDisabled());

        // The same reply under an HTTP error status carries its envelope in the error body.
        AppPrefs.setUserId("7");
        // A Retrofit error response with HTTP status 499 and the same JSON envelope must be read
        // from the error body and trigger the same wipe.
        e = error(ResponseTransformer.transform(Observable.just(Response.<BaseResponse<Object>>error(499,
                ResponseBody.create(MediaType.parse("application/json"), "{\"code\":499,\"message\":\"invalid user token\"}"))),
                Object.class));
        assertEquals("invalid user token", e.getMessage());
        assertEquals("", AppPrefs.getUserId());
    }
}
