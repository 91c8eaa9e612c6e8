/*
 * Abstract request type that combines BaseHttpRequest with a Converter from a string Response to
 * T. Each constructor passes its arguments unchanged to the matching BaseHttpRequest constructor,
 * and subclasses supply the conversion to T.
 */
package com.unicom.plugin;

import android.content.Context;

import java.util.Map;

public abstract class ConfigurableAdBase<T>
        extends BaseHttpRequest<T> implements
        Converter<Response<String>, T> {

    public ConfigurableAdBase(Context context) {
        super(context);
    }

    public ConfigurableAdBase(Context context,
                              String action) {
        super(context, action);
    }

    public ConfigurableAdBase(Context context,
                              Map<String, Object> extraInfo) {
        super(context, extraInfo);
    }

    public ConfigurableAdBase(Context context,
                              String action, Map<String, Object> extraInfo) {
        super(context, action, extraInfo);
    }

}
