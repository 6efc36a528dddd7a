/*
 * Runs one HTTP request per call on a shared pool of daemon threads and posts the outcome to the
 * main looper. execute and executeBitmap both call request, which opens the connection, sends an
 * optional body, stores the status in responseCode and returns the raw answer bytes. They then
 * turn bytes and status into a Result plus a JSONObject or Bitmap and pass both through deliver.
 * I/O failures become NETWORK_ERROR results and never reach a listener as exceptions.
 */
package com.zalvovan.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zalvovan.Log;
import com.zalvovan.Result;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One HTTP request, run on a background thread. The listener always hears the answer on the main
 * looper.
 */
public class HttpAsyncTask {

    private final static String TAG = HttpAsyncTask.class.getName();

    /**
     * Applied separately to connecting and to each read, so a whole request can take longer than
     * ten seconds. A timeout surfaces as an IOException.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * A cached pool reuses idle threads and starts new ones as needed, so requests never queue
     * behind each other. Daemon threads don't keep the process alive.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpAsyncTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    public interface HttpAsyncTaskListener {
        void onReceive(Result result, JSONObject response);
    }

    public interface HttpAsyncTaskBitmapListener {
        void onReceive(Result result, Bitmap bitmap);
    }

    private final String url;
    private final String method;
    /**
     * Written by request on the worker thread and read right after in the same runnable to pick
     * the result.
     */
    private int responseCode;

    public HttpAsyncTask(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Sends the body as JSON (none when null) and reads a JSON answer. A status other than 2xx
     * gives a failed result whose code is the status and whose message is the answer's "message".
     */
    public void execute(final JSONObject body, final HttpAsyncTaskListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Result result;
                JSONObject response = null;
                try {
                    // A null body sends nothing; otherwise the JSON text goes out as UTF-8 bytes.
                    byte[] data = request(body == null ? null : body.toString().getBytes("UTF-8"));
                    String text = new String(data, "UTF-8").trim();
                    // An empty answer becomes an empty object, so a bodiless success still hands
                    // the listener a non-null response. Text that isn't a JSON object throws,
                    // ending as INVALID_RESPONSE with a null response.
                    response = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                    // Integer division keeps only the status class: 204 / 100 is 2, so any 2xx
                    // succeeds, while 302 or 404 fail.
                    if (responseCode / 100 == 2) {
                        result = Result.success();
                    } else {
                        // For example, 404 with {"message":"not found"} gives code 404 and "not
                        // found", while 500 with an empty answer gives "HTTP 500".
                        result = new Result(responseCode, response.optString("message", "HTTP " + responseCode));
                    }
                } catch (IOException e) {
                    result = new Result(Result.NETWORK_ERROR, String.valueOf(e));
                } catch (JSONException e) {
                    result = new Result(Result.INVALID_RESPONSE, String.valueOf(e));
                }
                Log.d(TAG, method + " " + url + " : " + result);
                // result and response are assigned in several branches, so they are copied into
                // finals that the posted runnable can capture.
                final Result finalResult = result;
                final JSONObject finalResponse = response;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed: the request still runs and is logged.
                        if (listener != null) {
                            listener.onReceive(finalResult, finalResponse);
                        }
                    }
                });
            }
        });
    }

    public void executeBitmap(final HttpAsyncTaskBitmapListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Result result;
                Bitmap bitmap = null;
                try {
                    byte[] data = request(null);
                    // An error answer is never decoded, even if its bytes form an image.
                    if (responseCode / 100 == 2) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    // A decoded bitmap succeeds. 2xx bytes that BitmapFactory can't decode give
                    // INVALID_RESPONSE, and any other status keeps that status as the code; both
                    // failures carry "no image".
                    result = bitmap != null
                            ? Result.success()
                            : new Result(responseCode / 100 == 2 ? Result.INVALID_RESPONSE : responseCode, "no image");
                } catch (IOException e) {
                    result = new Result(Result.NETWORK_ERROR, String.valueOf(e));
                }
                Log.d(TAG, method + " " + url + " : " + result);
                final Result finalResult = result;
                final Bitmap finalBitmap = bitmap;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onReceive(finalResult, finalBitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the whole answer as bytes, empty when the server sent none, and leaves the status in
     * responseCode. Any connect, write or read failure propagates as IOException.
     */
    private byte[] request(byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            if (body != null) {
                // Output is enabled only when there is a body, so body-less requests never open an
                // output stream.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            responseCode = connection.getResponseCode();
            // For statuses of 400 and above the body is on the error stream, and getInputStream
            // would throw instead of giving the server's message. The error stream can be null,
            // which yields an empty array.
            InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            return bytes.toByteArray();
        } finally {
            // Runs on success and on exception, releasing the connection either way.
            connection.disconnect();
        }
    }

    private static void deliver(Runnable runnable) {
        // A fresh main-looper Handler per delivery, so listeners always run on the UI thread after
        // the worker is done.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
