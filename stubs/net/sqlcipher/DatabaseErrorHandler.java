// Stand-in for SQLCipher's DatabaseErrorHandler: told when an encrypted database is corrupt.
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase db);
}
