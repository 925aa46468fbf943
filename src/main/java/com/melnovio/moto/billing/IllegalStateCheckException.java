/*
 * Checked exception that carries only a message string.
 */
package com.melnovio.moto.billing;

public class IllegalStateCheckException extends Exception {

    public IllegalStateCheckException(String message) {
        super(message);
    }
    
    
}
