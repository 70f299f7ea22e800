package com.welmebex.service.sdk.net.api

import com.welmebex.service.sdk.net.bean.ServiceBeans
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 增值服务 对外接口
 */
interface ValueAddServiceApi {

    /**
     * 服务校验接口
     */
    @POST("valueAdded/validateToken")
    fun serviceValidateToken(@Body body: Any): Observable<ServiceBeans.ValidateTokenResult>

}
