/*
 * Holds the GL-side state of one image file: its FileHandle, the GL texture id, a reference count
 * and the wrapped size. The wrapped size turns pixel positions into texture coordinates, and
 * Texture uses it for its u0, v0, u1 and v1. Filter and wrap settings default to Linear and
 * Repeat. Changing them through setFilter or setWrap sets parametersDirty, which only
 * setParametersDirty resets. uploadToHardware stores the id returned by TextureUtil.
 */
package com.melnovio.moto.racingengine.texture;

import android.graphics.BitmapFactory;
import android.opengl.GLES10;

import com.melnovio.moto.racingengine.file.FileHandle;
import com.melnovio.moto.racingengine.math.FastMath;

public class TextureFile {

	/**
	 * Filter modes
	 * 
	 */
	public enum TextureFilter {
		/**
		 * MipMap and MipMapLinearLinear map to the same GL constant.
		 */
		Nearest(GLES10.GL_NEAREST), Linear(GLES10.GL_LINEAR), MipMap(GLES10.GL_LINEAR_MIPMAP_LINEAR), MipMapNearestNearest(
				GLES10.GL_NEAREST_MIPMAP_NEAREST), MipMapLinearNearest(GLES10.GL_LINEAR_MIPMAP_NEAREST), MipMapNearestLinear(
				GLES10.GL_NEAREST_MIPMAP_LINEAR), MipMapLinearLinear(GLES10.GL_LINEAR_MIPMAP_LINEAR);

		final int glEnum;

		TextureFilter(int glenum) {
			this.glEnum = glenum;
		}

		/**
		 * Any constant other than GL_NEAREST and GL_LINEAR counts as mipmapped, which covers five
		 * of the seven entries.
		 */
		public boolean isMipMap() {
			return glEnum != GLES10.GL_NEAREST && glEnum != GLES10.GL_LINEAR;
		}

		public int getGLEnum() {
			return glEnum;
		}
	}

	/**
	 * Wrap modes
	 * 
	 */
	public enum TextureWrap {
		ClampToEdge(GLES10.GL_CLAMP_TO_EDGE), Repeat(GLES10.GL_REPEAT);

		final int glEnum;

		TextureWrap(int glEnum) {
			this.glEnum = glEnum;
		}

		public int getGLEnum() {
			return glEnum;
		}
	}
	
	protected final FileHandle file;
	
	/**
	 * Every constructor sets this to -1 through resetGlBindId; uploadToHardware replaces it.
	 */
	protected int glBindId;
	
	/**
	 * Starts at 0 and changes only through increaseRefCount and decreaseRefCount.
	 */
	protected int refCount;
	
	/**
	 * Divisor for getTextureX. With the FileHandle-only constructor, this is FastMath.nextPOT of
	 * the bitmap's width.
	 */
	protected int wrappedWidth;
	
	protected int wrappedHeight;
	
	TextureFilter minFilter = TextureFilter.Linear;
	
	TextureFilter magFilter = TextureFilter.Linear;

	TextureWrap uWrap = TextureWrap.Repeat;

	TextureWrap vWrap = TextureWrap.Repeat;
	
	boolean parametersDirty = false;
	
	protected TextureFile(FileHandle file){
		this.file = file;
		// Only outWidth and outHeight of the returned options are read, to size the wrapped
		// dimensions.
		BitmapFactory.Options opts = TextureParser.getOptions(file);
		this.wrappedWidth = FastMath.nextPOT(opts.outWidth);
		this.wrappedHeight = FastMath.nextPOT(opts.outHeight);
		resetGlBindId();
	}
	
	protected TextureFile(FileHandle file, int wrappedWidth, int wrappedHeight){
		this.file = file;
		this.wrappedWidth = wrappedWidth;
		this.wrappedHeight = wrappedHeight;
		resetGlBindId();
	}
	
	/**
	 * file is null here, so getUri throws a NullPointerException for files built with this
	 * constructor.
	 */
	protected TextureFile(int w, int h){
		file = null;
		this.wrappedWidth = w;
		this.wrappedHeight = h;
		resetGlBindId();
	}

	/**
	 * @return the file
	 */
	public FileHandle getFile() {
		return file;
	}
	
	public String getUri(){
		return file.getUri();
	}

	/**
	 * @return the glBindId
	 */
	public int getGlBindId() {
		return glBindId;
	}

	/**
	 * @param bindId the glBindId to set
	 */
	public void setGlBindId(int bindId) {
		this.glBindId = bindId;
	}
	
	public void resetGlBindId(){
		glBindId = -1;
	}

	/**
	 * @return the refCount
	 */
	public int getRefCount() {
		return refCount;
	}

	/**
	 * @return the wrappedWidth
	 */
	public int getWrappedWidth() {
		return wrappedWidth;
	}

	/**
	 * @return the wrappedHeight
	 */
	public int getWrappedHeight() {
		return wrappedHeight;
	}

	/**
	 * @return the minFilter
	 */
	public TextureFilter getMinFilter() {
		return minFilter;
	}

	/**
	 * @return the magFilter
	 */
	public TextureFilter getMagFilter() {
		return magFilter;
	}

	/**
	 * @return the uWrap
	 */
	public TextureWrap getUWrap() {
		return uWrap;
	}

	/**
	 * @return the vWrap
	 */
	public TextureWrap getVWrap() {
		return vWrap;
	}
	
	/**
	 * set the wrap modes of this texture.
	 * @param u
	 * @param v
	 */
	public void setWrap(TextureWrap u, TextureWrap v){
		this.uWrap = u;
		this.vWrap = v;
		// Only the flag is set here; no GL call is made.
		setParametersDirty(true);
	}
	
	/**
	 * set the filter modes of this texture
	 * @param min
	 * @param mag
	 */
	public void setFilter(TextureFilter min, TextureFilter mag){
		this.minFilter = min;
		this.magFilter = mag;
		setParametersDirty(true);
	}

	/**
	 * @return the parametersDirty
	 */
	public boolean isParametersDirty() {
		return parametersDirty;
	}

	/**
	 * @param parametersDirty the parametersDirty to set
	 */
	public void setParametersDirty(boolean parametersDirty) {
		this.parametersDirty = parametersDirty;
	}
	
	public float getTextureX(float x){
		// Example: with a wrapped width of 512, x = 128 gives 0.25. A wrapped width of 0 gives
		// Infinity or NaN rather than an exception.
		return x/wrappedWidth;
	}
	
	public float getTextureY(float y){
		return y/wrappedHeight;
	}
	
	public void uploadToHardware(){
		// EmptyTextureFile overrides this to use the empty-texture upload.
		this.glBindId = TextureUtil.uploadTextureToHardware(this);
	}
	
	public void increaseRefCount(){
		refCount++;
	}
	
	public void decreaseRefCount(){
		refCount--;
	}

	@Override
	public String toString() {
		return "TextureFile [file=" + file + ", glBindId=" + glBindId
				+ ", refCount=" + refCount + ", wrappedWidth=" + wrappedWidth
				+ ", wrappedHeight=" + wrappedHeight + ", minFilter="
				+ minFilter + ", magFilter=" + magFilter + ", uWrap=" + uWrap
				+ ", vWrap=" + vWrap + ", parametersDirty=" + parametersDirty
				+ "]";
	}

}
