// Stand-in for the ad SDK's HTTP request base (an ad service, not rebuilt): request() does real
// HTTP on a worker thread and reports the result on the main thread.
package com.tradplus.ads.base.network;

import android.os.Handler;
import android.os.Looper;

import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseHttpRequest {
    /**
     * requestType() of a POST, which sends postContent(); any other type is a GET.
     */
    public static final int POST = 1;
    /**
     * loadError's code when no HTTP status came back.
     */
    public static final int NO_RESPONSE = -1;
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "tp-http");
        thread.setDaemon(true);
        return thread;
    });

    protected abstract Map<String, String> addHeaders();

    protected abstract String generateURL();

    protected abstract Object parseResult(String result);

    protected abstract int requestType();

    protected abstract byte[] postContent();

    public void request(final OnHttpLoaderListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(generateURL()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                Map<String, String> headers = addHeaders();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (requestType() == POST) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(postContent());
                    }
                }
                final int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    final String message = connection.getResponseMessage();
                    main.post(() -> listener.loadError(code, message));
                    return;
                }
                final Object result = parseResult(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                main.post(() -> listener.loadSuccess(result));
            } catch (final Exception e) {
                // An interrupted request (the worker stopped) is canceled; any other failure is an error.
                final boolean canceled = e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException);
                main.post(() -> {
                    if (canceled) {
                        listener.loadCanceled();
                    } else {
                        listener.loadError(NO_RESPONSE, e.toString());
                    }
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    public interface OnHttpLoaderListener {
        void loadSuccess(Object result);

        void loadError(int errorCode, String errorMsg);

        void loadCanceled();
    }
}
