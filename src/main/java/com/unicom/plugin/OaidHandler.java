/*
 * Obtains the device OAID through a reflectively loaded identifier SDK and stores it. initOaid()
 * saves the context, calls JLibrary.InitEntry when that class exists, then calls
 * MdidSdkHelper.InitSdk. The listener it passes is a dynamic proxy of whichever
 * IIdentifierListener interface is found, with this class as its handler. When the SDK calls back
 * on that proxy, invoke() treats the second argument as the id supplier and calls getOAID on it. A
 * non-empty result goes to SessionIdManager.setAppId and is saved under "oaid" in PreferenceStore;
 * failures are swallowed, so a missing SDK leaves no OAID and raises nothing.
 */
package com.unicom.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHandler implements InvocationHandler {
    /**
     * Static so that invoke(), which runs later from the SDK's callback, can reach the context
     * given to initOaid.
     */
    public static Context context;

    public static void initOaid(Context context2) {
        Class<?> helperClass;
        try {
            context = context2;
            try {
                try {
                    // JLibrary is optional; if it is absent or its call fails, InitSdk is still
                    // attempted.
                    Class<?> jClass = Class.forName("com.bun.miitmdid.core.JLibrary");
                    if (jClass != null) {
                        jClass.getDeclaredMethod("InitEntry", Context.class).invoke(null, context2.getApplicationContext());
                    }
                } catch (Exception e) {
                }
                Class<?> listenerClass = findIdentifierListenerClass();
                if (listenerClass != null && (helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper")) != null) {
                    Method declaredMethod = helperClass.getDeclaredMethod("InitSdk", Context.class, Boolean.TYPE, listenerClass);
                    Object listenerProxy = null;
                    // Repeats the lookup above, so it yields the same interface as listenerClass.
                    Class<?> proxyClass = findIdentifierListenerClass();
                    if (proxyClass != null) {
                        OaidHandler handler = new OaidHandler();
                        listenerProxy = Proxy.newProxyInstance(proxyClass.getClassLoader(), new Class[]{proxyClass}, handler);
                    }
                    // The result of InitSdk is not checked; the OAID arrives only through the
                    // proxy's invoke().
                    declaredMethod.invoke(null, context2.getApplicationContext(), true, listenerProxy);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Tries three package names in a fixed order and returns the first interface that loads, or
     * null when none does.
     */
    public static Class<?> findIdentifierListenerClass() {
        try {
            Class<?> result = Class.forName("com.bun.supplier.IIdentifierListener");
            if (result != null) {
                return result;
            }
        } catch (Exception e1) {
        }
        try {
            Class<?> result2 = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            if (result2 != null) {
                return result2;
            }
        } catch (Exception e2) {
        }
        try {
            Class<?> result3 = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            if (result3 != null) {
                return result3;
            }
        } catch (Exception e3) {
        }
        return null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Object supplierResult;
        try {
            supplierResult = args[1];
        } catch (Exception e) {
            return null;
        }
        // The same three-step package fallback, applied to IdSupplier.
        Class<?> idSupplierClass = null;
        try {
            idSupplierClass = Class.forName("com.bun.supplier.IdSupplier");
        } catch (Exception e1) {
        }
        if (idSupplierClass == null) {
            try {
                idSupplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
            } catch (Exception e2) {
            }
        }
        if (idSupplierClass == null) {
            try {
                idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            } catch (Exception e3) {
            }
        }
        if (supplierResult != null && idSupplierClass != null) {
            try {
                Method declaredMethod = idSupplierClass.getDeclaredMethod("getOAID");
                declaredMethod.setAccessible(true);
                String oaid = (String) declaredMethod.invoke(supplierResult);
                // A null or empty OAID stops here, so neither the session store nor the preference
                // changes.
                if (TextUtils.isEmpty(oaid)) {
                    return null;
                }
                SessionIdManager.setAppId(oaid);
                try {
                    PreferenceStore.getInstance(context, "").preferences.edit().putString("oaid", oaid).apply();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            } catch (Exception e6) {
            }
        }
        // Every path returns null.
        return null;
    }
}
