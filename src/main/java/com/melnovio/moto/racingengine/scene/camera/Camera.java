/*
 * An abstract camera node that keeps a target point, left/up/direction axes and view and
 * projection matrices derived from its world position and rotation. Setters that change the
 * framing call onChange, which reads the three axes back from the world rotation, rebuilds the
 * view matrix and asks the subclass to rebuild the projection matrix. setView builds the axes from
 * an eye and a target, and setAxes turns them into the rotation.
 */
package com.melnovio.moto.racingengine.scene.camera;

import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.scene.SceneNode;

import javax.microedition.khronos.opengles.GL10;

public abstract class Camera extends SceneNode {
    protected Vector3f center = new Vector3f();
    protected Vector3f up = new Vector3f();
    protected Vector3f left = new Vector3f();
    private Vector3f direction = new Vector3f();
    /**
     * Default clip range runs from 500 to 3500 units.
     */
    protected float zNear = 500f;
    protected float zFar = 3500f;
    protected float viewportWidth = 0;
    protected float viewportHeight = 0;
    protected Matrix4f viewMatrix = new Matrix4f();
    protected Matrix4f projectionMatrix = new Matrix4f();
    protected Matrix4f viewProjectionMatrix = new Matrix4f();

    public Camera() {
        this.type = SceneNodeType.Camera;
    }

    public void setViewport(float width, float height) {
        this.viewportWidth = width;
        this.viewportHeight = height;
        onChange();
    }

    public void setView(Vector3f center, Vector3f eye) {
        setView(center, eye, Vector3f.Y);
    }

    /**
     * Direction points from the eye to center, e.g. eye (0,0,10) and center at the origin give
     * (0,0,-1). Left and up are then rebuilt from crosses with it and normalized, so the given
     * upAxis only guides the result.
     */
    public void setView(Vector3f center, Vector3f eye, Vector3f upAxis) {
        this.center.set(center);
        setWorldTransform(eye);
        this.center.subtract(worldTranslation, direction).normalize();
        upAxis.cross(direction, left).normalize();
        direction.cross(left, up).normalize();
        setAxes(left, up, direction);
        onChange();
    }

    public void setAxes(Vector3f left, Vector3f up, Vector3f direction) {
        Quaternion tempQ = Quaternion.getTemp();
        tempQ.fromAxes(left, up, direction);
        setWorldRotation(tempQ);
        Quaternion.releaseTemp(tempQ);
        onChange();
    }

    /**
     * -1 means keep the current value, e.g. setDepthField(-1, 5000) changes only the far plane.
     */
    public void setDepthField(float near, float far) {
        if (near != -1) {
            zNear = near;
        }
        if (far != -1) {
            zFar = far;
        }
        onChange();
    }

    public Vector3f getDirection() {
        return direction;
    }

    /**
     * Does not call onChange, so the view matrix is not rebuilt, and the next onChange overwrites
     * up from the rotation's second column.
     */
    public void setUp(Vector3f up) {
        this.up.set(up);
    }

    public Vector3f getCenter() {
        return center;
    }

    public Vector3f getUp() {
        return up;
    }

    public Vector3f getLeft() {
        return left;
    }

    public Matrix4f getViewMatrix() {
        return this.viewMatrix;
    }

    public Matrix4f getProjectionMatrix() {
        return this.projectionMatrix;
    }

    protected void recalcViewMatrix() {
        viewMatrix.lookAt(worldTranslation, center, up);
    }

    protected abstract void recalcProjectionMatrix();

    /**
     * Columns 0, 1 and 2 of the world rotation become left, up and direction, which
     * recalcViewMatrix then uses.
     */
    protected void onChange() {
        worldRotation.getRotationColumn(0, left);
        worldRotation.getRotationColumn(1, up);
        worldRotation.getRotationColumn(2, direction);

        recalcViewMatrix();
        recalcProjectionMatrix();
    }

    @Deprecated
    public abstract void apply(GL10 gl);
}
