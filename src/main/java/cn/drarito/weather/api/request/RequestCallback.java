/*
 * Package-private, empty subclass of ICallback.AbsCallback that adds no behavior.
 */
package cn.drarito.weather.api.request;

final class RequestCallback extends ICallback.AbsCallback {

}
