// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.util.color.Color;

/**
 * A node of the scene tree. x, y is the top-left corner in the parent's coordinates; rotation
 * (degrees, clockwise on screen) and vertical scale turn and stretch the entity about its centre. Each
 * update runs the entity's handlers, then its modifiers, then its children.
 */
public class Entity {
	/** The tag of an entity that was never tagged; it is below every tag the game sets. */
	private static final int TAG_INVALID = Integer.MIN_VALUE;

	private Entity parent;
	private final ArrayList<Entity> children = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<EntityModifier> entityModifiers = new ArrayList<EntityModifier>();
	private int tag = TAG_INVALID;
	private Object userData;
	private float x, y;
	protected float width, height;
	private float rotation;
	private float scaleY = 1;
	private Color color = Color.WHITE;
	private float alpha = 1;
	private boolean visible = true;

	public Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void attachChild(Entity child) {
		// No check for an existing parent, unlike AndEngine, which throws IllegalStateException
		// when the child is already attached.
		child.parent = this;
		children.add(child);
	}

	public void detachSelf() {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
	}

	public int getChildCount() { return children.size(); }
	public Entity getChildByIndex(int index) { return children.get(index); }

	public int getTag() { return tag; }
	public void setTag(int tag) { this.tag = tag; }
	public Object getUserData() { return userData; }
	public void setUserData(Object userData) { this.userData = userData; }

	public float getX() { return x; }
	public float getY() { return y; }
	public void setX(float x) { this.x = x; }
	public void setY(float y) { this.y = y; }

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() { return width; }
	public float getHeight() { return height; }
	public void setRotation(float rotation) { this.rotation = rotation; }
	public float getScaleY() { return scaleY; }
	public void setScaleY(float scaleY) { this.scaleY = scaleY; }

	public float getAlpha() { return alpha; }
	public void setAlpha(float alpha) { this.alpha = alpha; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public void setColor(Color color) { this.color = color; }

	public void setColor(float red, float green, float blue, float alpha) {
		this.color = new Color(red, green, blue);
		this.alpha = alpha;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public void registerEntityModifier(EntityModifier modifier) {
		entityModifiers.add(modifier);
	}

	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			handler.onUpdate(secondsElapsed);
		}
		for (EntityModifier modifier : new ArrayList<EntityModifier>(entityModifiers)) {
			modifier.onUpdate(secondsElapsed, this);
			if (modifier.isFinished()) {
				entityModifiers.remove(modifier);
			}
		}
		for (Entity child : new ArrayList<Entity>(children)) {
			child.onUpdate(secondsElapsed);
		}
	}

	/** A point of the scene in this entity's own coordinates (0..width, 0..height inside it). */
	public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
		float[] p = parent == null ? new float[] { sceneX, sceneY } : parent.convertSceneToLocalCoordinates(sceneX, sceneY);
		double r = Math.toRadians(-rotation);
		float dx = p[0] - x - width / 2, dy = p[1] - y - height / 2;
		float rx = (float) (dx * Math.cos(r) - dy * Math.sin(r));
		float ry = (float) (dx * Math.sin(r) + dy * Math.cos(r));
		return new float[] { rx + width / 2, ry / scaleY + height / 2 };
	}

	/** A point of this entity's own coordinates in the scene. */
	public float[] convertLocalToSceneCoordinates(float localX, float localY) {
		double r = Math.toRadians(rotation);
		float dx = localX - width / 2, dy = (localY - height / 2) * scaleY;
		float px = (float) (x + width / 2 + dx * Math.cos(r) - dy * Math.sin(r));
		float py = (float) (y + height / 2 + dx * Math.sin(r) + dy * Math.cos(r));
		return parent == null ? new float[] { px, py } : parent.convertLocalToSceneCoordinates(px, py);
	}

	/** Whether the scene point lies on this entity. */
	public boolean contains(float sceneX, float sceneY) {
		float[] p = convertSceneToLocalCoordinates(sceneX, sceneY);
		return p[0] >= 0 && p[0] < width && p[1] >= 0 && p[1] < height;
	}
}
