/*
 * Concrete service class that launchWebService targets, inheriting all behavior.
 */
package com.allania.star.sdk.webview;

public class MainStartWebService extends StartWebService {
}
