package app.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * time: 请求耗时拦截器
 */
public class RequestTimer implements Interceptor {

    /**
     * The request is passed on unchanged. peekBody gets 1,048,576 bytes (1024 * 1024) before the
     * response is returned.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();//请求发起的时间

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();//收到响应的时间
        response.peekBody(1024 * 1024);// 保留 1M 的数据在内存
        return response;
    }

}
