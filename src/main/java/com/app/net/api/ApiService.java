/*
 * Declares the backend's endpoints for Retrofit. Each method's path and query parameters make one
 * request, and the returned Observable emits the parsed answer. Holder builds the single
 * implementation through ApiClient.create when Holder is first touched, because Java initialises a
 * nested class only on first use.
 */
package com.app.net.api;

import app.game.net.api.ApiClient;

import com.android.base.helper.download.UpgradeConf;
import com.garlarix.remote.model.RedBagConf;
import com.garlarix.remote.model.VmAccessKey;
import com.garlarix.remote.model.VmAccount;
import com.garlarix.remote.model.VmConfig;
import com.garlarix.remote.model.VmGameRewardAddResult;
import com.garlarix.remote.model.VmInnerAd;
import com.garlarix.remote.model.VmRewardInfo;
import com.garlarix.remote.model.VmShowGame;
import com.garlarix.remote.model.VmUserInfo;
import com.garlarix.remote.model.VmVideo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's calls. Each answer arrives on the main thread (see ApiClient.create).
 */
public interface ApiService {

    /**
     * Asks for the access key that belongs to one device id.
     */
    @GET("user/accessKey")
    Observable<VmAccessKey> getAccessKey(@Query("deviceId") String deviceId);

    @GET("user/info")
    Observable<VmUserInfo> getUserInfo(@Query("userId") String userId);

    @GET("config")
    Observable<VmConfig> getConfig();

    @GET("config/showGame")
    Observable<VmShowGame> getShowGame();

    @GET("config/innerAd")
    Observable<VmInnerAd> getInnerAd();

    @GET("account")
    Observable<VmAccount> getAccount();

    @GET("redbag/records")
    Observable<List<RedBagConf>> getRedbagRecords();

    /**
     * Fetches the reward offered for one game.
     */
    @GET("reward/info")
    Observable<VmRewardInfo> getRewardInfo(@Query("gameId") String gameId);

    /**
     * Both values go in the query, not the body; for example, rewardId "r1" with multiple 2 sends
     * reward/add?rewardId=r1&multiple=2.
     */
    @POST("reward/add")
    Observable<VmGameRewardAddResult> addReward(@Query("rewardId") String rewardId,
                                               @Query("multiple") int multiple);

    @GET("upgrade")
    Observable<UpgradeConf> checkUpgrade();

    /**
     * Fetches one page of videos, numbered by the page query.
     */
    @GET("videos")
    Observable<List<VmVideo>> getVideos(@Query("page") int page);

    /**
     * Holds the shared instance; call Holder.instance rather than ApiClient.create again.
     */
    class Holder {
        public static final ApiService instance = ApiClient.create(ApiService.class);
    }
}
