/*
 * Builds one particle burst from the LetterBurst.p definition and customizes its first emitter's
 * size, life, spawn area, speed, tint and sprite. Particle size comes from a radius derived from
 * the score, and the tint comes from a score-to-color table. render advances a helper Image's
 * actions, keeps the effect centred on that image and draws it. The owner polls isDone and then
 * calls dispose. setAsLetterBurst and setAsMultiplierBurst replace the effect with a freshly
 * loaded one at the same spot.
 */
package handlers;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SmartParticleEffect {

    ParticleHandler particleHandler;
    private Image image;
    private ParticleEffect effect;
    /**
     * Selects the tint through getColor and widens the radius.
     */
    private int score;
    private boolean disposed;
    /**
     * Base for the particle scale ranges; each burst uses 0.1 to 0.25 times this value.
     */
    private float radius;
    /**
     * Set by render and never cleared.
     */
    private boolean done;

    /**
     * x and y place the helper image's lower-left corner; the effect is centred on that image,
     * whose size the Image takes from Res.tileBlank.
     */
    public SmartParticleEffect(
            ParticleHandler particleHandler,
            float x,
            float y,
            float targetX,
            float targetY, int score) {
        this.particleHandler = particleHandler;

        this.score = score;
        // Example with tile size T and score 3: 2T + 0.3T = 2.3T, giving a particle scale range of
        // 0.23T to 0.575T.
        radius = Cons.TILE_SIZE * 2f + (Cons.TILE_SIZE * .1f) * score;
        // helper image that anchors the effect position
        image = new Image(Res.tileBlank);
        image.setPosition(x, y);

        // particle effects
        float spawnSize = Cons.TILE_SIZE * 1f;

        effect = new ParticleEffect();
        // Only the first emitter is overridden below; any other emitters in the file keep their
        // loaded settings.
        effect.load(Gdx.files.internal("Particles/LetterBurst.p"), Res.textureAtlas);
        // setHigh(min, max) sets the range a particle's starting value is picked from.
        effect.getEmitters().first().getXScale().setHigh(radius * .1f, radius*0.25f);
        effect.getEmitters().first().getYScale().setHigh(radius * .1f, radius*0.25f);
        // libGDX particle life is in milliseconds, so each particle lives one second.
        effect.getEmitters().first().getLife().setHigh(1000);
        effect.getEmitters().first().getSpawnWidth().setHigh(spawnSize);
        effect.getEmitters().first().getSpawnHeight().setHigh(spawnSize);
        float speed = 6.0F;
        // Particle speed ranges from 6 down to 4 times SCALE32_F.
        effect.getEmitters().first().getVelocity()
                .setHigh(Cons.SCALE32_F * speed, Cons.SCALE32_F * (speed* 2f/3f));  // velocity of particles
        effect.getEmitters().first().setPosition(
                image.getX() + image.getWidth() / 2f,
                image.getY() + image.getHeight() / 2f);
        Color color = getColor();
        effect.getEmitters().first().getTint().setColors(new float[]{
                color.r,
                color.g,
                color.b,
                1f
        });

        // Clearing first leaves this sprite as the only image the emitter uses.
        effect.getEmitters().first().getSprites().clear();
        effect.getEmitters().first().getSprites()
                .add(new Sprite(Res.getTextureRegion("LetterSubmitParticle1")));
        // Normal alpha blending rather than additive, so overlapping particles keep their tint
        // instead of brightening.
        effect.getEmitters().first().setAdditive(false);

        effect.start();
    }

    /**
     * Reloads the burst like the constructor but with Res.letterBurstParticle; it reuses the
     * current radius, while the color follows any score set through setScore.
     */
    public void setAsLetterBurst() {
        // particle effects

        float spawnSize = Cons.TILE_SIZE * 1f;

        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("Particles/LetterBurst.p"), Res.textureAtlas);
        effect.getEmitters().first().getXScale().setHigh(radius * .1f, radius*0.25f);
        effect.getEmitters().first().getYScale().setHigh(radius * .1f, radius*0.25f);
        effect.getEmitters().first().getLife().setHigh(1000);
        effect.getEmitters().first().getSpawnWidth().setHigh(spawnSize);
        effect.getEmitters().first().getSpawnHeight().setHigh(spawnSize);
        float speed = 6.0F;
        effect.getEmitters().first().getVelocity()
                .setHigh(Cons.SCALE32_F * speed, Cons.SCALE32_F * (speed* 2f/3f));
        effect.getEmitters().first().setPosition(
                image.getX() + image.getWidth() / 2f,
                image.getY() + image.getHeight() / 2f);
        Color color = getColor();
        effect.getEmitters().first().getTint().setColors(new float[]{
                color.r,
                color.g,
                color.b,
                1f
        });

        effect.getEmitters().first().getSprites().clear();
        effect.getEmitters().first().getSprites().add(new Sprite(Res.letterBurstParticle));
        effect.getEmitters().first().setAdditive(false);

        effect.start();
    }

    /**
     * Overwrites radius; for example, factor 0.5 gives 5 tiles and a scale range of 0.5 to 1.25
     * tiles. Life is not overridden, so the file's value applies, and the tint is always orange.
     */
    public void setAsMultiplierBurst(float factor, float velocity) {
        // particle effects

        float spawnSize = Cons.TILE_SIZE * 1f;
        radius = factor * Cons.TILE_SIZE * 10f;
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("Particles/LetterBurst.p"), Res.textureAtlas);
        effect.getEmitters().first().getXScale().setHigh(radius * .1f, radius*0.25f);
        effect.getEmitters().first().getYScale().setHigh(radius * .1f, radius*0.25f);
        effect.getEmitters().first().getSpawnWidth().setHigh(spawnSize);
        effect.getEmitters().first().getSpawnHeight().setHigh(spawnSize);
        effect.getEmitters().first().getVelocity()
                .setHigh(Cons.SCALE32_F * 6f, Cons.SCALE32_F * 4f);
        effect.getEmitters().first().setPosition(
                image.getX() + image.getWidth() / 2f,
                image.getY() + image.getHeight() / 2f);
        Color color = Color.ORANGE;
        effect.getEmitters().first().getTint().setColors(new float[]{
                color.r,
                color.g,
                color.b,
                1f
        });

        effect.getEmitters().first().getSprites().clear();
        effect.getEmitters().first().getSprites().add(new Sprite(Res.filledCircle));
        effect.getEmitters().first().setAdditive(false);

        effect.start();
    }

    /**
     * Scores 1 to 5, 8 and 10 map to copies of named colors; any other score, such as 6, gets
     * Color.WHITE itself, which callers only read.
     */
    private Color getColor() {
        switch (score) {
            case 1:
                return new Color(Color.GREEN);
            case 2:
                return new Color(Color.BLUE);
            case 3:
                return new Color(Color.CYAN);
            case 4:
                return new Color(Color.YELLOW);
            case 5:
                return new Color(Color.PURPLE);
            case 8:
                return new Color(Color.GOLD);
            case 10:
                return new Color(Color.FIREBRICK);
        }
        return Color.WHITE;
    }

    /**
     * The done check uses the state from before this frame's update, so the last frame is still
     * drawn; the batch from GameApp.APP.sb() must be between begin and end.
     */
    public void render() {
        if (!image.hasActions() &&
                effect.isComplete()) {
            done = true;
        }
        image.act(Gdx.graphics.getDeltaTime());
        effect.setPosition(
                image.getX() + image.getWidth() / 2f,
                image.getY() + image.getHeight() / 2f);

        // draw advances the particles by the frame delta and then draws them.
        effect.draw(GameApp.APP.sb(), Gdx.graphics.getDeltaTime());
    }

    public void dispose() {
        disposed = true;
        effect.dispose();
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Changes only the color that a later setAsLetterBurst picks; the running effect keeps its
     * tint.
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Tints the current effect only; rebuilding it through the setAs methods restores the score or
     * orange color.
     */
    public void setColor(Color color) {
        effect.getEmitters().first().getTint().setColors(new float[]{
                color.r,
                color.g,
                color.b,
                1f
        });
    }

    public void setTexture(TextureRegion region) {
        effect.getEmitters().first().getSprites().clear();
        effect.getEmitters().first().getSprites().add(new Sprite(region));
    }

    /**
     * The speed range runs from SCALE32_F * 2 + velocity down to velocity.
     */
    public void setVelocity(float velocity) {
        effect.getEmitters().first().getVelocity()
                .setHigh(Cons.SCALE32_F * 2f + velocity, velocity);
    }

    /**
     * Both ends of each range are equal, so every particle gets the same size, TILE_SIZE * scale.
     */
    public void setScale(float scale) {
        effect.getEmitters().first()
                .getXScale().setHigh(Cons.TILE_SIZE * scale,
                        Cons.TILE_SIZE * scale);
        effect.getEmitters().first()
                .getYScale().setHigh(Cons.TILE_SIZE * scale,
                        Cons.TILE_SIZE * scale);
    }
}
