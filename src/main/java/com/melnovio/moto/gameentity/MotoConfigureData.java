package com.melnovio.moto.gameentity;

public class MotoConfigureData {

	/**
	 * Child node names that every model group must contain. Moto and MotoManager look them up and
	 * use the results without checks.
	 */
	public static final String FRONT_TIRE_NAME = "qianlun";
	public static final String BACK_TIRE_NAME  = "houlun";
	public static final String SHADOW_NAME = "yingzi";
	public static final String BODY_NAME = "cheti";
	public static final String AIR_FLOW_NAME = "jiasuqiliu"; //加速气流
	public static final String GAS_NAME = "weiyan";
	public static final String MAN_LOCATE_BOX_NAME = "dingwei";
	
	public int uniqueID;
	public String motoFile;
	public String nameTexture;
	public int unLockValue;
	public boolean isUseGem;
	public String groupName;
	public String[] gasTextureNames;
	public int manSetBeginFrame;
	public int manSetEndFrame;
	public int maxBoost;
	public float brakeCoef;
	public float accelerationCoef;
	/**
	 * controlCoef is read as a percentage in Moto.setWheelSpinner. accelerationCoef and brakeCoef
	 * are in m/s², used in GearUp and GearNormal.
	 */
	public float controlCoef;
	
	/**
	 * maxBoost is the last argument even though it is declared before brakeCoef.
	 */
	public MotoConfigureData(int id,String fileName,String nameTexture_,int value,boolean isUseGem_,String group,String[] gasTextures,int beginFrame,int endFrame,float brake,float acceleration,float controlCoef,int maxBoost)
	{
		this.uniqueID = id;
		this.motoFile = fileName;
		this.nameTexture = nameTexture_;
		this.unLockValue = value;
		this.isUseGem = isUseGem_;
		this.groupName = group;
		this.gasTextureNames = gasTextures;
		this.manSetBeginFrame = beginFrame;
		this.manSetEndFrame = endFrame;
		this.brakeCoef = brake;
		this.accelerationCoef = acceleration;
		this.controlCoef = controlCoef;
		this.maxBoost = maxBoost;
	}
	
}
