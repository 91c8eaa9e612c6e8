/*
 * Plain holder for a sensor's type, name and value as strings; toString prints all three fields,
 * each in quotes.
 */
package com.unicom.plugin;

public class SensorBean {
  //传感器类型
  public String type;
  //传感器名称
  public String name;
  public String value;

  @Override
  public String toString() {
    return "SensorBean{" +
        "type='" + type + '\'' +
        ", name='" + name + '\'' +
        ", value='" + value + '\'' +
        '}';
  }
}
