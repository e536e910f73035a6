package com.fenrivan.framework.iface;

/**
 * The app's local key-value store (see com.fenrivan.database.Dao).
 */
public interface IDao {
    String get(String key);

    void put(String key, String value);
}
