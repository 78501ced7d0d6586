/*
 * Empty marker interface for a converter in the oosqlite package.
 */
package com.valviren.oosqlite;

public interface OOSqliteConventer {
}
