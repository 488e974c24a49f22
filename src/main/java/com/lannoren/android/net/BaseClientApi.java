/*
 * Base for API clients that builds one Volley request queue per instance, optionally trusting only
 * a CA certificate read from the app's assets, and submits requests through that queue. Before
 * queueing, submitRequest adds headers from the application's RestHeaderConfig to GsonRequest
 * objects and logs their headers and body. obtainDefaultRequest builds such requests against the
 * configured base URL, and the parser helpers turn maps, lists or objects into JSON bodies for
 * them. Static helpers clear, delete or copy the on-disk "volley" cache directory, and
 * getSslSocketFactory turns a certificate stream into an SSL socket factory.
 */
package com.lannoren.android.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.RestHeaderConfig;
import com.lannoren.android.repository.file.FileUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.utilities.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class BaseClientApi {

    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private SSLSocketFactory sslSocketFactory = null;
    private RequestQueue mRequestQueue;
    /**
     * Read from NDBApplication when the instance is created, so the application must be set up
     * before any client is constructed; field initializers run before the constructor body, which
     * uses this.
     */
    private Context context = NDBApplication.getApplication();

    /**
     * isSSLRequired is called here, during base construction, so a subclass override runs before
     * that subclass's own fields are initialized and must not depend on them.
     */
    protected BaseClientApi() {
        // 如果支持SSL网络传输，需要在assets目录中提供ca证书文件
        if (isSSLRequired()) {
            // The field starts as null for every new instance, so this check always passes and the
            // certificate is read from assets on each construction.
            if (sslSocketFactory == null) {
                try {
                    InputStream is = context.getAssets().open("ca.crt"); // 证书文件位于assets的根目录
                    // If the asset is missing or cannot be parsed, the exception is only printed
                    // and the factory stays null; the queue below is still built with that value.
                    sslSocketFactory = getSslSocketFactory(is);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The URL rewriter is null; the given SSL factory is used for the HTTPS connections
            // this queue opens.
            HttpStack stack = new HurlStack(null, sslSocketFactory);
            // Volley.newRequestQueue starts the queue before returning, so each client instance
            // owns its own running queue.
            mRequestQueue = Volley.newRequestQueue(context, stack);
        } else {
            // 不支持SSL网络传输
            mRequestQueue = Volley.newRequestQueue(context);
        }
    }

    /**
     * 清理 APP 的网络缓存
     * 
     * @param context
     */
    public static final void clearCache(final Context context) {
        // The same "volley" subdirectory of the cache dir that Volley.newRequestQueue uses by
        // default, so this targets the cache of the queues built in the constructor.
        File cacheDir = new File(context.getCacheDir(), "volley");
        DiskBasedCache d = new DiskBasedCache(cacheDir);
        // BasicNetwork gets a null stack because only the cache side of this queue is used:
        // ClearCacheRequest is served by the cache dispatcher that start() launches, and the cache
        // is emptied asynchronously.
        RequestQueue mRequestQueue = new RequestQueue(d, new BasicNetwork(null));
        mRequestQueue.start();
        mRequestQueue.add(new ClearCacheRequest(d, null));
    }

    /**
     * 删除 APP 的网络缓存
     * 
     * @param context
     */
    public static final void deleteCache(final Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        // Works on the directory path directly, with no RequestQueue involved, unlike clearCache.
        FileUtil.deleteFileDir(cacheDir.getAbsolutePath(), true);
    }

    /**
     * 导出网络缓存到log目录
     * 
     * @param context
     */
    public static final void copyNetDiskCacheToLogFolder(final Context context) {
        try {
            File cacheDir = new File(context.getCacheDir(), "volley");
            // Copies into the folder that FileUtil.getLogPath names; an IOException from the copy
            // is printed and swallowed, so callers get no signal of failure.
            FileUtil.copyFolder(cacheDir, new File(FileUtil.getLogPath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Context getApplicationContext() {
        //程序入口处初始化NDBApplication，保证Application类不为空
        return NDBApplication.getApplication();
    }

    /**
     * 子类需要支持SSL传输，必须在assets目录提供ca证书文件，并复写该方法，否则底层的请求将不能正常进行。
     * 
     * @return 默认会返回FALSE
     */
    protected boolean isSSLRequired() {
        // Returning true makes the constructor read ca.crt from the root of assets; the value is
        // read only once, at construction.
        return false;
    }

    /**
     * Headers and logging apply only to objects whose class is exactly GsonRequest, so subclasses
     * of GsonRequest are queued without these headers.
     */
    public void submitRequest(Request<?> request) {
        try {
            // 如果是GsonRequest请求，暂时在此预处理HTTP Header的相关配置信息
            if (request.getClass() == GsonRequest.class) {
                GsonRequest<?> gsonRequest = (GsonRequest<?>) request;
                // The header values are read from the application config on every submission, so a
                // changed token is used by the next request.
                RestHeaderConfig restHeaderConfig = NDBApplication.getApplication().getApplicationConfig()
                        .getRestHeaderConfig();

                // 暂时在此处添加 登陆用户的唯一标识符
                if (TextUtil.isValidate(restHeaderConfig.getAccessTokenHeader())) {
                    gsonRequest.addHeader("Login-Token",
                            restHeaderConfig.getAccessTokenHeader());
                }

                // 暂时在此处添加 终端类型
                gsonRequest.addHeader("Device-Type", restHeaderConfig.getDeviceTypeHeader()
                        .name());

                // 暂时在此处添加 终端POS机标识
                gsonRequest.addHeader("POSID", restHeaderConfig.getPosIdHeader());

                // 暂时在此处添加 门店标识
                gsonRequest.addHeader("STOREID", restHeaderConfig.getStoreIdHeader());

                gsonRequest.addHeader("Data-From", restHeaderConfig.getDataFromHeaderForSalesOrder());
            }

            // Runs after the headers are added so the logged map includes them; an
            // AuthFailureError from reading headers is printed and the request is still queued.
            exportRequestDebugLog(request);
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        // Reached even when header setup or logging threw, since the catch above does not return.
        mRequestQueue.add(request);
    }

    private void exportRequestDebugLog(Request<?> request) throws AuthFailureError {
        if (request.getClass() == GsonRequest.class) {
            // Calling getHeaders also puts Content-Type into the request's header map, so the log
            // shows it too.
            Map<String, String> map = request.getHeaders();
            Trace.v("Http Headers: " + map);
            // 保持HTTP请求参数日志的导出
            GsonRequest<?> r = (GsonRequest<?>) request;
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("Post Url [").append(r.getServerApiName()).append("] with body:");
            String requestBody = r.getRequestBody();
            // Backslashes are stripped from the logged copy only, e.g. {\"a\":1} is logged as
            // {"a":1}; the request body itself is unchanged.
            if(requestBody!=null) requestBody = requestBody.replace("\\", "");
            logBuilder.append(requestBody);
            Trace.d(logBuilder.toString());
        }
    }

    /**
     * A null map is written as the text null rather than an empty body; the list and object
     * variants behave the same way.
     */
    public String parserRequestBodyFromMap(Map<String, Object> mParams) {
        String params = gson.toJson(mParams);
        return params;
    }

    public final String parserRequestBodyFromObject(Serializable object) {
        return gson.toJson(object);
    }

    public String parserRequestBodyFromList(List<? extends Object> mParams) {
        String params = gson.toJson(mParams);
        return params;
    }

    /**
     * Builds a POST request against the configured base URL with an already serialized JSON body;
     * the caller still sets a callback and passes it to submitRequest for headers and queueing.
     */
    public <K> GsonRequest<K> obtainDefaultRequest(String serverApiName, String postParams, Class<K> class1) {
        final GsonRequest<K> req = new GsonRequest<K>(
        // 接口基准地址
                NDBApplication.getApplication().getApplicationConfig().getBasicWccServerUrl(), // 服务器接口名称
                serverApiName, // 接口请求的参数
                postParams, // 将执行后的结果转化成的实体类对象
                class1);

        // The version string is sent as the serverVersion form field by GsonRequest.getParams.
        req.setServerVersion(Utils.getCurrentVersion(getApplicationContext()));
        return req;
    }

    /**
     * Same as the String overload, except that GsonRequest serializes the map with its own Gson,
     * which also has HTML escaping disabled.
     */
    public <K> GsonRequest<K> obtainDefaultRequest(String serverApiName, Map<String, Object> params, Class<K> class1) {
        GsonRequest<K> req = new GsonRequest<K>(
        // 接口基准地址
                NDBApplication.getApplication().getApplicationConfig().getBasicWccServerUrl(), // 服务器接口名称
                serverApiName, // 接口请求的参数
                params, // 将执行后的结果转化成的实体类对象
                class1);
        req.setServerVersion(Utils.getCurrentVersion(getApplicationContext()));
        return req;
    }

    /**
     * Reads one X.509 certificate from the stream, trusts only that CA and returns a TLSv1 socket
     * factory built on it. As a side effect it installs an SSLv3-disabled wrapper of that factory
     * as the process-wide default for HttpsURLConnection, while the factory returned to the caller
     * is the unwrapped one.
     */
    public static SSLSocketFactory getSslSocketFactory(InputStream is) throws Exception {
        // 使用自定义的CA crt证书.
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // 加载证书
        Certificate ca;
        InputStream caInput = new BufferedInputStream(is);
        try {

            // generateCertificate reads one certificate, so any further certificates in the file
            // are ignored; closing the buffered stream in finally also closes the caller's stream.
            ca = cf.generateCertificate(caInput);

        } finally {
            caInput.close();
        }

        // 将证书文件放入keyStore里
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // A KeyStore must be loaded before entries can be set; loading from null creates an empty
        // store, so the CA below is its only entry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // 获取TrustManager
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // Trust managers from this factory accept only chains that lead to the single CA in the
        // keystore.
        tmf.init(keyStore);

        // 返回一个新的TrustManager，由原TrustManager校验证书（含有效期）.
        TrustManager[] wrappedTrustManagers = BaseClientApi.wrapTrustManagers(tmf);

        // 使用TLSv1协议
        SSLContext context = SSLContext.getInstance("TLSv1");

        // 初始化SSLContext
        context.init(null, wrappedTrustManagers, null);

        // 创建一个禁用了SSLv3的工厂
        NoSSLv3SocketFactory noSSLv3Factory = new NoSSLv3SocketFactory(context.getSocketFactory());

        // 并将其设置为默认
        HttpsURLConnection.setDefaultSSLSocketFactory(noSSLv3Factory);
        return context.getSocketFactory();

    }

    /**
     * 包装原TrustManager，证书校验（含有效期）都交给原TrustManager.
     */
    private static TrustManager[] wrapTrustManagers(TrustManagerFactory tmf) {

        // Only the first trust manager is kept, cast to X509TrustManager; a ClassCastException
        // from this cast would propagate out of getSslSocketFactory.
        TrustManager[] trustManagers = tmf.getTrustManagers();
        final X509TrustManager origTrustmanager = (X509TrustManager) trustManagers[0];

        // Every method delegates unchanged, so the wrapper accepts and rejects exactly what the
        // original does, including validity-period checks.
        TrustManager[] wrappedTrustManagers = new TrustManager[] { new X509TrustManager() {

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return origTrustmanager.getAcceptedIssuers();
            }

            @Override
            public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                origTrustmanager.checkClientTrusted(certs, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                origTrustmanager.checkServerTrusted(certs, authType);
            }
        } };
        return wrappedTrustManagers;
    }

    protected String getBasicGatewayUrl() {
        // The same base URL that obtainDefaultRequest passes to GsonRequest, read from the config
        // on each call.
        return NDBApplication.getApplication().getApplicationConfig().getBasicWccServerUrl();
    }

    protected String getRebateGatewayUrl() {
        return String.format("http://%s/wccserver/server/callServer/api/app/statistics/rebate?storeId=6",
                "192.168.10.83:8080");
    }
}
