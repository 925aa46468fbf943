/*
 * Reads a binary model stream into scene nodes, skeletons with their animations, and per-mesh skin
 * clusters, then copies the cluster data onto matching bones. getModelPool skips a three-int
 * header and reads a count of top-level records, each parsed by readNode. readNode recurses into
 * child records and hands mesh data to readMesh and skeleton data to getSkeleton and getBone.
 * Results collect in the public lists of one shared instance until clean() empties them.
 * bindClusterData runs last because it needs both the skeletons and the cluster collections, and
 * the static materialTextureKey carries the last texture name from getMaterialPass to the material
 * lookup in readMesh.
 */
package com.melnovio.moto.racingengine.model.parser.fbx;

import com.melnovio.moto.racingengine.animation.Animation;
import com.melnovio.moto.racingengine.animation.AnimationTrack;
import com.melnovio.moto.racingengine.animation.BoneNode;
import com.melnovio.moto.racingengine.animation.KeyFrame;
import com.melnovio.moto.racingengine.animation.Skeleton;
import com.melnovio.moto.racingengine.core.FacesBufferedList;
import com.melnovio.moto.racingengine.core.Mesh;
import com.melnovio.moto.racingengine.core.UvBufferList;
import com.melnovio.moto.racingengine.core.Vector3BufferList;
import com.melnovio.moto.racingengine.core.Vertices;
import com.melnovio.moto.racingengine.material.Material;
import com.melnovio.moto.racingengine.material.MaterialManager;
import com.melnovio.moto.racingengine.material.Pass;
import com.melnovio.moto.racingengine.material.TextureUnitState;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.model.parser.ReadCommon;
import com.melnovio.moto.racingengine.scene.Entity;
import com.melnovio.moto.racingengine.scene.SceneNode;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.util.TempVars;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class FBXDataPoolImporter {
	/**
	 * The single shared instance; its lists keep growing across getModelPool calls until clean()
	 * is called.
	 */
	private static final FBXDataPoolImporter _instance = new FBXDataPoolImporter();
	
	public ArrayList<Skeleton> skeletons = new ArrayList<Skeleton>();
	public ArrayList<Animation> animations = new ArrayList<Animation>();
	public ArrayList<SceneNode> nodes = new ArrayList<SceneNode>();
	/**
	 * Holds one entry per mesh that carried at least one cluster; bindClusterData reads these
	 * entries.
	 */
	public ArrayList<ClusterCollection> clusterColls = new ArrayList<ClusterCollection>();
	
	/**
	 * Set by getMaterialPass to the name of the last texture it read, and read by readMesh right
	 * after that call.
	 */
	private static String materialTextureKey;
	
	
	public static FBXDataPoolImporter getInstance() {
		return _instance;
	}
	
	/**
	 * Skeleton records yield null from readNode, so only mesh and group nodes reach the nodes
	 * list; skeletons land in their own list.
	 */
	public void getModelPool(InputStream stream) throws IOException {
		BufferedInputStream bin = new BufferedInputStream(stream);
		// three header values, skipped
		ReadCommon.readInt(bin);
		ReadCommon.readInt(bin);
		ReadCommon.readInt(bin);
		
		SceneNode node;
		int nodeCount;
		nodeCount = ReadCommon.readInt(bin);
		for (int i = 0; i < nodeCount; i++) {
			node = readNode(bin);
			if(node != null)
				nodes.add(node);
		}
		
		//bind mesh bone
		bindClusterData();
	}
	
	public void clean() {
		animations.clear();
		clusterColls.clear();
		nodes.clear();
		skeletons.clear();
	}
	
	/**
	 * Vectors are read in the order translation, rotation, scale; the pooled temp vectors go back
	 * to the pool after the setters run.
	 */
	private static void readNodeTransform(InputStream bin , SceneNode node) throws IOException {
		TempVars tempVars = TempVars.get();
		Vector3f vectorLT = ReadCommon.readVector3(bin, tempVars.vect1);
		Vector3f vectorLR = ReadCommon.readVector3(bin, tempVars.vect2);
		Vector3f vectorLS = ReadCommon.readVector3(bin, tempVars.vect3);
		
		node.setLocalTranslation(vectorLT);
		node.setLocalRotation(vectorLR);
		node.setLocalScale(vectorLS);
		
		tempVars.release();
	}
	
	
	/**
	 * The leading int picks the record kind: 4 (mesh) or 1 (group) gives a node with id, name,
	 * transform, optional mesh data and then childCount nested records. 3 (skeleton) stores a
	 * skeleton and its animation and returns null. Any other value consumes only that int and
	 * returns null.
	 */
	private SceneNode readNode(InputStream bin) throws IOException {
		final int attributeType = ReadCommon.readInt(bin);
		if (attributeType == FBXNodeAttributeType.MESH.value()
				|| attributeType == FBXNodeAttributeType.NODE_GROUP.value()) {
			SceneNode node = new SceneNode();
			SceneNode subNode;
			long id = ReadCommon.readLong(bin);
			node.name = ReadCommon.readString(bin);
			node.uniqueID = id;
			
			readNodeTransform(bin, node);
			
			if (attributeType == FBXNodeAttributeType.MESH.value()) {
				readMesh(bin, node);
			}
			
			int childCount = ReadCommon.readInt(bin);
			for (int i = 0; i < childCount; i++) {
				subNode = readNode(bin);
				node.addChild(subNode);
			}
			return node;
		} else if (attributeType == FBXNodeAttributeType.SKELETON.value()) {
			// One Animation per skeleton; getBone adds a track to it for every bone that has
			// keyframes.
			Animation animation = new Animation();
			Skeleton skeleton = getSkeleton(animation, bin);
			skeletons.add(skeleton);
			animations.add(animation);
		}
		return null;
	}
	
	private Skeleton getSkeleton(Animation animation, InputStream bin)
			throws IOException {
		Skeleton skeleton = new Skeleton();
		BoneNode boneNode = getBone(animation, bin);
		skeleton.addRootBone(boneNode);
		return skeleton;
	}
	
	/**
	 * Stream order is: control points, vertex-to-control map, indices, vertex floats, two UV
	 * buffer lists, one extra float block, material pass, then clusters.
	 */
	private void readMesh(InputStream bin ,SceneNode node) throws IOException {
		Pass pass;
		int len;
		
		len = ReadCommon.readInt(bin);
		Vector3f[] controlPoints = ReadCommon.getVector3Array(bin, len);
		
		len = ReadCommon.readInt(bin);
		int[] vertexToControl = ReadCommon.getIntArray(bin, len);
		
		len = ReadCommon.readInt(bin);
		int numOfIndices = len;
		// Each index takes two bytes, viewed as shorts in native byte order; e.g. len 6 reads 12
		// bytes and gives 6 indices, i.e. 2 triangles.
		byte[] bytes = new byte[len * 2];
		ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(len * 2);
		indexByteBuffer.order(ByteOrder.nativeOrder());
		new DataInputStream(bin).readFully(bytes);
		indexByteBuffer.put(bytes);
		// The rewind is needed because put() left the position at the end; the Buffer casts route
		// the calls through the Buffer supertype.
		ShortBuffer indexBuffer = ((ByteBuffer) ((Buffer) indexByteBuffer).rewind()).asShortBuffer();
		((Buffer) indexBuffer).position(0);
		
		len = ReadCommon.readInt(bin);
		FloatBuffer vertexBuffer = ReadCommon.getFloatBuffer(bin, len);
		
		ArrayList<FloatBuffer> textureBufferList = ReadCommon
				.getFloatBufferList(bin);
		
		// The second list replaces the first, and its first buffer becomes the UV set, so it must
		// contain at least one buffer.
		textureBufferList = ReadCommon
				.getFloatBufferList(bin);
		
		len = ReadCommon.readInt(bin);
		// This float block is read only to advance the stream past it.
		ReadCommon.getFloatBuffer(bin, len);
		pass = getMaterialPass(bin);
		
		// numOfIndices also sizes the vertex and UV lists, not only the face list.
		final Vector3BufferList vertices = new Vector3BufferList(
				vertexBuffer, numOfIndices);
		final UvBufferList uvs = new UvBufferList(
				textureBufferList.get(0), numOfIndices);
		final Vertices lVertices = new Vertices(vertices, uvs, null,
				null);
		// Three indices per triangle, so e.g. 36 indices give 12 faces.
		final FacesBufferedList faces = new FacesBufferedList(indexBuffer,numOfIndices /3);
		final Mesh mesh = new Mesh(lVertices, faces);
		mesh.UniqueID = node.uniqueID;
		mesh.Name = node.name;
		
		// Cluster count; when it is zero, no collection is stored and the mesh gets no
		// control-point mapping.
		len = ReadCommon.readInt(bin);
		if (len > 0) {
			ClusterCollection clusterColl = new ClusterCollection();
			clusterColl.meshID = node.uniqueID;
			for (int n = 0; n < len; n++) {
				FBXCluster cluster = getCluster(bin);
				cluster.linkMeshId = node.uniqueID;
				clusterColl.clusterList.add(cluster);
			}
			clusterColls.add(clusterColl);
			mesh.vertexToControl = vertexToControl;
			mesh.controlPoints = controlPoints;
		}
		
		mesh.getVertices().positionZero();
		mesh.getFaces().positionZero();
		
		Entity entity = new Entity();
		entity.setMesh(mesh);

		if (pass != null) {
			// An existing material stored under the last texture name gets this pass added;
			// otherwise a fresh material is used.
			Material material = MaterialManager.getInstance().getMaterial(materialTextureKey);
			if(material == null)
				material = new Material();
			
			material.addPass(pass);
			entity.setMaterial(material);
		} else {
			// A mesh whose record has no texture units keeps its entity but has its node hidden.
			node.setVisibility(false);
		}
		
		node.setNodeAttribute(entity);
	}
	
	/**
	 * Reads the layout link id, mode, count, count ints, count floats, then two
	 * translation/rotation/scale triples. These become transformMatrix and transformLinkMatrix,
	 * which are set in scale, rotation, translation order.
	 */
	private static FBXCluster getCluster(InputStream bin) throws IOException {
		FBXCluster cluster = new FBXCluster();
		cluster.linkId = ReadCommon.readLong(bin);
		
		cluster.linkMode = ReadCommon.readInt(bin);
		
		int len = ReadCommon.readInt(bin);
		cluster.linkIndices = ReadCommon.getIntArray(bin, len);
		cluster.weightValues = ReadCommon.getFloatArray(bin, len);
		TempVars tempVars = TempVars.get();
		Vector3f vectorT = ReadCommon.readVector3(bin, tempVars.vect1);
		Vector3f vectorR = ReadCommon.readVector3(bin, tempVars.vect2);
		Vector3f vectorS = ReadCommon.readVector3(bin, tempVars.vect3);
		cluster.transformMatrix.set(vectorS, vectorR, vectorT);
		
		vectorT = ReadCommon.readVector3(bin, tempVars.vect4);
		vectorR = ReadCommon.readVector3(bin, tempVars.vect5);
		vectorS = ReadCommon.readVector3(bin, tempVars.vect6);
		cluster.transformLinkMatrix.set(vectorS, vectorR, vectorT);
		tempVars.release();
		
		return cluster;
	}
	

	/**
	 * Reads one bone record and, depth-first, all its children, setting both sides of each
	 * parent-child link. Keyframes of each bone form one track bound to that bone and added to the
	 * shared animation.
	 */
	private static BoneNode getBone(Animation animation, InputStream bin)
			throws IOException {
		BoneNode bone = new BoneNode();
		
		bone.setUniqueID(ReadCommon.readLong(bin));
		
		bone.setName(ReadCommon.readString(bin));
		
		bone.setType(ReadCommon.readInt(bin));
		
		TempVars tempVars = TempVars.get();
		Vector3f vectorT = ReadCommon.readVector3(bin, tempVars.vect1);
		Vector3f vectorR = ReadCommon.readVector3(bin, tempVars.vect2);
		Vector3f vectorS = ReadCommon.readVector3(bin, tempVars.vect3);
		bone.setLocalTranslation(vectorT);
		bone.setLocalRotation(vectorR);
		bone.setLocalScale(vectorS);
		tempVars.release();
		
		int keyCount = ReadCommon.readInt(bin);
		if (keyCount > 0) {
			AnimationTrack track = new AnimationTrack();
			KeyFrame frame;
			for (int i = 0; i < keyCount; i++) {
				frame = getKeyFrame(bin);
				track.addKeyFrame(frame);
			}
			// Runs only after every keyframe of the track has been added.
			track.update();
			track.bindNode(bone);
			animation.addTrack(track);
		}
		
		int childCount = ReadCommon.readInt(bin);
		if (childCount > 0) {
			BoneNode cBone;
			for (int i = 0; i < childCount; i++) {
				cBone = getBone(animation, bin);
				bone.addChild(cBone);
				cBone.setParent(bone);
			}
		}
		return bone;
	}
	
	/**
	 * Allocates fresh vectors instead of pooled TempVars, since the pooled ones are released for
	 * reuse.
	 */
	private static KeyFrame getKeyFrame(InputStream bin) throws IOException {
		long time = ReadCommon.readLong(bin);
		Vector3f vectorT = ReadCommon.readVector3(bin, new Vector3f());
		Vector3f vectorR = ReadCommon.readVector3(bin, new Vector3f());
		Vector3f vectorS = ReadCommon.readVector3(bin, new Vector3f());
		return new KeyFrame(time,vectorT,vectorR,vectorS);
	}
	
	/**
	 * Reads texture-unit records until an id of -1. It throws a RuntimeException when
	 * TextureManager has no texture with the given name.
	 */
	private static Pass getMaterialPass(InputStream bin) throws IOException {
		TextureUnitState unitState;
		Pass pass = new Pass();
		long id = ReadCommon.readInt(bin);
		while (id != -1) {
			String name = ReadCommon.readString(bin);
			float offsetU = ReadCommon.readFloat(bin);
			float offsetV = ReadCommon.readFloat(bin);
			float scaleU = ReadCommon.readFloat(bin);
			float scaleV = ReadCommon.readFloat(bin);
			
			unitState = new TextureUnitState();
			unitState.setTextureOffset(offsetU, offsetV);
			// E.g. offset (0.0005, 0) with scale (1, 1) leaves the transform off, while scale (2,
			// 1) turns it on.
			unitState.setTextureScale(scaleU, scaleV);
			// enable the texture transform only for a non-trivial offset or scale
			if((FastMath.abs(offsetU) > 0.001 || FastMath.abs(offsetV) > 0.001)
					|| (scaleU != 1.0f || scaleV != 1.0f))
				unitState.useTextureTransformMatrix(true);
			
			Texture texture = TextureManager.getInstance().getTextureByName(name);
			if(texture == null)
				throw new RuntimeException("Can't find texture " + name);
			materialTextureKey = name;
			
			unitState.addTextureFrame(texture);
			pass.addTextureUnit(unitState);
			id = ReadCommon.readInt(bin);
		}
		
		// Returning null for a pass with no units tells readMesh to hide the node.
		if (pass.getTextureUnitCount() == 0)
			pass = null;
		return pass;
	}
	
	/**
	 * The first cluster's link id decides whether a collection belongs to this skeleton; the list
	 * is never empty because readMesh stores only collections with at least one cluster. Each
	 * cluster's indices, weights, mode and matrices are then assigned to the bone with the same
	 * id.
	 */
	private void bindClusterData() {
		for (Skeleton skeleton : skeletons) {
			for (ClusterCollection clusterColl : clusterColls) {
				BoneNode testBone = skeleton.getBone(clusterColl.clusterList.get(0).linkId);
				if (testBone != null) {
					for (FBXCluster cluster : clusterColl.clusterList) {
						BoneNode bone = skeleton.getBone(cluster.linkId);
						bone.linkIndices = cluster.linkIndices;
						bone.weightValues = cluster.weightValues;
						bone.setLinkMode(cluster.linkMode);
						bone.transformMatrix = cluster.transformMatrix;
						bone.transformLinkMatrix = cluster.transformLinkMatrix;
					}
				}
			}
		}
	}
	
	/**
	 * Checks each top-level node and then its subtree through getNodeByID, returning the first
	 * match in list order, or null.
	 */
	private SceneNode getNodeFromAllNodes(final long id) {
		SceneNode meshNode = null, subNode, tmpNode;
		for (int i = 0; i < nodes.size(); i++) {
			subNode = nodes.get(i);
			if (subNode.uniqueID == id) {
				meshNode = subNode;
				break;
			} else {
				tmpNode = getNodeByID(subNode, id);
				if (tmpNode != null) {
					meshNode = tmpNode;
					break;
				}
			}
		}
		return meshNode;
	}
	
	/**
	 * Depth-first over the children only; the given node's own id is not compared.
	 */
	private SceneNode getNodeByID(SceneNode node, final long id) {
		SceneNode subNode;
		for (int i = 0; i < node.getChildCount(); i++) {
			subNode = (SceneNode) node.getChild(i);
			if (subNode.uniqueID == id) {
				return subNode;
			} else if (subNode.getChildCount() > 0) {
				SceneNode found = getNodeByID(subNode, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
