/*
 * Empty interface with no members, whose name prefixes the broadcast Action and Category enums.
 */
package cn.drarito.weather.api;

public interface WeatherApi$ItvBracast {
}
