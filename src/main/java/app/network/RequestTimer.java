package app.network;

import java.io.IOException;

import le.b0_2;
import le.d0_2;
import le.w_2;

/**
 * time: 请求耗时拦截器
 */
public class RequestTimer implements w_2 {

    /**
     * The request is passed on unchanged. a0 gets 1,048,576 bytes (1024 * 1024) before the
     * response is returned.
     */
    @Override
    public d0_2 intercept(a_2 chain) throws IOException {
        b0_2 request = chain.a0();

        long t1 = System.nanoTime();//请求发起的时间

        d0_2 response = chain.a(request);

        long t2 = System.nanoTime();//收到响应的时间
        response.a0(1024 * 1024);// 保留 1M 的数据在内存
        return response;
    }

}
