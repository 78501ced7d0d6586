// Stand-in for the Qiyu SDK's push packet (shrunk name f; the maker's SDK, never fetched): the bytes of one packet.
package com.qiyukf.nimlib.push.packet.c;

public class f {
    public byte[] data = new byte[0];
}
