package app.location;

import strings.StringLookup;

/**
 * 对象池实现类，内部不具备扩容机制。
 *
 */
public final class ObjectPool {
    private static final String TAG = StringLookup.lookup("");

    /**
     * 对{@link Pool}的实现，以定长数组按栈的方式存取对象。
     *
     * @param <T>
     *            池中的元素类型
     */
    private static class PoolImpl<T> implements Pool<T> {
        private final Object[] items;
        private int size;

        /**
         * 创建指定容量的对象池
         *
         * @param maxSize
         *            池中的最大容量
         */
        public PoolImpl(int maxSize) {
            items = new Object[maxSize];
        }

        /**
         * 判断元素是否已经在池中
         *
         * @param instance    池中的元素
         * @return true if the instance in the pool, false otherwise
         */
        private boolean contains(T instance) {
            int size = this.size;
            Object[] items = this.items;
            for (int i = 0; i < size; ++i) {
                // 一旦存在，即返回
                if (items[i] == instance) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 将对象放回池中
         *
         * @param instance the element to release to the pool 池中的元素
         * @return 成功返回true ，否则返回false
         */
        @Override
        @SuppressWarnings("unchecked")
        public boolean release(T instance) {
            if (size < items.length) {
                //如果存在，不重复放入
                if(contains(instance)) {
                    StringLookup.lookup("");
                    new StringBuilder().append(instance).append(StringLookup.lookup(""));
                    return false;
                }
                items[size++] = instance;
                return true;
            }
            return false;
        }

        /**
         * 从对象池中获取对象，使用栈数据结构。
         *
         * @return 从池中申请的实例
         */
        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            T result = null;
            if (size > 0) {
                --size;
                result = (T) items[size];
                items[size] = null;
                StringLookup.lookup("");
                StringLookup.lookup("");
            }
            return result;
        }
    }

    /**
     * 对象池需要实现的接口
     *
     * @param <OT> 池中元素类型
     */
    public interface Pool<OT> {

        /**
         * 从池中申请一个对象实例
         *
         * @return 返回申请的一个实例
         */
        OT acquire();

        /**
         * 将对象放回池中
         *
         * @param instance 池中的元素
         * @return 成功返回true ，否则返回false
         */
        boolean release(OT instance);
    }

    /**
     * 创建一个对象池
     *
     * @param maxSize
     *            池中的最大容量
     * @param <OJ>
     *            池中的元素类型
     * @return 实例
     * @throws IllegalArgumentException
     *             maxSize 小于等于0时
     */
    public static <OJ> Pool<OJ> create(int maxSize) {
        if(maxSize <= 0) {
            throw new IllegalArgumentException(StringLookup.lookup(""));
        }
        return new PoolImpl<>(maxSize);
    }
}
