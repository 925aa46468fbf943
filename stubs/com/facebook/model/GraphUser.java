// Stand-in for com.facebook.model.GraphUser of the Facebook Android SDK (outside code).
package com.facebook.model;

/**
 * A user of the social graph.
 */
public interface GraphUser extends GraphObject {
	String getId();

	String getName();
}
