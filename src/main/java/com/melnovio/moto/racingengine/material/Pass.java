package com.melnovio.moto.racingengine.material;

import java.util.ArrayList;

/**
 * One drawing of a mesh: the texture units bound for it (unit i goes to GL texture unit i).
 */
public class Pass implements Cloneable {
	private ArrayList<TextureUnitState> units = new ArrayList<TextureUnitState>();

	public void addTextureUnit(TextureUnitState unit) {
		units.add(unit);
	}

	public TextureUnitState getTextureUnit(int index) {
		return units.get(index);
	}

	public int getTextureUnitCount() {
		return units.size();
	}

	/**
	 * A copy whose texture units are copies too.
	 */
	@Override
	public Pass clone() {
		try {
			Pass clone = (Pass) super.clone();
			clone.units = new ArrayList<TextureUnitState>(units.size());
			for (TextureUnitState unit : units) {
				clone.units.add(unit.clone());
			}
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
