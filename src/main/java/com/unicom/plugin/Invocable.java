/*
 * Contract for a named, invocable operation: plain or context-typed invocation, plus a key derived
 * from the arguments.
 */
package com.unicom.plugin;

public interface Invocable {

    /**
     * 可调用
     *
     * @param arguments 参数
     */
    public void invoke(Object[] arguments);

    public Object[] invokeWithContext(Object[] arguments, CodeMessage contextType);

    public String getResultKey(Object[] arguments);

    public String getMethodName();
}
