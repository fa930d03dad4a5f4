// Stand-in for Minecraft 1.21.11 RenderPipeline: only its name.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
