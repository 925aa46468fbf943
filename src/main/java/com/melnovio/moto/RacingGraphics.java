/*
 * Sets up and drives the game's OpenGL ES 1 drawing, sharing its state through static Racing
 * fields. create loads the menu fonts, builds the UI render state, then a SceneManager with a
 * perspective camera, and publishes it as Racing.scene. onSurfaceCreated and onSurfaceChanged
 * store the GL handle in Racing.gl and read Racing.scene, so create must have run before them.
 * Each frame draws the 3D scene first, then the UI layer with depth off and premultiplied-alpha
 * blending. createFonts builds a text pool over a blank 512x512 texture and registers bitmap and
 * digit fonts whose textures are looked up by name.
 */
package com.melnovio.moto;

import android.content.Context;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;

import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.BaseGraphics;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.material.RenderState;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.render.GLES1Renderer;
import com.melnovio.moto.racingengine.scene.SceneManager;
import com.melnovio.moto.racingengine.scene.camera.PerspectiveCamera;
import com.melnovio.moto.racingengine.scene.flat.SimpleRenderer;
import com.melnovio.moto.racingengine.texture.EmptyTextureFile;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.FontType;
import com.melnovio.moto.racingengine.ui.font.ttf.TextPool;
import com.melnovio.moto.ui.SceneFactory;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RacingGraphics extends BaseGraphics
{
    /**
     * Built once by createUIRenderState from create and applied in every render call after the
     * scene pass; it stays null until create runs.
     */
    private RenderState uiRenderState = null;
    
    public RacingGraphics(Context context, GLSurfaceView view)
    {
        super(context, view);
    }
    
    @Override
    public void create()
    {
        Shared.menuManager().fontGroup.load();
        // Must come before the first render call, which applies this state between the scene pass
        // and the UI pass.
        createUIRenderState();

        SceneManager sceneManager = new SceneManager();
        // The cast throws ClassCastException if the render manager holds another renderer type;
        // the renderer is given the GL handle the surface callbacks stored in Racing.gl.
        GLES1Renderer sceneRenderer = (GLES1Renderer)sceneManager.getRenderManager().getRenderer();
        sceneRenderer.setGL(Racing.gl);

        PerspectiveCamera camera = new PerspectiveCamera();
        camera.setView(new Vector3f(), new Vector3f(0,100,100));
        camera.setViewport(Racing.graphics.getWidth(), Racing.graphics.getHeight());
        sceneManager.getRenderManager().setCamera(camera);
        // Publishing the manager here is what lets render and both surface callbacks reach it
        // through Racing.scene.
        Racing.scene = sceneManager;
        
        Racing.uiSceneManager.switchTo(SceneFactory.COVER_SCENE, false);
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // Keeps Racing.gl pointing at the GL object of the current surface for any code that reads
        // it, such as the scene renderer given that handle in create.
        Racing.gl = gl;
        super.onSurfaceChanged(gl, width, height);
        // Resets renderer defaults after every size change so both the 2D renderer and the scene
        // start from a known GL state.
        SimpleRenderer.getInstance().setDefaultParameter(gl);
        Racing.scene.getRenderManager().setDefaultRenderState();
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Runs the same steps as onSurfaceChanged, because a newly created GL context starts with
        // default state and none of what was set earlier.
        Racing.gl = gl;
        super.onSurfaceCreated(gl, config);
        SimpleRenderer.getInstance().setDefaultParameter(gl);
        Racing.scene.getRenderManager().setDefaultRenderState();
    }
    
    @Override
    public void loadGLResource()
    {
        // Textures live in the GL context, so they must be uploaded again when a new context
        // replaces the one that held them.
        Racing.textureManager.reloadTextures();
    }

    @Override
    public void onResize()
    {
        Racing.sceneViewManager.onResize();
    }

    @Override
    public void onResume() 
    {
        super.onResume();
        // The text pool exists only after createFonts has run, so the check avoids a
        // NullPointerException before that.
        if (FontManager.getInstance().getTextPool() != null) {
        	FontManager.getInstance().getTextPool().resign();
        }
    }

    @Override
    public void onPause() 
    {
        super.onPause();
        if (FontManager.getInstance().getTextPool() != null) {
        	FontManager.getInstance().getTextPool().resign();
        }
    }
    
    @Override
    public void render(GL10 gl)
    {
        // glClear honours the write masks, so both are switched back on first; the UI state from
        // the previous frame turns depth writes off, which would stop the depth buffer from
        // clearing.
        gl.glDepthMask(true);
        gl.glColorMask(true, true, true, true);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        
        // The scene pass comes first; the UI state is applied only afterwards, so the 2D layer
        // draws over the scene with no depth test.
        Racing.scene._renderScene();
        
        Racing.scene.getRenderManager().getRenderer().applyRenderState(uiRenderState);
        // Clears the 2D renderer's state after the scene pass and before the view manager draws
        // the UI.
        SimpleRenderer.getInstance().reset();
        
        Racing.sceneViewManager.draw(gl);
    }


    private void createUIRenderState()
    {
        // With depth test and writes off, UI elements draw in the order they are submitted and
        // never hide one another by depth; premultiplied-alpha blending expects colours already
        // multiplied by their alpha.
        uiRenderState = new RenderState();
        uiRenderState.setDepthTest(false);
        uiRenderState.setDepthWrite(false);
        uiRenderState.setBlendMode(RenderState.BlendMode.PremultAlpha);
    }

    
	public void createFonts() {
		FontManager.reset();
		
		// A blank 512x512 texture that the text pool uses as its drawing target; both the file and
		// the texture are registered before load so the texture manager knows them.
		EmptyTextureFile textureFile = new EmptyTextureFile("fonts/textbuffer.jpg", 512, 512);
		// The region starts at 0,0 and spans the wrapped width and height, so it covers the whole
		// texture file.
		Texture texture = new Texture("fonts/textbuffer", textureFile, 0, 0, textureFile.getWrappedWidth(), textureFile.getWrappedHeight());
		TextureManager.getInstance().registerTextureFile(textureFile);
		TextureManager.getInstance().registerTexture(texture);
		texture.load();
		
		TextPool pool = FontManager.getInstance().createTextPool(texture);
		// The TrueType face is read from the assets and added to the pool under the key "arial_0".
		Typeface tf = Typeface.createFromAsset(FileManager.getInstance().getAssetManager(), "Fonts/arial_0.ttf");
		pool.addFont("arial_0", tf);
		
		// Each .fnt font gets its name set to the .fnt path, and its fontTexture replaced by the
		// texture registered under the file's base name.
		BitmapFont font = new BitmapFont(FontType.Angle, FileManager.getInstance().FileHandle("Fonts/enter_sansman.fnt"), FileManager.getInstance().FileHandle("Fonts/enter_sansman.png"));
		font.name = "Fonts/enter_sansman.fnt";
		font.fontTexture = TextureManager.getInstance().getTexture("enter_sansman");
		FontManager.getInstance().registerFont(font);
		
		font = new BitmapFont(FontType.Angle, FileManager.getInstance().FileHandle("Fonts/car_name.fnt"), FileManager.getInstance().FileHandle("Fonts/car_name.png"));
		font.name = "Fonts/car_name.fnt";
		font.fontTexture = TextureManager.getInstance().getTexture("car_name");
		FontManager.getInstance().registerFont(font);	
		
		font = new BitmapFont(FontType.Angle, FileManager.getInstance().FileHandle("Fonts/store_coin.fnt"), FileManager.getInstance().FileHandle("Fonts/store_coin.png"));
		font.name = "Fonts/store_coin.fnt";
		font.fontTexture = TextureManager.getInstance().getTexture("store_coin");
		FontManager.getInstance().registerFont(font);	
		
		font = new BitmapFont(FontType.Angle, FileManager.getInstance().FileHandle("Fonts/store_price.fnt"), FileManager.getInstance().FileHandle("Fonts/store_price.png"));
		font.name = "Fonts/store_price.fnt";
		font.fontTexture = TextureManager.getInstance().getTexture("store_price");
		FontManager.getInstance().registerFont(font);	

		font = new BitmapFont(FontType.Angle, FileManager.getInstance().FileHandle("Fonts/Arial_Italic.fnt"), FileManager.getInstance().FileHandle("Fonts/Arial_Italic.png"));
		font.name = "Fonts/Arial_Italic.fnt";
		font.fontTexture = TextureManager.getInstance().getTexture("Arial_Italic");
		FontManager.getInstance().registerFont(font);		

		font = new BitmapFont(FontType.Angle, FileManager.getInstance().FileHandle("Fonts/Arial_Regular.fnt"), FileManager.getInstance().FileHandle("Fonts/Arial_Regular.png"));
		font.name = "Fonts/Arial_Regular.fnt";
		font.fontTexture = TextureManager.getInstance().getTexture("Arial_Regular");
		FontManager.getInstance().registerFont(font);	
		
		font = new BitmapFont(FontType.Angle, FileManager.getInstance().FileHandle("Fonts/store_price.fnt"), FileManager.getInstance().FileHandle("Fonts/store_price.png"));
		font.name = "Fonts/store_price.fnt";
		font.fontTexture = TextureManager.getInstance().getTexture("store_price");
		FontManager.getInstance().registerFont(font);
		
		
		// Splitting on "/" and taking the last piece gives "shuzi_03", the name the texture is
		// looked up by.
		String[] path = ("Fonts/number/shuzi_03").split("/");
		// Here 10 equals the length of the glyph string "0123456789".
		font = new BitmapFont(TextureManager.getInstance().getTextureByName(path[path.length-1]), "0123456789", 10, -5);
		font.name = "Fonts/number/shuzi_03";
		FontManager.getInstance().registerFont(font);
		
        path = ("Fonts/number/shuzi_01").split("/");
        font = new BitmapFont(TextureManager.getInstance().getTextureByName(path[path.length-1]), "0123456789", 10, -6);
        font.name = "Fonts/number/shuzi_01";
        FontManager.getInstance().registerFont(font);
        
        path = ("Fonts/number/score_num").split("/");
        font = new BitmapFont(TextureManager.getInstance().getTextureByName(path[path.length-1]), "0123456789", 10, -6);
        font.name = "Fonts/number/score_num";
        FontManager.getInstance().registerFont(font);
        
        path = ("Fonts/number/boost_num").split("/");
        // This font also has an "x" glyph, so its glyph string "x0123456789" and count are both
        // 11.
        font = new BitmapFont(TextureManager.getInstance().getTextureByName(path[path.length-1]), "x0123456789", 11, -4);
        font.name = "Fonts/number/boost_num";
        FontManager.getInstance().registerFont(font);
        
        path = ("Fonts/number/chart_rank_num").split("/");
        font = new BitmapFont(TextureManager.getInstance().getTextureByName(path[path.length-1]), "0123456789", 10, -6);
        font.name = "Fonts/number/chart_rank_num";
        FontManager.getInstance().registerFont(font);

        path = ("Fonts/number/chart_score_num").split("/");
        font = new BitmapFont(TextureManager.getInstance().getTextureByName(path[path.length-1]), "0123456789", 10, -4);
        font.name = "Fonts/number/chart_score_num";
        FontManager.getInstance().registerFont(font);
	}
}
