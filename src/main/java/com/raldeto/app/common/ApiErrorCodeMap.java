/*
 * Turns a request URL and a server response or HTTP code into one of the app's numeric error
 * codes. The path after the base URL selects a per-endpoint prefix, first by exact lookup and then
 * by pattern for paths that carry ids. The prefix and the response code are added together and
 * resolved through ErrorCode. If no prefix is found, or the sum has no ErrorCode, the result is
 * the code of API_ERR_OTHER.
 */
package com.raldeto.app.common;

import android.net.Uri;

import java.util.HashMap;

public class ApiErrorCodeMap {

    // 请求类型与错误代码前缀
    // user/login: 100000
    // user/get_token: 200000
    // user/send_code_yp: 400000
    // user/verify_code_yp: 500000
    // user/register: 600000
    // user/regionlist: 700000
    // user/check_phone_available: 800000
    // user/reset_password: 900000
    // user/get_image_token: 1000000
    // group/create: 1100000
    // group/add: 1200000
    // group/join: 1300000
    // group/kick: 1400000
    // group/quit: 1500000
    // group/dismiss: 1600000
    // group/transfer: 1700000
    // group/rename: 1800000
    // group/set_bulletin: 1900000
    // group/get_bulletin: 2000000
    // group/set_portrait_uri: 2100000
    // group/set_display_name: 2200000
    // group/[groupId]: 2300000
    // group/[groupId]/members: 2400000
    // group/fav: 2500000
    // user/favgroups: 2600000
    // friendship/all: 2700000
    // user/blacklist: 2800000
    // user/add_to_blacklist: 2900000
    // user/remove_from_blacklist: 3000000
    // user/set_nickname: 3100000
    // user/set_portrait_uri: 3200000
    // friendship/agree: 3300000
    // friendship/[userId]/profile: 3400000
    // friendship/set_display_name: 3500000
    // friendship/invite: 3600000
    // friendship/delete: 3700000
    // misc/client_version: 3800000
    // user/change_password: 3900000
    // misc/demo_square: 4000000
    // user/find/[phoneNumber]/[regionCode]: 4100000
    // group/remove_manager: 4200000
    // group/set_manager: 4300000
    // group/mute_all: 4400000
    // group/set_certification: 4500000
    // user/set_privacy: 4600000
    // user/get_privacy: 4700000
    // misc/get_screen_capture: 4800000
    // misc/set_screen_capture: 4900000
    // misc/send_sc_msg: 5000000
    // group/copy_group: 5100000

    // 完全匹配请求路径与错误代码前缀的map，key不包含baseUrl
    private static final HashMap<String, Integer> FULL_PATH_PREFIX_MAP = new HashMap<String, Integer>() {
        {
            // Keys have no leading slash and no query string.
            put("user/login", 100000);
            put("user/get_token", 200000);
            put("user/send_code_yp", 400000);
            put("user/verify_code_yp", 500000);
            put("user/register", 600000);
            put("user/regionlist", 700000);
            put("user/check_phone_available", 800000);
            put("user/reset_password", 900000);
            put("user/get_image_token", 1000000);
            put("group/create", 1100000);
            put("group/add", 1200000);
            put("group/join", 1300000);
            put("group/kick", 1400000);
            put("group/quit", 1500000);
            put("group/dismiss", 1600000);
            put("group/transfer", 1700000);
            put("group/rename", 1800000);
            put("group/set_bulletin", 1900000);
            put("group/get_bulletin", 2000000);
            put("group/set_portrait_uri", 2100000);
            put("group/set_display_name", 2200000);
            put("group/fav", 2500000);
            put("user/favgroups", 2600000);
            put("friendship/all", 2700000);
            put("user/blacklist", 2800000);
            put("user/add_to_blacklist", 2900000);
            put("user/remove_from_blacklist", 3000000);
            put("user/set_nickname", 3100000);
            put("user/set_portrait_uri", 3200000);
            put("friendship/agree", 3300000);
            put("friendship/set_display_name", 3500000);
            put("friendship/invite", 3600000);
            put("friendship/delete", 3700000);
            put("misc/client_version", 3800000);
            put("user/change_password", 3900000);
            put("misc/demo_square", 4000000);
            put("group/remove_manager", 4200000);
            put("group/set_manager", 4300000);
            // Entry order does not matter, because this is a HashMap lookup by key.
            put("group/copy_group", 5100000);
            put("group/mute_all", 4400000);
            put("group/set_certification", 4500000);
            put("user/set_privacy", 4600000);
            put("user/get_privacy", 4700000);
            put("misc/get_screen_capture", 4800000);
            put("misc/set_screen_capture", 4900000);
            put("misc/send_sc_msg", 5000000);
        }
    };

    // 按正则匹配请求路径与错误代码前缀的map
    public static final HashMap<String, Integer> QUERY_PATH_REG_PREFIX_MAP = new HashMap<String, Integer>() {
        {
            // Patterns are matched against the path with a leading slash. Inside the brackets,
            // "=-_" is a range from '=' to '_', and '/' is not in the class, so each star covers
            // exactly one path segment. As a result, any path matches at most one of these five
            // patterns.
            put("/user/[a-zA-Z0-9+=-_]*", 300000);
            put("/group/[a-zA-Z0-9+=-_]*", 2300000);
            put("/group/[a-zA-Z0-9+=-_]*/members", 2400000);
            put("/friendship/[a-zA-Z0-9+=-_]*/profile", 3400000);
            put("/user/find/[a-zA-Z0-9+=-_]*/[a-zA-Z0-9+=-_]*", 4100000);
        }
    };


    /**
     * Example: "group/abc123/members" misses the exact map, matches the members pattern and gets
     * prefix 2400000. With a response code of 2, ErrorCode.fromCode(2400002) is looked up, and if
     * that yields UNKNOWN_ERROR the result becomes API_ERR_OTHER.
     */
    public static int getApiErrorCode(String absUrl, int responseOrHttpCode) {
        ErrorCode code = ErrorCode.API_ERR_OTHER;
        String baseUrl = Uri.parse("http://api.chat.example").getPath();
        // Only the URL's path is searched, so a scheme and host are skipped. Keeps everything after
        // baseUrl followed by "/". If that is absent, indexOf gives -1, +1 gives 0, and the whole
        // path is used.
        String path = Uri.parse(absUrl).getPath();
        String subUrl = path.substring(path.indexOf(baseUrl + "/") + 1);
        // An exact match wins, so "user/login" takes 100000 even though "/user/login" would also
        // match the single-segment user pattern.
        Integer errorCode = FULL_PATH_PREFIX_MAP.get(subUrl);
        if (errorCode == null) {
            errorCode = getPrefixFromQueryPath(subUrl);
        }
        // Without a prefix, the response code is ignored and the result stays API_ERR_OTHER.
        if (errorCode != null) {
            code = ErrorCode.fromCode(errorCode + responseOrHttpCode);
            if (code == ErrorCode.UNKNOWN_ERROR) {
                code = ErrorCode.API_ERR_OTHER;
            }
        }
        return code.getCode();
    }

    /**
     * Returns null when no pattern matches. The caller then keeps API_ERR_OTHER.
     */
    private static Integer getPrefixFromQueryPath(String subUrl) {
        Integer errorCode = null;
        // HashMap iteration order is unspecified, but since each path matches at most one pattern,
        // the first match is the only one.
        for (String reg : QUERY_PATH_REG_PREFIX_MAP.keySet()) {
            // matches() needs the whole string to fit. The slash is added because the patterns
            // start with one and subUrl does not.
            if (("/" + subUrl).matches(reg)) {
                errorCode = QUERY_PATH_REG_PREFIX_MAP.get(reg);
                break;
            }
        }
        return errorCode;
    }

}
