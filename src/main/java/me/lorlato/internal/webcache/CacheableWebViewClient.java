/*
 * Lets a WebView answer resource requests from an HTTP response cache. For each request it opens a
 * connection through the shared UrlConnectionFactory. The connection may only be answered from
 * cache, and the cached body is wrapped as a WebResourceResponse. If no factory is set, or the
 * request fails, it returns null, so the WebView loads the resource over the network as usual.
 */
package me.lorlato.internal.webcache;

import android.annotation.TargetApi;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import me.lorlato.internal.dialog.DebugConfig;
import me.lorlato.internal.http.RequestMetrics;
import me.lorlato.internal.http.UrlConnectionFactory;

public class CacheableWebViewClient extends BaseWebViewClient {
  /**
   * Static, so one factory serves every instance; it must be set with setCache before requests can
   * be intercepted.
   */
  private static UrlConnectionFactory cache;

  public static void setCache(UrlConnectionFactory factory) {
    cache = factory;
  }

  @Override
  @TargetApi(11)
  public WebResourceResponse shouldInterceptRequest(WebView webview, String url) {
    WebResourceResponse resp = null;

    if (cache != null) {
      try {
        URL netUrl = new URL(url);
        HttpURLConnection req = cache.open(netUrl);
        // This header lets only a cached copy answer the request; without a cached copy, the call
        // below throws IOException and the method falls through to return null.
        req.addRequestProperty("Cache-Control", "only-if-cached");
        req.connect();

        InputStream body = req.getInputStream();

        String headerContentType = req.getContentType();
        // "text/html; charset=ISO-8859-1" gives mime "text/html" and encoding "ISO-8859-1". With
        // no charset part, the encoding falls back to utf-8. With no header, the mime is null.
        String[] contentTypes = headerContentType == null ? new String[] { null } : headerContentType.split("; charset=");
        String mime = contentTypes[0];
        String encoding =
            (contentTypes.length >= 2 ? contentTypes[1] : "utf-8");

        // The body stream is handed to the WebView, which reads it afterwards; it is not closed
        // here.
        resp = new WebResourceResponse(mime, encoding, body);
      } catch (MalformedURLException e) {
        if (DebugConfig.DEBUG) {
          Log.e("CacheableWebViewClient", "WebView request failed", e);
        }
      } catch (IOException e) {
        if (DebugConfig.DEBUG) {
          Log.e("CacheableWebViewClient", "WebView request failed", e);
        }
      }

      // The counters are logged after every intercepted request, failed ones included; the cast
      // assumes the factory's response cache implements RequestMetrics.
      if (DebugConfig.DEBUG) {
        RequestMetrics metrics = (RequestMetrics) cache.getResponseCache();

        Log.d("CacheableWebViewClient", "request=" + metrics.getRequestCount()
            + " network=" + metrics.getNetworkCount()
            + " hit=" + metrics.getHitCount());
      }
    }

    return (resp);
  }
}
