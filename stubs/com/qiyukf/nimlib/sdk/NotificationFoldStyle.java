// Stand-in for the Qiyu customer-service SDK's NotificationFoldStyle (the maker's SDK, never fetched): how notifications are grouped.
package com.qiyukf.nimlib.sdk;

public enum NotificationFoldStyle { ALL, EXPAND, CONTACT }
