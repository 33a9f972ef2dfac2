/*
 * Drives particle effects drawn with the app's sprite batch: a continuous coin spray for
 * projectile hits, a one-shot coin explosion for rewards, and a list of SmartParticleEffects, each
 * created with a start point and the score label's centre. The constructor builds both fixed
 * effects through initEffects. Callers then draw the spray through renderProjectileCollision, keep
 * it running with tickProjectile, and draw the explosion and the list each frame through
 * uiCamRender. The factory methods append new SmartParticleEffects, which uiCamRender disposes
 * once they report done.
 */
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
 * Owns projectileEffect and the list of SmartParticleEffects. rewardExplosionEffect is static, so every new
 * handler replaces the one effect shared by all.
 */
public class ParticleHandler {

    ParticleEffect projectileEffect;
    /**
     * Filled by the factory methods below; uiCamRender renders and prunes it each frame.
     */
    private ArrayList<SmartParticleEffect> smartParticleEffects;
    private String TAG = ParticleHandler.class.getSimpleName();
    /**
     * Seconds of spray still owed: tickProjectile adds 0.25 per call and renderProjectileCollision
     * drains it by frame time, never below 0.
     */
    private float projectileDt;
    private UiWidgetHandler uiWidgetHandler;
    public static ParticleEffect rewardExplosionEffect;

    public ParticleHandler(UiWidgetHandler uiWidgetHandler) {
        this.uiWidgetHandler = uiWidgetHandler;
        smartParticleEffects = new ArrayList<SmartParticleEffect>();
        initEffects();
    }

    public void initEffects() {

        // Spawn area and particle scale are a quarter of a tile, so the effect scales with
        // Cons.TILE_SIZE.
        float quarterTile = Cons.TILE_SIZE * 0.25F;
        projectileEffect = new ParticleEffect();
        projectileEffect.load(Gdx.files.internal("Particles/please/BulletContactPeffect2.p"), Res.textureAtlas);
        // Parked off screen until a collision moves it.
        projectileEffect.setPosition(-Cons.VIR_WIDTH, -Cons.VIR_HEIGHT);
        projectileEffect.getEmitters().first().getSpawnWidth().setHigh(quarterTile);
        projectileEffect.getEmitters().first().getSpawnHeight().setHigh(quarterTile);

        projectileEffect.getEmitters().first().getXScale().setHigh(quarterTile);
        projectileEffect.getEmitters().first().getXScale().setLow(quarterTile);
        projectileEffect.getEmitters().first().getYScale().setHigh(quarterTile, quarterTile);

        projectileEffect.getEmitters().first().getVelocity().setHigh(Cons.TILE_SIZE * 18, Cons.TILE_SIZE * 22);
        projectileEffect.getEmitters().first().getSprites().first().setRegion(Res.coin);

        // libGDX particle life values are in milliseconds, so particles live 250 ms; continuous
        // mode keeps emitting while the effect is updated, and renderProjectileCollision switches
        // emission between 40 and 0.
        projectileEffect.getEmitters().first().getLife().setHigh(250);
        projectileEffect.getEmitters().first().getEmission().setHigh(150);
        projectileEffect.getEmitters().first().setContinuous(true);
        projectileEffect.getEmitters().first().setAdditive(false);
        projectileEffect.start();

        // The reward explosion is non-continuous and capped at 20 coin particles, each living up
        // to 1000 ms, with negative gravity pulling them downward.
        float rewardScale = Cons.SEG_W * 1;
        rewardExplosionEffect = new ParticleEffect();
        rewardExplosionEffect.load(Gdx.files.internal("Particles/particula.p"), Res.textureAtlas);
        rewardExplosionEffect.getEmitters().first().setMaxParticleCount(20);
        rewardExplosionEffect.getEmitters().first().getXScale().setHigh(rewardScale);
        rewardExplosionEffect.getEmitters().first().getYScale().setHigh(rewardScale);

        rewardExplosionEffect.getEmitters().first().getVelocity().setHigh(Cons.SEG_W * 1, Cons.SEG_W * 6);
        rewardExplosionEffect.getEmitters().first().getGravity().setHigh(-Cons.TILE_SIZE * 2, -Cons.TILE_SIZE * 4);

        rewardExplosionEffect.getEmitters().first().setContinuous(false);
        rewardExplosionEffect.getEmitters().first().setAdditive(false);

        rewardExplosionEffect.getEmitters().first().getLife().setHigh(1000);
        rewardExplosionEffect.getEmitters().first().getDuration().setLow(1000);

        // Swaps whatever sprites the loaded file supplied for a single coin sprite.
        rewardExplosionEffect.getEmitters().first().getSprites().clear();
        rewardExplosionEffect.getEmitters().first().getSprites().add(new Sprite(Res.coin));

        // Starting at an off-screen x means this first run plays out of sight; setRewardExplosion
        // later moves and restarts it.
        rewardExplosionEffect.getEmitters().first().setPosition(-Cons.VIR_WIDTH, 0);
        rewardExplosionEffect.start();

    }

    public void render() {

    }

    public void uiCamRender() {

        // Drawing with a delta also advances the effect, so a finished explosion is neither
        // updated nor drawn until it is reset.
        if (!rewardExplosionEffect.isComplete()) {
            rewardExplosionEffect.draw(GameApp.APP.sb(), Gdx.graphics.getDeltaTime());
        }

        SmartParticleEffect finishedEffect = null;

        // At most one finished effect is removed per frame.
        for (SmartParticleEffect effect : smartParticleEffects) {
            // Removal waits until after the loop, because removing from a list while a for-each
            // walks it throws ConcurrentModificationException. When several effects are done, the
            // last in list order goes now and the others on later frames, none rendered meanwhile.
            if (effect.isDone()) {
                finishedEffect = effect;
            } else {
                effect.render();
            }
        }
        if (finishedEffect != null) {
            smartParticleEffects.remove(finishedEffect);
            finishedEffect.dispose();
        }

    }

    public void renderProjectileCollision(float x, float y) {
        // When called once per frame at about 60 fps, a single tick's 0.25 s lasts roughly 15
        // calls; after that emission drops to 0 and the effect returns off screen.
        projectileDt -= Gdx.graphics.getDeltaTime();
        if (projectileDt <= 0) {
            projectileDt = 0;
        }

        if (projectileDt > 0) {
            Gdx.app.log(TAG, "projectileDt: " + projectileDt + "xy(" + x + ", " + y + ")");
            projectileEffect.getEmitters().first().getEmission().setHigh(40);
            projectileEffect.setPosition(x, y);
        } else {
            projectileEffect.getEmitters().first().getEmission().setHigh(0.0F);
            projectileEffect.setPosition(-Cons.VIR_WIDTH, -Cons.VIR_HEIGHT);
        }

        // Updated and drawn on every call, so particles already emitted finish their life after
        // emission stops.
        projectileEffect.update(Gdx.graphics.getDeltaTime());
        projectileEffect.draw(GameApp.APP.sb());
    }

    public void tickProjectile() {
        // Ticks add up; four keep the spray going for about a second of calls.
        projectileDt += 0.25F;
    }

    public void setRewardExplosion(int level, Image img) {
        // Centres on the image; e.g. an image at (100, 200) sized 50 by 40 puts the explosion at
        // (125, 220). The reset restarts it, so uiCamRender draws it again until it completes.
        rewardExplosionEffect.setPosition(img.getX() + img.getWidth() / 2f, img.getY() + img.getHeight() / 2f);
        rewardExplosionEffect.getEmitters().first().getSprites().first();
        rewardExplosionEffect.reset();

    }

    public void newLetterEffectAt(float startX, float startY, int numParticles) {
        Gdx.app.log(TAG, "newLetterEffectAt: " + startX + ", " + startY);
        // The score label's centre is its x plus half its width and its y plus half its height; it
        // is passed with the start point and particle count, and every factory method below
        // computes it the same way.
        SmartParticleEffect effect = new SmartParticleEffect(this, startX, startY, (uiWidgetHandler.getPlayWidget().getScoreLabel().getX() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getWidth() / 2)), (uiWidgetHandler.getPlayWidget().getScoreLabel().getY() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getHeight() / 2)), numParticles);
        effect.setAsLetterBurst();
        smartParticleEffects.add(effect);

    }

    public void dispose() {
        // List effects are disposed individually in uiCamRender as each finishes.
        projectileEffect.dispose();
    }

    public void removeSmartParticle(SmartParticleEffect effect) {
        // Drops the effect from the list without disposing it, unlike the removal in uiCamRender.
        smartParticleEffects.remove(effect);
    }

    public UiWidgetHandler getUiWidgetHandler() {
        return uiWidgetHandler;
    }

    public void newMultiplierBurstEffect(float startX, float startY, int numParticles, Color color) {
        SmartParticleEffect effect = new SmartParticleEffect(this, startX, startY, (uiWidgetHandler.getPlayWidget().getScoreLabel().getX() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getWidth() / 2)), (uiWidgetHandler.getPlayWidget().getScoreLabel().getY() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getHeight() / 2)), numParticles);

        // Both multiplier overloads pass 1.0 for both burst factors; the overload below also
        // replaces the particle texture.
        effect.setAsMultiplierBurst(1.0F, 1.0F);
        effect.setColor(color);
        smartParticleEffects.add(effect);
    }

    public void newMultiplierBurstEffect(float startX, float startY, int numParticles, Color color, TextureRegion region) {
        SmartParticleEffect effect = new SmartParticleEffect(this, startX, startY, (uiWidgetHandler.getPlayWidget().getScoreLabel().getX() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getWidth() / 2)), (uiWidgetHandler.getPlayWidget().getScoreLabel().getY() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getHeight() / 2)), numParticles);
        effect.setAsMultiplierBurst(1.0F, 1.0F);
        effect.setColor(color);
        effect.setTexture(region);
        smartParticleEffects.add(effect);
    }

    public void newCoinBurstEffect(float startX, float startY, int numParticles, Color color, TextureRegion region) {
        SmartParticleEffect effect = new SmartParticleEffect(this, startX, startY, (uiWidgetHandler.getPlayWidget().getScoreLabel().getX() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getWidth() / 2)), (uiWidgetHandler.getPlayWidget().getScoreLabel().getY() + (uiWidgetHandler.getPlayWidget().getScoreLabel().getHeight() / 2)), numParticles);
        // Coin bursts use neither burst preset and instead set scale, colour, texture and a speed
        // of four tiles directly.
        effect.setScale(1.0F);
        effect.setColor(color);
        effect.setTexture(region);
        effect.setVelocity(Cons.TILE_SIZE * 4);
        smartParticleEffects.add(effect);
    }
}
