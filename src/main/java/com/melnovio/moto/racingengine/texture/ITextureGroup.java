/*
 * Texture that also holds child textures and nested groups, which are looked up by key or, for
 * textures, by index.
 */
package com.melnovio.moto.racingengine.texture;

public interface ITextureGroup extends ITexture{
	
	public boolean containTexture(String key);
	
	public boolean containTextureGroup(String key);
	
	public ITexture getTexture(String key);
	
	public ITexture getTexture(int index);
	
	public ITextureGroup getTextureGroup(String key);
}
