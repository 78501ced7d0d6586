// Stand-in for a class of the uploader SDK (shrunk name; the SDK is not served): the tree only logs its identity (hashCode).
package com.uploader.implement.e;

public class b {
}
