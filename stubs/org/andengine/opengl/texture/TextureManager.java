// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.opengl.texture;

/** Handed to the font factory as the engine wants; nothing is drawn here, so it holds nothing. */
public class TextureManager {
}
