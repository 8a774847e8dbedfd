/*
 * Declares the server endpoints as a Retrofit interface. Each method returns a Call whose path is
 * resolved against the base URL of the Retrofit instance that created it, and Gson turns the JSON
 * reply into the declared type. POST methods send a caller-built JsonObject as the body with JSON
 * Accept and Content-Type headers. GET methods send only query parameters. Nothing goes over the
 * network until the caller executes or enqueues the Call.
 */
package com.jalvomex.natkhat.india.retrofit;

import com.google.gson.JsonObject;
import com.jalvomex.natkhat.india.model.AdConfig;
import com.jalvomex.natkhat.india.model.Category;
import com.jalvomex.natkhat.india.model.CategoryResponse;
import com.jalvomex.natkhat.india.model.CategoryVideoResponse;
import com.jalvomex.natkhat.india.model.Song;
import com.jalvomex.natkhat.india.videostatus.model.VideoItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServices {
    @GET("getAllAds.php")
    Call<List<AdConfig>> getAdsData(@Query("app") String application);

    @Headers({"Accept: application/json",
            "Content-Type: application/json"})
    @POST("getallcategory.php")
    Call<CategoryResponse> getAllCategory(@Body JsonObject params);

    @Headers({"Accept: application/json",
            "Content-Type: application/json"})

    @POST("getMusicCategory.php")
    Call<CategoryResponse> getMusicCategory(@Body JsonObject params);

    /**
     * Same path, body type and result type as getSearchedVideo; the two differ only in name.
     */
    @Headers({"Accept: application/json",
            "Content-Type: application/json"})
    @POST("getdatacategorywise1.php")
    Call<CategoryVideoResponse> getCatVideo(@Body JsonObject params);

    @Headers({"Accept: application/json",
            "Content-Type: application/json"})
    @POST("getAllMusicList.php")
    Call<List<Song>> getAllSongs(@Body JsonObject params);


    @Headers({"Accept: application/json",
            "Content-Type: application/json"})
    @POST("getdatacategorywise1.php")
    Call<CategoryVideoResponse> getSearchedVideo(@Body JsonObject params);


    /**
     * All four default.php methods share one path. The type query value and the extra parameters
     * decide what the server returns. CatVideoListActivity reaches this path through
     * RetrofitClient.getApiServices, whose base URL ends in status/.
     */
    @GET("default.php")
    Call<List<VideoItem>> getVideosList(@Query("page") int page,@Query("device-id") String deviceId, @Query("type") String type, @Query("lang") int language);

    @GET("default.php")
    Call<List<VideoItem>> getVideosListByVideoId(@Query("page") int page,@Query("device-id") String deviceId, @Query("type") String type, @Query("id")int id,@Query("cat") String cat);

    @GET("default.php")
    Call<List<Category>> getCategoriesList(@Query("type") String type);

   @GET("default.php")
    Call<List<VideoItem>> getSearchList(@Query("page") int page,@Query("device-id") String deviceId, @Query("type") String type, @Query("s")String s);


}
