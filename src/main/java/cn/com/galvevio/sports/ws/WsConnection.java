/*
 * Interface with no methods; WsClient implements it.
 */
package cn.com.galvevio.sports.ws;

interface WsConnection {
}
