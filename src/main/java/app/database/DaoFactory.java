package app.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DaoFactory {
  private static DaoFactory sFactory;
  private Map<Class, Dao> mDaoCache = new ConcurrentHashMap<>();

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

  // One cached dao per entity class
  <T> Dao<T> getDao(Class<T> clazz, String tableName,  String dbName) {
    Dao<T> dao = this.mDaoCache.get(clazz);
    if (dao == null) {
      dao = new TableDao<>(clazz, tableName, dbName);
      this.mDaoCache.put(clazz, dao);
    }

    return dao;
  }
}
