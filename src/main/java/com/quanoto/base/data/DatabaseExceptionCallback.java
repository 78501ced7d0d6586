package com.quanoto.base.data;

/**
 * Receives the database name, operation, SQL and cause of a failed database operation.
 */
public interface DatabaseExceptionCallback {

    /**
     * On catching an exception handler
     *
     * @param dbName    database name
     * @param operate   do operate on database
     * @param sql       database sql
     * @param throwable exception
     */
    void catchException(String dbName, String operate, String sql, Throwable throwable);

}
