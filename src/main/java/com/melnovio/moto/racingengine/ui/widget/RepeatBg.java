/*
 * Tiles a texture across the node by setting its file to repeat-wrap and giving UVs larger than 1.
 * The four-vertex strip is rebuilt on every setWidthHeight, and init alone builds no mesh.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.QuadFiller;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureFile;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.vos.Uv;

import javax.microedition.khronos.opengles.GL10;

public class RepeatBg extends FlatSceneNode {

	public RepeatBg(Texture t) {
		init(t);
	}
	
	public RepeatBg(String tex) {
		Texture t = TextureManager.getInstance().getTextureByName(tex);
		init(t);
	}
	
	protected void init(Texture t) {
		//Entity,计算顶点坐标，UV number
		SimpleEntity en = QuadFiller.getInstance().getTextureEntity(1, null);
		setEntity(en);
		
		//bind the texture to the entity
		TextureFile f = t.getTextureFile();
		// The wrap is set on the texture's file, not on the Texture object.
		f.setWrap(TextureFile.TextureWrap.Repeat, TextureFile.TextureWrap.Repeat);
		setTexture(t);
	}
	
	protected void rebind() {
		Texture t = getTexture();
		SimpleEntity en = getEntity();

		QuadFiller qf = QuadFiller.getInstance();
		
		Vector2f pos = Vector2f.getTemp();
		Uv uv = Uv.getTemp();
		
		//申请4个顶点用户渲染中心大片的区域
		qf.ensureMesh(4, 0, en);
		
		en.positionZero();
		
		pos.set(0f, 0f);
		// V is height over texture height at the bottom and 0 at the top.
		uv.set(0f, this._height/t.height);
		qf.addVertex(pos, uv, en);
		
		pos.set(this._width, 0f);
		// U reaches width over texture width. A 300-wide node over a 100-wide texture gives 3, so
		// three copies sit side by side.
		uv.set(this._width/t.width, this._height/t.height);
		qf.addVertex(pos, uv, en);
		
		pos.set(0f, this._height);
		uv.set(0f, 0f);
		qf.addVertex(pos, uv, en);
		
		pos.set(this._width, this._height);
		uv.set(this._width/t.width, 0f);
		qf.addVertex(pos, uv, en);
		
		Vector2f.releaseTemp(pos);
		Uv.releaseTemp(uv);
		
		en.positionZero();
		
		// The strip order bottom-left, bottom-right, top-left, top-right forms two triangles
		// without indices.
		en.setUseIndices(false);
		en.setRenderVerticesCount(4);
		en.setRenderType(GL10.GL_TRIANGLE_STRIP);
	}
	
	@Override
	public void setWidthHeight(float width, float height) {
		super.setWidthHeight(width, height);
		this.rebind();
	}
}
