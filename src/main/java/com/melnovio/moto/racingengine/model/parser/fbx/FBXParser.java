package com.melnovio.moto.racingengine.model.parser.fbx;

import com.melnovio.moto.racingengine.animation.SkeletonController;
import com.melnovio.moto.racingengine.file.FileHandle;
import com.melnovio.moto.racingengine.scene.SceneNode;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a model file through the shared FBXDataPoolImporter and finds parts of it by name. Each
 * parse drops what the previous one read, so the lookups answer for the latest file only.
 */
public class FBXParser {
	private static final FBXParser INSTANCE = new FBXParser();

	private FBXDataPoolImporter importer = FBXDataPoolImporter.getInstance();

	public static FBXParser getInstance() {
		return INSTANCE;
	}

	public void parse(FileHandle file) {
		importer.clean();
		InputStream in = file.read();
		try {
			try {
				importer.getModelPool(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("can't read model " + file, e);
		}
	}

	/**
	 * The first node of that name among the top nodes and their subtrees; null if there is none.
	 */
	public SceneNode getNode(String name) {
		for (SceneNode node : importer.nodes) {
			if (name.equals(node.name))
				return node;
			SceneNode found = (SceneNode) node.getChild(name);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * A controller for the skinned mesh node of that name, driving it by the skeleton its skin
	 * clusters link to and that skeleton's animation; null if that mesh has no skin.
	 */
	public SkeletonController getSkeletonController(String meshName) {
		SceneNode meshNode = getNode(meshName);
		for (ClusterCollection clusters : importer.clusterColls) {
			if (clusters.meshID != meshNode.uniqueID)
				continue;
			long boneId = clusters.clusterList.get(0).linkId;
			for (int i = 0; i < importer.skeletons.size(); i++) {
				if (importer.skeletons.get(i).getBone(boneId) != null)
					return new SkeletonController(meshNode, importer.skeletons.get(i),
							importer.animations.get(i));
			}
		}
		return null;
	}
}
