// Stand-in for a shrunk HTTP response class of the HTTP library bundled with NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here) (com.netease.a.c.ad): h() gives its body, whose g() is the body text.
package com.netease.a.c;

public class ad {
    public static class Body {
        private final String text;

        public Body(String text) { this.text = text; }

        public String g() { return text; }
    }

    private final Body body;

    public ad(String text) { this.body = new Body(text); }

    public Body h() { return body; }
}
