/*
 * Declares the Retrofit GET calls. An absolute @Url replaces the builder's base URL, so each
 * caller fixes the host, path and query itself.
 */
package com.prilano.services;

import com.prilano.services.model.ArrayNews;
import com.prilano.services.model.Banners;
import com.prilano.services.model.Contents;
import com.prilano.services.model.ResponseApi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The library server's API. Each call takes the full URL, query included.
 */
public interface MyServices {

    @GET
    Call<Banners> getBanners(@Url String url);

    @GET
    Call<ArrayNews> getArrayNews(@Url String url);

    @GET
    Call<Contents> getContents(@Url String url);

    /**
     * Same answer type as getContents; the detail screen reads only the first element of output.
     */
    @GET
    Call<Contents> getContent(@Url String url);

    @GET
    Call<ResponseApi> borrow(@Url String url);
}
