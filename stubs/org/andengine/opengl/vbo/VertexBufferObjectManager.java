// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.opengl.vbo;

/** Handed to every shape as the engine wants; nothing is drawn here, so it holds nothing. */
public class VertexBufferObjectManager {
}
