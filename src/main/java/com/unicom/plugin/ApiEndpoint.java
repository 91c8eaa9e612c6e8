/*
 * Wraps a URL path as an Invocable. Its method name is a fixed HTTPS base followed by the path,
 * and invoke and invokeWithContext do no work.
 */
package com.unicom.plugin;

public class ApiEndpoint implements Invocable {

    public final String path;

    public ApiEndpoint(String urlPath) {
        this.path=urlPath;
    }

    @Override
    public String getMethodName() {
        return new StringBuilder("https://api.adgateway.example:8082").append(path).toString();
    }

    @Override
    public void invoke(Object[] objects) {

    }

    @Override
    public Object[] invokeWithContext(Object[] objects, CodeMessage requestInfo) {
        return new Object[0];
    }

    @Override
    public String getResultKey(Object[] objects) {
        // The caller must pass at least two elements, with a String at index 1.
        return (String)objects[1];
    }
}
