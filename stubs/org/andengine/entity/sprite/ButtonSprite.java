// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.sprite;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows its pressed image while held; a touch that went down on it and is released on it clicks. */
public class ButtonSprite extends Sprite implements ITouchArea {
	public interface OnClickListener {
		void onClick(ButtonSprite buttonSprite, float touchAreaLocalX, float touchAreaLocalY);
	}

	private final TextureRegion pressedTextureRegion;
	private OnClickListener onClickListener;
	private boolean pressed;

	public ButtonSprite(float x, float y, TextureRegion normalTextureRegion, TextureRegion pressedTextureRegion,
			VertexBufferObjectManager vbom) {
		super(x, y, normalTextureRegion, vbom);
		this.pressedTextureRegion = pressedTextureRegion;
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public TextureRegion getTextureRegion() {
		return pressed ? pressedTextureRegion : super.getTextureRegion();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float localX, float localY) {
		// Moves off the button and cancels keep it pressed here; AndEngine's ButtonSprite releases
		// it then.
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			pressed = true;
		} else if (touchEvent.getAction() == TouchEvent.ACTION_UP && pressed) {
			pressed = false;
			if (onClickListener != null) {
				onClickListener.onClick(this, localX, localY);
			}
		}
		return true;
	}
}
