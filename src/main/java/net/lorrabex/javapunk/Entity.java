package net.lorrabex.javapunk;

/**
 * Something that lives in a World, with a position, a type and a hitbox.
 */
public class Entity {
	public double x;
	public double y;
	public String _type = "";

	private int hitboxWidth;
	private int hitboxHeight;
	private int originX;
	private int originY;

	/**
	 * The hitbox spans from (x - originX, y - originY), width by height.
	 */
	public void setHitbox(int width, int height, int originX, int originY) {
		this.hitboxWidth = width;
		this.hitboxHeight = height;
		this.originX = originX;
		this.originY = originY;
	}

	/**
	 * With this hitbox moved to (x, y), the first other entity of the type in the current world
	 * whose hitbox overlaps it, else null.
	 */
	public Entity collide(String type, double x, double y) {
		double left = x - originX;
		double bottom = y - originY;
		for (Entity e : FP._world.entities) {
			if (e != this && type.equals(e._type)) {
				double eLeft = e.x - e.originX;
				double eBottom = e.y - e.originY;
				if (left < eLeft + e.hitboxWidth && eLeft < left + hitboxWidth
						&& bottom < eBottom + e.hitboxHeight && eBottom < bottom + hitboxHeight) {
					return e;
				}
			}
		}
		return null;
	}

	public void update() {
	}

	public void render() {
	}

	/** Called when the entity is taken out of its world. */
	public void removed() {
	}
}
