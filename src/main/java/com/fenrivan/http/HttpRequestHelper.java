/*
 * One lazily built OkHttpClient serves every call: client() builds it through initSSL on first
 * use, and both methods lock the class. body() turns a non-2xx response into an IOException, which
 * postHtml, downBitmap and postFile rethrow as IllegalStateException, while downFile throws it as
 * is. The SSL set-up reads the trust store from RSAUtils, so the app certificate counts only if
 * RSAUtils.initPrivateKey has run before the first request, or if initSSL is called again
 * afterwards.
 */
package com.fenrivan.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The framework's HTTP calls over OkHttp: form posts (blocking or with a callback and retries on
 * timeout), multipart uploads, bitmap and file downloads. Parameter values are sent as their
 * String.valueOf; null values are left out.
 */
public class HttpRequestHelper {

    /**
     * Null until client() or initSSL builds it.
     */
    private static OkHttpClient client;

    /** Builds the client; https also trusts the app's certificate when RSAUtils has read it. */
    public static synchronized void initSSL() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // Null until RSAUtils.initPrivateKey succeeds; in that case the client keeps only the
        // platform defaults.
        KeyStore trustStore = RSAUtils.getTrustStore();
        if (trustStore != null) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);
                // A factory initialised with a null store yields the platform's default trust
                // manager, so the system CAs stay trusted alongside the app certificate.
                TrustManagerFactory sys = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                sys.init((KeyStore) null);
                X509TrustManager tm = both((X509TrustManager) sys.getTrustManagers()[0],
                        (X509TrustManager) tmf.getTrustManagers()[0]);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new X509TrustManager[]{tm}, null);
                builder.sslSocketFactory(ssl.getSocketFactory(), tm);
            } catch (Exception e) {
                // plain http still works without it
            }
        }
        // Replaces any earlier client, so a later call to initSSL after the keystore has loaded
        // picks up the certificate.
        client = builder.build();
    }

    /**
     * A chain is accepted if the app manager accepts it, and otherwise only if the system manager
     * does, in which case the system's exception is the one thrown.
     */
    private static X509TrustManager both(final X509TrustManager system, final X509TrustManager app) {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    app.checkClientTrusted(chain, authType);
                } catch (CertificateException e) {
                    system.checkClientTrusted(chain, authType);
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    app.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    system.checkServerTrusted(chain, authType);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                X509Certificate[] s = system.getAcceptedIssuers();
                X509Certificate[] a = app.getAcceptedIssuers();
                // Puts the system issuers first and the app issuers after them; for example, 3
                // system certificates and 1 app certificate give an array of 4 with the app's at
                // index 3.
                X509Certificate[] all = Arrays.copyOf(s, s.length + a.length);
                System.arraycopy(a, 0, all, s.length, a.length);
                return all;
            }
        };
    }

    /**
     * Builds the client on first use; because it shares the class lock with initSSL, two threads
     * cannot build a client at the same time.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            initSSL();
        }
        return client;
    }

    /**
     * For params {a=1, b=null} the form body holds only a=1; an empty or null map posts an empty
     * form.
     */
    private static Request formRequest(String url, Map params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    form.add(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    /**
     * Closes the response in every case, which OkHttp needs in order to release the connection; a
     * non-2xx status becomes an IOException that names the response.
     */
    private static String body(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /**
     * Blocks the calling thread until the whole body has been read.
     */
    public static String postHtml(String url, Map params, boolean form) {
        try {
            return body(client().newCall(formRequest(url, params)).execute());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asynchronous post; a timeout is tried again up to retryTimes more times. */
    public static void postHtml(final String url, final Map params, final boolean form, final Callback callback, final int retryTimes) {
        // OkHttp runs these callbacks on its own worker thread, not on the main thread.
        client().newCall(formRequest(url, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Each retry builds a new call with one fewer retry left, so retryTimes 2 allows
                // up to three attempts; any other IOException, or the last timeout, goes straight
                // to the caller.
                if (e instanceof SocketTimeoutException && retryTimes > 0) {
                    postHtml(url, params, form, callback, retryTimes - 1);
                } else {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is passed on unread and unclosed, so the callback owns it and must
                // close it; a non-2xx status arrives here, not in onFailure.
                callback.onResponse(call, response);
            }
        });
    }

    public static Bitmap downBitmap(String url, Map params, boolean form) {
        try (Response response = client().newCall(formRequest(url, params)).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            // decodeStream returns null instead of throwing when the bytes are not an image, so
            // callers can receive null.
            return BitmapFactory.decodeStream(response.body().byteStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends parameters and files as one multipart/form-data body; files must be non-null, and each
     * path becomes its own part, so a field with two paths sends two parts under the same name.
     */
    public static String postFile(String url, Map params, Map<String, List<String>> files, boolean form) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    body.addFormDataPart(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        for (Map.Entry<String, List<String>> field : files.entrySet()) {
            for (String path : field.getValue()) {
                File file = new File(path);
                // The part's file name is the last segment of the path and its type is always
                // application/octet-stream; the file is read when the body is written.
                body.addFormDataPart(field.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        try {
            return body(client().newCall(new Request.Builder().url(url).post(body.build()).build()).execute());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Blocking GET of a file; the listener hears the total size and the bytes read so far. */
    public static void downFile(String url, File target, ProgressListener listener) throws IOException {
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            // contentLength is -1 when the server gives no length, and that value reaches the
            // listener as total.
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream();
                 java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                // Each read returns at most 8192 bytes, so a 20000-byte file gives at least three
                // progress calls, the last one with done at 20000.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        // Runs on the downloading thread after each chunk is written, so a
                        // listener that touches views must post to the main thread itself.
                        listener.onProgress(total, done);
                    }
                }
            }
        }
    }

    public interface ProgressListener {
        void onProgress(long total, long done);
    }
}
