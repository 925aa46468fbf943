/*
 * Robolectric tests that parse the shipped .data models with FBXParser and look up by name the
 * nodes, meshes and skeleton the game uses. Before parsing, each test points FileManager at the
 * app's assets, resets TextureManager and registers texture groups, so materials can find their
 * textures; the first test also loads common.material. Nodes are fetched from the parser by name
 * after each parse. The second test loads one model again through a stream that returns at most 5
 * bytes per read and expects the same face indices.
 */
package com.melnovio.moto.racingengine.model.parser.fbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melnovio.moto.TextureGroups;
import com.melnovio.moto.gameentity.CarManager;
import com.melnovio.moto.gameentity.MotoConfigureData;
import com.melnovio.moto.gameentity.MotoDatas;
import com.melnovio.moto.gameentity.road.Road;
import com.melnovio.moto.racingengine.animation.SkeletonController;
import com.melnovio.moto.racingengine.asset.AssetInfo;
import com.melnovio.moto.racingengine.asset.loader.MaterialLoader;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.material.Material;
import com.melnovio.moto.racingengine.material.RenderState;
import com.melnovio.moto.racingengine.scene.Entity;
import com.melnovio.moto.racingengine.scene.SceneNode;
import com.melnovio.moto.racingengine.texture.TextureGroup;
import com.melnovio.moto.racingengine.texture.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The shipped models hold every node, mesh and skeleton the game looks up, textured through the
 * shipped materials.
 */
@RunWith(RobolectricTestRunner.class)
public class FBXParserTest {
	/**
	 * Child names every moto group must contain.
	 */
	private static final String[] MOTO_PARTS = { MotoConfigureData.FRONT_TIRE_NAME,
			MotoConfigureData.BACK_TIRE_NAME, MotoConfigureData.SHADOW_NAME,
			MotoConfigureData.BODY_NAME, MotoConfigureData.AIR_FLOW_NAME, MotoConfigureData.GAS_NAME,
			MotoConfigureData.MAN_LOCATE_BOX_NAME };

	private final FBXParser parser = FBXParser.getInstance();

	/**
	 * Fails with the file and node name when the lookup after parsing returns null.
	 */
	private SceneNode parse(String file, String name) {
		parser.parse(FileManager.getInstance().FileHandle(file));
		SceneNode node = parser.getNode(name);
		assertNotNull(file + " " + name, node);
		return node;
	}

	/**
	 * Expects the named child to carry an Entity attribute. A missing child, or one without an
	 * Entity, throws instead of failing an assertion.
	 */
	private static Material material(SceneNode node, String child) {
		return ((Entity) ((SceneNode) node.getChild(child)).getNodeAttribute()).getMaterial();
	}

	@Test
	public void modelsHoldWhatTheGameLooksUp() {
		FileManager.getInstance().setAssetManager(RuntimeEnvironment.getApplication().getAssets());
		TextureManager.reset();
		TextureManager textures = TextureManager.getInstance();
		textures.parseTextureArray(TextureGroups.MOTO_TEXTURES, new TextureGroup("m"));
		textures.parseTextureArray(TextureGroups.MAN_TEXTURES, new TextureGroup("w"));
		textures.parseTextureArray(TextureGroups.SCENE_TEXTURES, new TextureGroup("s"));
		textures.parseTextureArray(TextureGroups.CAR_TEXTURES, new TextureGroup("c"));
		textures.parseTextureArray(TextureGroups.SELECT_MOTO_TEXTURES, new TextureGroup("x"));
		MaterialLoader.getInstance().load(new AssetInfo(
				FileManager.getInstance().FileHandle("Materials/Motos/common.material")));

		for (MotoConfigureData data : MotoDatas.ALL_MOTOS) {
			SceneNode group = parse(data.motoFile, data.groupName);
			for (String part : MOTO_PARTS) {
				assertNotNull(data.groupName + " " + part, group.getChild(part));
			}
			// The gas part's first texture unit must be showing the first of the moto's gas
			// texture names.
			assertEquals(data.gasTextureNames[0], material(group, MotoConfigureData.GAS_NAME)
					.getPass(0).getTextureUnit(0).getActiveTexture().getKey());
			RenderState shadow = material(group, MotoConfigureData.SHADOW_NAME).getRenderState();
			// The shadow is alpha blended and does not write depth.
			assertEquals(RenderState.BlendMode.Alpha, shadow.getBlendMode());
			assertFalse(shadow.isDepthWrite());
			// the seat locator carries no texture, so it is read without a material
			assertEquals(null, material(group, MotoConfigureData.MAN_LOCATE_BOX_NAME));
		}

		parse("Models/Man/group_girl.data", "girl");
		SkeletonController control = parser.getSkeletonController("girl");
		// At least 13 key frames are needed so that frame 12, counted from 0, exists.
		assertTrue(control.getAnimation().AnimTracks.get(0).getKeyFrameCount() >= 13);
		// the crash pose (key frame 12) lays the rider down
		control.setDefaultFrame(12);
		float highest = -1e9f;
		FloatBuffer points = control.getMesh().getVertices().points().buffer();
		// The points buffer holds x, y, z triples, so index i * 3 + 2 is each control point's z.
		// The highest z must stay below 60.
		for (int i = 0; i < control.getMesh().vertexToControl.length; i++) {
			highest = Math.max(highest, points.get(i * 3 + 2));
		}
		assertTrue("lying rider reaches " + highest, highest < 60);

		SceneNode stand = parse("Models/xuanchechangjing.data", "Group_xuanchebeijing");
		assertNotNull(material(stand, "Plane01"));
		// The road and car model files are parsed whole, and every group name their managers use
		// must then resolve.
		parser.parse(FileManager.getInstance().FileHandle(Road.ROAD_MODEL_FILE));
		for (String name : Road.SCENE_GROUPS)
			assertNotNull(name, parser.getNode(name));
		parser.parse(FileManager.getInstance().FileHandle(CarManager.CAR_MODEL_FILE));
		for (String name : CarManager.CAR_GROUPS)
			assertNotNull(name, parser.getNode(name));
	}

	@Test
	public void shortReadsLoadTheSameIndices() throws IOException {
		FileManager.getInstance().setAssetManager(RuntimeEnvironment.getApplication().getAssets());
		TextureManager.reset();
		TextureManager.getInstance().parseTextureArray(TextureGroups.SELECT_MOTO_TEXTURES, new TextureGroup("x"));
		String file = "Models/xuanchechangjing.data";
		// Indices from a normal load are read first, then the importer is cleared and the same
		// file is loaded through the throttled stream.
		ShortBuffer whole = faces(parse(file, "Group_xuanchebeijing"));
		FBXDataPoolImporter importer = FBXDataPoolImporter.getInstance();
		importer.clean();
		// a stream that hands over at most 5 bytes a call
		importer.getModelPool(new FilterInputStream(FileManager.getInstance().FileHandle(file).read()) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 5));
			}

			// Reporting 0 available, together with reads of at most 5 bytes, makes the loader
			// handle short reads.
			public int available() {
				return 0;
			}
		});
		// ShortBuffer.equals compares the remaining elements, so both loads must give the same
		// index sequence.
		assertEquals(whole, faces(parser.getNode("Group_xuanchebeijing")));
	}

	private static ShortBuffer faces(SceneNode node) {
		// Face indices of the stand's Plane01 mesh.
		return ((Entity) ((SceneNode) node.getChild("Plane01")).getNodeAttribute()).getMesh().getFaces().buffer();
	}
}
