package com.melnovio.moto.racingengine.material;

import java.util.HashMap;

/**
 * Registry of the materials the .material files define, keyed by the name of the texture they
 * are for; the model importer takes a mesh's material from here by its texture name.
 */
public class MaterialManager {
	private static final MaterialManager INSTANCE = new MaterialManager();

	private HashMap<String, Material> materials = new HashMap<String, Material>();

	public static MaterialManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Replaces any material registered under the same name.
	 */
	public void registerMaterial(String textureName, Material material) {
		materials.put(textureName, material);
	}

	/**
	 * null when none is registered under this name.
	 */
	public Material getMaterial(String textureName) {
		return materials.get(textureName);
	}
}
