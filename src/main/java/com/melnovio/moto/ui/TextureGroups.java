/*
 * Declares TextureGroups as a class with no fields or methods.
 */
package com.melnovio.moto.ui;

public class TextureGroups {
}
