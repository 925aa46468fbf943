package com.melnovio.moto.gameentity;

import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.scene.SceneNode;

public class NodeTransformUtil {

	/**
	 * Only the translation and rotation are copied. The node's scale is left unchanged, whatever
	 * the matrix holds.
	 */
	public static void setNodeTransformFromMatrix(Matrix4f matrix,SceneNode node){
		Quaternion rotation = Quaternion.getTemp();
		Vector3f translation = Vector3f.getTemp();

		matrix.getTranslation(translation);
		node.setLocalTranslation(translation);

		matrix.getRotation(rotation);
		node.setLocalRotation(rotation);

		Vector3f.releaseTemp(translation);
		Quaternion.releaseTemp(rotation);
	}
	
}
