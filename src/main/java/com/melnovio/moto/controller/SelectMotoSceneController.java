/*
 * Lazily created singleton that builds the motorcycle selection scene. Its constructor parses the
 * background model file once and keeps one group node from it. updateSceneWithNewMoto sets the
 * active camera, empties the shared scene, and adds a clone of the current moto, a mirrored clone
 * of that clone as a reflection, and the background. update then spins both clones about Z, so it
 * needs updateSceneWithNewMoto to have run first. The rotation vector lives on across rebuilds, so
 * a new moto starts at the previous angle.
 */
package com.melnovio.moto.controller;

import com.melnovio.moto.gameentity.MotoConfigureData;
import com.melnovio.moto.gameentity.MotoManager;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.animation.SkeletonController;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.material.Material;
import com.melnovio.moto.racingengine.material.RenderState;
import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.model.parser.fbx.FBXParser;
import com.melnovio.moto.racingengine.scene.Entity;
import com.melnovio.moto.racingengine.scene.SceneNode;
import com.melnovio.moto.racingengine.scene.camera.PerspectiveCamera;

public class SelectMotoSceneController {

    private MotoManager motoManager;
     private SkeletonController control;
     private SceneNode manNode,selectMotoSceneNode = null;
     private SceneNode currMotoNode;
     private SceneNode shadowMotoNode;
    private static SelectMotoSceneController INSTANCE;

    private SelectMotoSceneController() {
        motoManager = MotoManager.getInstance();
        initScene();

    }

    public static SelectMotoSceneController getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new SelectMotoSceneController();
        }
        return INSTANCE;
    }

    private void initScene() {
        FBXParser parser = FBXParser.getInstance();
        parser.parse(FileManager.getInstance().FileHandle("Models/xuanchechangjing.data"));
        selectMotoSceneNode = parser.getNode("Group_xuanchebeijing");
    
    }

    /**
     * Parses the figure model only on the first call and caches its skeleton controller. Every
     * call builds a new manNode and sets the default frame from the current moto's configuration.
     */
    private void createMan() {
        if(control == null) {
        FBXParser parser = FBXParser.getInstance();
        parser.parse(FileManager.getInstance().FileHandle("Models/Man/group_girl.data"));
        control = parser.getSkeletonController("girl");
        }

        MotoConfigureData data = MotoManager.getInstance().getCurrMotoConfigData();
        control.setDefaultFrame(data.manSetBeginFrame);
        manNode = new SceneNode();
        manNode.addChild(control.getMeshNode());

    }

    /**
     * Reconfigures whichever camera is active, using the current screen size, and runs again on
     * each scene rebuild.
     */
    private void setCamera() {
        PerspectiveCamera camera = (PerspectiveCamera)Racing.scene.getRenderManager().getActivatedCamera();
        camera.setView(new Vector3f(0,22,0),
                new Vector3f(0f,-300f,200f),
                Vector3f.Z);

        // set perspective camera
        camera.setPerspective(44, Racing.graphics.getWidth(), Racing.graphics.getHeight(), 10f, 1200.0f);
    }

    /**
     * Rotation z grows by 40 per second, with dt in milliseconds, so dt 16 adds 0.64. Both nodes
     * share one vector, so the reflection turns in step with the moto.
     */
    public void update( long dt) {
        rotation.z += dt * 40f / 1000f;
        currMotoNode.setLocalRotation(rotation);
        shadowMotoNode.setLocalRotation(rotation);
    }

    Vector3f rotation = new Vector3f();
    public void updateSceneWithNewMoto() {
       
        setCamera();

        
        // Clearing listeners and root nodes first keeps any earlier scene, such as a race, from
        // staying alongside the selection scene.
        Racing.scene.clearFrameListener();
        Racing.scene.clearRootSceneNodes();

        currMotoNode = motoManager.getCurrentMoto().cloneWithMaterial();
        shadowMotoNode = currMotoNode.cloneWithMaterial();

        // The floor plane is set to alpha blending at 0.8 alpha, queue 40 and no depth test, while
        // the reflection's materials use queue 30.
        Entity entity = (Entity) ((SceneNode) selectMotoSceneNode.getChild("Plane01")).getNodeAttribute();
        Material material = entity.getMaterial();
        material.setQueueID(40);
        material.getRenderState().setBlendMode(RenderState.BlendMode.Alpha);
        material.setDepthTest(false);
        entity.getMesh().defaultColor(new Color4f(1, 1, 1, 0.8f));
        //对称
        shadowMotoNode.setLocalScale(new Vector3f(1f,1f,-1f));
        // Only the mirrored copy has this child hidden; the upright moto keeps it.
        SceneNode shadow = (SceneNode)shadowMotoNode.getChild("yingzi");
        shadow.setVisibility(false);
        // A negative Z scale reverses triangle winding, so the mirrored copy's materials switch to
        // front-face culling.
        foreachChangeRenderQueueId(shadowMotoNode,30);
        Racing.scene.addRootSceneNode(currMotoNode);
        Racing.scene.addRootSceneNode(shadowMotoNode);
        Racing.scene.addRootSceneNode(selectMotoSceneNode);
        
    }
    /**
     * Walks the tree depth first. Nodes with no entity or material are skipped, but their children
     * are still visited.
     */
    private void foreachChangeRenderQueueId(SceneNode node , int id) {
        Entity entity = (Entity)node.getNodeAttribute();
        if (entity != null && entity.getMaterial() != null) {
            entity.getMaterial().setQueueID(id);
            entity.getMaterial().getRenderState().setFaceCullMode(RenderState.FaceCullMode.Front);
        }
        for (int i = 0; i < node.getChildCount(); i ++) {
            SceneNode child = (SceneNode)node.getChild(i);
            foreachChangeRenderQueueId(child, id);
        }
    }
}
