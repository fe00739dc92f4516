// Stand-in for Minecraft's RenderPipeline (not the real class): only what this mod calls.
package com.mojang.blaze3d.pipeline;

// Only names the pipeline; the headless DrawContext blends every pipeline the same way.
public class RenderPipeline {
    private final String location;

    public RenderPipeline(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location;
    }
}
