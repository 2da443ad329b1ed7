/*
 * Downloads a URL into a local file as an Observable. Each subscription runs one blocking HTTP GET
 * and streams the response body into the output file. It then emits one ApiResponse and completes.
 * HTTP failures and IOExceptions come back as ApiResponse values rather than errors.
 */
package com.tornelix.pigment.loader;

import com.tornelix.pigment.data.source.remote.ApiResponse;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;

public class NetworkImageDownloader implements Observable.OnSubscribe<ApiResponse<File>> {

    private final OkHttpClient client;

    private final String url;
    private final File output;

    /**
     * Nothing is requested until something subscribes, and each subscription starts its own
     * download.
     */
    public static Observable<ApiResponse<File>> download(OkHttpClient client, String url, File output) {
        return Observable.create(new NetworkImageDownloader(client, url, output));
    }

    private NetworkImageDownloader(OkHttpClient client, String url, File output) {
        this.client = client;
        this.url = url;
        this.output = output;
    }

    @Override
    public void call(Subscriber<? super ApiResponse<File>> subscriber) {

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        //noinspection ConstantConditions
        if (!output.getParentFile().exists()
                && !output.getParentFile().mkdirs()) {
            // A parent directory that is missing and cannot be created ends the stream with
            // onError, before any request is sent.
            subscriber.onError(new Exception("Failed to create directory: " + output.getParent()));
            return;
        }

        BufferedSink out = null;
        try {
            // execute() blocks, so the download runs on the subscribing thread.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                out = Okio.buffer(Okio.sink(output));
                out.writeAll(response.body().source());
                out.flush();
                subscriber.onNext(new ApiResponse<>(response.code(), output, null));
                subscriber.onCompleted();
            } else {
                // The unread body is closed to release the connection, and the response carries
                // the status message with a null file.
                response.body().close();
                subscriber.onNext(new ApiResponse<File>(response.code(), null, response.message()));
                subscriber.onCompleted();
            }
        } catch (IOException e) {
            // An IOException from the request or the file write becomes an ApiResponse value, so
            // callers must check the response rather than rely on onError.
            subscriber.onNext(new ApiResponse<File>(e));
            subscriber.onCompleted();
        } finally {
            // out is still null on the unsuccessful or early-failure paths; any exception thrown
            // by close() is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
