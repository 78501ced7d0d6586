// Stand-in for the Qiyu customer-service SDK's SessionTypeEnum (the maker's SDK, never fetched): a message constant.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum SessionTypeEnum { None, P2P, Team, System, Ysf }
