package com.melnovio.moto.racingengine.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melnovio.moto.TextureGroups;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.file.FileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gldevice.GLStandIn;

@RunWith(RobolectricTestRunner.class)
public class TextureManagerTest {
	private TextureManager manager;
	private TextureGroup group;

	@Before
	public void setUp() {
		FileManager.getInstance().setAssetManager(RuntimeEnvironment.getApplication().getAssets());
		// The manager is a singleton, so it is reset here so that uploads and groups from an
		// earlier case are not carried over.
		TextureManager.reset();
		manager = TextureManager.getInstance();
		Racing.textureManager = manager;
		TextureUtil.setGL(GLStandIn.create());
		group = new TextureGroup("Menu");
		manager.parseTextureArray(TextureGroups.MENU_TEXTURES, group);
	}

	private Texture texture(int i) {
		return manager.getTexture(TextureParser.getBareName(TextureGroups.MENU_TEXTURES[i]));
	}

	@Test
	public void groupLoadUploadsOnTheGlFrameAndLastUnloadReleases() {
		String path = TextureGroups.MENU_TEXTURES[0];
		Texture t = texture(0);
		// The texture's width is the pixel width read from the image file, not its padded upload
		// size.
		assertEquals(TextureParser.getOptions(FileManager.getInstance().FileHandle(path)).outWidth, t.getWidth());
		// A bit count of 1 means the wrapped width is a power of two.
		assertEquals(Integer.bitCount(t.getTextureFile().getWrappedWidth()), 1);

		// The group is loaded twice, so it takes two unloads below to release it. After the first
		// unload the texture still has the same id.
		group.load();
		group.load();
		// -1 marks a file with no GL texture yet: loading only queues it, and the upload waits for
		// updateTextures.
		assertEquals(-1, t.getTextureFile().getGlBindId());
		assertFalse(manager.isAllTextureLoaded());
		manager.updateTextures();
		int id = t.getTextureFile().getGlBindId();
		assertTrue(id > 0);
		assertTrue(manager.isAllTextureLoaded());

		group.unload();
		manager.updateTextures();
		assertEquals(id, t.getTextureFile().getGlBindId());
		group.unload();
		manager.updateTextures();
		assertEquals(-1, t.getTextureFile().getGlBindId());

		group.load();
		manager.updateTextures();
		// A reload uploads the file again and gives it a new id that differs from the one before.
		manager.reloadTextures();
		assertNotEquals(-1, t.getTextureFile().getGlBindId());
		assertNotEquals(id, t.getTextureFile().getGlBindId());
	}

	@Test
	public void dynamicLoadingUploadsOneFileAFrame() {
		// In dynamic mode each updateTextures call uploads just one file. After the first call,
		// texture 0 has an id and texture 1 does not. It takes length - 1 more calls to finish.
		manager.setLoadDynamic(true);
		group.load();
		manager.updateTextures();
		assertTrue(texture(0).getTextureFile().getGlBindId() > 0);
		assertEquals(-1, texture(1).getTextureFile().getGlBindId());
		assertFalse(manager.isAllTextureLoaded());
		for (int i = 1; i < TextureGroups.MENU_TEXTURES.length; i++) {
			manager.updateTextures();
		}
		assertTrue(manager.isAllTextureLoaded());
		assertTrue(texture(1).getTextureFile().getGlBindId() > 0);
	}

	@Test
	public void fileOfGivenSizeMapsUvsAndIsNotUploaded() {
		TextureFile file = new TextureFile(512, 256);
		// The u coordinate is 128 / 512 = 0.25 and the v coordinate is 128 / 256 = 0.5. A file
		// built from a size alone is never uploaded, so its id stays -1.
		assertEquals(0.25f, file.getTextureX(128), 0);
		assertEquals(0.5f, file.getTextureY(128), 0);
		assertEquals(-1, file.getGlBindId());
	}
}
