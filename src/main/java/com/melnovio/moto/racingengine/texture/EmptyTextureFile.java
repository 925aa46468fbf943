/*
 * TextureFile that uploads through TextureUtil's empty-texture path instead of the regular upload.
 * The uri constructor passes w and h as the wrapped size, so it skips the bitmap-size lookup.
 */
package com.melnovio.moto.racingengine.texture;

import com.melnovio.moto.racingengine.file.FileHandle;
import com.melnovio.moto.racingengine.file.FileManager;

public class EmptyTextureFile extends TextureFile {

	protected EmptyTextureFile(FileHandle file) {
		super(file);
	}
	
	public EmptyTextureFile(String uri, int w, int h){
		super(FileManager.getInstance().FileHandle(uri), w, h);
	}
	
	@Override
	public void uploadToHardware() {
		this.glBindId = TextureUtil.uploadEmptyTextureToHardware(this);
	}

}
