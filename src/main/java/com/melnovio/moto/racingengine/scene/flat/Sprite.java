/*
 * Defines a leaf scene node drawn either from a caller-supplied entity, which is flagged as
 * predefined, or from a texture looked up by name and sized to that texture's width and height.
 */
package com.melnovio.moto.racingengine.scene.flat;

import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureManager;

/**
 * 最小运算单元的精灵类 组成部分就是一个普通贴图 或一个使用预先定义的实体
 * 
 */
public class Sprite extends FlatSceneNode {
	public Sprite() {

	}

	public Sprite(SimpleEntity entity) {
		setEntity(entity);
		_usePredefinedEntity = true;
	}

	public Sprite(String tex) {
		// If the lookup yields null, the width and height calls below throw.
		Texture texture = TextureManager.getInstance().getTextureByName(tex);
		setTexture(texture);
		setWidthHeight(texture.getWidth(), texture.getHeight());
	}
}
