// Stand-in for NeoForge's RenderLevelStageEvent: one stage of the level render of a frame.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    /**
     * Three constants here; NeoForge's Stage is a class with many more, such as
     * AFTER_SOLID_BLOCKS.
     */
    public enum Stage {
        AFTER_SKY, AFTER_TRANSLUCENT_BLOCKS, AFTER_LEVEL
    }

    private final Stage stage;
    private final DeltaTracker partialTick;
    private final Camera camera;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, DeltaTracker partialTick, Camera camera, PoseStack poseStack) {
        this.stage = stage;
        this.partialTick = partialTick;
        this.camera = camera;
        this.poseStack = poseStack;
    }

    public Stage getStage() {
        return stage;
    }

    public DeltaTracker getPartialTick() {
        return partialTick;
    }

    public Camera getCamera() {
        return camera;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }
}
