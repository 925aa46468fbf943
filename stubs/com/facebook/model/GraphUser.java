// Stand-in for com.facebook.model.GraphUser of the Facebook Android SDK (outside code).
package com.facebook.model;

/**
 * A user of the social graph.
 */
public interface GraphUser {
	/** The field's value (String, Integer, Long, Double, Boolean, JSON), or null. */
	Object getProperty(String propertyName);

	String getId();

	String getName();
}
