package com.melnovio.moto.gameentity;

import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.model.parser.fbx.FBXParser;
import com.melnovio.moto.racingengine.scene.Entity;
import com.melnovio.moto.racingengine.scene.SceneNode;

/**
 * Singleton that caches one parsed model group per bike index.
 */
public class MotoManager {
	

	private static MotoManager INSTANCE = new MotoManager();
	/**
	 * The cache is sized from MotoDatas.MOTO_COUNT when the class initialises.
	 */
	public SceneNode[] MotoGroups = new SceneNode[MotoDatas.MOTO_COUNT];
	
	private int mCurrentMotoIndex = -1;
	private SceneNode mCurrentMoto = null;
	
	public static MotoManager getInstance(){
		return INSTANCE;
	}
	
	/**
	 * The model file is parsed only on the first request for an index. Later calls reuse the
	 * cached node but repeat the visibility and depth setup.
	 */
	private SceneNode createSelectedMoto(int index){
		SceneNode node = null;
		MotoConfigureData data = getMotoConfigData(index);
		SceneNode root = MotoGroups[index];
		FBXParser fbx;
		if (root != null) {
			node = root;
		} else {
			fbx = FBXParser.getInstance();
			fbx.parse(FileManager.getInstance().FileHandle(data.motoFile));
			node = fbx.getNode(data.groupName);
		}
		
		SceneNode shadow = (SceneNode)node.getChild(MotoConfigureData.SHADOW_NAME);
		SceneNode gas = (SceneNode)node.getChild(MotoConfigureData.GAS_NAME);		
		SceneNode airFlow = (SceneNode)node.getChild(MotoConfigureData.AIR_FLOW_NAME);		
		// Moto.setMotoGroup hides this again when the bike enters play.
		airFlow.setVisibility(true);
		gas.setVisibility(false);
		// These overlays are drawn without writing depth, so they do not hide geometry drawn after
		// them.
		disableDepthForNode(shadow);
		disableDepthForNode(airFlow);
		disableDepthForNode(gas);		
		MotoGroups[index] = node;
		return node;
	}
	
	public MotoConfigureData getMotoConfigData(int index){
		return MotoDatas.ALL_MOTOS[index];
	}
	
	public MotoConfigureData getCurrMotoConfigData(){
		// Returns null until setCurrentMoto has run, since the index starts at -1.
		return mCurrentMotoIndex < 0 ? null : MotoDatas.ALL_MOTOS[mCurrentMotoIndex];
	}
	
	public int getTotalCarCount(){
		return MotoDatas.MOTO_COUNT;
	}
	
	public void setCurrentMoto(int index){
		mCurrentMoto = createSelectedMoto(index);
		mCurrentMoto.setLocalRotation(Quaternion.IDENTITY);
		mCurrentMotoIndex = index;
	}
	
	public SceneNode getCurrentMoto(){
		return mCurrentMoto;
	}
	
	public int getCurrentMotoIndex() {
		return mCurrentMotoIndex;
	}
	
	private void disableDepthForNode(SceneNode node){
		((Entity)node.getNodeAttribute()).getMaterial().setDepthWrite(false);
	}
}
