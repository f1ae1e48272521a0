package net.lorrabex.javapunk;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of the game: holds entities, updates and renders them in the order added.
 */
public class World {
	public boolean visible = true;
	public Color bgcolor;

	final List<Entity> entities = new ArrayList<Entity>();

	/** The entity is in the world at once. */
	public Entity add(Entity e) {
		entities.add(e);
		return e;
	}

	public void remove(Entity e) {
		if (entities.remove(e)) {
			e.removed();
		}
	}

	/** Appends the entities of the type to list. */
	public void getType(String type, List<Entity> list) {
		for (Entity e : entities) {
			if (type.equals(e._type)) {
				list.add(e);
			}
		}
	}

	public void begin() {
	}

	public void end() {
	}

	/**
	 * Updates every entity. Entities may add and remove others meanwhile; those removed are not
	 * updated after, those added are first updated next frame.
	 */
	public void update() {
		for (Entity e : new ArrayList<Entity>(entities)) {
			if (entities.contains(e)) {
				e.update();
			}
		}
	}

	public void render() {
		for (Entity e : entities) {
			e.render();
		}
	}
}
