/*
 * Turns the upload server's JSON reply into a response whose mResult is a single image URL. A
 * negative code passes through with the server's msg. Otherwise the URL is taken from
 * body.imageUrlList[0], or else from body.imageUrl. Empty input, or a body with neither key, gives
 * -90002. Any parse failure gives -90001, and both of these failure cases carry errorMessage.
 */
package image;

import android.text.TextUtils;

import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.modules.net.ResponseParser;

import app.share.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageUrlParser extends ResponseParser<String> {
    public final String errorMessage;

    public ImageUrlParser(String errorMessage) {
        super();
        this.errorMessage = errorMessage;
    }

    @Override
    public final QuanotoResponse<String> parse(String jsonString) throws Exception {
        QuanotoResponse<String> response = new QuanotoResponse<>();
        if (TextUtils.isEmpty(jsonString)) {
            response.mCode = -90002;
            response.mMsg = errorMessage;
            return response;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int code = jsonObject.getInt("code");

            // Only negative codes count as failure; zero and positive codes go on to read the
            // body.
            if (code < 0) {
                response.mCode = code;
                response.mMsg = jsonObject.getString("msg");
                return response;
            }
            // A missing body leaves data null; the NullPointerException on the next line is caught
            // as -90001.
            JSONObject data = jsonObject.optJSONObject("body");
            if (data.has("imageUrlList")) {
                JSONArray imageUrlList = data.optJSONArray("imageUrlList");
                response.mCode = 0;
                // Only the first entry is used; an empty list throws and ends as -90001.
                response.mResult = imageUrlList.get(0).toString();
            } else if (data.has("imageUrl")) {
                String imageUrl = data.optString("imageUrl");
                response.mCode = 0;
                response.mResult = imageUrl;
            } else {
                response.mCode = -90002;
                response.mMsg = errorMessage;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            response.mCode = -90001;
            response.mMsg = errorMessage;
        }
        return response;
    }
}
