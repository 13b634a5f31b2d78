package com.melvabex.pidou.db;

/**
 * The interface Db versions.
 */
public interface DbVersions {

    /**
     * The constant VERSION_1.
     */
    int VERSION_1 = 1;

    /**
     * The constant VERSION_2.
     */
    int VERSION_2 = 2;

    /**
     * The constant VERSION_3.
     */
    int VERSION_3 = 3;


    /**
     * The constant DB_VERSION.
     */
    int DB_VERSION = VERSION_3+1;

}
