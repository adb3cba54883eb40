/*
 * Holds one static YmDbHandler shared by every QueryDB instance, so setHandler must run before
 * close, and close affects every user of the handler.
 */
package com.ralvira.db;

public class QueryDB {
    protected static YmDbHandler dbHandler;

    public static YmDbHandler getHandler() {
        return dbHandler;
    }

    public static void setHandler(YmDbHandler dbHandler) {
        QueryDB.dbHandler = dbHandler;
    }

    public void close(){
        QueryDB.dbHandler.close();
    }
}
