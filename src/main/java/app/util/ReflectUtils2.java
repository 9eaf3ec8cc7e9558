/*
 * Calls a public static method by class name and method name through reflection. Lookup failures,
 * and exceptions thrown by the method itself, propagate to the caller.
 */
package app.util;

public class ReflectUtils2 {

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] parameters) throws Exception {

        Class clazz = Class.forName(className);
        return clazz.getMethod(methodName, parameterTypes).invoke(clazz, parameters);
    }
}
