/*
 * Builds a GET URL by appending a map of query parameters to a base URL, sends it over HTTPS and
 * reads the whole body as UTF-8 text. execute() calls buildUrl() with the stored url and
 * queryParams and copies every entry of headers onto the connection. It then returns the status
 * code and body as an HttpResponse. The stream and the connection are closed in the finally block
 * whether the read succeeds or throws.
 */
package app.net;

import app.layout.HttpResponse;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    public final String url;
    public final Map<String, String> queryParams;
    /**
     * Starts empty; callers fill this mutable map before execute(), which copies each entry onto
     * the connection.
     */
    public final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> queryParams) {
        this.url = url;
        this.queryParams = queryParams;
        this.headers = new HashMap<>();
    }

    /**
     * Joins entries as key=value with '&' and turns a null value into an empty one; keys and
     * values are appended with no encoding. For example, base "/p?a=1" with {b=2} gives
     * "/p?a=1&b=2", base "/p" gives "/p?b=2", and an empty map returns the base unchanged.
     */
    public final String buildUrl(String baseUrl, Map<String, String> queryParams) {
        // Construir parámetros de consulta
        StringBuilder queryStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            if (queryStringBuilder.length() > 0) {
                queryStringBuilder.append("&");
            }
            queryStringBuilder.append(entry.getKey()).append("=").append(entry.getValue() != null ? entry.getValue() : "");
        }
        String queryString = queryStringBuilder.toString();

        // Construir URL final
        if (queryString.isEmpty()) {
            return baseUrl;
        } else {
            if (baseUrl.contains("?")) {
                // A base that already ends in '&' gets no second separator.
                if (!baseUrl.endsWith("&")) {
                    queryString = "&" + queryString;
                }
                return String.format("%s%s", baseUrl, queryString);
            } else {
                return String.format("%s?%s", baseUrl, queryString);
            }
        }
    }

    public HttpResponse execute() throws IOException {
        HttpsURLConnection urlConnection = null;
        InputStream inputStream = null;
        String responseBody = null;

        try {
            String requestUrl = buildUrl(url, queryParams);
            String logMsg = "GET Request URL: " + requestUrl;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", logMsg, null);
            }
            // The cast needs an https URL; for any other scheme the connection is not an
            // HttpsURLConnection and ClassCastException is thrown.
            urlConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            urlConnection.setReadTimeout(10000 /* milliseconds */);
            urlConnection.setConnectTimeout(10000 /* milliseconds */);
            urlConnection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }

            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // HttpURLConnection's getInputStream() throws IOException for status 400 and up, so
            // execute() throws instead of returning an HttpResponse.
            inputStream = urlConnection.getInputStream();

            // Leer respuesta
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder stringBuilder = new StringBuilder();
                int len;
                while ((len = bufferedReader.read(buffer)) != -1) {
                    stringBuilder.append(buffer, 0, len);
                }
                responseBody = stringBuilder.toString();
            }

            return new HttpResponse(responseCode, responseBody);

        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
