/*
 * A tile layer type with an empty clear, so code that frees each layer of a map can call it
 * without special cases.
 */
package framework.map.perspective;

/**
 * A tile layer. This game's maps draw whole background pieces and skip their layer data, so a
 * layer holds nothing to free.
 */
public class Layer {
	public void clear() {
	}
}
