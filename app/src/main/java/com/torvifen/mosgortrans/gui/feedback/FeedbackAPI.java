/*
 * Declares the Retrofit endpoints as RxJava Observables: getCatalog fetches the catalog tree for a
 * time string placed in the URL path, and postFeedback sends a multipart request with a "request"
 * part plus named file parts.
 */
package com.torvifen.mosgortrans.gui.feedback;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

import rx.Observable;

public interface FeedbackAPI {

    @GET("api/1.0/objects/{time}")
    Observable<CatalogItem> getCatalog(@Path("time") String time);

    @Multipart
    @POST("api/1.0/register")
    Observable<FeedbackSuccess>  postFeedback(@Part("request") RequestBody appeal,
                                              @PartMap Map<String, RequestBody> files);
}
