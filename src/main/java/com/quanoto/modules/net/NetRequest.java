package com.quanoto.modules.net;

import java.util.Map;

public final class NetRequest<T> {
   public String baseUrl;
   public int method = 1;
   public String url;
   public boolean cacheEnabled;
   public String cacheKey;
   public QuanotoRequestEngine.Callback2<T> callback;
   public ResponseParser<T> parser;
   public Object tag;
   public Map<String, String> headers;
   public Map<String, String> params;
   public String path;
   public String body;
   public long connectTimeout = 15000L;
   public long readTimeout = 15000L;
   public boolean retryOnFailure = false;

   public NetRequest() {
   }

   public NetRequest(String baseUrl, String url, String cacheKey) {
      this.baseUrl = baseUrl;
      this.url = url;
      this.cacheKey = cacheKey;
   }
}
