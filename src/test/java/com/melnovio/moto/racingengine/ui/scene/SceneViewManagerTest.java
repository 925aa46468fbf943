package com.melnovio.moto.racingengine.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melnovio.moto.TextureGroups;
import com.melnovio.moto.racingengine.BaseGraphics;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureGroup;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.texture.TextureParser;
import com.melnovio.moto.racingengine.texture.TextureUtil;
import com.melnovio.moto.racingengine.ui.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aurelienribon.tweenengine.TweenManager;
import gldevice.GLStandIn;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class SceneViewManagerTest {

	/**
	 * A bare scene: its own SceneView, a plain default window, and no message handling.
	 */
	static class TestScene extends Scene {
		@Override
		protected SceneView initSceneView() {
			return new SceneView(this);
		}

		@Override
		public Window getDefaultWindow() {
			return new Window("default");
		}

		@Override
		public boolean handleMessage(GameMessage message) {
			return false;
		}
	}

	private static SceneViewManager setUpManager() {
		Racing.graphics = new BaseGraphics(RuntimeEnvironment.getApplication()) {
			{
				// The initializer block sets the screen size that the manager will read.
				width = 480;
				height = 800;
			}

			public void loadGLResource() {
			}

			public void onResize() {
			}

			public void render(GL10 gl) {
			}

			public void create() {
			}
		};
		FileManager.getInstance().setAssetManager(RuntimeEnvironment.getApplication().getAssets());
		TextureManager.reset();
		Racing.textureManager = TextureManager.getInstance();
		TextureUtil.setGL(GLStandIn.create());
		Racing.tweenManager = new TweenManager();
		Racing.uiSceneManager = UISceneManager.getInstance();
		SceneViewManager manager = SceneViewManager.getInstance();
		Racing.sceneViewManager = manager;
		manager.onResize();
		// the managers are singletons: each case starts with no scene
		manager.reset();
		Racing.uiSceneManager.reset();
		return manager;
	}

	@Test
	public void dynamicSwitchWaitsForTexturesThenHidesOldViewAndShowsNew() {
		SceneViewManager manager = setUpManager();
		TestScene a = new TestScene();
		TestScene b = new TestScene();
		TextureGroup groupA = new TextureGroup("A");
		TextureGroup groupB = new TextureGroup("B");
		// Group A holds just one menu texture, and group B holds every panel texture.
		Racing.textureManager.parseTextureArray(new String[] { TextureGroups.MENU_TEXTURES[0] }, groupA);
		Racing.textureManager.parseTextureArray(TextureGroups.PANEL_TEXTURES, groupB);
		a.getSceneView().bindTextureGroup(groupA);
		b.getSceneView().bindTextureGroup(groupB);
		Texture texA = Racing.textureManager.getTexture(TextureParser.getBareName(TextureGroups.MENU_TEXTURES[0]));

		// With false the switch is not dynamic: the scene takes over at the next update, and
		// updateTextures then uploads its group.
		Racing.uiSceneManager.switchTo(a, false);
		manager.update(16);
		Racing.textureManager.updateTextures();
		assertSame(a.getSceneView(), manager.getCurrentSceneView());
		assertTrue(a.getSceneView().isShown());
		assertTrue(texA.getTextureFile().getGlBindId() > 0);

		Racing.uiSceneManager.switchTo(b, true);
		manager.update(16);
		// While B's textures load, B's view is not visible and A's view stays current.
		assertTrue(manager.isLoading());
		assertFalse(b.getSceneView().isVisible());
		assertSame(a.getSceneView(), manager.getCurrentSceneView());

		// One texture pass and one manager update per panel texture.
		for (int i = 0; i < TextureGroups.PANEL_TEXTURES.length; i++) {
			Racing.textureManager.updateTextures();
			manager.update(16);
		}
		assertFalse(manager.isLoading());
		assertTrue(manager.isSwitched());
		assertSame(b.getSceneView(), manager.getCurrentSceneView());
		assertTrue(b.getSceneView().isShown());
		assertSame(b, Racing.uiSceneManager.getCurrentScene());
		// the old view left the stage, and its textures went with it
		assertNull(a.getSceneView().getParent());
		assertEquals(1, manager.getChildCount());
		// After the next texture pass, A's texture has no GL id any more.
		Racing.textureManager.updateTextures();
		assertEquals(-1, texA.getTextureFile().getGlBindId());
	}

	@Test
	public void secondSwitchBeforeAnUpdateShowsTheLastSceneOnce() {
		SceneViewManager manager = setUpManager();
		TestScene a = new TestScene();
		TestScene b = new TestScene();
		TestScene c = new TestScene();
		Racing.uiSceneManager.switchTo(a, false);
		manager.update(16);
		Racing.uiSceneManager.switchTo(b, false);
		Racing.uiSceneManager.switchTo(c, false);
		// This single update follows both switches, so c is shown and only one view is attached.
		manager.update(16);
		assertTrue(c.getSceneView().isShown());
		assertSame(c, Racing.uiSceneManager.getCurrentScene());
		assertEquals(1, manager.getChildCount());
	}
}
