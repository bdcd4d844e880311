package com.garlarix.net.service;

import app.game.net.api.ApiClient;

import com.garlarix.remote.model.RedBagConf;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RedbagService {

    /**
     * Opens the bag at pos; the answer is the used bag with the gold it gave.
     */
    @POST("redbag/receive")
    Observable<RedBagConf> receive(@Query("pos") int pos);

    class Holder {
        public static final RedbagService INSTANCE = ApiClient.create(RedbagService.class);
    }
}
