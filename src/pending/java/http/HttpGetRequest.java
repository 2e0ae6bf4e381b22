/*
 * Sends one HTTPS GET request. The params are appended as a query string and headers are collected
 * through chained addHeader calls. execute connects with 10-second timeouts and reads the body as
 * UTF-8, taking the error stream for status 400 and above, then returns the code and body as an
 * HttpResponse. The stream and connection are closed in finally even when an exception escapes.
 * Because of the cast, the URL must use https; an http URL makes openConnection return a type that
 * fails the cast.
 */
package http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.AppLogger;

public class HttpGetRequest {
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;


    public HttpGetRequest ( String url, Map<String, String> params ) {
        this.url = url;
        // Kept by reference and read only when execute runs, so later changes to the map are
        // included.
        this.params = params;
        this.headers = new HashMap<String, String>();
    }

    /**
     * Joins key=value pairs with & in the map's iteration order, writing a null value as empty.
     * For example, {a=1, b=null} gives "a=1&b=", and an empty map gives "".
     */
    private String buildQuery ( Map<String, String> params ) {
        StringBuilder stringBuilder = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        if (!iterator.hasNext())
            return "";

        Map.Entry<String, String> entry = iterator.next();
        stringBuilder.append(entry.getKey() + "=" + (entry.getValue() != null ? entry.getValue() : ""));

        while (iterator.hasNext()) {
            entry = iterator.next();
            stringBuilder.append("&" + entry.getKey() + "=" + (entry.getValue() != null ? entry.getValue() : ""));
        }

        return stringBuilder.toString();
    }


    private String appendQuery ( String url, Map<String, String> params ) {
        String query = buildQuery(params);

        if (query.isEmpty())
            return url;

        String endingStr = "";

        if (url.contains("?")) {
            if (url.endsWith("&"))
                endingStr = query;
            else
                endingStr = "&" + query;
        } else {
            endingStr = "?" + query;
        }

        return url + endingStr;
    }

    private String readStream ( InputStream input ) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder output = new StringBuilder();

        // Reads up to 8192 chars at a time until the reader returns -1 at end of stream.
        for (int read = reader.read(buffer); read != -1; read = reader.read(buffer))
            output.append(buffer, 0, read);

        return output.toString();
    }

    public HttpResponse execute () throws IOException {
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        String inputContent = null;
        int responseCode;

        try {
            String localUrl = this.appendQuery(url, this.params);

            AppLogger.getInstance().i("GET Request URL: " + localUrl);

            URL httpsURL = new URL(localUrl);
            httpsURLConnection = (HttpsURLConnection) httpsURL.openConnection();

            Map.Entry<String, String> entry;

            httpsURLConnection.setReadTimeout ( 10000 /* milliseconds */ );
            httpsURLConnection.setConnectTimeout ( 10000 /* milliseconds */ );
            httpsURLConnection.setRequestMethod ( "GET" );

            for (Iterator<Map.Entry<String, String>> it = headers.entrySet( ).iterator(); it.hasNext(); ) {
                entry = it.next( );

                httpsURLConnection.addRequestProperty ( entry.getKey ( ), entry.getValue ( ) );
            }

            httpsURLConnection.connect ( );

            // getResponseCode throws on connection failure, so the finally block runs and no
            // response object is built.
            responseCode = httpsURLConnection.getResponseCode ( );

            // The error stream can be null, in which case the body stays null in the response.
            inputStream = responseCode >= 400 ? httpsURLConnection.getErrorStream ( ) : httpsURLConnection.getInputStream ( );
            if(null != inputStream){
                inputContent = readStream ( inputStream );
            }

        } finally {
            if (null != inputStream) {
                inputStream.close ( );
            }
            if (null != httpsURLConnection) {
                httpsURLConnection.disconnect ( );
            }
        }

        // responseCode is always assigned here, because any failure before it throws out of the
        // method.
        return new HttpResponse ( responseCode, inputContent );
    }


    /**
     * Returns this for chaining. Headers must be added before execute, and reusing a name replaces
     * the earlier value.
     */
    public HttpGetRequest addHeader ( String name, String value ){
        headers.put ( name, value );
        return this;
    }

}
