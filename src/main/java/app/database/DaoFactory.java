/*
 * Keeps one process-wide factory that hands out TableDao instances and caches them in a concurrent
 * map. The cache key is the list of entity class, table name and database name, so repeated
 * requests with the same three values return the same dao.
 */
package app.database;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DaoFactory {
  private static DaoFactory sFactory;
  private Map<List<Object>, Dao> mDaoCache = new ConcurrentHashMap<>();

  static DaoFactory getInstance() {
    if (sFactory == null) {
      synchronized (DaoFactory.class) {
        if (sFactory == null) {
          sFactory = new DaoFactory();
        }
      }
    }

    return sFactory;
  }

  private DaoFactory() {
  }

  // One cached dao per entity class, table and database
  <T> Dao<T> getDao(Class<T> clazz, String tableName,  String dbName) {
    // Arrays.asList compares its elements in order, so two keys made from equal class, table and
    // database values find the same entry.
    List<Object> key = Arrays.asList(clazz, tableName, dbName);
    Dao<T> dao = this.mDaoCache.get(key);
    if (dao == null) {
      dao = new TableDao<>(clazz, tableName, dbName);
      this.mDaoCache.put(key, dao);
    }

    return dao;
  }
}
