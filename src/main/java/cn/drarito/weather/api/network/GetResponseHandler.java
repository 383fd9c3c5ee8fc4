package cn.drarito.weather.api.network;

import org.apache.http.impl.client.BasicResponseHandler;

/**
 * Reply body of a GET as text; a status of 300 or more throws.
 */
class GetResponseHandler extends BasicResponseHandler {
}
