/*
 * Fetches text over HTTP with HttpURLConnection, from two fixed ad endpoints (a main one and a
 * backup) or from any given URL. Each fetch uses 5-second connect and read timeouts, reads the
 * body line by line only on HTTP 200, and returns an empty string for any other status.
 * isSuccessResponse then checks a JSON body for an RC or rc field equal to 1. All calls block, so
 * they belong off the main thread.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从网络获取广告列表
 */
public class NewsAdFetcher {
    private static final String logTag = NewsAdFetcher.class.getSimpleName();

    // 获取新闻广告
    public static String fetchNewsAd() throws IOException {
        // Main ad endpoint; fetchBackupNewsAd reads its alternative the same way.
        String AD_URL = "http://ads.example/doc/static/news_adv.html";
        String RC_STR = "";
        return postRequest(AD_URL, RC_STR, 0);
    }

    // 获取指定url地址的文本
    public static String fetchText(String urlStr) throws IOException {
        // Each line gets a trailing newline, so a body a\r\nb comes back as a\nb\n; a non-200
        // status returns the empty string rather than throwing.
        String result = "";
        InputStream in = null;
        InputStreamReader ir = null;
        BufferedReader br = null;
        HttpURLConnection connection = null;
        URL url = new URL(urlStr);
        // openConnection does not connect yet; the settings below apply when getResponseCode sends
        // the request.
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        // 5000 ms each for connecting and for each read wait; a timeout throws
        // SocketTimeoutException, an IOException that reaches the caller.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);

        // The streams are closed and the connection let go also when reading fails.
        try {
            // This call sends the request, so network failures surface here as IOException while
            // finally still disconnects.
            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                ir = new InputStreamReader(in);
                br = new BufferedReader(ir);
                String line = br.readLine();
                while (line != null) {
                    result += line + "\n";
                    line = br.readLine();
                }
            }
        } finally {
            // Each is null-checked because a non-200 status never opens the streams.
            if (null != br) {
                br.close();
            }
            if (null != ir) {
                ir.close();
            }
            if (null != in) {
                in.close();
            }
            // Disconnect runs on every path, including failed reads.
            connection.disconnect();
        }
        return result;
    }

    // 读取指定地址的文本，params 和 timeOut 未使用
    public static String postRequest(String addr, String params, int timeOut) throws IOException {
        String result = "";
        InputStream in = null;
        InputStreamReader ir = null;
        BufferedReader br = null;
        HttpURLConnection connection = null;
        URL url = new URL(addr);
        // Same flow as fetchText, except the request method is left at the HttpURLConnection
        // default of GET.
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);

        // The streams are closed and the connection let go also when reading fails.
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                ir = new InputStreamReader(in);
                br = new BufferedReader(ir);
                String line = br.readLine();
                while (line != null) {
                    result += line + "\n";
                    line = br.readLine();
                }
            }
        } finally {
            if (null != br) {
                br.close();
            }
            if (null != ir) {
                ir.close();
            }
            if (null != in) {
                in.close();
            }
            connection.disconnect();
        }
        return result;
    }

    // 获取新闻广告备份
    public static String fetchBackupNewsAd() throws IOException {
        // Backup ad endpoint, read exactly like the main one.
        String ADV_URL = "http://cdn.ads.example/doc/news_adv.htm";
        String RC_STR = "";
        return postRequest(ADV_URL, RC_STR, 0);
    }

    public static String fetchTextFromUrl(String url) throws IOException {
        // Plain alias for fetchText.
        return fetchText(url);
    }

    // 判断请求是否成功
    public static boolean isSuccessResponse(String response) {
        // null or empty input returns false without parsing; malformed JSON prints a stack trace
        // and also yields false.
        if (response != null && !response.equals("")) {
            try {
                JSONObject json = new JSONObject(response);
                // optInt returns 0 when the key is absent or not a number, so a missing RC falls
                // through to the lowercase rc check.
                int rc = json.optInt("RC");
                if (rc == 1) {
                    return true;
                }

                // E.g. {"rc":1} gives RC 0, then rc 1, so true; {"RC":2} gives false.
                rc = json.optInt("rc");
                if (rc == 1) {
                    return true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
