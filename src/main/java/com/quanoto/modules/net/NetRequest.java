package com.quanoto.modules.net;

import java.util.Map;

public final class NetRequest<T> {
   public String baseUrl;
   public String host;
   public String method;
   /** 2 sends body as a byte stream; any other value sends params as a form. */
   public int bodyType = 1;
   public boolean mockUpgrade;
   public String url;
   public boolean cacheEnabled;
   public String cacheKey;
   public RequestEngine.Callback2<T> callback;
   public ResponseParser<T> parser;
   public Object tag;
   public Map<String, String> headers;
   public Map<String, String> params;
   public String path;
   /** The API path as the caller gave it; the engine turns path into the full URL. */
   public String originalPath;
   public String body;
   public long connectTimeout = 15000L;
   public long readTimeout = 15000L;
   public boolean retryOnFailure = false;

   public NetRequest() {
   }

   public NetRequest(String method, String host, String path) {
      this.method = method;
      this.host = host;
      this.path = path;
   }
}
