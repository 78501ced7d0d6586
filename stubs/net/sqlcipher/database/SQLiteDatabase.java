// Stand-in for SQLCipher's SQLiteDatabase (its native library does not load on the JVM): the database type that
// SQLCipher's error handler is given.
package net.sqlcipher.database;

public class SQLiteDatabase {
}
