package handlers;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

import ui.UiWidgetHandler;

/**
 * Owns effect1 and the list of SmartParticleEffects. rewardExplosionEffect is static, so every new
 * handler replaces the one effect shared by all.
 */
public class ParticleHandler {

    ParticleEffect effect1;
    private ArrayList<SmartParticleEffect> smartParticleEffects;
    private String TAG = ParticleHandler.class.getSimpleName();
    private float projectileDt;
    private UiWidgetHandler uiWidgetHandler;
    public static ParticleEffect rewardExplosionEffect;

    public ParticleHandler(UiWidgetHandler uiWidgetHandler) {
        this.uiWidgetHandler = uiWidgetHandler;
        smartParticleEffects = new ArrayList<SmartParticleEffect>();
        initEffects();
    }

    public void initEffects() {

        // A quarter of a tile, e.g. TILE_SIZE 40 gives 10. It sets the spawn area and the particle
        // scale.
        float a = Cons.TILE_SIZE * 0.25F;
        effect1 = new ParticleEffect();
        effect1.load(Gdx.files.internal("Particles/please/BulletContactPeffect2.p"), Res.textureAtlas);
        // Parked off-screen, so nothing shows until a collision moves it.
        effect1.setPosition(-Cons.VIR_WIDTH, -Cons.VIR_HEIGHT);
        effect1.getEmitters().first().getSpawnWidth().setHigh(a);
        effect1.getEmitters().first().getSpawnHeight().setHigh(a);

        effect1.getEmitters().first().getXScale().setHigh(a);
        effect1.getEmitters().first().getXScale().setLow(a);
        effect1.getEmitters().first().getYScale().setHigh(a, a);

        effect1.getEmitters().first().getVelocity().setHigh(Cons.TILE_SIZE * 18, Cons.TILE_SIZE * 22);
        effect1.getEmitters().first().getSprites().first().setRegion(Res.coin);

        effect1.getEmitters().first().getLife().setHigh(250);
        effect1.getEmitters().first().getEmission().setHigh(150);
        // Keeps emitting; renderProjectileCollision turns output on and off through the emission
        // rate rather than restarting the effect.
        effect1.getEmitters().first().setContinuous(true);
        effect1.getEmitters().first().setAdditive(false);
        effect1.start();

        float b = Cons.SEG_W * 1;
        rewardExplosionEffect = new ParticleEffect();
        rewardExplosionEffect.load(Gdx.files.internal("Particles/particula.p"), Res.textureAtlas);
        // A burst shows at most 20 particles.
        rewardExplosionEffect.getEmitters().first().setMaxParticleCount(20);
        rewardExplosionEffect.getEmitters().first().getXScale().setHigh(b);
        rewardExplosionEffect.getEmitters().first().getYScale().setHigh(b);

        rewardExplosionEffect.getEmitters().first().getVelocity().setHigh(Cons.SEG_W * 1, Cons.SEG_W * 6);
        rewardExplosionEffect.getEmitters().first().getGravity().setHigh(-Cons.TILE_SIZE * 2, -Cons.TILE_SIZE * 4);

        // Plays one burst per reset() instead of looping.
        rewardExplosionEffect.getEmitters().first().setContinuous(false);
        rewardExplosionEffect.getEmitters().first().setAdditive(false);

        rewardExplosionEffect.getEmitters().first().getLife().setHigh(1000);
        rewardExplosionEffect.getEmitters().first().getDuration().setLow(1000);

        // The sprites loaded from the atlas file are replaced by the coin.
        rewardExplosionEffect.getEmitters().first().getSprites().clear();
        rewardExplosionEffect.getEmitters().first().getSprites().add(new Sprite(Res.coin));

        // The first run, started below, plays off-screen.
        rewardExplosionEffect.getEmitters().first().setPosition(-Cons.VIR_WIDTH, 0);
        rewardExplosionEffect.start();

    }

    public void render() {

    }

    public void uiCamRender() {

        // draw with a delta also advances the effect. Once finished it stays idle until
        // setRewardExplosion resets it.
        if (!rewardExplosionEffect.isComplete()) {
            rewardExplosionEffect.draw(GameApp.APP.sb(), Gdx.graphics.getDeltaTime());
        }

        SmartParticleEffect temp = null;

        // At most one finished effect is removed per frame.
        for (SmartParticleEffect effect : smartParticleEffects) {
            if (effect.isDone()) {
                temp = effect;
            } else {
                effect.render();
            }
        }
        // Removal happens after the loop because removing inside a for-each over the list throws
        // ConcurrentModificationException.
        if (temp != null) {
            smartParticleEffects.remove(temp);
            temp.dispose();
        }

    }

    public void renderProjectileCollision(float x, float y) {
        // projectileDt is a countdown in seconds, clamped at 0. While it is positive the effect
        // emits 40 per second at (x, y); otherwise emission is 0 and it is parked off-screen.
        projectileDt -= Gdx.graphics.getDeltaTime();
        if (projectileDt <= 0) {
            projectileDt = 0;
        }

        if (projectileDt > 0) {
            Gdx.app.log(TAG, "projectileDt: " + projectileDt + "xy(" + x + ", " + y + ")");
            effect1.getEmitters().first().getEmission().setHigh(40);
            effect1.setPosition(x, y);
        } else {
            effect1.getEmitters().first().getEmission().setHigh(0.0F);
            effect1.setPosition(-Cons.VIR_WIDTH, -Cons.VIR_HEIGHT);
        }

        // Updated on every call so particles already alive finish their life after emission stops.
        effect1.update(Gdx.graphics.getDeltaTime());
        effect1.draw(GameApp.APP.sb());
    }

    public void tickProjectile() {
        // Each tick adds 0.25 s of emission, and ticks stack: two give 0.5 s.
        projectileDt += 0.25F;
    }

    public void setRewardExplosion(int level, Image img) {
        rewardExplosionEffect.setPosition(img.getX() + img.getWidth() / 2f, img.getY() + img.getHeight() / 2f);
        rewardExplosionEffect.getEmitters().first().getSprites().first();
        // Restarts the burst so uiCamRender draws it again at the image centre.
        rewardExplosionEffect.reset();

    }

    public void newLetterEffectAt(float startX, float startY, int numParticles) {
        Gdx.app.log(TAG, "newLetterEffectAt: " + startX + ", " + startY);
        // The target is the score label's centre at creation time. Later label moves are not
        // followed.
        SmartParticleEffect temp = new SmartParticleEffect(this, startX, startY, (uiWidgetHandler.getPlayWidget().getScoreLabel().getX() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getWidth() / 2)), (uiWidgetHandler.getPlayWidget().getScoreLabel().getY() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getHeight() / 2)), numParticles);
        temp.setAsLetterBurst();
        smartParticleEffects.add(temp);

    }

    public void dispose() {
        effect1.dispose();
    }

    public void removeSmartParticle(SmartParticleEffect effect) {
        // Must not run from within an effect's render during uiCamRender's loop, since the list is
        // being iterated then.
        smartParticleEffects.remove(effect);
    }

    public UiWidgetHandler getUiWidgetHandler() {
        return uiWidgetHandler;
    }

    public void newMultiplierBurstEffect(float startX, float startY, int numParticles, Color color) {
        SmartParticleEffect temp = new SmartParticleEffect(this, startX, startY, (uiWidgetHandler.getPlayWidget().getScoreLabel().getX() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getWidth() / 2)), (uiWidgetHandler.getPlayWidget().getScoreLabel().getY() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getHeight() / 2)), numParticles);

        temp.setAsMultiplierBurst(1.0F, 1.0F);
        temp.setColor(color);
        smartParticleEffects.add(temp);
    }

    public void newMultiplierBurstEffect(float startX, float startY, int numParticles, Color color, TextureRegion region) {
        SmartParticleEffect temp = new SmartParticleEffect(this, startX, startY, (uiWidgetHandler.getPlayWidget().getScoreLabel().getX() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getWidth() / 2)), (uiWidgetHandler.getPlayWidget().getScoreLabel().getY() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getHeight() / 2)), numParticles);
        temp.setAsMultiplierBurst(1.0F, 1.0F);
        temp.setColor(color);
        temp.setTexture(region);
        smartParticleEffects.add(temp);
    }

    public void newCoinBurstEffect(float startX, float startY, int numParticles, Color color, TextureRegion region) {
        SmartParticleEffect temp = new SmartParticleEffect(this, startX, startY, (uiWidgetHandler.getPlayWidget().getScoreLabel().getX() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getWidth() / 2)), (uiWidgetHandler.getPlayWidget().getScoreLabel().getY() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getHeight() / 2)), numParticles);
        temp.setScale(1.0F);
        temp.setColor(color);
        temp.setTexture(region);
        temp.setVelocity(Cons.TILE_SIZE * 4);
        smartParticleEffects.add(temp);
    }
}
