/*
 * Declares one hook through which a view receives its texture group.
 */
package com.melnovio.moto.racingengine.ui.scene;

import com.melnovio.moto.racingengine.texture.TextureGroup;

public interface IResourceBindableView {
    void bindTextureGroup(TextureGroup group);
}
