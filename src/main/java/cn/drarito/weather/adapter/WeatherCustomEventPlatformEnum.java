/*
 * Three custom event platform identifiers, numbered one to three.
 */
package cn.drarito.weather.adapter;

public enum WeatherCustomEventPlatformEnum
{
  WeatherCustomEventPlatform_1,  WeatherCustomEventPlatform_2,  WeatherCustomEventPlatform_3;
}
