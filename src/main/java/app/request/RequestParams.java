package app.request;

import android.net.Uri;

import com.meizu.cloud.pushsdk.e.b.e_2;
import com.meizu.cloud.pushsdk.e.d.k_2;
import com.meizu.cloud.pushsdk.e.d.l_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.response.ErrorHandler;
import app.usage.ResponseWrapper;
import progress.ProgressListener;

/**
 * One request of the push SDK's HTTP helper, as HttpExecutor sends it and BridgeHelper.execute runs it.
 */
public final class RequestParams {
    /** 0 a simple request, 1 a download to directory/fileName, 2 an upload of requestBody. */
    public int requestType;
    /** 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PATCH. */
    public int method;
    public String url;
    public final HashMap<String, String> queryParameters = new HashMap<>();
    public final HashMap<String, String> headers = new HashMap<>();
    public String userAgent;
    /** What the answer is parsed into. */
    public e_2 responseType = e_2.STRING;
    /** The text body of POST, PUT, DELETE and PATCH. */
    public String body;
    /** The body of an upload. */
    public k_2 requestBody;
    public String directory;
    public String fileName;
    /** The client running this request, set by HttpExecutor. */
    public com.meizu.cloud.pushsdk.e.d.e_2 client;
    /** Told how much of an upload has been written. */
    public ProgressListener uploadProgressListener;

    /** The URL with the query parameters appended. */
    public String getUrl() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public Object getBody() {
        return body;
    }

    public k_2 getRequestBody() {
        return requestBody;
    }

    /** Reads the answer as text and parses it into responseType; a body that doesn't parse gives the error. */
    public ResponseWrapper parseResponse(l_2 response) {
        try {
            String text = readText(response.e);
            switch (responseType) {
                case JSON_OBJECT:
                    return new ResponseWrapper(new JSONObject(text));
                case JSON_ARRAY:
                    return new ResponseWrapper(new JSONArray(text));
                case PREFETCH:
                    return new ResponseWrapper("prefetch");
                default:
                    return new ResponseWrapper(text);
            }
        } catch (Exception e) {
            com.meizu.cloud.pushsdk.e.c.a_2 error = ErrorHandler.fromException(e);
            error.b("parseError");
            return new ResponseWrapper(error);
        }
    }

    private static String readText(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = in.read(chunk)) != -1) {
            out.write(chunk, 0, read);
        }
        return out.toString("UTF-8");
    }
}
