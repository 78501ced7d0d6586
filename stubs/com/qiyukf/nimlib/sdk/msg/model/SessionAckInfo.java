// Stand-in for the Qiyu customer-service SDK's SessionAckInfo (the maker's SDK, never fetched): the read receipt of a session.
package com.qiyukf.nimlib.sdk.msg.model;

public class SessionAckInfo {
}
