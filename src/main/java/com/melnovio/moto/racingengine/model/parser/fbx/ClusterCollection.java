/*
 * Groups the skin clusters read for one mesh under that mesh's id.
 */
package com.melnovio.moto.racingengine.model.parser.fbx;

import java.util.ArrayList;

public class ClusterCollection {
	public long meshID;
	public ArrayList<FBXCluster> clusterList = new ArrayList<FBXCluster>();
}
