/*
 * Each actor draws whichever sources it holds: a region or animation set after construction, a
 * particle effect, or a font with its string. act advances one clock that chooses the animation
 * frame, and it also moves and updates the particle effect. draw tints the batch with the actor's
 * colour times the parent alpha, then draws every source that is set, in the order region,
 * particles, text.
 */
package com.cynorix.la.helpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * An actor that draws one thing at its position, size and rotation: a texture region, an
 * animation, a particle effect or a line of text.
 */
public class ImprovisedActor extends Actor {
    private TextureRegion texture;
    private Animation<TextureRegion> animation;
    /**
     * Seconds summed in act since construction. An animation set later therefore starts at
     * whatever time has already passed, not at its first frame.
     */
    private float stateTime;
    private ParticleEffect particleEffect;
    private BitmapFont font;
    private String string = "";
    private float wrapWidth;

    public ImprovisedActor(float x, float y, float width, float height){
        setBounds(x, y, width, height);
    }

    public ImprovisedActor(ParticleEffect particleEffect, float x, float y, boolean flag){
        this.particleEffect = particleEffect;
        setPosition(x, y);
    }

    public ImprovisedActor(BitmapFont font, float x, float y){
        this.font = font;
        setPosition(x, y);
    }

    // Text wraps at wrapWidth.
    public ImprovisedActor(BitmapFont font, float x, float y, float wrapWidth){
        this(font, x, y);
        this.wrapWidth = wrapWidth;
    }

    public void setTexture(TextureRegion texture){ this.texture = texture; }

    public void setAnimation(Animation<TextureRegion> animation){ this.animation = animation; }

    public void setString(String string){ this.string = string; }

    /**
     * Only for actors built with a particle effect; on any other actor the field is null and this
     * throws NullPointerException.
     */
    public void start(){ particleEffect.start(); }

    @Override
    public void act(float delta){
        super.act(delta);
        stateTime += delta;
        if(particleEffect != null){
            // The effect follows the actor, so actions that move the actor also move the
            // particles.
            particleEffect.setPosition(getX(), getY());
            particleEffect.update(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // When both an animation and a texture are set, the animation wins.
        TextureRegion region = animation != null ? animation.getKeyFrame(stateTime) : texture;
        if(region != null)
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        if(particleEffect != null) particleEffect.draw(batch);
        if(font != null){
            // A wrapWidth of 0 or less draws the string on one unwrapped line; that is the default
            // for the constructors that take no wrap width.
            if(wrapWidth > 0) font.draw(batch, string, getX(), getY(), wrapWidth, Align.left, true);
            else font.draw(batch, string, getX(), getY());
        }
    }
}
