package app.network;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import le.b0_2;
import le.d0_2;
import le.w_2;

/**
 * time: 自定义错误次数拦截器
 */
public class RetryInterceptor implements w_2 {

    public int maxRetries;
    /**
     * Never reset, so maxRetries bounds retries over this instance's whole lifetime, not per
     * request. The factory passes 1.
     */
    private int retryCount = 0;

    public RetryInterceptor(int maxRetry) {
        maxRetries = maxRetry;
    }

    @Override
    public d0_2 intercept(a_2 chain) throws IOException {
        b0_2 request = chain.a0();
        LogUtils.d("api222 重试：" + request.k());

        System.out.println("retryNum=" + retryCount);
        d0_2 response = chain.a(request);
        //- 自动重试
        while (!response.T() && retryCount < maxRetries) {
            retryCount++;
            System.out.println("retryNum=" + retryCount);
            response = chain.a(request);
        }
        return response;
    }

}
