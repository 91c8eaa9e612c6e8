/*
 * Declares an interface holding a nested Callback interface; neither declares any members.
 */
package com.unicom.plugin;

public interface AdConstants {

    public interface Callback {


    }

}
