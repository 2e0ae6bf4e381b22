/*
 * Serves as a Picasso Downloader whose load call never fetches bytes: it checks connectivity, then
 * starts FetchSignedUrlTask, whose onPostExecute asks the secondary API for a signed URL for
 * fileKey and passes the outcome to the callback the constructor set. The two constructors choose
 * the reply path: the first pairs an IdCardLogoListener with a RecyclerView.ViewHolder, the second
 * an ImageCallback with an ImageView. Each reply carries position and that view back, so the
 * caller can tell which request answered. The static helpers either return a string as given or
 * percent-encode a path.
 */
package com.fenrimex.android.utils;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.IdCardLogoListener;
import app.adapter.base.ImageCallback;
import app.api.ApiCallback;
import app.api.ApiManager;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.AWSSignedUrlRequest;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.squareup.picasso.Downloader;

import java.io.IOException;

/**
 * Resolves fileKey to a signed URL and hands it to one of two callbacks through showImage. load
 * never returns an image itself; it always returns null.
 */
public final class AwsImageFetcher implements Downloader {

    private String fileKey;
    private String tag;
    private IdCardLogoListener viewHolderCallback;
    private ImageCallback imageCallback;
    private int position;
    private ImageView imageView;
    private RecyclerView.ViewHolder viewHolder;

    /**
     * Leaves imageCallback null, so every reply goes to eventListener.onPreSignedUrlReady together
     * with the given viewHolder.
     */
    public AwsImageFetcher(IdCardLogoListener eventListener, int position,
                           String fileKey, String tag, RecyclerView.ViewHolder viewHolder){
        this.fileKey = fileKey;
        this.viewHolderCallback = eventListener;
        this.tag = tag;
        this.position = position;
        this.viewHolder = viewHolder;
    }
    /**
     * Sets imageCallback, which every reply path checks first, so replies go to onImageLoaded
     * together with the given imageView.
     */
    public AwsImageFetcher(ImageCallback eventListener, int position,
                           String fileKey, String tag, ImageView imageView){
        this.fileKey = fileKey;
        this.imageCallback = eventListener;
        this.tag = tag;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public Response load(Uri url, int networkPolicy) throws IOException {

        // Without a network, a null URL is reported at once and no request is made, so the caller
        // still gets a reply.
        if(!ApiResponseHandler.isNetworkAvailable()){
            if(imageCallback != null){
                imageCallback.onImageLoaded(position, null, imageView);
            }else{
                viewHolderCallback.onPreSignedUrlReady(position, null, viewHolder);
            }
            return null;
        }

        // The task does no real background work; its onPostExecute, which runs on the main thread,
        // is where the API request is enqueued.
        new FetchSignedUrlTask().execute();
        return null;
    }

    @Override
    public void shutdown() {
    }


    private class FetchSignedUrlTask extends AsyncTask<Void, Void, String>{

        @Override
        protected String doInBackground(Void... voids) {
            return fileKey;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty key is sent in the request as null rather than as an empty string.
            if(TextUtils.isEmpty(s)){
                s = null;
            }
            ApiManager.getInstance().getSecondaryApi().getSignedUrl(AppPref.getApiToken(),
                new AWSSignedUrlRequest(s)).enqueue(new ApiCallback<String>() {
                    @Override
                    public void onDataMessage(String message, String status) {
                        super.onDataMessage(message, status);
                        if(imageCallback != null){
                            imageCallback.onImageLoaded(position, message, imageView);
                        }else{
                            viewHolderCallback.onPreSignedUrlReady(position, message, viewHolder);
                        }
                    }

                    @Override
                    public void onEmailError(Integer code, EmpEmailErrorResponse message) {
                        super.onEmailError(code, message);
                        if(imageCallback != null){
                            imageCallback.onImageLoaded(position, null, imageView);
                        }else{
                            viewHolderCallback.onPreSignedUrlReady(position, null, viewHolder);
                        }
                    }

                    @Override
                    public void onFailureLogged(Integer errorId, String msg,
                                                LogFailureRequest failureSent) {
                        if(imageCallback != null){
                            imageCallback.onImageLoaded(position, null, imageView);
                        }else{
                            viewHolderCallback.onPreSignedUrlReady(position, null, viewHolder);
                        }
                    }
                });
        }
    }
    public static String unchanged(String s) {
        return s;
    }

    /**
     * Leaves the characters : - . _ ~ / ? as they are and percent-encodes the rest, so "a b/c.png"
     * becomes "a%20b/c.png".
     */
    public static String encodeUrl(String path) {
        return Uri.encode(path, ":-._~/?");
    }

    /**
     * Returns its argument as given; ImageDownloader passes the url through it before building the
     * cached file path.
     */
    public static String unchangedPath(String uri) {
        return uri;
    }
}
