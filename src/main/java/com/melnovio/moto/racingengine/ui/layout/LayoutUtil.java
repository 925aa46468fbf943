/*
 * Places a node so that a chosen point on it, given as fractions of its own size, lands on a point
 * of a sibling or of its parent, plus an optional offset. Each calculate method fills the caller's
 * result vector in the parent's space as target point plus offset minus the node's own fraction
 * point; the layout methods wrap them, call setPosition and return their pooled vectors. Sibling
 * placement needs both nodes to share one non-null parent and throws LayoutException otherwise.
 */
package com.melnovio.moto.racingengine.ui.layout;

import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.scene.flat.FlatNode;

public class LayoutUtil {

	public static Vector2f calculateLayoutPosition(FlatNode view, float fromx,
			float fromy, FlatNode target, float destx, float desty,
			float offsetx, float offsety, Vector2f result) {
		FlatNode viewP = view.getParent();
		FlatNode targetP = target.getParent();
		if (viewP == null || targetP == null) {
			throw new LayoutException(
					"can't layout views without parent.");
		}
		if (viewP != targetP) {
			throw new LayoutException(
					"can't layout views without a common parent.");
		}
		// The target's fraction point in the shared parent's space; e.g. destx 1, desty 0.5 is its
		// right-middle.
		target.convertLocalPercentToParent(destx, desty, result);
		// Borrowed from the pool and released before return; result stays owned by the caller.
		Vector2f tempV = Vector2f.getTemp();
		view.getLocalPercentVector(fromx, fromy, tempV);
		result.add(offsetx, offsety);
		result.subtract(tempV);
		Vector2f.releaseTemp(tempV);
		return result;
	}

	public static void layout(FlatNode view, float fromx, float fromy,
			FlatNode target, float destx, float desty, float offsetx,
			float offsety) {
		
		Vector2f result = Vector2f.getTemp();
		// When the target is the view's own parent, fractions are measured against the parent's
		// size instead, since the sibling path needs view and target to share a parent.
		if(view.getParent()==target){
			calculateLayoutToParent(view, fromx, fromy, destx, desty, offsetx, offsety, result);
		}else{
			calculateLayoutPosition(view, fromx, fromy, target, destx, desty,
					offsetx, offsety, result);	
		}
		// The pooled vector goes back right after setPosition, so nothing may keep a reference to
		// it.
		view.setPosition(result);
		Vector2f.releaseTemp(result);
	}

	public static void layout(FlatNode view, float fromx, float fromy,
			FlatNode target, float destx, float desty) {
		layout(view, fromx, fromy, target, destx, desty, 0, 0);
	}

	/**
	 * Alignment form: e.g. LEFT_TOP to RIGHT_TOP puts the view's top-left on the target's
	 * top-right, placing it beside the target.
	 */
	public static void layout(FlatNode view, AlignType from, FlatNode target,
			AlignType to) {
		layout(view, from.getValue().x, from.getValue().y, target,
				to.getValue().x, to.getValue().y);
	}

	public static void layout(FlatNode view, AlignType from, FlatNode target,
			AlignType to, float offsetx, float offsety) {
		layout(view, from.getValue().x, from.getValue().y, target,
				to.getValue().x, to.getValue().y, offsetx, offsety);
	}

	/**
	 * Like calculateLayoutPosition, but the destination is a point in the target's own local
	 * coordinates rather than fractions, and it also sets the view's position itself.
	 */
	public static Vector2f calculateLayoutToPosition(FlatNode view, float fromx,
			float fromy, FlatNode target, float x, float y, float offsetx,
			float offsety,Vector2f result) {
		FlatNode viewP = view.getParent();
		FlatNode targetP = target.getParent();
		if (viewP == null || targetP == null) {
			throw new LayoutException(
					"can't layout views without parent.");
		}
		if (viewP != targetP) {
			throw new LayoutException(
					"can't layout views without a common parent.");
		}

		target.convertLocalSpaceToParent(x, y, result);
		Vector2f tempV = Vector2f.getTemp();
		view.getLocalPercentVector(fromx, fromy, tempV);
		result.add(offsetx, offsety);
		result.subtract(tempV);
		view.setPosition(result);
		Vector2f.releaseTemp(tempV);
		return result;
	}

	public static void layoutTo(FlatNode view, float fromx, float fromy,
			FlatNode target, float x, float y, float offsetx, float offsety) {
		Vector2f result = Vector2f.getTemp();
		calculateLayoutToPosition(view, fromx, fromy, target, x,
				y, offsetx, offsety, result);
		Vector2f.releaseTemp(result);
	}

	public static void layoutTo(FlatNode view, float fromx, float fromy,
			FlatNode target, float x, float y) {
		layoutTo(view, fromx, fromy, target, x, y, 0, 0);
	}

	/**
	 * Places the view's fraction point at absolute parent coordinates, with no offset; the box
	 * layouts use this through layoutToParent with LEFT_TOP.
	 */
	public static Vector2f calculateLayoutToParentPosition(
			FlatNode view, 
			float percentX,
			float percentY, 
			float parentX, 
			float parentY,
			Vector2f result) {
		FlatNode parent = view.getParent();
		if (parent == null) {
			throw new LayoutException(
					"can't layout a view without parent.");
		}
		Vector2f tempV = Vector2f.getTemp();
		view.getLocalPercentVector(percentX, percentY, tempV);
		result.set(parentX, parentY);
		result.subtract(tempV);
		Vector2f.releaseTemp(tempV);
		return result;
	}

	public static Vector2f calculateLayoutToParent(FlatNode view, float percentX,
			float percentY, float parentPercentX, float parentPercentY,
			float offsetX, float offsetY,
			Vector2f result) {
		
		FlatNode parent = view.getParent();
		if (parent == null) {
			throw new LayoutException(
					"can't layout a view without parent.");
		}
		Vector2f tempV = Vector2f.getTemp();
		view.getLocalPercentVector(percentX, percentY, tempV);
		// Parent point measured from the parent's origin by its size: a 200 by 100 parent with
		// fractions 0.5, 0.5 and offset 0, 10 gives (100, 60), from which the view's own fraction
		// point is subtracted.
		float x=parent.getWidth()*parentPercentX+offsetX;
		float y=parent.getHeight()*parentPercentY+offsetY;
		result.set(x, y);
		result.subtract(tempV);
		Vector2f.releaseTemp(tempV);
		return result;
	}

	public static void layoutToParent(FlatNode view, float fromx, float fromy,
			float x, float y) {
		Vector2f result = Vector2f.getTemp();
		calculateLayoutToParentPosition(view,fromx, fromy, x, y,result);
		view.setPosition(result);
		Vector2f.releaseTemp(result);
	}
	
	/**
	 * Here x and y are parent coordinates, not fractions.
	 */
	public static void layoutToParent(FlatNode view, AlignType align, float x, float y) {
		layoutToParent(view,align.getValue().x,align.getValue().y, x, y);
	}

	/**
	 * Both pairs are fractions, the first of the view and the second of the parent.
	 */
	public static void layoutToParent(FlatNode view, float px, float py,
			float ppx, float ppy, float offsetx, float offsety) {
		Vector2f result = Vector2f.getTemp();
		calculateLayoutToParent(view,px, py, ppx, ppy,offsetx,offsety,result);
		view.setPosition(result);
		Vector2f.releaseTemp(result);
	}
	
	public static void layoutToParent(FlatNode view, AlignType from,
			AlignType to, float offsetx, float offsety) {
		layoutToParent(view,from.getValue().x,from.getValue().y,
				to.getValue().x, to.getValue().y,offsetx,offsety);
	}

	public static void layoutToParent(FlatNode view, AlignType from,
			AlignType to) {
		layoutToParent(view,from,to,0, 0);
	}

	/**
	 * Matches the same fraction point on both nodes, e.g. CENTER centers src on target and
	 * LEFT_BOTTOM lines up their bottom-left corners.
	 */
	public static void layoutConcerted(FlatNode src,FlatNode target,float paramx,float paramy){
		layout(src,paramx,paramy,target,paramx,paramy);
	}
	
	public static void layoutConcerted(FlatNode src,FlatNode target,AlignType align){
		layout(src,align,target,align);
	}
	
	public static void layoutConcerted(FlatNode src,FlatNode target,float paramx,float paramy,float offsetx ,float offsety){
		layout(src,paramx,paramy,target,paramx,paramy,offsetx,offsety);
	}
	
	public static void layoutConcerted(FlatNode src,FlatNode target,AlignType align,float offsetx ,float offsety){
		layout(src,align,target,align,offsetx,offsety);
	}
	/**
	 * Unchecked, so layout failures propagate without throws declarations.
	 */
	public static class LayoutException extends RuntimeException {
		private static final long serialVersionUID = -718906256154595516L;
		public LayoutException(String msg) {
			super(msg);
		}
	}
}
