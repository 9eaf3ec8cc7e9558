/*
 * Re-sends a request whose response is not successful, up to maxRetries extra times, and returns
 * the last response.
 */
package app.network;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * time: 自定义错误次数拦截器
 */
public class RetryInterceptor implements Interceptor {

    /** Retries for each request; the factory passes 1. */
    public int maxRetries;

    public RetryInterceptor(int maxRetry) {
        maxRetries = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryCount = 0;
        LogUtils.d("api222 重试：" + request.url());

        System.out.println("retryNum=" + retryCount);
        Response response = chain.proceed(request);
        //- 自动重试
while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;
            System.out.println("retryNum=" + retryCount);
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }

}
