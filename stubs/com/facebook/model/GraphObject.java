// Stand-in for com.facebook.model.GraphObject of the Facebook Android SDK (outside code).
package com.facebook.model;

/**
 * An object of the social graph: its fields by name.
 */
public interface GraphObject {
	/** The field's value (String, Integer, Long, Double, Boolean, JSON), or null. */
	Object getProperty(String propertyName);
}
