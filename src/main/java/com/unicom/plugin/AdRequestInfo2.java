package com.unicom.plugin;

public interface AdRequestInfo2 extends Marker {

}
