// Stand-in for com.facebook.Response of the Facebook Android SDK (outside code). The stand-in's
// answers carry everything in the graph objects handed to the callbacks, so it holds nothing.
package com.facebook;

/**
 * The answer to a Request.
 */
public class Response {
}
