/*
 * Turns a parameter map into a JSON request body with a UTF-8 content type, using a new Gson on
 * every call.
 */
package app.net;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON request bodies from parameter maps.
 */
public class RequestBodyFactory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody create(HashMap<String, Object> map) {
        return RequestBody.create(JSON, new Gson().toJson(map));
    }
}
