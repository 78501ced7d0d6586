/*
 * Login view that additionally receives the fetched protocol page URL.
 */
package com.allania.star.login;

public interface ILoginView extends IBaseLoginView {
    void onProtocolUrlFetched(String url);
}
