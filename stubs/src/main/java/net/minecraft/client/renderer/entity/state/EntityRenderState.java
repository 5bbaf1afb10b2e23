// Stand-in for Minecraft's EntityRenderState: what a renderer copies out of an entity to draw it.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
}
