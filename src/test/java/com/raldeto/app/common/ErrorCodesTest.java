/*
 * Checks where Resource gets its message: from ErrorCode for a numeric code, or from the server's
 * text. Also checks how ApiErrorCodeMap turns a request path and a response code into an ErrorCode
 * code.
 */
package com.raldeto.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.raldeto.app.model.Resource;
import com.raldeto.app.model.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodesTest {

    @Test
    public void resourceFormsTakeTheirMessageFromErrorCodeOrTheServer() {
        Resource<String> success = Resource.success("data");
        assertEquals(Status.SUCCESS, success.status);
        // A success carries the fixed success text as its message.
        assertEquals("成功", success.message);
        assertEquals(Status.LOADING, Resource.loading(null).status);
        // error(int, T) takes its message from ErrorCode by code and keeps the data. error(String,
        // int) has the argument order reversed and keeps the server's text with no data.
        Resource<String> byCode = Resource.error(-8, "kept");
        assertEquals("红包已清理", byCode.message);
        assertEquals("kept", byCode.data);
        // A code that ErrorCode does not know gives the unknown-error text.
        assertEquals("未知错误", Resource.error(12345, null).message);
        Resource<String> byMessage = Resource.error("服务器说的", -3);
        assertEquals("服务器说的", byMessage.message);
        assertNull(byMessage.data);
        // equals leaves the code out
        assertEquals(Resource.error("x", 1), Resource.error("x", 2));
        assertNotEquals(Resource.error("x", 1), Resource.error("y", 1));
    }

    @Test
    public void apiErrorCodeCombinesThePathsPrefixWithTheCode() {
        assertEquals(ErrorCode.REGISTER_NICKNAME_TAKEN.getCode(), ApiErrorCodeMap.getApiErrorCode("/user/register", 1000));
        // A user path followed by an id, such as /user/u12, still maps to the user error, while
        // /group/g1/members is told apart from /group/g1.
        assertEquals(ErrorCode.USER_NOT_FOUND.getCode(), ApiErrorCodeMap.getApiErrorCode("/user/u12", 404));
        assertEquals(ErrorCode.GROUP_NOT_FOUND.getCode(), ApiErrorCodeMap.getApiErrorCode("/group/g1", 404));
        assertEquals(ErrorCode.GROUP_MEMBERS_NOT_FOUND.getCode(), ApiErrorCodeMap.getApiErrorCode("/group/g1/members", 404));
        // an absolute URL: the scheme and host are not part of the path
        assertEquals(ErrorCode.REGISTER_NICKNAME_TAKEN.getCode(), ApiErrorCodeMap.getApiErrorCode("http://api.chat.example/user/register", 1000));
        // a known path with a code it does not name, and an unknown path
        assertEquals(ErrorCode.API_ERR_OTHER.getCode(), ApiErrorCodeMap.getApiErrorCode("/user/register", 999));
        assertEquals(ErrorCode.API_ERR_OTHER.getCode(), ApiErrorCodeMap.getApiErrorCode("/wallet/getWallet", 404));
        // fromCode falls back to UNKNOWN_ERROR for a code it has no entry for.
        assertEquals(ErrorCode.UNKNOWN_ERROR, ErrorCode.fromCode(42));
    }
}
