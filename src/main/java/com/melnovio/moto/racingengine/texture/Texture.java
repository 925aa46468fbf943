package com.melnovio.moto.racingengine.texture;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.Rectangle;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.ui.font.ttf.util.ITextureMapper;
import com.melnovio.moto.racingengine.vos.Uv;

/**
 * A rectangular region of a TextureFile, possibly trimmed and rotated in it. x and y place the
 * region in the file. offsetX and offsetY place the trimmed rectangle inside the original width by
 * height.
 */
public class Texture implements ITexture, ITextureMapper {
	
	private String name;
	
	public final int width;
	public final int height;
	
	public final int trimmedWidth;
	public final int trimmedHeight;
	
	public final int x;
	public final int y;
	
	public final float offsetX;
	public final float offsetY;
	
	public float u0 = 0;
	public float v0 = 0;
	public float u1 = 1;
	public float v1 = 1;
	
	protected boolean isRotated = false;
	protected boolean isTrimmed = false;
	
	protected final TextureFile textureFile;
	
	public Texture(String key, TextureFile file, int x, int y, int width, int height) {
		this(key, file, x, y, width, height, false);
	}

	public Texture(String key, TextureFile file, int x, int y, int width, int height, boolean isRotated) {
		// Untrimmed region: the trimmed size equals the original size and the offsets are zero.
		this(key, file, x, y, width, height, isRotated, false, 0, 0, width, height);
	}


	/**
	 * create a texture from a region of an already loaded file.
	 * 
	 * @param key
	 *            the key of this texture
	 * @param file
	 *            the file containing the texture
	 * @param x
	 *            the x position on the uploaded texture image
	 * @param y
	 *            the y position on the uploaded texture image
	 * @param trimmedWidth
	 *            the trimmed width of this texture
	 * @param trimmedHeight
	 *            the trimmed height of this texture
	 * @param isRotated
	 *            whether this texture is rotated in the texture
	 * @param isTrimmed
	 *            whether this texture is trimmed in the texture
	 * @param offsetX
	 *            the offset x in the texture
	 * @param offsetY
	 *            the offset y in the texture
	 * @param originalWidth
	 *            the original width of this texture
	 * @param originalHeight
	 *            the original height of this texture
	 */
	public Texture(String key, TextureFile file, int x, int y, int trimmedWidth, int trimmedHeight,
			boolean isRotated, boolean isTrimmed, int offsetX, int offsetY, int originalWidth, int originalHeight) {
		this.name = key;
		// should never be null => check anyway
		if (file == null)
			throw new TextureException("no file for " + key);
		textureFile = file;
		
		// set the params
		this.width = originalWidth;
		this.height = originalHeight;
		this.trimmedWidth = trimmedWidth;
		this.trimmedHeight = trimmedHeight;
		this.x = x;
		this.y = y;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.isTrimmed = isTrimmed;
		this.isRotated = isRotated;
		
		// UVs divide by the file's wrapped size, so textureFile must be assigned before this.
		updateUVInfo();
	}
	
	@Override
	public String getKey() {
		return name;
	}

	@Override
	public void setKey(String key) {
		this.name = key;
	}
	
	public TextureType getType(){
		return TextureType.Texture;
	}

	public TextureFile getTextureFile() {
		return textureFile;
	}

	public boolean isRotated() {
		return isRotated;
	}

	public void setRotated(boolean isRotated) {
		this.isRotated = isRotated;
	}

	/**
	 * Returns the x position on the uploaded texture image.
	 * 
	 * @return the x position on the uploaded texture image.
	 */
	public int getX() {
		return x;
	}

	/**
	 * Returns the y position on the uploaded texture image.
	 * 
	 * @return the y position on the uploaded texture image.
	 */
	public int getY() {
		return y;
	}

	/**
	 * Returns the original width in pixels.
	 * 
	 * @return the original width in pixels
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Returns the original height in pixels.
	 * 
	 * @return the original height in pixels
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Returns the trimmed width in pixels.
	 * 
	 * @return the trimmed width in pixels
	 */
	public int getTrimmedWidth() {
		return trimmedWidth;
	}

	/**
	 * Returns the trimmed height in pixels.
	 * 
	 * @return the trimmed height in pixels
	 */
	public int getTrimmedHeight() {
		return trimmedHeight;
	}
	
	public float getGLX(float x){
		return getPicX(x);
	}
	
	/**
	 * y is given bottom-up but the picture is addressed top-down. With height 64, y 10 becomes
	 * picture y 54.
	 */
	public float getGLY(float y){
		return getPicY(height - y);
	}
	
	/**
	 * For a rotated region u and v swap, because the region's x runs along the file's y axis.
	 */
	public void getUVInGL(float x, float y, Uv result){
		if(isRotated){
			result.u = getGLY(y);
			result.v = getGLX(x);
		}else{
			result.u = getGLX(x);
			result.v = getGLY(y);
		}
	}
	
	public void getUVInGL(Vector2f v, Uv result){
		getUVInGL(v.x, v.y, result);
	}
	
	/**
	 * Maps an x in original-image pixels to a 0..1 file coordinate. With region x 100, offsetX 4,
	 * x 4 and a 256 wide file, the result is 100/256, about 0.39.
	 */
	public float getPicX(float x){
		// checkX throws: x outside offsetX..offsetX+trimmedWidth raises a RuntimeException.
		checkX(x);
		
		if(isRotated){
			return textureFile.getTextureY(this.y - offsetX + x);
		}else{
			return textureFile.getTextureX(this.x - offsetX + x);
		}
	}
	
	public float getPicY(float y){
		checkY(y);
		
		if(isRotated){
			// When rotated, the region's y runs backwards along the file's x axis, counted from
			// the far edge of the trimmed area.
			return textureFile.getTextureX(this.x + (offsetY + trimmedHeight) - y);
		}else{
			return textureFile.getTextureY(this.y - offsetY + y);
		}
	}
	
	public void getUVInPic(float x, float y, Uv result){
		if(isRotated){
			result.u = getPicY(y);
			result.v = getPicX(x);
		}else{
			result.u = getPicX(x);
			result.v = getPicY(y);
		}
	}
	
	private void checkX(float x){
		if(x < offsetX || x > offsetX + trimmedWidth){
			throw new RuntimeException("x value error: " + x +" texture: "+ this);
		}
	}
	
	private void checkY(float y){
		if(y < offsetY || y > offsetY + trimmedHeight){
			throw new RuntimeException("y value error: " + y + " texture: " + this);
		}
	}
	
	/**
	 * Trimmed area in bottom-up coordinates. Height 64, offsetY 4 and trimmedHeight 50 give y 10.
	 */
	public Rectangle getTrimmedRect(Rectangle result){
		result.set(offsetX, this.height - offsetY - trimmedHeight, trimmedWidth, trimmedHeight);
		return result;
	}
	
	@Override
	public void load() {
		Racing.textureManager.load(this);
	}
	
	@Override
	public void unload() {
		Racing.textureManager.unload(this);
	}
	
	/**
	 * Corner UVs of the stored region, with no rotation applied. x 64 and trimmedWidth 32 in a 256
	 * wide file give u0 0.25 and u1 0.375.
	 */
	private void updateUVInfo(){
		this.u0 = (float)this.x/this.textureFile.getWrappedWidth();
		this.v0 = (float)this.y/this.textureFile.getWrappedHeight();
		this.u1 = (float)(this.x + this.trimmedWidth)/this.textureFile.getWrappedWidth();
		this.v1 = (float)(this.y + this.trimmedHeight)/this.textureFile.getWrappedHeight();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{ ");
		builder.append("key: ").append(name);
		builder.append(" isRotated: ").append(isRotated);
		builder.append(" isTrimmed: ").append(isTrimmed);
		builder.append(" trimmedWH: [").append(trimmedWidth).append(", ").append(trimmedHeight).append("]");
		builder.append(" originalWH: [").append(width).append(", ").append(height).append("]");
		builder.append(" offsetXY: [").append(offsetX).append(", ").append(offsetY).append("]");
		builder.append(" UV0: [").append(u0).append(", ").append(v0).append("]");
		builder.append(" UV1: [").append(u1).append(", ").append(v1).append("]");
		builder.append("}");
		return builder.toString();
	}

	@Override
	public void clear() {
		
	}

	@Override
	public void register() {
		TextureManager.getInstance().registerTexture(this);
	}
}
