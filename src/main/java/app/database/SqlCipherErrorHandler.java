/*
 * Provides a SQLCipher database error handler whose corruption callback returns without doing
 * anything.
 */
package app.database;

import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;

// SqlCipher 数据库错误处理器
// 实现了 DatabaseErrorHandler 接口，数据库损坏时不做任何处理
public final class SqlCipherErrorHandler implements DatabaseErrorHandler {

    @Override
    public void onCorruption(SQLiteDatabase db) {
    }
}
