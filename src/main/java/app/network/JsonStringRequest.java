/*
 * Sends a Volley string request with an optional JSON body and hands the raw response bytes to the
 * listener as a UTF-8 string. The body is fixed at construction. Volley reads it back through
 * getBody and getBodyContentType when writing the request, and calls parseNetworkResponse when the
 * reply arrives.
 */
package app.network;

import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.HttpHeaderParser;

public class JsonStringRequest extends StringRequest {

    private String body;

    public JsonStringRequest(int method,
                             String url,
                             String body,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    /*
     * Empty body
     */
    public JsonStringRequest(int method,
                             String url,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // An empty string rather than null, so getBody returns a zero-length array instead of
        // throwing.
        this.body = "";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes as UTF-8 whatever charset the response headers name, while the cache entry
            // is still built from those headers.
            String returnValue = new String(response.data, "UTF-8");
            return Response.success(returnValue, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }


    @Override
    public byte[] getBody() {
        // Uses the platform default charset, which is UTF-8 on Android.
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
