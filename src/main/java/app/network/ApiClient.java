/*
 * Keeps one process-wide HTTP client for the app: a Volley queue for JSON and string requests,
 * plus raw HttpURLConnection code for file downloads and uploads. A static cookie map is filled
 * from Set-Cookie headers by processHeaders, storeCookies and the redirect branches, and is
 * replayed as a Cookie header on later requests. Redirects (301, 307, 308) all follow the same
 * path: store the new cookies, pass the rebuilt header to AccountUtils.setAuthToken2, then reissue
 * the call to the Location URL. getInstance or getSharedInstance must run first, because
 * isNetworkAvailable reads appContext and the Volley methods enqueue on the static instance.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import account.AccountUtils;
import app.connection.DescribedValue;
import app.log.ObjectResponseWrapper;
import app.util.AppUtils;
import app.util.DocumentInfo;

import com.jaltetec.didgah.common.configuration.ConfigurationHandler;
import com.jaltetec.didgah.common.network.model.FileChunkHeaderModel;
import com.jaltetec.didgah.common.version.DidgahUrls;

import json.JsonConverter;
import com.jaltetec.didgah.common.async.AsyncOperationException;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import callback.ValueConsumer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Everything except the request queue and shouldCache is static, so cookies, remoteWipe and
 * cacheTime are shared by every caller in the process.
 */
public final class ApiClient {
    /**
     * Set to 625 in the static block. The request methods use it as the status code of a synthetic
     * NetworkResponse when isNetworkAvailable is false, so no request is sent and the error
     * listener is called at once.
     */
    public static final int NO_NETWORK_CODE;

    /**
     * Lower-case Set-Cookie attribute names that parseCookies drops, so that only real name=value
     * cookies reach the map.
     */
    public static final ArrayList<String> reservedCookieAttributes = new ArrayList<>();
    /**
     * Built once from the device model and brand, and sent as User-Agent by buildHeaders and by
     * every raw connection.
     */
    public static final String userAgent;
    public static ApiClient instance;
    /**
     * Written by processHeaders on each processed response and reset to false by every getInstance
     * or getSharedInstance call, so it reflects only responses seen since the last lookup.
     */
    public static boolean remoteWipe;
    /**
     * Raw CacheTime header of the last response passed to processHeaders. It becomes null when
     * that response lacks the header.
     */
    public static String cacheTime;
    public static Context appContext;
    /**
     * Cookie name to value, stays null until the first non-empty Set-Cookie is stored. Later
     * cookies with the same name replace earlier values. Access is not synchronized.
     */
    public static HashMap cookies;
	
	static {
		reservedCookieAttributes.add("expires");
		reservedCookieAttributes.add("domain");
		reservedCookieAttributes.add("path");
		reservedCookieAttributes.add("secure");
		reservedCookieAttributes.add("httponly");
		reservedCookieAttributes.add("samesite");
		
        // For example, model "SM-A515F" and brand "samsung" give "SM-A515F samsung".
        userAgent = Build.MODEL + " " + Build.BRAND;
		
		NO_NETWORK_CODE = 625;
    }
	
    /**
     * Created in the constructor and recreated by addToQueue if it is ever null.
     */
    public RequestQueue requestQueue;
    /**
     * Reset to false on every singleton lookup and passed into each JsonRequest. Each request also
     * gets setShouldCache(false) before it is queued.
     */
    public boolean shouldCache;
	
	/**
	 * Stores the application context rather than the caller's context in the static appContext,
	 * which the static helpers and isNetworkAvailable depend on.
	 */
	public ApiClient(Context context) {
		ApiClient.appContext = context.getApplicationContext();
        // A freshly constructed object has a null field here, so a new Volley queue is created for
        // each ApiClient instance.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(appContext);
        }
        this.requestQueue = requestQueue;

        LruCache<String, Bitmap> mCache = new LruCache<>(10);

        HashMap<String, Request> mCurrentRequests = new HashMap<>();
        HashMap<String, Bitmap> mCacheMap = new HashMap<>();
        Handler mHandler = new Handler(Looper.getMainLooper());
	}
	
    /**
     * Returns null for null input; otherwise a new map, possibly empty. Trace for "SID=abc;
     * Path=/; HttpOnly; lang=fa": Path is reserved, HttpOnly has no '=', so the result is
     * {SID=abc, lang=fa}.
     */
    public static HashMap parseCookies(String setCookie) {
        if (setCookie == null)
            return null;

        String[] cookieArray = setCookie.split(";");

        HashMap<String, String> cookieMap = new HashMap<>();

        for (String cookieItem : cookieArray) {
            cookieItem = cookieItem.trim();
            int equalIndex = cookieItem.indexOf("=");
            // Skips items with no '=' or with '=' as the last character, so "x=" is dropped. An
            // item starting with '=' passes and is stored under an empty name.
            if (equalIndex >= 0 && equalIndex < cookieItem.trim().length() - 1) {
                String propName = cookieItem.substring(0, equalIndex);
                String key = propName.trim().toLowerCase();
                // The reserved check is case-insensitive, but the stored name keeps its original
                // case.
                if (!reservedCookieAttributes.contains(key)) {
                    // Everything after the first '=' is the value, so "t=a=b" stores t -> "a=b".
                    String propValue = cookieItem.substring(cookieItem.indexOf("=") + 1);
                    cookieMap.put(propName.trim(), propValue.trim());
                }
            }
        }

        return cookieMap;
    }

    public static void processHeaders(NetworkResponse response) {
        try {
            // Only cookie storage is guarded. A failure reading or parsing Set-Cookie is ignored,
            // and the remote-wipe and CacheTime headers are still read.
            String setCookie = (String) response.headers.get("Set-Cookie");
            storeCookies(setCookie);
        } catch (Exception ignored) {
        }

        String wipe = (String) response.headers.get("remote-wipe");
        // The match is case-sensitive: "true" or "wipe=true" sets the flag, "TRUE" does not.
        remoteWipe = wipe != null && wipe.contains("true");

        cacheTime = (String) response.headers.get("CacheTime");
    }
	
    /**
     * Null or empty input leaves the map untouched. The first parsed map is adopted as the store
     * itself; after that, entries are merged by name so new values overwrite old ones.
     */
    public static void storeCookies(String setCookie) {
        if (TextUtils.isEmpty(setCookie)) {
            return;
        }

        HashMap cm = parseCookies(setCookie);
        if (cookies == null) {
            cookies = cm;
        } else {
            if (cm != null) {
                for (String key : (Set<String>) cm.keySet()) {
                    cookies.put(key, (String) cm.get(key));
                }
            }
        }
    }

    /**
     * Synchronized so concurrent first calls create a single instance. Every call also clears
     * remoteWipe and shouldCache, even when the instance already exists.
     */
    public static synchronized ApiClient getInstance(Context context) {
        remoteWipe = false;
        if (instance == null)
            instance = new ApiClient(context);

        instance.shouldCache = false;

        return instance;
    }

    /**
     * Has the same body as getInstance, with the same lazy creation and the same resets.
     */
    public static synchronized ApiClient getSharedInstance(Context context) {
        remoteWipe = false;
        if (instance == null)
            instance = new ApiClient(context);

        instance.shouldCache = false;

        return instance;
    }
    
	/**
	 * Returns null when the error carries no response or headers, or when Location is absent.
	 */
	public static String getRedirectLocation(VolleyError requestError) {
        if(requestError.networkResponse != null && requestError.networkResponse.headers != null)
            return (String) requestError.networkResponse.headers.get("Location");

        return null;
    }

    /**
     * Only a 301/307/308 error with a Location header reaches redirectCallback. A redirect without
     * Location still stores its cookies and updates the auth token before falling through to
     * errorListener.
     */
    public static void followRedirect(VolleyError requestError, ErrorListener errorListener, ValueConsumer redirectCallback) {
        if (isRedirect(requestError)) {
            processHeaders(requestError.networkResponse);
            AccountUtils.setAuthToken2(ApiClient.appContext, buildCookieHeader());
            String redirectLocation = getRedirectLocation(requestError);
            if (redirectLocation != null) {
                redirectCallback.accept(redirectLocation);
                return;
            }
            errorListener.onErrorResponse(requestError);
            return;
        }
        errorListener.onErrorResponse(requestError);
    }

    /**
     * Returns null when no cookie was ever stored, and "" when the map is empty. Trace for
     * {SID=abc, lang=fa}: "SID=abc; lang=fa; " trims to "SID=abc; lang=fa;", keeping the final
     * ';'. Order follows HashMap iteration.
     */
    public static String buildCookieHeader() {
        if (cookies == null)
            return null;

        StringBuilder cookieHeader = new StringBuilder();
        ArrayList<String> keys = new ArrayList<>(cookies.keySet());
        for (String key : keys) {
            cookieHeader.append(key);
            cookieHeader.append("=");
            cookieHeader.append((String) cookies.get(key));
            cookieHeader.append("; ");
        }

        return cookieHeader.toString().trim();
    }
	
    public static boolean hasCookies() {
        return cookies != null && !cookies.isEmpty();
    }

    /**
     * Only 301, 307 and 308 count, so 302 and 303 reach the ordinary error paths.
     */
    public static boolean isRedirectCode(int statusCode) {
        return statusCode == HttpURLConnection.HTTP_MOVED_PERM
                || statusCode == 307
                || statusCode == 308;
    }

    public static boolean isRedirect(VolleyError requestError) {
        return requestError != null
                && requestError.networkResponse != null
                && isRedirectCode(requestError.networkResponse.statusCode);
    }

    /**
     * Needs appContext, set by the first ApiClient construction. A network that is still
     * connecting counts as available.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
            return nwInfo != null && nwInfo.isConnectedOrConnecting();
        }
        return false;
    }

	/**
	 * Streams the body at typedLocation into every stream in outStreams. savedCookie takes
	 * precedence over the stored cookies. Redirects are followed by hand so their Set-Cookie
	 * values can be captured. Any exception ends in callback.onCancelled() followed by a rethrow,
	 * so onCancelled is also the failure signal.
	 */
	public static void downloadFile(String typedLocation, String savedCookie, TransferCallback callback, OutputStream[] outStreams) throws Exception {
        String userAgent = ApiClient.userAgent;

        try {
            // Only picks the cast; HttpsURLConnection extends HttpURLConnection, so both branches
            // make the same getResponseCode call.
            boolean secure = typedLocation.startsWith("https://");
            URL typedUrl = new URL(typedLocation);
            // The URL must be http or https, because the connection is cast to HttpURLConnection
            // immediately.
            URLConnection connection = typedUrl.openConnection();
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);

            if (!TextUtils.isEmpty(savedCookie))
                connection.setRequestProperty("Cookie", savedCookie);
            else if (hasCookies())
                connection.setRequestProperty("Cookie", ApiClient.buildCookieHeader());

            // These headers must be set before connect(), after which request properties can no
            // longer change.
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Accept", "*/*");
            connection.connect();

            int responseCode;

            try {
                responseCode = secure
                        ? ((HttpsURLConnection) connection).getResponseCode()
                        : ((HttpURLConnection) connection).getResponseCode();
            } catch (Exception e) {
                //try again
                responseCode = secure
                        ? ((HttpsURLConnection) connection).getResponseCode()
                        : ((HttpURLConnection) connection).getResponseCode();
            }

            // A 408 gets one fresh attempt with 15 s connect and read timeouts. That attempt sends
            // only savedCookie, never the stored cookies, and its response code is then handled
            // like any other.
            if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                connection = typedUrl.openConnection();
                if (!TextUtils.isEmpty(savedCookie))
                    connection.setRequestProperty("Cookie", savedCookie);
                connection.setRequestProperty("User-Agent", userAgent);
                connection.setRequestProperty("Accept", "*/*");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.connect();

                try {
                    responseCode = secure
                            ? ((HttpsURLConnection) connection).getResponseCode()
                            : ((HttpURLConnection) connection).getResponseCode();
                } catch (Exception e) {
                    //try again
                    responseCode = secure
                            ? ((HttpsURLConnection) connection).getResponseCode()
                            : ((HttpURLConnection) connection).getResponseCode();
                }
            }

            // A cancellation seen before any byte is read reports onCancelled without opening the
            // body, and onDownloaded is not called.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                if (callback.isCancelled()) {
                    callback.onCancelled();
                } else {
                    InputStream input = null;
                    boolean cancelled = false;

                    try {
                        // -1 when the server sends no length, in which case progress stays at the
                        // 0 set below.
                        long totalLength = connection.getContentLength();
                        input = connection.getInputStream();
                        callback.setProgress(0f);

                        byte[] buffer = new byte[4096];
                        int len;
                        long downloadedBytesCount = 0;

                        // Reads in 4096-byte blocks until end of stream or cancellation.
                        // Cancellation is checked after each read, so the last block read is
                        // discarded.
                        while ((len = input.read(buffer)) != -1) {
                            if (callback.isCancelled()) {
                                callback.onCancelled();
                                cancelled = true;
                                break;
                            }

                            // The same bytes go to every stream in array order; one stream failing
                            // stops the download.
                            for (OutputStream outStream : outStreams) {
                                outStream.write(buffer, 0, len);
                            }

                            downloadedBytesCount += len;
                            if (totalLength > 0) {
                                // For a 10,000-byte body, the first block gives 4096 / 10000 =
                                // 0.4096.
                                callback.setProgress((float) ((downloadedBytesCount * 1.0) / totalLength));
                            }
                        }
                    } catch (Throwable e) {
                        if (input != null) {
                            input.close();
                        }

                        for (OutputStream outStream : outStreams) {
                            if (outStream != null)
                                outStream.close();
                        }

                        callback.onDownloaded(false);
                        throw e;
                    }

                    // Also reached after cancellation, so the streams are closed in that case too.
                    input.close();

                    for (OutputStream outStream : outStreams) {
                        if (outStream != null)
                            outStream.close();
                    }

                    // true only when the loop reached end of stream; a cancelled download reports
                    // false after its onCancelled.
                    callback.onDownloaded(!cancelled);
                }
            } else {
                boolean redirected = false;

                if (isRedirectCode(responseCode)) {
                    // Local variable that hides the static cookies field; it holds only this
                    // response's Set-Cookie header.
                    String cookies = connection.getHeaderField("Set-Cookie");
                    storeCookies(cookies);
                    AccountUtils.setAuthToken2(ApiClient.appContext, buildCookieHeader());
                    String redirectLocation = connection.getHeaderField("Location");
                    if (redirectLocation != null) {
                        redirected = true;
                        // Each hop recurses with the rebuilt cookie header as savedCookie, so a
                        // redirect chain nests one call per hop, reusing the same callback and
                        // streams.
                        downloadFile(redirectLocation, buildCookieHeader(), callback, outStreams);
                    }
                }

                // Any code other than 200, or a redirect without Location, throws here, and the
                // outer catch turns that into onCancelled.
                if (!redirected)
                    throw new Exception("Status code is: " + responseCode);
            }
        } catch (Exception e) {
            callback.onCancelled();
            throw e;
        }
	}

    /**
     * Uploads files one after another in chunks. It threads the byte offset through each
     * ChunkResult so progress runs continuously from 0 to 1 across all files. It stops at the
     * first failure with onFailed; otherwise onUploaded receives one result string per file, in
     * order.
     */
    public static void uploadFiles(Context context, Pair<String, String> cookie, ArrayList<DocumentInfo> files, TransferCallback callback, DescribedValue location) throws IOException, InterruptedException, UploadCancelledException {
        // A null or empty list finishes at once with onUploaded(null).
        if (AppUtils.isNullOrEmpty(files)) {
            callback.onUploaded(null);
            return;
        }

        Thread.sleep(500);

        // Total of the declared sizes; this is the denominator for progress in uploadFileChunks.
        long allFilesSize = 0;
        for (DocumentInfo item : files) {
            allFilesSize += item.size;
        }

        ArrayList<String> results = new ArrayList<>();

        // Seed result carrying offset 0 into the first file.
        ChunkResult dummy = new ChunkResult(0L);

        for (DocumentInfo file : files) {
            dummy = uploadFileChunks(context, cookie, file, callback, dummy.offset, allFilesSize, location);

            if (dummy.error != null) {
                callback.onFailed((Exception) dummy.error);
                return;
            }

            // A file of size 0 sends no parts, so its entry here is null.
            results.add(dummy.result);
        }

        callback.onUploaded(results);
    }

    /**
     * Asks beginChunkUpload for a server file name, then POSTs the file as one multipart request
     * per megabyte. A 206 reply means the part was accepted; a 200 reply ends the file with its
     * URL-decoded body as result. A redirect restarts the whole file at the new location.
     */
    public static ChunkResult uploadFileChunks(Context context, Pair<String, String> cookie, DocumentInfo file, TransferCallback callback, long offset, long allFilesSize, DescribedValue location) throws IOException, UploadCancelledException {
        long maxBufferSize = 1024 * 1024;
        long bufferSize;
        int bytesRead;
        byte[] buffer;
        String displayName = null;

        if (file == null) {
            return new ChunkResult(new Exception("File is null"));
        }

        displayName = file.displayName;
        // This call only checks that a stream can be opened; the stream used for reading is opened
        // again further down.
        if (file.openInputStream(context) == null) {
            return new ChunkResult(new Exception("InputStream is null"));
        }

        String randomFileName;

        // A getInstance call has the side effect of clearing remoteWipe and shouldCache.
        ApiClient apiClient = ApiClient.getInstance(context);
        // getSync blocks on a Volley future whose result Volley delivers on the main looper, so
        // this method must run on a background thread.
        Response beginChunkUploadResult = apiClient.getSync(DidgahUrls.commonUrl + "/file/upload/beginChunkUpload");
        if (beginChunkUploadResult == null) {
            return new ChunkResult(new Exception("beginChunkUploadResult is null"));
        }

        // The result is a String because getSync requests String.class.
        randomFileName = (String) beginChunkUploadResult.result;
        VolleyError requestError = beginChunkUploadResult.error;
        if (requestError != null) {
            return new ChunkResult(new Exception(requestError));
        }

        if (TextUtils.isEmpty(randomFileName)) {
            return new ChunkResult(new Exception("RandomFileName is null"));
        }

        // One part per megabyte of the file
        int totalParts = (int) Math.ceil((file.size * 1.0) / maxBufferSize);
        // Starts with the incoming offset, so a zero-length file (totalParts = 0) returns that
        // offset with a null result and no error.
        ChunkResult lastResult = new ChunkResult(offset);
        // Counts bytes across all files, not just this one, so progress continues from the earlier
        // files.
        long totalRead = offset;
        // Read sequentially by every part. Parts only advance through it, so a restart after a
        // redirect needs a new call.
        InputStream inputStream = file.openInputStream(context);

        // For a 2.5 MiB file, totalParts = ceil(2,621,440 / 1,048,576) = 3. Parts 0 and 1 carry
        // 1,048,576 bytes each, and part 2 carries 524,288 bytes with IsLastChunk true.
        for (int part = 0; part < totalParts; part++) {
            HttpURLConnection connection;
            long boxRead = 0;

            URL url = new URL(location.label);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");

            // The caller chooses the header name. When it is not Cookie, the stored cookies are
            // sent as well.
            connection.setRequestProperty(cookie.first, cookie.second);
            if (!"Cookie".equalsIgnoreCase(cookie.first) && hasCookies()) {
                connection.setRequestProperty("Cookie", buildCookieHeader());
            }

            boolean isLastChunk = part == totalParts - 1;

            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Expect", "100-continue");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Accept-Charset", "iso-8859-5, unicode-1-1;q=0.8");

            // The boundary here must match the literal written before and after the part body.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=\"DIDGAH-mjdldofk-4869gd854-kjdkjscfh557\"");

            FileChunkHeaderModel chunkHeader = new FileChunkHeaderModel();
            chunkHeader.RandomFileName = randomFileName;
            chunkHeader.RealFileName = displayName;
            // Always the full 1 MiB, even for a shorter last part.
            chunkHeader.ChunkSize = (int) maxBufferSize;
            chunkHeader.Part = part;
            chunkHeader.IsLastChunk = isLastChunk;
            connection.setRequestProperty("ChunkDetails", new JsonConverter().toJson(chunkHeader));

            DataOutputStream request = new DataOutputStream(connection.getOutputStream());
            request.writeBytes("--DIDGAH-mjdldofk-4869gd854-kjdkjscfh557\r\n");
            request.writeBytes("Content-Disposition: form-data; name=UploadedFile; filename=\"" + URLEncoder.encode(displayName, "UTF-8") + "\"\nContent-Type:" + (file.mimeType != null ? file.mimeType : "*/*") + "\n");
            request.writeBytes("\r\n");

            // Seeded with 1 so the loop runs at least once.
            bytesRead = 1;

            while (bytesRead > 0 && boxRead < maxBufferSize) {
                if (callback.isCancelled()) {
                    throw new UploadCancelledException();
                }

                // Never crosses the 1 MiB part limit: with boxRead = 1,047,800, the next read asks
                // for min(776, 1024) = 776 bytes.
                bufferSize = Math.min(maxBufferSize - boxRead, 1024);
                buffer = new byte[(int) bufferSize];
                bytesRead = inputStream.read(buffer, 0, (int) bufferSize);

                if (bytesRead > 0) {
                    request.write(buffer, 0, bytesRead);
                    boxRead += bytesRead;
                }

                // Overall fraction, capped at 1. For files of 1 MiB and 3 MiB, halfway through the
                // second gives (1,048,576 + 1,572,864) / 4,194,304 = 0.625.
                callback.setProgress(Math.min((float) ((((totalRead + boxRead) * 1.0) / allFilesSize)), 1.0f));
            }

            request.writeBytes("\r\n");
            request.writeBytes("--DIDGAH-mjdldofk-4869gd854-kjdkjscfh557--\r\n");

            int responseCode;
            InputStream responseStream;
            BufferedReader reader;
            String line;
            StringBuilder stringBuilder = new StringBuilder();

            try {
                // A failure while reading the status is retried once; a second failure propagates
                // as an IOException.
                responseCode = connection.getResponseCode();
            } catch (Exception e) {
                responseCode = connection.getResponseCode();
            }

            if (responseCode != 206 /*PartialContent*/) {
                boolean redirected = false;

                if (isRedirectCode(responseCode)) {
                    String cookies = connection.getHeaderField("Set-Cookie");
                    storeCookies(cookies);
                    AccountUtils.setAuthToken2(ApiClient.appContext, buildCookieHeader());
                    String redirectLocation = connection.getHeaderField("Location");
                    if (redirectLocation != null) {
                        lastResult = new ChunkResult(new RedirectException(redirectLocation));
                        redirected = true;
                    }
                }

                if (!redirected) {
                    // Any code other than 200 reads the error body, so a 500 becomes
                    // AsyncOperationException(body, 500).
                    responseStream = responseCode == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                    reader = new BufferedReader(new InputStreamReader(responseStream));

                    while ((line = reader.readLine()) != null)
                        stringBuilder.append(line);

                    reader.close();
                    String responseStr = stringBuilder.toString();

                    responseStream.close();

                    request.flush();
                    request.close();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // Decoded as UTF-8. The offset now includes this file's last part, ready
                        // for the next file.
                        responseStr = URLDecoder.decode(responseStr, "UTF8");
                        lastResult = new ChunkResult();
                        lastResult.result = responseStr;
                        lastResult.offset = totalRead + boxRead;
                    } else {
                        lastResult = new ChunkResult(new AsyncOperationException(responseStr, responseCode));
                    }
                }
            } else {
                // Accepted intermediate part. If the server answers 206 even for the last part,
                // the file ends with an offset but a null result.
                lastResult = new ChunkResult(totalRead + boxRead);
            }

            if (lastResult.error != null) {
                inputStream.close();

                if (lastResult.error instanceof RedirectException) {
                    RedirectException redirectException = (RedirectException) lastResult.error;
                    // Restarts from part 0 with a new beginChunkUpload, the original offset and
                    // the rebuilt cookie value as the header value, so progress falls back to
                    // where this file began.
                    return uploadFileChunks(context, new Pair<>(cookie.first, buildCookieHeader()), file, callback, offset, allFilesSize, new DescribedValue(redirectException.location, 2, location.enabled));
                }

                return lastResult;
            }

            // Advanced only after the part succeeded.
            totalRead += boxRead;
        }

        inputStream.close();
        return lastResult;
    }

    /**
     * Sends every file in one multipart POST and reports the whole response body as a
     * single-element list. A redirect re-sends everything to Location. A non-200 reply throws
     * AsyncOperationException with code -1.
     */
    public static void uploadFilesMultipart(Context context, Pair<String, String> cookie, ArrayList<DocumentInfo> files, TransferCallback callback, DescribedValue location) throws Exception {
        // The list must be non-null. An empty list finishes with onUploaded(null).
        if (files.isEmpty()) {
            callback.onUploaded(null);
            return;
        }

        URL url = new URL(location.label);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");

        connection.setRequestProperty(cookie.first, cookie.second);
        if(!"Cookie".equalsIgnoreCase(cookie.first) && hasCookies()) {
            connection.setRequestProperty("Cookie", buildCookieHeader());
        }
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Expect", "100-continue");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Accept-Charset", "iso-8859-5, unicode-1-1;q=0.8");

        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=\"DIDGAH-mjdldofk-4869gd854-kjdkjscfh557\"");

        long bufferSize;
        int bytesRead;
        DataOutputStream request;

        // A cancellation at this point returns without calling any callback.
        if (callback.isCancelled()) {
            return;
        }

        // Opening the output stream sends the request line and headers, so every header must be
        // set above.
        request = new DataOutputStream(connection.getOutputStream());

        Thread.sleep(500);

        long allFilesSize = 0;
        for (DocumentInfo item : files) {
            allFilesSize += item.size;
        }

        long totalRead = 0;

        for (DocumentInfo file : files) {
            // Files whose stream cannot be opened are skipped silently.
            if (file.openInputStream(context) == null) {
                continue;
            }

            InputStream inputStream = file.openInputStream(context);

            String displayName = file.displayName;
            String mimeType = file.mimeType;
            // Starts from the bytes of earlier files, so the progress computed below is cumulative
            // across files.
            long boxRead = totalRead;

            request.writeBytes("--DIDGAH-mjdldofk-4869gd854-kjdkjscfh557\r\n");
            request.writeBytes("Content-Disposition: form-data; name=UploadedFile; filename=\"" + URLEncoder.encode(displayName, "UTF-8") + "\"\nContent-Type:" + (mimeType != null ? mimeType : "*/*") + "\n");
            request.writeBytes("\r\n");

            bufferSize = 1024;

            byte[] buffer = new byte[(int) bufferSize];
            bytesRead = 1;

            // Reads each file to end of stream in 1024-byte blocks; there is no size limit per
            // file.
            while (bytesRead > 0) {
                if (callback.isCancelled()) {
                    throw new UploadCancelledException();
                }

                bytesRead = inputStream.read(buffer, 0, (int) bufferSize);

                if (bytesRead > 0) {
                    request.write(buffer, 0, bytesRead);
                    boxRead += bytesRead;
                }

                callback.setProgress(Math.min((float) (((boxRead * 1.0) / allFilesSize)), 1.0f));
            }

            inputStream.close();

            request.writeBytes("\r\n");

            totalRead += boxRead;
        }

        // Set to -1 after all bytes are written and before waiting for the server's reply.
        callback.setProgress(-1.0f);
        request.writeBytes("--DIDGAH-mjdldofk-4869gd854-kjdkjscfh557--\r\n");

        int responseCode;
        InputStream responseStream;
        BufferedReader reader;
        String line;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            responseCode = connection.getResponseCode();
        } catch(Exception e) {
            responseCode = connection.getResponseCode();
        }

        // A redirect without Location throws. With Location, the whole upload is repeated on a new
        // connection, reopening every file's stream.
        if (isRedirectCode(responseCode)) {
            String cookies = connection.getHeaderField("Set-Cookie");
            storeCookies(cookies);
            AccountUtils.setAuthToken2(ApiClient.appContext, buildCookieHeader());
            String redirectLocation = connection.getHeaderField("Location");
            if (redirectLocation != null) {
                uploadFilesMultipart(context, new Pair<>(cookie.first, buildCookieHeader()), files, callback, new DescribedValue(redirectLocation, 2, location.enabled));
            } else {
                throw new Exception("Status code is: " + responseCode);
            }
        } else {
            responseStream = responseCode == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            reader = new BufferedReader(new InputStreamReader(responseStream));

            while ((line = reader.readLine()) != null)
                stringBuilder.append(line);

            reader.close();
            String responseStr = stringBuilder.toString();

            responseStream.close();

            request.flush();
            request.close();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                responseStr = java.net.URLDecoder.decode(responseStr, "UTF8");
                ArrayList<String> responses = new ArrayList<>();
                responses.add(responseStr);
                callback.onUploaded(responses);
            } else {
                // The status code is replaced by -1; only the body carries details.
                throw new AsyncOperationException(responseStr, -1);
            }
        }
	}
	
    /**
     * Recreates the queue if it is null, so requests can always be added.
     */
    public final void addToQueue(Request request) {
		if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(appContext);
        }
        this.requestQueue.add(request);
	}
	
    /**
     * Cookie is added only when stored cookies exist. Content-Type is JSON only on request;
     * User-Agent, Accept and Accept-Encoding are always set.
     */
    public final HashMap buildHeaders(boolean jsonContentType) {
        HashMap headers = new HashMap();
        if (hasCookies())
            headers.put("Cookie", buildCookieHeader());

        headers.put("User-Agent", userAgent);
        headers.put("Accept", "*/*");

        if (jsonContentType)
            headers.put("Content-Type", "application/json");

        headers.put("Accept-Encoding", "UTF-8");

        return headers;
	}
	
	/**
	 * Blocking GET that always returns a Response and never throws. Non-redirect Volley errors
	 * come back unchanged; an interrupt, a timeout, or a redirect without Location comes back
	 * wrapped in a new VolleyError. The wait is capped at 60 s overall, even though the retry
	 * policy allows up to four 60 s attempts.
	 */
	public final Response getSync(String url) {
        RequestFuture future = RequestFuture.newFuture();

        JsonRequest request = new JsonRequest(url, String.class, buildHeaders(false), future, future, shouldCache, 2);
        // Backoff multiplier 0 keeps each retry at the same 60 s timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 3, 0f));
        request.setShouldCache(false);

        // Enqueued on the static instance, which is this object only when it was obtained through
        // getInstance.
        instance.addToQueue(request);

        try {
            Object result = future.get(60000L, TimeUnit.MILLISECONDS);
            // No cache entry is attached to the success.
            return Response.success(result, null);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            if ((e instanceof ExecutionException)) {
                if (e.getCause() instanceof VolleyError) {
                    VolleyError requestError = (VolleyError) e.getCause();

                    if (!isRedirect(requestError))
                        return Response.error(requestError);

                    // A redirect updates cookies and the auth token, then recurses on Location,
                    // once per hop.
                    ApiClient.processHeaders(requestError.networkResponse);
                    AccountUtils.setAuthToken2(ApiClient.appContext, buildCookieHeader());
                    String redirectLocation = getRedirectLocation(requestError);
                    if (redirectLocation != null)
                        return getSync(redirectLocation);
                }
            }

            VolleyError requestError = new VolleyError(e);
            return Response.error(requestError);
        }
	}
	
	/**
	 * Retries are enabled with a 60 s timeout per attempt.
	 */
	public final void get(String url, Class classType, Response.Listener serverResponseListener, ErrorListener errorListener) {
        sendRequest(url, classType, serverResponseListener, errorListener, true, 60000);
	}
	
    /**
     * Without connectivity, errorListener is called synchronously with status 625. Otherwise
     * errors go to a RequestCallbackWrapper built from the original listeners, this client and the
     * request settings. shouldRetry picks three retries or none, each at the same timeout.
     */
    public final void sendRequest(String url, Class<?> clazz, Response.Listener listener, ErrorListener errorListener, boolean shouldRetry, int timeout) {
        if (!isNetworkAvailable()) {
            VolleyError requestError = new VolleyError(new NetworkResponse(NO_NETWORK_CODE, null, null, false));
            errorListener.onErrorResponse(requestError);
            return;
        }

        JsonRequest request;
        ErrorListener newErrorListener = new RequestCallbackWrapper(timeout, clazz, errorListener, listener, this, shouldRetry);
        request = new JsonRequest(url, clazz, buildHeaders(false), listener, newErrorListener, shouldCache, 1);
        if (shouldRetry)
            request.setRetryPolicy(new DefaultRetryPolicy(timeout, 3, 0f));
        else
            request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 0f));

        request.setShouldCache(false);

        instance.addToQueue(request);
	}
	
	/**
	 * Redirect errors go through followRedirect, which calls getConfiguration again with the
	 * Location URL and the same listeners. Other errors reach errorListener.
	 */
	public final void getConfiguration(String path, ConfigurationHandler configurationListener, ConfigurationHandler errorListener) {
        if (!isNetworkAvailable()) {
            VolleyError requestError = new VolleyError(new NetworkResponse(NO_NETWORK_CODE, null, null, false));
            errorListener.onErrorResponse(requestError);
            return;
        }

        // The lambda captures both handlers, so every hop of a redirect chain reports to the same
        // listeners.
        NetworkStringRequest request = new NetworkStringRequest(this, path, configurationListener, error -> followRedirect(error, errorListener, location -> getConfiguration((String) location, configurationListener, errorListener)));
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 3, 0f));

        request.setShouldCache(false);

        instance.addToQueue(request);
	}
	
    /**
     * Sends postObject as JSON and parses the reply as classType. Volley never retries it, and
     * errors pass through an ObjectResponseWrapper first.
     */
    public final void postObject(String url, Object postObject, Class classType, Response.Listener serverResponseListener, ErrorListener errorListener) {
        if (!isNetworkAvailable()) {
            VolleyError requestError = new VolleyError(new NetworkResponse(NO_NETWORK_CODE, null, null, false));
            errorListener.onErrorResponse(requestError);
            return;
        }

        JsonRequest request;
        ErrorListener newErrorListener = new ObjectResponseWrapper(this, errorListener, postObject, classType, serverResponseListener);
        request = new JsonRequest(url, postObject, classType, buildHeaders(true), serverResponseListener, newErrorListener, shouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0f));

        request.setShouldCache(false);

        instance.addToQueue(request);
	}
	
	/**
	 * Like postObject but without a response class; errors are routed through an
	 * ObjectCallbackWrapper.
	 */
	public final void postObjectNoClass(String url, Object postObject, Response.Listener serverResponseListener, ErrorListener errorListener) {
        if (!isNetworkAvailable()) {
            VolleyError requestError = new VolleyError(new NetworkResponse(NO_NETWORK_CODE, null, null, false));
            errorListener.onErrorResponse(requestError);
            return;
        }

        JsonRequest request;
        ErrorListener newErrorListener = new ObjectCallbackWrapper(postObject, errorListener, serverResponseListener, this);
        request = new JsonRequest(url, postObject, buildHeaders(true), serverResponseListener, newErrorListener, shouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0f));

        request.setShouldCache(false);

        instance.addToQueue(request);
	}
	
	/**
	 * Same flow as getConfiguration, but with no retries, and a redirect is handed to a
	 * ResponseAcceptor built from this client and both handlers.
	 */
	public final void fetchConfiguration(String path, NetworkHandler configurationListener, NetworkHandler errorListener) {
		if(!isNetworkAvailable())
		{
            VolleyError requestError = new VolleyError(new NetworkResponse(NO_NETWORK_CODE, null, null, false));
            errorListener.onErrorResponse(requestError);
			return;
		}
		
		NetworkStringRequest request = new NetworkStringRequest(this, path, configurationListener, error -> followRedirect(error, errorListener, new ResponseAcceptor(this, configurationListener, errorListener)));
		request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0f));
		
		request.setShouldCache(false);
		
		instance.addToQueue(request);
	}

    /**
     * Alias of postObject with the same connectivity check, JSON header and no retries.
     */
    public final void post(String url, Object postObject, Class classType, Response.Listener serverResponseListener, ErrorListener errorListener) {
        postObject(url, postObject, classType, serverResponseListener, errorListener);
    }

    /**
     * Posts the object and hands the response body to the listener as text.
     */
    public final void postForString(String url, Object postObject, Response.Listener serverResponseListener, ErrorListener errorListener) {
        // Goes through postObjectNoClass, so no request is sent when there is no connectivity.
        postObjectNoClass(url, postObject, serverResponseListener, errorListener);
    }
}
