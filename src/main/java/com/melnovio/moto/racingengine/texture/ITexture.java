/*
 * Common contract for textures and texture groups: keyed identity, type tag, loading and
 * unloading, clearing, and registration.
 */
package com.melnovio.moto.racingengine.texture;

public interface ITexture {
	
	public String getKey();
	
	public void setKey(String key);
		
	public TextureType getType();
	
	public void load();
	
	public void unload();
		
	public void clear();
	
	public void register();
}
