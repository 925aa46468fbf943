package com.melnovio.moto.gameentity;

import android.util.Log;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.gameentity.util.RotateUtil;
import com.melnovio.moto.global.CollectionData;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.message.MessageWhats;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.core.system.Time;
import com.melnovio.moto.racingengine.material.TextureUnitState;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.messagesystem.MessageManager;
import com.melnovio.moto.racingengine.physics.collision.CollManager;
import com.melnovio.moto.racingengine.physics.collision.CollObject;
import com.melnovio.moto.racingengine.scene.Entity;
import com.melnovio.moto.racingengine.scene.SceneNode;
import com.melnovio.moto.racingengine.texture.Texture;

/**
 * The player bike. mPhysicsNode is a fresh wrapper whose only child is the model group, and
 * update() moves that wrapper by position and RotateM.
 */
public class Moto extends GameEntity{
	
	/**
	 * These bound velocity.y: GearUp clamps it to MaxSpeed and GearNormal clamps it to MinSpeed.
	 * Crash uses neither.
	 */
	public static float MinSpeed = 70;
	public static float MaxSpeed = 120;
	private SceneNode  mPhysicsNode;
	private SceneNode  mMoto;
	private SceneNode  mFrontWheel;
	private SceneNode  mTrailingWheel;
	private SceneNode  mAirFlow;
	private SceneNode  mWakeFlame;
	private SceneNode  mShadow;
	private SceneNode  mSeatBox;
	private MotoConfigureData  mConfigureData;
	private float mSteerAngle;
	private Car.CarState mState;
	//运动属性
	public Vector3f velocity = new Vector3f(0,-90,0);
	private Vector3f mAcceleration = new Vector3f(); //m/s^2	
	private Vector3f mResistance = new Vector3f();
	public Vector3f mAccelerationWC = new Vector3f(); 	
	public Vector3f mVelocityWC = new Vector3f(0,56,0);
	public Vector3f mPositionWC = new Vector3f();
		
	private float mMaxAngle = 0.2617994f;
	
	//物理系统
	public CollObject<Moto> mCollObject;
	
	private Matrix4f mTransformM = new Matrix4f();
	
	float newSteerAngle = 0f;
	
	//矩阵
	private Matrix4f WorldM = new Matrix4f();
	private Matrix4f RotateM = new Matrix4f();
	private Vector3f position = new Vector3f();
	private Matrix4f TM = new Matrix4f();
	private Vector3f TV = new Vector3f();
	private Vector3f RV = new Vector3f();
	
	public Moto(SceneNode root, int motoIndex)
	{
		setMotoGroup(root, motoIndex);
	}
	
	public SceneNode getMotoGroup()
	{
		// Child 0 is always the group passed to setMotoGroup, because it is the only child ever
		// added.
		return (SceneNode)mPhysicsNode.getChild(0);
	}
	
	@Override
	public SceneNode getSceneNode() {
		return mPhysicsNode;
	}
	
	public SceneNode getAirFlow()
	{
		return mAirFlow;
	}
	
	public SceneNode getBlaze()
	{
		return mWakeFlame;
	}
	
	public SceneNode getShadow()
	{
		return mShadow;
	}
	
	public SceneNode getBody()
	{
		return mMoto;
	}
	
	public SceneNode getSeatBox()
	{
		return mSeatBox;
	}
	
	public MotoConfigureData getConfigureData()
	{
		return mConfigureData;
	}
	
	/**
	 * motoIndex must be valid for MotoDatas.ALL_MOTOS. The node must have children with every
	 * MotoConfigureData name, since each lookup is cast and used directly.
	 */
	public void setMotoGroup(SceneNode node, int motoIndex)
	{
		
		
		MotoConfigureData data = MotoDatas.ALL_MOTOS[motoIndex];
		mConfigureData = data;
		mPhysicsNode = new SceneNode("Moto_Physic");
		mPhysicsNode.clearChildren();
		mPhysicsNode.addChild(node);
		
		node.setLocalRotation(new Vector3f(0,0,90));
		
		mFrontWheel = (SceneNode) node.getChild(MotoConfigureData.FRONT_TIRE_NAME);
		mTrailingWheel = (SceneNode) node.getChild(MotoConfigureData.BACK_TIRE_NAME);
		
		mMoto = (SceneNode)node.getChild(MotoConfigureData.BODY_NAME);
		mAirFlow = (SceneNode)node.getChild(MotoConfigureData.AIR_FLOW_NAME); //加速气流
		mAirFlow.setVisibility(false);
		mWakeFlame = (SceneNode)node.getChild(MotoConfigureData.GAS_NAME);
		mWakeFlame.setVisibility(false);
					
		mShadow = (SceneNode)node.getChild(MotoConfigureData.SHADOW_NAME);
		
		mSeatBox = (SceneNode)node.getChild(MotoConfigureData.MAN_LOCATE_BOX_NAME);
		
		
		Entity entity = (Entity) mWakeFlame.getNodeAttribute();
		TextureUnitState unit = entity.getMaterial().getPass(0).getTextureUnit(0);
		// Cached groups come back through this method, so the old frames are cleared first to
		// avoid appending the same textures again.
		unit.clearAllTextureFrame();
		for(String name : mConfigureData.gasTextureNames)
		{
			Texture t = Racing.textureManager.getTexture(name);
			unit.addTextureFrame(t);
		}
	}
		
	public void setWheelSpinner(float angle)
	{
		// Averages the scaled input with the previous angle to smooth steering. For example, with
		// controlCoef 5, a previous angle of 0 and input 1, the result is (0.05 + 0) / 2 = 0.025.
		mSteerAngle =  (angle*(mConfigureData.controlCoef/100) + mSteerAngle) /2;
	}	
	
	public Car.CarState getState()
	{
		return mState;
	}
	
	/**
	 * 切换车系统的动画系统内容
	 * @param state
	 */
	public void switchMotoState(Car.CarState state)
	{
		// Re-entering the same state does nothing, so the loop sound is not restarted every call.
		if(mState != state)
		{
			mState = state;
			switch(mState)
			{
			case GearUp:
				mWakeFlame.setVisibility(true);
				mAirFlow.setVisibility(true);
				GameActivity.playSound(Sounds.GearUpLoop);
				break;
			case GearNormal:
				mWakeFlame.setVisibility(false);
				mAirFlow.setVisibility(false);
				GameActivity.playSound(Sounds.GearNormalLoop);
				break;
			case Crash:
				mWakeFlame.setVisibility(false);
				mAirFlow.setVisibility(false);
				mShadow.setVisibility(false);
				break;
			default:
				break;
			}		
		}
	}
	
	
	/**
	 * This does nothing once crashed. Only reset() leaves Crash.
	 */
	public void gearUp()
	{
		if(mState != Car.CarState.Crash)
		{
			switchMotoState(Car.CarState.GearUp);
		}		
	}
	
	public void gearNormal( )
	{
		if(mState != Car.CarState.Crash)
		{
			switchMotoState(Car.CarState.GearNormal);
		}		
	}
		
	
	/**
	 * 重新启动
	 */
	public void reset()
	{
		// This calls switchMotoState directly, bypassing gearNormal's Crash guard, so a crashed
		// bike can return to GearNormal.
		switchMotoState(Car.CarState.GearNormal);
		mSteerAngle = 0;
		resetWheel(mFrontWheel);
		velocity.x = 0;
		velocity.y = MinSpeed;
		RotateM.identity();
		position.clear();
		// Shared.offset mirrors position.y, so it is zeroed together with it.
		Shared.offset = 0;
		mShadow.setVisibility(true);
	}
	
	
	public void crash()
	{
		GameActivity.playSound(Sounds.GearDownLoop);
		GameActivity.playSound(Sounds.CrashShort);		
		resetWheel(mFrontWheel);
		
		// The lateral speed is reversed and cut to a fifth, and the forward speed to a fifteenth.
		// This repeats on every call, even when already crashed.
		velocity.x = -velocity.x/5;
		velocity.y = velocity.y/15;
				
		// The fixed -90 turn about y is added to RotateM only on the first crash. update() leaves
		// RotateM alone while in Crash.
		if(mState != Car.CarState.Crash)
		{
			Vector3f tempV = Vector3f.getTemp();
			Vector3f tempV2 = Vector3f.getTemp();
			tempV.set(0,0,0);
			tempV2.set(0,-90,0);
			RotateUtil.rotateBy(tempV, tempV2, RotateM);
			Vector3f.releaseTemp(tempV);
			Vector3f.releaseTemp(tempV2);
		}				
		switchMotoState(Car.CarState.Crash);
	}
		
	
	
	public void update() {
		Time spanTime = Racing.game.getDeltaTime();
		
		// The drag is -0.2 × velocity, so the speed decays toward zero while crashed.
		if(mState == Car.CarState.Crash)
		{
			velocity.dot(-0.2f, mResistance);
			mResistance.dot(1f, mAcceleration);			
		}
		else if(mState == Car.CarState.GearUp)
		{			
			if(velocity.y < MaxSpeed)
			{
				mAcceleration.y = mConfigureData.accelerationCoef;
			}
			else
			{
				velocity.y = MaxSpeed;
				mAcceleration.y = 0;
			}			
		}
		else if(mState == Car.CarState.GearNormal)
		{
			if(velocity.y > MinSpeed)
			{
				mAcceleration.y = -mConfigureData.brakeCoef;
			}
			else
			{
				velocity.y = MinSpeed;
				mAcceleration.y = 0;
			}
		}
		
		//车速公式
		Vector3f tempV = Vector3f.getTemp();
		// Multiplying by 3.6 turns m/s² into km/h per second, with velocity in km/h.
		velocity.add(mAcceleration.dot(spanTime.getSeconds()* 3.6f,tempV));

		//车轮转动
		float dist = velocity.dot(spanTime.getHours(),tempV).length() * 1000;
		addWheelRollDistance(mTrailingWheel, dist);	
		
		
		//如果出现手动左右移动屏幕的时候，车身手动左右屏幕不正确交叉
		if(FastMath.abs(mSteerAngle) > 0.004)
		{
			if(mState != Car.CarState.Crash)
			{
				velocity.x = -(mSteerAngle  * 90);
				// RotateM is rebuilt each frame. The first step is a yaw of twice the steer angle
				// in degrees around (0,0,-44), then a roll of steer / 0.8 degrees around
				// (0,-60,0). For example, steer 0.1 gives about 11.5° and 7.2°.
				RotateM.identity();
				TV.set(0,0,-44);
				RV.set(0,mSteerAngle * 57.295776f/0.5f,0);
				RotateUtil.rotateBy(TV, RV, RotateM);
				
				TV.set(0,-60,0);
				RV.set(0,0,mSteerAngle * 57.295776f/0.8f);
				RotateUtil.rotateBy(TV, RV, RotateM);
				
			}
		}
		else
		{
			if(mState != Car.CarState.Crash)
			{
				velocity.x = 0;
				resetWheel(mFrontWheel);
				RotateM.identity();
			}
									
		}
		
		// Hours × 1000 × 100 gives centimetres. For example, 70 km/h over 1/60 s moves about 32.4
		// units.
		position.add(velocity.dot(spanTime.getHours()*1000*100,tempV));
		Vector3f.releaseTemp(tempV);
		
		TM.setTranslation(position);
		// The rotation is applied first and the translation after, so the tilt pivots stay
		// relative to the bike.
		Matrix4f.multiply(TM, RotateM, WorldM);
		NodeTransformUtil.setNodeTransformFromMatrix(WorldM, mPhysicsNode);
				
		Shared.offset = position.y;
		
		//气流
		if(mState != Car.CarState.Crash)
		{
			updateAirFlow();
			updateWakeFlame();
		}
	}
	
	public void buildCollObject(CollManager collMng)
	{
		// Message 3 carries 0 for an AABB hit with no guest, 1 for an OBB hit with no guest, and 2
		// for an OBB hit with a guest that has collision and callbacks enabled.
		mCollObject = new CollObject<Moto>(CollectionData.MotoAABBWidth,
				CollectionData.MotoAABBHeight, CollectionData.MotoOBBWidth,
				CollectionData.MotoOBBHeight){
			@Override
			public void callbackAABB(CollObject<Moto> host,CollObject<Moto> guest)
			{
				if(guest == null)
				{
					GameMessage msg = GameMessage.obtainMessage(3,MessageWhats.MSG_AABB_COLLIDE_TO_WALL);
					MessageManager.getInstance().sendMessage(msg);
				} 
			}
			@Override
			public void callbackOBB(CollObject<Moto> host,CollObject<Moto> guest)
			{
				if(guest == null)
				{
					GameMessage msg = GameMessage.obtainMessage(3,MessageWhats.MSG_OBB_COLLIDE_TO_WALL);
					MessageManager.getInstance().sendMessage(msg);
				} 
				else if(guest.getCollEnabled() && guest.getCallbackEnabled())
			    {
			    	GameMessage msg = GameMessage.obtainMessage(3,MessageWhats.MSG_OBB_COLLIDE_TO_CAR);
					MessageManager.getInstance().sendMessage(msg);
			    }else
				{
					Log.e("RacingMoto","unexpected collids.");
				}
			}
			
			@Override
			public void update(){
				Vector3f tmp = Vector3f.getTemp();
				// The AABB follows only the world translation, while the OBB takes the full world
				// matrix, rotation included.
				AABB.setPosition(node.getSceneNode().getWorldMatrix().getTranslation(tmp));
				Vector3f.releaseTemp(tmp);
				OBB.transform(node.getSceneNode().getWorldMatrix());
			}
		};
		mCollObject.bindNode(this);
		// This replaces any previous root in collMng.
		collMng.root = mCollObject;
	}	
	
	int airFlowIndex = 0;
	int flameFrame = 0;
	float[] airFlowAngles = {0,5};
	/**
	 * 气流
	 */
	private void updateAirFlow()
	{
		// The airflow x-rotation alternates between the two airFlowAngles, 0 and 5, on every
		// update.
		airFlowIndex ++;
		if(airFlowIndex > 1)
		{
			airFlowIndex = 0;
		}		
		Vector3f tempR = Vector3f.getTemp();
		tempR.set(airFlowAngles[airFlowIndex],0, 0);
		mAirFlow.setLocalRotation(tempR);
		Vector3f.releaseTemp(tempR);
	}
	
	
	float flameFrameTime = 0;
	private void updateWakeFlame()
	{
		Entity entity = (Entity) mWakeFlame.getNodeAttribute();
		TextureUnitState unit = entity.getMaterial().getPass(0).getTextureUnit(0);
		// With two frames, flameFrameTime runs 0.8, 1.6, 2.4, which resets to 0, giving frames 0, 1, 0
		// before repeating.
		flameFrameTime += 0.8f;
		if(flameFrameTime >= unit.getTextureFrameCount())
		{
			flameFrameTime = 0;
			flameFrame = 0;
		}		
		flameFrame = (int)flameFrameTime;
		unit.setActiveTextureFrame(flameFrame);
	}
	
	private void resetWheel(SceneNode wheel){
		wheel.setLocalRotation(Quaternion.IDENTITY);
	}
	
	private void addWheelRollDistance(SceneNode wheel, float distance){
		Quaternion tempQ = Quaternion.getTemp();
		Vector3f tempV = Vector3f.getTemp();
		float angle = ((distance / 0.23f) * 57.2957795f); // radius of the wheel is 0.23.
		wheel.getLocalRotation().toAngles(tempV);
		tempV.x -= angle;
		wheel.setLocalRotation(tempV);
		Quaternion.releaseTemp(tempQ);
		Vector3f.releaseTemp(tempV);
	}	
}
