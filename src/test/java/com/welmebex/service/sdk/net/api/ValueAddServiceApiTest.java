/*
 * Checks that a business-order token issued by WalletRepository is accepted when it goes back
 * through the app's Retrofit and RxJava stack. The test server from AppTestSupport first gets a
 * wallet for me(), then the repository requests an ACCESS_SAFETY order, and its token goes to
 * ValueAddServiceApi.serviceValidateToken. The result must be valid, carry me() and the business
 * type, and a made-up token must be rejected.
 */
package com.welmebex.service.sdk.net.api;

import static com.raldeto.app.AppTestSupport.await;
import static com.raldeto.app.AppTestSupport.me;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeto.app.AppTestSupport;
import com.welmebex.service.sdk.net.bean.ServiceBeans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.net.RetrofitManager;
import app.net.WalletRepository;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ValueAddServiceApiTest {

    @Test
    public void tokenIsValidatedThroughRetrofitAndRxJava() throws Exception {
        AppServer server = AppTestSupport.server();
        AppTestSupport.walletWith(server, me(), 0);
        // await blocks until the repository's call finishes; the token is read from the data of
        // its response.
        String token = await(new WalletRepository(AppTestSupport.context()).getBusinessOrder(me(), "ACCESS_SAFETY")).data.getToken();
        ValueAddServiceApi api = RetrofitManager.getInstance(AppTestSupport.context()).getRetrofit().create(ValueAddServiceApi.class);

        // The token is sent as a one-entry map under "token", and blockingFirst waits for the
        // first result.
        ServiceBeans.ValidateTokenResult valid = api.serviceValidateToken(Collections.singletonMap("token", token)).blockingFirst();
        assertTrue(valid.valid);
        assertEquals(me(), valid.userId);
        assertEquals("ACCESS_SAFETY", valid.businessType);
        // blockingFirst would throw on an error, so this expects the made-up token to come back as
        // a normal response with valid set to false.
        assertFalse(api.serviceValidateToken(Collections.singletonMap("token", "forged")).blockingFirst().valid);
    }
}
