/*
 * Rewrites the host of each outgoing request URL using a mapping fetched from a lookup service,
 * acting as a HurlStack URL rewriter. rewriteUrl calls the synchronized filter. Filter reuses the
 * cached replacement in usableHost when the request host equals usableOldHost; otherwise
 * getNewHost queries the endpoints in URL_LIST in order, starting at index. A lookup response is
 * Base64 text of DES-encrypted JSON whose "obj" object maps host suffixes to replacement hosts;
 * parseNewHost decodes it and parseNewUrl swaps the host into the URL. lastTime drives a fresh
 * lookup after 30 minutes and a retry of the whole endpoint list 15 minutes after every endpoint
 * failed.
 */
package com.android.volley.toolbox;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Key;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

/**
 * 根据域名查询接口的结果替换请求地址中的域名
 */
public class UrlFilter implements HurlStack.UrlRewriter {


    /**
     * Time of the last lookup attempt, or of construction; both the 30-minute refresh in filter
     * and the 15-minute retry in getNewHost measure from it.
     */
    private long lastTime;
    /**
     * Lookup endpoints tried in order by getNewHost; index points at the next one to try.
     */
    private static String[] URL_LIST = {"", "", ""};

    private static final String URL_DOMAIN_FIND = "/domain/find.gy";
    /**
     * Replacement host from the last HTTP 200 lookup; it can equal the original host when no key
     * matched, and that still counts as cached.
     */
    private String usableHost;
    // usableHost 替换的是哪个域名
    private String usableOldHost;
    /**
     * Position in URL_LIST; reaching URL_LIST.length means every endpoint failed, and lookups
     * pause until the 15-minute retry or the 30-minute refresh sets it back to 0.
     */
    private int index;

    /**
     * Because lastTime starts now, the 30-minute refresh cannot fire on the first request; that
     * request still does a lookup because usableHost is null.
     */
    public UrlFilter() {
        lastTime = System.currentTimeMillis();
    }

    @Override
    public String rewriteUrl(String originalUrl) {
        String newUrl = filter(originalUrl);

        if (LogUtils.DEBUG) {
            LogUtils.e("UrlFilter originalUrl=" + originalUrl);
            LogUtils.e("UrlFilter newUrl=" + newUrl);
        }
        return newUrl;
    }

    /**
     * The next filtered request runs a lookup from the first endpoint because usableHost is
     * cleared; usableOldHost and lastTime keep their values.
     */
    public synchronized void reset() {
        usableHost = null;
        index = 0;
    }

    /**
     * Returns the replacement host for the request's host, or null when nothing matches or
     * decoding, decryption or JSON parsing throws, since every exception is caught here; a
     * non-empty match is also stored in usableHost.
     */
    private String parseNewHost(String response, String originalUrl) {
        String newHost = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                byte[] decryptBASE64 = DesCoder.decryptBASE64(response);
                // 解密数据
                byte[] decrypt = DesCoder.decrypt(decryptBASE64, "");
                String onResponse = new String(decrypt);
                if (LogUtils.DEBUG) {
                    LogUtils.e("UrlFilter  onResponse=" + onResponse);
                }
                JSONObject jsonObj = new JSONObject(onResponse);
                // Only a JSON object under "obj" is used; a missing key or any other type leaves
                // newHost null.
                Object obj = jsonObj.opt("obj");
                if (obj != null && obj instanceof JSONObject) {
                    JSONObject jsonObjs = (JSONObject) obj;
                    Iterator<String> keys = jsonObjs.keys();
                    final String oldHost = parseOldHost(originalUrl);
                    while (keys.hasNext()) {
                        String key = keys.next().trim();
                        // Keys are trimmed host suffixes, and the first key the iterator yields
                        // that ends the host wins. For example, host api.a.com with the entry
                        // a.com -> b.net gives api.b.net.
                        if (oldHost.contains(key) && oldHost.endsWith(key)) {
                            String value = jsonObjs.optString(key).trim();
                            // String.replace swaps every occurrence of the key in the host, not
                            // only the trailing one.
                            newHost = oldHost.replace(key, value);

                            if (!TextUtils.isEmpty(newHost)) {
                                usableHost = newHost;
                            }
                            if (LogUtils.DEBUG) {
                                LogUtils.e("UrlFilter newHost=" + newHost);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(LogUtils.DEBUG){
            LogUtils.e("UrlFilter  parse Exception =" + e.toString());
            }
        }
        return newHost;
    }

    /**
     * A null or empty newHost returns originalUrl unchanged.
     */
    private String parseNewUrl(String newHost, String originalUrl) {
        String newUrl;
        if (!TextUtils.isEmpty(newHost)) {
            final String oldHost = parseOldHost(originalUrl);
            // Pattern.quote stops dots in the host from acting as regex wildcards, and
            // quoteReplacement keeps any $ or \ in the new host literal; only the first occurrence
            // is replaced.
            newUrl = originalUrl.replaceFirst(Pattern.quote(oldHost), Matcher.quoteReplacement(newHost));
        } else {
            newUrl = originalUrl;
        }
        return newUrl;
    }

    /**
     * Walks URL_LIST from index and recurses to the next endpoint whenever get returns null, until
     * one answers with HTTP 200 or the list runs out. Any 200 response caches a host, either the
     * mapped one or the request's own host, so later requests for that host skip lookups until the
     * 30-minute refresh.
     */
    private String getNewHost(String originalUrl) {
        //获取新域名限定时间
        final long limitDomainTime = 900000; //15min
        String newHost = null;
        if (index < URL_LIST.length) {
            // Updated on each attempt, so the 15-minute wait below counts from the last endpoint
            // tried.
            lastTime = System.currentTimeMillis();
            String findDomainUrl = URL_LIST[index];
            if (LogUtils.DEBUG) {
                LogUtils.e("UrlFilter findDomain Url=" + findDomainUrl);
            }
            String response = get(findDomainUrl);
            if (response != null) {
                // Recorded before parsing, so the cache check in filter compares against the
                // request host even when parsing finds nothing.
                usableOldHost = parseOldHost(originalUrl);
                final String host = parseNewHost(response, originalUrl);
                if (TextUtils.isEmpty(host)) {
                    if (LogUtils.DEBUG) {
                        LogUtils.e("UrlFilter request  200 OK.,Domain name match not found use default");
                    }
                    // Caching the unchanged host stops repeated lookups for a host the mapping
                    // does not cover.
                    newHost = parseOldHost(originalUrl);
                    usableHost = newHost;
                } else {
                    newHost = host;
                    usableHost = newHost;
                }
            } else {
                if (LogUtils.DEBUG) {
                    LogUtils.e("UrlFilter request isn't 200 =" + index);
                }
                // Recursion depth is bounded by URL_LIST.length, because index grows by one per
                // failed endpoint.
                index++;
                newHost = getNewHost(originalUrl);
            }
        } else {
            final long currentTime = System.currentTimeMillis();
            // Resetting index only prepares the next call; this call still returns null, so the
            // URL stays unchanged. Example: the last attempt is at t. A request at t+10 min leaves
            // index at the end. A request at t+16 min resets it, and the request after that
            // retries from the first endpoint.
            if (currentTime - lastTime >= limitDomainTime) {
                index = 0;
            }
            if (LogUtils.DEBUG) {
                LogUtils.e("UrlFilter all request failed., use default Domain=" + index);
            }
        }
        return newHost;
    }

    /**
     * Synchronized with reset so that index, lastTime and the cached hosts change together.
     * Lookups run inside the lock, so concurrent requests wait for them; each endpoint's connect
     * and read waits are capped at DEFAULT_TIMEOUT_MS.
     */
    private synchronized String filter(String originalUrl) {
        final long currentTime = System.currentTimeMillis();
        final long limitFirstRequestTime = 1800000; //30min
        String newUrl;
        // Once 30 minutes have passed since lastTime, the cache is ignored and the endpoint list
        // restarts from 0, even if a cached host exists.
        if (currentTime - lastTime >= limitFirstRequestTime) {//超过30分钟
            if (LogUtils.DEBUG) {
                LogUtils.e("UrlFilter request 30min=");
            }
            index = 0;
            String newHost = getNewHost(originalUrl);
            newUrl = parseNewUrl(newHost, originalUrl);
        } else {
            // The cached host is reused only for requests to the same original host; a request to
            // any other host triggers a lookup that replaces the cache.
            if (!TextUtils.isEmpty(usableHost) && TextUtils.equals(parseOldHost(originalUrl), usableOldHost)) {
                if (LogUtils.DEBUG) {
                    LogUtils.e("UrlFilter usableHost=" + usableHost);
                }
                newUrl = originalUrl.replaceFirst(Pattern.quote(usableOldHost), Matcher.quoteReplacement(usableHost));
            } else {
                String newHost = getNewHost(originalUrl);
                newUrl = parseNewUrl(newHost, originalUrl);
            }
        }
        return newUrl;
    }

    private String parseOldHost(String url) {
        Uri uri = Uri.parse(url);
        String oldHost = uri.getHost();
        if (LogUtils.DEBUG) {
            LogUtils.e("UrlFilter oldHost=" + oldHost);
        }
        return oldHost;
    }

    /**
     * Appends each map entry as an encoded query parameter; a null URL or a null map returns the
     * URL as given.
     */
    private String getUrl(String requestUrl, Map<String, String> params) {
        if (requestUrl != null && params != null) {
            final Uri uri = Uri.parse(requestUrl);
            Uri.Builder builder = uri.buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            requestUrl = builder.toString();
        }
        return requestUrl;
    }

    /**
     * Returns the body of a GET request, or null on a non-200 status or any exception; getNewHost
     * treats null as a failed endpoint.
     */
    private String get(String requestUrl) {
        HttpURLConnection conn = null;
        try {
            final Random random = new Random();
            Map<String, String> param = new HashMap<String, String>();
            // The random values fall in 0..9999 for pid, 0..19999 for productid and 0..29999 for
            // userid.
            param.put("pid", random.nextInt(10000) + "");
            param.put("productid", random.nextInt(20000) + "");
            param.put("userid", random.nextInt(30000) + "");
            final String fromChannel = BaseTools.getMeta("");
            param.put("fromchannel", fromChannel);
            String url = getUrl(requestUrl, param);
            if (LogUtils.DEBUG) {
                LogUtils.e("UrlFilter  getUrl =" + url);
            }

            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            conn = (HttpURLConnection) realUrl
                    .openConnection();

            conn.setConnectTimeout(DEFAULT_TIMEOUT_MS);
            conn.setReadTimeout(DEFAULT_TIMEOUT_MS);

            conn.setRequestMethod("GET");

            // 设置通用的请求属性
            conn.addRequestProperty("Content-Type",
                    "application/json; charset=utf-8");

            int responseCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                StringBuffer result = new StringBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    // Every line gets a trailing newline, so a non-empty body always ends with
                    // one.
                    result.append(line).append("\n");
                }
                in.close();
                return result.toString();
            } else {
                if (LogUtils.DEBUG) {
                    LogUtils.e("UrlFilter  responseCode =" + responseCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (LogUtils.DEBUG) {
                LogUtils.e("UrlFilter  post Exception=" + e.toString());
            }
        } finally {
            if (conn != null) {
                // Runs on every path, including the return of the body inside the try block.
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Serializes three random UUIDs and the channel value to JSON, DES-encrypts it, Base64-encodes
     * it and POSTs the text. Returns the body on HTTP 200, otherwise null.
     */
    private String post(String requestUrl) {
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("pid", UUID.randomUUID().toString());
            param.put("productid", UUID.randomUUID().toString());
            param.put("userid", UUID.randomUUID().toString());
            final String fromChannel = BaseTools.getMeta("");
            param.put("fromchannel", fromChannel);
            String jsonList = new Gson().toJson(param);
            byte[] encrypt = DesCoder.encrypt(jsonList.getBytes("utf-8"), "");
            String requestBody = DesCoder.encryptBASE64(encrypt);
            if (LogUtils.DEBUG) {
                LogUtils.e("UrlFilter requestBody=" + requestBody);
            }

            URL url = new URL(requestUrl);
            // 打开和URL之间的连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(DEFAULT_TIMEOUT_MS);
            conn.setReadTimeout(DEFAULT_TIMEOUT_MS);
            // 设置 请求参数可以包含文本或字节
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");

            // 设置通用的请求属性
            conn.addRequestProperty("Content-Type",
                    "application/json; charset=utf-8");

            // 获取URLConnection对象对应的输出流
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // 发送请求参数
            out.write(requestBody.getBytes("utf-8"));
            // 关闭流
            out.close();

            int responseCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                StringBuffer result = new StringBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    result.append(line).append("\n");
                }
                in.close();
                return result.toString();
            } else {
                if (LogUtils.DEBUG) {
                    LogUtils.e("UrlFilter  responseCode =" + responseCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (LogUtils.DEBUG) {

                LogUtils.e("UrlFilter  post Exception=" + e.toString());
            }
        }
        return null;
    }


    /**
     * Used for both the connect and the read timeout of each lookup request.
     */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    /**
     * Base64 and DES helpers; keys are passed as Base64 strings and decoded before use.
     */
    public static class DesCoder {
        /**
         * ALGORITHM 算法
         */
        public static final String ALGORITHM = "DES";

        /**
         * BASE64解码
         */
        public static byte[] decryptBASE64(String key) throws Exception {
            return Base64.decode(key, Base64.DEFAULT);
        }

        /**
         * BASE64编码
         */
        public static String encryptBASE64(byte[] key) throws Exception {
            // Base64.DEFAULT inserts line breaks into long output.
            return new String(Base64.encode(key, Base64.DEFAULT));
        }

        /**
         * 生成密钥
         */
        private static Key toKey(byte[] key) throws Exception {

            // DESKeySpec uses the first 8 key bytes and throws if fewer are supplied.
            DESKeySpec dks = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            SecretKey secretKey = keyFactory.generateSecret(dks);

            return secretKey;
        }

        /**
         * DES解密
         */
        public static byte[] decrypt(byte[] data, String key) throws Exception {

            Key k = toKey(decryptBASE64(key));

            // The bare algorithm name leaves mode and padding to the provider default, so encrypt
            // and decrypt have to run on matching providers.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, k);

            return cipher.doFinal(data);
        }

        public static byte[] encrypt(byte[] data, String key) throws Exception {

            Key k = toKey(decryptBASE64(key));

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, k);

            return cipher.doFinal(data);
        }

    }

}
